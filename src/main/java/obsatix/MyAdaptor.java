/*
 * Declares MyAdaptor, a public class holding no state or behaviour.
 */
package obsatix;

public class MyAdaptor {
}
