/*
 * Declares BannerAdListener, a public interface with no methods.
 */
package callback;

public interface BannerAdListener {
}
