/*
 * Saved-state type that adds only its constructors to BaseSavedState.
 */
package unnamed;

public final class ViewSavedState extends BaseSavedState {
   public ViewSavedState(SavedStateData data) {
      super(data);
   }

   public ViewSavedState() {
   }
}
