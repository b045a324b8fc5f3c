/*
 * Callback interface that delivers one result object together with its Payload2.
 */
package unnamed;

public interface ResultCallback8 {
    void onResult(Object result, Payload2 payload);
}
