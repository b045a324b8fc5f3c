/*
 * Item model that shows a labelled numeric value held in a ValueStack. The value is formatted
 * through the app container. The item also takes updates from result event 22 when the event's id
 * matches the stack.
 */
package unnamed;

public final class ChallengeItem extends ItemModel {
   public final AppContainer environment;
   public final BaseFragment3 parent;
   public final String idKey;
   public final String label;
   public final ValueStack progressState;
   public final float minValue;
   public final float maxValue;
   public final float step;
   public final int format;
   public final int scaleFactor;

   public ChallengeItem(
      BaseFragment3 parent,
      ValueStack state,
      String id,
      String label,
      float min,
      float max,
      float step,
      int format,
      int conv1,
      int conv2) {
      // 23 is passed to ItemModel as its first argument. conv1 and conv2 are passed through
      // unchanged.
      super(23, conv1, conv2);
      this.environment = parent.app;
      this.parent = parent;
      this.idKey = id;
      this.label = label;
      this.progressState = state;
      this.minValue = min;
      this.maxValue = max;
      this.step = step;
      this.format = format;
      // The scale is derived once from format, through the settings accessor cast to Decimals.
      // onResult later uses it to convert incoming values.
      this.scaleFactor = ((Decimals)this.environment.settingsAccessor).scale(format);
   }

   @Override
   public final ActionBase getLaunchAction() {
      return new ActionHandler2(this, 1);
   }

   @Override
   public final String getTitle() {
      return this.idKey;
   }

   @Override
   public final String getDescription() {
      return this.label;
   }

   @Override
   public final String getValueText() {
      double vol = this.progressState.getVolume();
      // A NaN volume shows string resource 47 instead of a formatted measure.
      return Double.isNaN(vol)
         ? this.environment.fileStorage.getString(47)
         : this.environment.cacheStore.formatMeasure(vol, this.format, -1, true);
   }

   @Override
   public final boolean onResult(CoStateBundle event, int eventId) {
      boolean flag = false;
      // Any other event id is not handled and returns false.
      if (eventId == 22) {
         String id = event.bundle.getString("id");
         ValueStack state = this.progressState;
         // The stack's values field is cast to String and compared with the bundle id, so a
         // non-String values field throws here.
         if (((String)state.values).equals(id)) {
            // The float is converted with scaleFactor, stored, and the item is refreshed so the
            // new text appears. Returning true marks the event as consumed.
            state.setVolume((float)UnitConversions.fromUnit((float)event.bundle.getFloat("value"), this.scaleFactor));
            this.refresh();
            flag = true;
         }
      }

      return flag;
   }
}
