/*
 * Declares Constant, a public class with no fields or methods.
 */
package obsatix;

public class Constant {
}
