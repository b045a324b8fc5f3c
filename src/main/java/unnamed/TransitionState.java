/*
 * Holds mutable active and enabled flags, a count and a position for one OggTrackOutput, plus two
 * AtomReader instances built from AtomReader.EMPTY and from 4.
 */
package unnamed;

public final class TransitionState {
   public final OggTrackOutput output;
   public final AtomReader fadeAnimator;
   public final AtomReader slideAnimator;
   public boolean isActive;
   public boolean isEnabled;
   public int count;
   public int position;

   public TransitionState(OggTrackOutput output) {
      this.output = output;
      this.fadeAnimator = new AtomReader(AtomReader.EMPTY);
      this.slideAnimator = new AtomReader(4);
   }
}
