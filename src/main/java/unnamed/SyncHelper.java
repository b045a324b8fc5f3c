/*
 * Combines static throw helpers with a visitor that refreshes resolved media entries.
 * applyResolvedValues walks the context's entries and looks up each remote entry's name in the
 * download manager's queue index. When a matching track reports a known positive duration that
 * differs from the channel's, it updates the session record, marks the record dirty and saves.
 * Every entry found in the index is then passed to onEntryResolved.
 */
package unnamed;

import java.util.ArrayList;

public final class SyncHelper implements Visitor {

    public static void throwIntegerOverflow(long value, Object context) throws IntegerOverflowException {
        throw new IntegerOverflowException("Integer value " + value + context);
    }

    public static void throwBindingError(Object resultType, int bindingCount, Object collectionType) {
        throw new IllegalArgumentException("Cannot create TypeBindings for class " + resultType + collectionType + bindingCount);
    }

    /**
     * rethrow's generic cast lets the exception leave this method without a throws clause, whether
     * or not it is checked.
     */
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
                UploadController svc = ctx.container.uploadController;

                // getClass() throws NullPointerException when the upload controller is null,
                // before any lookup runs.
                svc.getClass();

                String identifier = null;
                if (inputEntry instanceof RemoteEntry) {
                    identifier = ((RemoteEntry) inputEntry).name;
                } else if (inputEntry instanceof FileEntry) {
                    identifier = ((FileEntry) inputEntry).getKey();
                }


                DownloadManager manager = null;
                // Only remote entries get a manager, so file entries compute a key but never find
                // a track.
                if (inputEntry instanceof RemoteEntry) {
                    manager = svc.app;
                }

                TrackKey mediaItem = null;
                if (identifier != null && manager != null) {
                    mediaItem = (TrackKey) manager.queue.index.get(identifier);
                }

                if (mediaItem != null) {
                    // 刷新长度
                    if (input.channelInfo != null) {
                        long l = mediaItem.duration;
                        // Long.MAX_VALUE and non-positive durations count as unknown and leave the
                        // stored length alone. For example, a track of 5000 against a channel of
                        // 4000 updates the record to 5000.
                        if (l != Long.MAX_VALUE && l > 0 && l != input.channelInfo.duration) {
                            SessionFragment store = input.channelInfo.session;
                            String id = input.channelInfo.getId();
                            ChannelInfo2 record = (ChannelInfo2) store.entriesByKey.get(id);
                            if (record != null && record.duration != l) {
                                record.duration = l;
                                store.dirty = true;
                            }

                            // save runs whenever the durations differ, even if the record was
                            // missing or already held that value.
                            input.channelInfo.session.save();
                        }
                    }

                    // Called for every entry found in the index, whether or not its duration
                    // changed.
                    ctx.onEntryResolved(input);
                }
            }
        }
    }



    /**
     * At call sites T is inferred as RuntimeException, so the compiler accepts the throw. The cast
     * is erased at runtime, and the original Throwable propagates unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
