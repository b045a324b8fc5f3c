package unnamed;

import android.view.View;

/**
 * Implementation of {@link View.OnClickListener} that does nothing.
 *
 */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {

    }

}
