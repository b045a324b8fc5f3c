/*
 * Builds a RouteCopy from a Channel. The start leg, every middle leg and the finish leg are
 * recreated with the copy as their owner, and the copy is tied to ownerLayer. A null source yields
 * an empty copy that holds only a zero start leg.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class RouteCopy extends Channel {
   public SessionFolder ownerLayer;

   public RouteCopy(LapHandle route, RaceSession session, int color, int width, boolean dashed) {
      super(route, new WeakReference<RaceSession>(session), color, width, dashed);
   }

   public static RouteCopy copyWithOwner(SessionFolder ownerLayer, Channel source, int ordinal) {
      RouteCopy target;
      if (source != null) {
         target = new RouteCopy(source.owner, source.getSession(), source.index, ordinal, source.hidden);
         target.locked = source.locked;
         target.ownerLayer = ownerLayer;

         LegStats first = source.startLeg;
         // The start leg is rebuilt with no previous leg, and source.startLeg must be non-null.
         target.startLeg = new LegStats(target, null, first.position, first.time, first.distance);

         ArrayList<LegStats> legs = source.legs;
         int size = legs.size();

         for (int i = 0; i < size; i++) {
            LegStats leg = legs.get(i);
            target.addLeg(leg.position, leg.time, leg.distance);
         }

         LegStats end = source.finishLeg;
         if (end == null) {
            // A source without a finish leg makes the whole copy null, even though its legs were
            // already copied.
            return null;
         }

         GeoBounds point = end.position;
         double time = end.time;
         double distance = end.distance;
         // A finish leg that already exists on the target is kept, and the source's finish values
         // are not used.
         if (target.finishLeg != null) {
            return target;
         } else {
            // The new finish leg links to the start leg when there are no middle legs. Otherwise
            // it links to the element PaintFactory.getFromEnd(1, targetLegs) returns.
            LegStats prev = target.startLeg;
            ArrayList<LegStats> targetLegs = target.legs;
            if (targetLegs.size() > 0) {
               prev = null;
               if (targetLegs.size() > 0) {
                  prev = (LegStats) PaintFactory.getFromEnd(1, targetLegs);
               }
            }

            target.finishLeg = new LegStats(target, prev, point, time, distance);
            return target;
         }
      } else {
         // A null source gets Integer.MAX_VALUE in the index slot and a start leg with no position
         // at time 0 and distance 0.
         target = new RouteCopy(null, null, Integer.MAX_VALUE, ordinal, false);
         target.ownerLayer = ownerLayer;
         target.startLeg = new LegStats(target, null, null, 0.0, 0.0);
         return target;
      }
   }
}
