package unnamed;

public final class ReadState {

   public final AppContainer source;
   public int index;
   public long offset;
   public MediaAdapter current;

   /**
    * Reading starts at index 0 and offset 0. current stays null until it is assigned.
    */
   public ReadState(AppContainer source) {
      this.source = source;
      this.index = 0;
      this.offset = 0L;
   }
}
