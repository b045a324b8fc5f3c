package unnamed;

/**
 * Subclasses override the getters and setters their field uses. Lifecycle hooks are no-ops by default,
 * duration and offset default to 0, and label defaults to null.
 */
public abstract class MediaTrack extends TrackBase {

   public String getName() { return null; }

   public AsyncResult getStyle() { return null; }

   public InputType getColor() { return InputType.Text; }

   public float getWidth() { return 0; }

   public void onStart() {}

   public void onReset() {}

   public void onStop() {}

   /** Whether the field is read-only. */
   public boolean isLocked() { return false; }

   public int getDuration() {
      return 0;
   }

   public float getStartValue() { return 0; }

   public float getEndValue() { return 0; }

   public float getCurrentValue() { return 0; }

   public float getProgress() { return 0; }

   public float getScale() { return 1; }

   public int getMode() { return 0; }

   public int getOffset() {
      return 0;
   }

   public String getLabel() {
      return null;
   }

   public void setName(String name) { }

   public void setWidth(float width) { }

   public void setScale(float scale) { }

   /** The text of a text field. */
   public String getText() {
      return getName();
   }

   public String getHint() {
      return null;
   }

   public String getUnit() {
      return null;
   }

   /** The bounds and value of a number field. */
   public float getMaximumValue() {
      return getStartValue();
   }

   public float getMinimumValue() {
      return getEndValue();
   }

   public float getEmptyValue() {
      return getCurrentValue();
   }

   public float getValue() {
      return getProgress();
   }

   /** A seek bar moved by the user, and the start and end of the drag. */
   public void seekTo(int progress) {
      setWidth(progress);
   }

   public void onSeekStart() {
      onStart();
   }

   public void onSeekEnd() {
      onStop();
   }
}
