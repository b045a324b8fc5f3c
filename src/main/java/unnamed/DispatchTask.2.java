package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Runs one of several deferred callbacks, chosen by its kind. */
public final class DispatchTask implements Runnable {
    public final Object target;
    public final int arg;
    public final int kind;

    public DispatchTask(final int position, final ShortcutController list) {
        this.kind = 3;
        this.arg = position;
        this.target = list;
    }

    public DispatchTask(final int arg, final int kind, final Object tag) {
        this.kind = kind;
        this.target = tag;
        this.arg = arg;
    }

    /**
     * The list is copied, so later changes by the caller do not reach run. A null list is rejected
     * with the given message.
     */
    public DispatchTask(final List<Callback> callbackMap, final int initState, final Throwable cause) {
        kind = 2;
        NullChecks.checkNotNull(callbackMap, "initCallbacks cannot be null");
        target = new ArrayList(callbackMap);
        arg = initState;
    }

    @Override
    public void run() {
        // Kind 0 updates the current download and cancels it. Kind 1 notifies a delegate. Kind 2
        // notifies callbacks. Kind 3 scrolls a list. Any other kind needs an ApiClient target.
        switch (kind) {
            case 0: {
                final FileDownloadTask task = (FileDownloadTask) target;
                final DownloadManager service = task.listener;
                final TrackKey item = service.currentItem;
                // The current item is updated and persisted before cancelCurrent runs.
                if (item != null) {
                    item.x = 4;
                    item.y = arg;
                    service.persistQueue();
                }

                service.cancelCurrent();
                break;
            }
            case 1: {
                final PermissionChecker delegate = (PermissionChecker) ((TaggedDelegate) target).delegate;
                if (delegate != null) {
                    delegate.notifyIndex(arg);
                }
                break;
            }
            case 2: {
                final List<Callback> callbackMap = (List<Callback>) target;
                final int size = callbackMap.size();

                // An arg of 1 stops every callback. Any other value reports failure to each.
                if (arg != 1) {
                    for (int i = 0; i < size; i++) {
                        callbackMap.get(i).onFailed();
                    }
                    break;
                }

                for (int i = 0; i < size; i++) {
                    callbackMap.get(i).onStop();
                }

                break;
            }
            case 3: {
                final RecyclerView recyclerView = (RecyclerView) target;
                if (!recyclerView.G) {
                    final HostActivity layoutManager = recyclerView.w;
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(recyclerView, arg);
                    }
                }
                break;
            }
            default:
                ((ApiClient) target).onSuspended(arg);
        }
    }
}
