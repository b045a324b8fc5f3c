package unnamed;

/**
 * Subclasses must supply the abstract getters and setters. Lifecycle hooks are no-ops by default,
 * duration and offset default to 0, and label defaults to null.
 */
public abstract class MediaTrack extends TrackBase {

   public abstract String getName();

   public abstract AsyncResult getStyle();

   public abstract InputType getColor();

   public abstract float getWidth();

   public void onStart() {}

   public void onReset() {}

   public void onStop() {}

   public int getDuration() {
      return 0;
   }

   public abstract float getStartValue();

   public abstract float getEndValue();

   public abstract float getCurrentValue();

   public abstract float getProgress();

   public abstract float getScale();

   public abstract int getMode();

   public int getOffset() {
      return 0;
   }

   public String getLabel() {
      return null;
   }

   public abstract void setName(String name);

   public abstract void setWidth(float width);

   public abstract void setScale(float scale);
}
