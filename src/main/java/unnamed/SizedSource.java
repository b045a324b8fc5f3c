/*
 * Source that reports whether it is ready and its size.
 */
package unnamed;

public interface SizedSource {
    boolean isReady();

    int getSize();
}
