/*
 * Draws a route between two end points computed from routeResult, using the start and end vertex
 * channels of an owner layer held weakly. New paths and owner commands repost drawCallback. draw
 * computes the ends for the current edgeEffect size, releases any earlier request and sizes
 * glowEffect to match. It then submits a RouteDrawTask on this task's own scheduler, with
 * IndexedCallback 25 attached.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class OverlayRouteTask extends BaseEdgeEffect {
   public final ChannelCache scheduler;
   /**
    * Key of the start vertices
    */
   public final String startKey;
   /**
    * Key of the end vertices
    */
   public final String endKey;
   public final float scale;
   /**
    * The layer whose vertices are used
    */
   public final WeakReference ownerRef;
   public final Cache2 drawBuilder;
   public ChartAxisTransform routeResult;
   /**
    * The task running
    */
   public ListenerRelease pendingRequest;

   /**
    * scale and stroke width come from scaled dimensions 701 and 702, and the stroke colour is the
    * depth argument. The scheduler is created under the class's simple name.
    */
   public OverlayRouteTask(AppContainer app, AnalysisXyGraphController controller, AnalysisXyGraphController sourceController, BroadcastOperation owner, String startKey, String endKey, int depth) {
      super(app, controller, sourceController.sourceState);
      this.scheduler = ChannelCache.create(app.components, OverlayRouteTask.class.getSimpleName(), false);
      this.startKey = startKey;
      this.endKey = endKey;
      // A weak reference, so this task does not keep the owner alive; draw stops once the owner is
      // gone.
      this.ownerRef = new WeakReference<>(owner);
      this.scale = sourceController.sourceState.getScaledDimension(701);
      drawBuilder = PaintFactory.createStroke(sourceController.sourceState.preferences);
      drawBuilder.setMode(2);
      drawBuilder.setWidth(sourceController.sourceState.getScaledDimension(702));
      drawBuilder.setColor(depth);
      drawBuilder.apply();
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      if (pendingRequest != null) {
         pendingRequest.release();
         pendingRequest = null;
      }
   }

   @Override
   public final void onRelease() {
   }

   @Override
   public final void onEvent(ChartAxisTransform path) {
      // Compares by identity, so passing the same path object again triggers no redraw. Removing
      // before posting leaves at most one draw queued.
      if (path != routeResult) {
         routeResult = path;
         handler.removeCallback(drawCallback);
         handler.post2(drawCallback);
      }
   }

   @Override
   public final void onCommand(BroadcastOperation r) {
      // Only a command from the owner layer held in ownerRef triggers a redraw.
      if (r == (BroadcastOperation) ownerRef.get()) {
         handler.removeCallback(drawCallback);
         handler.post2(drawCallback);
      }
   }

   @Override
   public final void draw() {
      // Drawing needs both a sized canvas and a route result, and otherwise draw returns with
      // nothing released.
      Canvas2 owner = (edgeEffect.hasSize() ? edgeEffect : null);
      if (routeResult == null || owner == null) return;

      RoutePoint[] glViewPort = routeResult.computeEnds(owner.width, owner.height, scale);

      RoutePoint startVec = glViewPort[0], endVec = glViewPort[1];
      // The earlier request is released before the owner check, so if the owner is gone, no
      // request remains pending.
      if (pendingRequest != null) {
         pendingRequest.release();
         pendingRequest = null;
      }
      Layer owner2 = (BroadcastOperation) ownerRef.get();
      if (owner2 == null) return;
      Flinger verticesManager = owner2.flinger;
      ChannelVector verticesA = verticesManager.getChannel(startKey);
      ChannelVector verticesB = verticesManager.getChannel(endKey);
      // glowEffect is reused across draws and resized to match edgeEffect each time.
      if (glowEffect == null) glowEffect = new Canvas2(this.owner2);
      glowEffect.setSize(owner.width, owner.height);
      Canvas2 builder = (glowEffect.hasSize() ? glowEffect : null);
      if (builder == null) return;
      RouteDrawTask graphicInstruction = new RouteDrawTask(this, builder, startVec, endVec, verticesA, verticesB);
      // Storing the handle lets the next draw or onDetach release this request.
      pendingRequest = AsyncResult.submit(scheduler, graphicInstruction).whenDone(new IndexedCallback(this, 25));
   }
}
