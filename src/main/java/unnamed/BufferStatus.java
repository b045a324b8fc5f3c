/*
 * Reports whether something is ready and how many entries it holds.
 */
package unnamed;

public interface BufferStatus {
    boolean isReady();
    int getCount();
}
