/*
 * Exposes the analysis view's transitionProgress as a Float property named layoutTransition. get
 * returns the stored value, ignoring the target. set stores the new value on the view held here
 * and requests a layout, so the view is laid out again with each change.
 */
package unnamed;

import android.util.Property;
import android.view.View;

import com.valrinia.app.ui.analysis.AnalysisLayoutView;

public final class TransitionProgressProperty extends Property {
    public final AnalysisLayoutView view;


    public TransitionProgressProperty(AnalysisLayoutView view) {
        super(Float.class, "layoutTransition");
        this.view = view;
    }

    @Override
    public final Object get(Object target) {
        View targetView = (View) target;
        return (float) view.transitionProgress;
    }

    @Override
    public final void set(Object target, Object value) {

        View targetView = (View) target;
        float progress = (Float) value;

        AnalysisLayoutView layoutView = this.view;
        layoutView.transitionProgress = (float) progress;
        layoutView.requestLayout();
    }
}
