package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.valrinia.app.ui.utils.NumberStepperView;

/**
 * Plus or minus button of a NumberStepperView. A tap adds singleStep; holding the button adds
 * repeatStep every REPEAT_DELAY_MS until it is released. The minus button's steps are negative.
 */
public final class StepRepeater implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, Runnable {
    public static final long REPEAT_DELAY_MS = 100L;

    public final NumberStepperView owner;
    public final View button;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public float singleStep;
    public float repeatStep;
    public boolean repeating;

    public StepRepeater(NumberStepperView owner, View button) {
        this.owner = owner;
        this.button = button;
        button.setOnClickListener(this);
        button.setOnLongClickListener(this);
        button.setOnTouchListener(this);
    }

    @Override
    public final void onClick(View view) {
        NumberStepperView.adjustValue(this.owner, this.singleStep);
    }

    @Override
    public final boolean onLongClick(View view) {
        this.repeating = true;
        this.handler.post(this);
        return true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.repeating = false;
            this.handler.removeCallbacks(this);
        }
        return false;
    }

    @Override
    public final void run() {
        // Stops by itself once the button is disabled at a bound.
        if (!this.repeating || !this.button.isEnabled()) {
            this.repeating = false;
            return;
        }
        NumberStepperView.adjustValue(this.owner, this.repeatStep);
        this.handler.postDelayed(this, REPEAT_DELAY_MS);
    }
}
