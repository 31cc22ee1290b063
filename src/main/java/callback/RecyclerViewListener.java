/*
 * Declares one callback, a no-argument onClick, for an implementer to receive.
 */
package callback;

public interface RecyclerViewListener {
    void onClick();
}
