package unnamed;

import android.view.View;

/**
 * The map's own buttons: 0 zooms in, 1 zooms out, 2 switches the map type between 0 and 1 (stored
 * in the settings, which rebuilds the map through the presenter's onResult).
 */
public final class MapClickAction extends ActionBase {
    public final BaseMapPresenter presenter;
    public final int kind;

    public MapClickAction(BaseMapPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final float getAlpha() {
        return presenter.getDensityScale();
    }

    @Override
    public final boolean isEnabled() {
        return kind == 2 || presenter.createRenderer() != null;
    }

    @Override
    public final void onClick(View view) {
        MapController2 map = presenter.createRenderer();
        switch (kind) {
            case 0:
                if (map != null) map.getCamera().setZoomLevel(map.getCamera().getZoomLevel() + 1.0f);
                return;
            case 1:
                if (map != null) map.getCamera().setZoomLevel(map.getCamera().getZoomLevel() - 1.0f);
                return;
            default:
                presenter.appContext.settings.putInt("generalMapType", presenter.mapType == 0 ? 1 : 0);
        }
    }
}
