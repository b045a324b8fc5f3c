package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrinia.app.ui.orientation.ImuOrientationEditActivity;

/**
 * Once the orientation page has loaded, marks the activity ready for scripts and shows the
 * presenter's current orientation in it.
 */
public final class OrientationWebViewClient extends WebViewClient {
    public final ImuOrientationEditActivity activity;

    public OrientationWebViewClient(ImuOrientationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.dirty = true;
        ImuOrientationPresenter2 presenter = (ImuOrientationPresenter2) activity.fragment;
        if (presenter != null) {
            presenter.updateOrientation();
        }
    }
}
