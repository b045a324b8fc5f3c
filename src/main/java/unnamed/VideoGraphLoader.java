/*
 * Looks up the SingleInputVideoGraph factory from androidx Media3 by reflection, builds it with
 * this object's FrameProcessorFactory, and calls initGraph on the result. Any reflective failure
 * is rethrown as IllegalStateException.
 */
package unnamed;

public final class VideoGraphLoader {
    public final FrameProcessorFactory factory = new FrameProcessorFactory();

    public final void initGraph() {
        VideoGraphLoader loader;
        try {
            loader = (VideoGraphLoader) Class.forName("androidx.media3.effect.SingleInputVideoGraph$Factory").getConstructor(FrameProcessorFactory.class).newInstance(this.factory);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        loader.initGraph();
    }
}
