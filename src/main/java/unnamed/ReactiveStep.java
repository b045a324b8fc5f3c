/*
 * Packs three operands and an index into one object that serves as a listener callback or as a
 * mapping step. The first constructor stores a delegate, session and loader with a caller-chosen
 * kind for apply2. The second constructor fixes kind 2 and stores a dispatcher, request and error
 * info for accept, which passes them on to onLoadStarted together with the dispatcher's window and
 * period.
 */
package unnamed;

public final class ReactiveStep
implements Function2, ValueMapper {
    public final int index;

    public final Object first;

    public final Object second;

    public final Object third;
    public final int kind;

    public ReactiveStep(TaggedDelegate delegate, RaceSession session, int index, OrientationData loader, int kind) {
        this.kind = kind;
        this.first = delegate;
        this.second = session;
        this.index = index;
        this.third = loader;
    }

    public ReactiveStep(EventDispatcher dispatcher, ImageRequest key, IOErrorInfo result, int index) {
        this.kind = 2;
        this.first = dispatcher;
        this.second = key;
        this.third = result;
        this.index = index;
    }

    @Override
    public void accept(Object v) {
        EventDispatcher dispatcher = (EventDispatcher) this.first;
        ImageRequest key = (ImageRequest) this.second;
        IOErrorInfo result = (IOErrorInfo) this.third;
        ((MediaEventListener) v).onLoadStarted(
            dispatcher.windowIndex,
            dispatcher.periodId,
            key,
            result,
            this.index);
    }

    @Override
    public Object apply2(Object object) {
        // Kind 0 always chains the PairTask; every other kind takes the default branch, which
        // chains it only when a loader is present.
        switch (this.kind) {
            default: {
                TaggedDelegate delegate = (TaggedDelegate) this.first;
                RaceSession session = (RaceSession) this.second;
                OrientationData loader = (OrientationData) this.third;
                // The fragment is fetched or opened before the cache fetch, so this happens on
                // both paths, even when the result is not used.
                MotionRecorder fragment = session.getOrOpenFragment();
                ChannelCache cache = (ChannelCache) delegate.delegate;
                // without a loader only the fetch itself is returned
                return loader == null
                        ? cache.fetch(Boolean.TRUE)
                        : cache.fetch(Boolean.TRUE).andThen(new PairTask(this.index, 2, fragment, loader));
            }
            case 0: {
                TaggedDelegate delegate = (TaggedDelegate) this.first;
                RaceSession session = (RaceSession) this.second;
                OrientationData loader = (OrientationData) this.third;
                MotionRecorder fragment = session.getOrOpenFragment();
                return ((ChannelCache) delegate.delegate).fetch(Boolean.TRUE).andThen(new PairTask(this.index, 2, fragment, loader));
            }
        }
    }
}
