/*
 * Single-method callback through which an implementer receives a MuxerSession.
 */
package unnamed;

public interface ResultCallback7 {
    void onResult(MuxerSession session);
}
