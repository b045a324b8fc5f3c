package unnamed;

import android.view.View;

import java.util.Collection;

/**
 * The last row of the overlay editor's list: "add layout" under an editable overlay, adding an
 * empty page after the others, or "copy overlay" under a read-only one, which runs the copy
 * action of the editor's menu.
 */
public final class FooterItem extends ItemModel {
    public final VideoOverlayController controller;
    public final boolean readOnly;

    public FooterItem(VideoOverlayController controller, int pageCount, int rowIndex) {
        super(3, pageCount + 1, rowIndex);
        this.controller = controller;
        this.readOnly = false;
    }

    public FooterItem(VideoOverlayController controller) {
        super(3, 0, 0);
        this.controller = controller;
        this.readOnly = true;
    }

    @Override
    public final String getTitle() {
        return controller.app.fileStorage.getText(readOnly ? 5025 : 5020);
    }

    @Override
    public final ActionBase getLaunchAction() {
        if (readOnly) {
            return new OverlayAction(controller.owner, 0);
        }
        return new BaseHandler2() {
            @Override
            public void onClick(View view) {
                addLayout();
            }
        };
    }

    /** Adds an empty linear page numbered after every page and gauge, then redraws. */
    public final void addLayout() {
        OverlayEditorPresenter owner = controller.owner;
        DashboardLayout overlay = owner.overlay;
        int nextId = 0;
        for (LayoutItem page : (Collection<LayoutItem>) overlay.pages.values()) {
            nextId = Math.max(nextId, page.nextId());
        }
        overlay.putPage(new LayoutItem(nextId, "linear", null, LayerConfig.createHorizontalRow(new LayoutItem(0, "linear", null, null)).params));
        owner.renderer.dispatch(7, 1, 0);
    }
}
