package unnamed;

public final class ReadState {

   public final AppContainer source;
   public int index;
   public long offset;
   public MediaAdapter current;
   public final AppContainer owner;
   /** The "uiprefs_rating" preferences; preferences is the same holder under its other name. */
   public InputContentHolder prefs;
   public InputContentHolder preferences;
   /** The last stored session score; its value before loading is the default. */
   public int sessionScore;
   public long lastLaunchMs;

   /**
    * Reading starts at index 0 and offset 0. current stays null until it is assigned.
    */
   public ReadState(AppContainer source) {
      this.source = source;
      this.owner = source;
      this.index = 0;
      this.offset = 0L;
   }
}
