package unnamed;

import android.view.View;

/**
 * A button bound to an id and a kind: kind 1 adds a trap of rank id on the add-trap screen, kind 4
 * asks access to the shared video folder of slot id (0 the primary, 1 the legacy folder), kinds 5
 * and 6 retry and cancel the camera file picker. Kinds 2
 * (a gauge layer's edit button) and 3 (a device group's edit button) have no step of their own
 * here, so they only show their target's state.
 */
public final class ClickListener2 extends BaseHandler2 {
    public final int id;
    public final int kind;
    public final Object target;

    public ClickListener2(int id, int kind, Object target) {
        this.id = id;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean isEnabled() {
        if (kind == 1) {
            return ((LiveAddTrapController) target).trapEnabled;
        }
        return super.isEnabled();
    }

    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((LiveAddTrapController) target).trapClicked(id);
                return;
            case 4: {
                VideoFolderListSelector selector = (VideoFolderListSelector) target;
                new DispatchTask(selector.session, 1, id == 1 ? "legacyRawVideoFolder" : "primaryRawVideoFolder").run();
                return;
            }
            case 5:
                ((CameraFilePresenter) target).onRetryButtonClicked();
                return;
            case 6:
                ((CameraFilePresenter) target).onCancelButtonClicked();
                return;
            default:
        }
    }
}
