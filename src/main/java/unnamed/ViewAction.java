package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Puts a loaded result into a view, by kind: 0 a fetched session into its SessionDownloadPresenter
 * (a failure goes to its handleError), 8 image bytes into an ImageView, which then fades in.
 */
public final class ViewAction implements FailureCallback {
    public final Object target;
    public final int kind;

    public ViewAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Object value, Exception error) {
        if (this.kind == 0) {
            SessionDownloadPresenter presenter = (SessionDownloadPresenter) this.target;
            presenter.loadSubscription = null;
            if (error != null) {
                presenter.handleError(error);
            } else {
                presenter.session = (Session) value;
            }
            presenter.bindView();
            return;
        }
        ImageView view = (ImageView) this.target;
        byte[] bytes = (byte[]) value;
        Bitmap bitmap = error == null && bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            view.animate().alpha(1.0f).setDuration(250);
        }
    }
}
