/*
 * Parcelable set of options for drawing a styled polyline. writeToParcel writes each value as a
 * numbered field between beginHeader and finishHeader. Before writing, it copies the style spans
 * so that each one carries this polyline's width and geodesic flag instead of its own.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class StyledPolylineOptions extends AbstractParcelable {
   public static final Parcelable.Creator<StyledPolylineOptions> CREATOR = new ParcelCreator(29);
   public List dashPattern;
   public boolean geodesic;
   public CapBase startCap;
   public CapBase endCap;
   public int color;
   public float width;
   public int jointType;
   public List styleSpans;
   public final List points;
   public float zIndex;
   public boolean clickable;
   public boolean visible;

   public StyledPolylineOptions() {
      this.width = 10.0F;
      this.color = -16777216;
      this.zIndex = 0.0F;
      this.geodesic = true;
      this.visible = false;
      this.clickable = false;
      this.startCap = new DefaultCap();
      this.endCap = new DefaultCap();
      this.jointType = 0;
      this.dashPattern = null;
      this.styleSpans = new ArrayList();
      this.points = new ArrayList();
   }

   /**
    * Starts from the same defaults as the no-argument constructor and then overrides them. Null
    * caps or a null span list keep the defaults, but a null dash pattern is stored as given. The
    * points list is kept by reference.
    */
   public StyledPolylineOptions(ArrayList points, float width, int color, float zIndex, boolean geodesic, boolean visible, boolean clickable, CapBase startCap, CapBase endCap, int jointType, ArrayList dashPattern, ArrayList styleSpans) {
      super();
      this.width = 10.0F;
      this.color = -16777216;
      this.zIndex = 0.0F;
      this.geodesic = true;
      this.visible = false;
      this.clickable = false;
      this.startCap = new DefaultCap();
      this.endCap = new DefaultCap();
      this.jointType = 0;
      this.dashPattern = null;
      this.styleSpans = new ArrayList();
      this.points = points;
      this.width = width;
      this.color = color;
      this.zIndex = zIndex;
      this.geodesic = geodesic;
      this.visible = visible;
      this.clickable = clickable;
      if (startCap != null) {
         this.startCap = startCap;
      }

      if (endCap != null) {
         this.endCap = endCap;
      }

      this.jointType = jointType;
      this.dashPattern = dashPattern;
      if (styleSpans != null) {
         this.styleSpans = styleSpans;
      }

   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = FragmentBase.beginHeader(parcel, 20293);
      FragmentBase.writeList(parcel, 2, this.points);
      float width = this.width;
      // Each fixed-size value gets a field header of size 4 before its raw write, and booleans are
      // written as the ints 1 or 0.
      FragmentBase.writeFieldHeader(parcel, 3, 4);
      parcel.writeFloat(width);
      int color = this.color;
      FragmentBase.writeFieldHeader(parcel, 4, 4);
      parcel.writeInt(color);
      float zIndex = this.zIndex;
      FragmentBase.writeFieldHeader(parcel, 5, 4);
      parcel.writeFloat(zIndex);
      FragmentBase.writeFieldHeader(parcel, 6, 4);
      parcel.writeInt(this.geodesic ? 1 : 0);
      FragmentBase.writeFieldHeader(parcel, 7, 4);
      parcel.writeInt(this.visible ? 1 : 0);
      FragmentBase.writeFieldHeader(parcel, 8, 4);
      parcel.writeInt(this.clickable ? 1 : 0);
      // Caps are written through their toParcelable form rather than as the cap objects.
      FragmentBase.writeParcelable(parcel, 9, this.startCap.toParcelable(), flags);
      FragmentBase.writeParcelable(parcel, 10, this.endCap.toParcelable(), flags);
      FragmentBase.writeFieldHeader(parcel, 11, 4);
      parcel.writeInt(this.jointType);
      FragmentBase.writeList(parcel, 12, this.dashPattern);
      List spans = this.styleSpans;
      // The stored spans are left unchanged; adjusted copies are written instead.
      ArrayList adjustedSpans = new ArrayList(spans.size());

      // each span is rewritten with this polyline's width and geodesic flag
      for (SpanEntry entry : (List<SpanEntry>) spans) {
         StrokeSpec style = entry.style;
         float spanWidth = style.width;
         int toColor = style.toColor;
         Integer fromColor = style.fromColor;
         Pair pair = new Pair(fromColor, toColor);
         int first = (Integer) pair.first;
         int second = (Integer) pair.second;
         StrokeStamp stamp = style.stamp;
         // Example: a span of width 4 on a polyline of width 12 with geodesic false is written
         // with width 12 and geodesic false. It keeps its own colors, stamp and segment count.
         StrokeSpec adjusted = new StrokeSpec(this.width, first, second, this.geodesic, stamp);
         double segments = entry.segments;
         adjustedSpans.add(new SpanEntry(adjusted, segments));
      }

      FragmentBase.writeList(parcel, 13, adjustedSpans);
      FragmentBase.finishHeader(parcel, header);
   }
}
