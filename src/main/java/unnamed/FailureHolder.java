/*
 * Wraps a Throwable as an immutable failure value; the static block builds one holding a
 * CodedException when the class loads.
 */
package unnamed;

public final class FailureHolder {
   public final Throwable failure;

   static {
      new FailureHolder(new CodedException("Failure occurred while trying to finish a future.", 0));
   }

   public FailureHolder(Throwable failure) {
      boolean enabled = FeatureFlags.enabled;
      this.failure = failure;
   }
}
