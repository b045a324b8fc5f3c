package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valrinia.app.ui.analysis.AnalysisActivity;

import java.util.ArrayList;

/**
 * A step of the analysis window transition. Kind 0 runs once the panels have moved: it removes the
 * fragments of the hidden panels and ends the update. Kind 1 ends the layout animation by settling
 * the view on the presenter's layout.
 */
public final class AnalysisDelayedAction extends AnimatorListenerAdapter implements Runnable {
    public final AnalysisActivity activity;
    public final int kind;
    public final ArrayList panels;

    public AnalysisDelayedAction(AnalysisActivity activity, int kind, ArrayList panels) {
        this.activity = activity;
        this.kind = kind;
        this.panels = panels;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Object panel : panels) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(activity.layoutView.getPanelViewId((Integer) panel));
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        try {
            transaction.commit();
        } catch (IllegalStateException ignored) {
        }
        activity.updating = false;
        if (activity.updatePending) {
            activity.updatePanels();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.layoutView.setLayout(((ReplayController) activity.fragment).panelLayout);
    }
}
