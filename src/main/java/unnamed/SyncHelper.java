package unnamed;

import java.util.ArrayList;

public final class SyncHelper implements Visitor {

    public static void throwIntegerOverflow(long value, Object context) throws IntegerOverflowException {
        throw new IntegerOverflowException("Integer value " + value + context);
    }

    public static void throwBindingError(Object resultType, int bindingCount, Object collectionType) {
        throw new IllegalArgumentException("Cannot create TypeBindings for class " + resultType + collectionType + bindingCount);
    }

    public static void throwChecked(String message) {
        try {
            throw new DataIoException(message);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void wrapAndThrow(Throwable throwable) {
        throw new WrappedException(throwable);
    }

    @Override
    public void applyResolvedValues(Object models) {
        ResolvedContext ctx = (ResolvedContext) models;
        ArrayList<ResolvedEntry> items = ctx.entries;
        for (int i = 0; i < items.size(); i++) {
            ResolvedEntry input = items.get(i);

            MediaFile inputEntry = input.media;
            if (inputEntry != null) {
                MediaLookup svc = ctx.host.lookup;

                svc.getClass();

                String identifier = null;
                if (inputEntry instanceof RemoteEntry) {
                    identifier = ((RemoteEntry) inputEntry).name;
                } else if (inputEntry instanceof FileEntry) {
                    identifier = ((FileEntry) inputEntry).getKey();
                }


                MediaCatalog manager = null;
                if (inputEntry instanceof RemoteEntry) {
                    manager = svc.catalog;
                }

                TrackKey mediaItem = null;
                if (identifier != null && manager != null) {
                    mediaItem = (TrackKey) manager.queue.index.get(identifier);
                }

                if (mediaItem != null) {
                    // 刷新长度
                    if (input.track != null) {
                        long l = mediaItem.duration;
                        if (l != Long.MAX_VALUE && l > 0 && l != input.track.duration) {
                            TrackStore store = input.track.store;
                            String id = input.track.getId();
                            TrackRecord record = (TrackRecord) store.records.get(id);
                            if (record != null && record.duration != l) {
                                record.duration = l;
                                store.dirty = true;
                            }

                            input.track.store.save();
                        }
                    }

                    ctx.onEntryResolved(input);
                }
            }
        }
    }



    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
