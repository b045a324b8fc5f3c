package unnamed;

import java.util.Collections;

/**
 * The answer yes to "delete this video?": the file is deleted in the background, and the row of
 * the video list goes once it is gone.
 */
public final class ConfirmHandler implements Finishable {
    public final VideoItemAction action;
    public final int kind;
    public final MediaFile file;

    public ConfirmHandler(VideoItemAction action, int kind, MediaFile file) {
        this.action = action;
        this.kind = kind;
        this.file = file;
    }

    @Override
    public void onFinish() {
        VideoSourceFragment fragment = (VideoSourceFragment) action.host.fragment;
        MediaLoader loader = fragment.app.appComponents;
        fragment.importPending = true;
        AsyncResult.submit((ChannelCache) loader.settings, new BillingTask(loader, 8, Collections.singletonList(file)))
                .subscribe(new ResultCallback2(fragment, 4, action.host.item));
    }
}
