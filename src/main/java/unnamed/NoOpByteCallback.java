/*
 * Ignores both the loaded bytes and any error, so a completed load has no effect.
 */
package unnamed;

public final class NoOpByteCallback implements FailureCallback {
   @Override
   public final void onFailure(Object data, Exception error) {
      byte[] bytes = (byte[])data;
   }
}
