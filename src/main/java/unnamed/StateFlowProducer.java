/*
 * MediaTrack whose style comes from an async result. Kind 0 casts source to ImagePickerPlugin and
 * uses its logger channel; any other kind casts it to HostedPlugin and uses its serviceHost. Both
 * paths pass a FileLoadTask carrying the matching index to AsyncResult.create.
 */
package unnamed;

public final class StateFlowProducer extends MediaTrack {
    public final int kind;

    public final Object source;

    public StateFlowProducer(Object source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final AsyncResult getStyle() {
        switch (kind) {
            case 0:
                // A source that does not match the cast for its kind throws ClassCastException,
                // and getClass rejects a null channel.
                ChannelCache uiBinder = ((ImagePickerPlugin) source).logger;
                FileLoadTask loadTask = new FileLoadTask(this, 0);
                uiBinder.getClass();
                return AsyncResult.create(uiBinder, loadTask);
            default:
                ChannelCache uiBinder2 = ((HostedPlugin) source).serviceHost;
                FileLoadTask loadTask2 = new FileLoadTask(this, 1);
                uiBinder2.getClass();
                return AsyncResult.create(uiBinder2, loadTask2);
        }
    }
}
