/*
 * Abstract base for layouts that draw sections of an overlay view. One constructor scales start
 * and end dimensions through the parent's theme, and the other builds a blank layout at zero.
 * Subclasses must implement drawCell, drawEnd and drawRange; the other methods have defaults that
 * bind an empty row, draw no decoration, select nothing and count no leading or trailing items.
 */
package unnamed;

public abstract class SectionLayout {
   public final float endPosition;
   public final boolean isBlank;
   public final ChannelContext parent;
   public final float startPosition;

   public SectionLayout(ChannelContext parent, int startDimension, int endDimension) {
      this.parent = parent;
      ThemeResources theme = parent.theme;
      this.startPosition = theme.getScaledDimension(startDimension);
      this.endPosition = theme.getScaledDimension(endDimension);
      // isBlank separates layouts built from dimensions from those made by the parent-only
      // constructor, whose positions are both 0.
      this.isBlank = false;
   }

   public SectionLayout(ChannelContext parent) {
      this.parent = parent;
      this.startPosition = 0.0F;
      this.endPosition = 0.0F;
      this.isBlank = true;
   }

   public abstract void drawCell(OverlayView view, Channel channel, int position);

   public abstract void drawEnd(OverlayView view, RaceSession session, int position);

   public abstract void drawRange(OverlayView view, int position, boolean first, boolean last);

   /**
    * Leaves the cell empty unless a section draws something there.
    */
   public void drawStart(OverlayView view, int position) {
      this.parent.rowBinder.bindEmpty(view, false, position);
   }

   public void drawDecoration(OverlayView view, int start, int end, boolean selected) {
   }

   public float getEndPosition() {
      return this.endPosition;
   }

   public float getStartPosition() {
      return this.startPosition;
   }

   /**
    * By default no position is selectable.
    */
   public boolean isSelectable(int position) {
      return false;
   }

   public int getLeadingCount() {
      return 0;
   }

   public int getTrailingCount() {
      return 0;
   }

   @Override
   public String toString() {
      return "none";
   }
}
