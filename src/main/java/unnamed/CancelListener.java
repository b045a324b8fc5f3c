/*
 * Dialog cancel listener whose behavior is chosen by kind. Kinds 0, 1 and 2 all call onFinish on
 * the target as a Finishable. Any other kind advances the host step of the target as a
 * GooglePlayErrorDialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int kind;

    /**
     * The target must match the kind: a Finishable, possibly null, for 0 to 2, and a non-null
     * GooglePlayErrorDialog otherwise, or the cast fails.
     */
    public CancelListener(final Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                final Finishable obj = (Finishable) this.target;
                if (obj != null) {
                    obj.onFinish();
                }
                return;
            }
            case 1: {
                final Finishable obj = (Finishable) this.target;
                if (obj != null) {
                    obj.onFinish();
                }
                return;
            }
            case 2: {
                final Finishable obj = (Finishable) this.target;
                if (obj != null) {
                    obj.onFinish();
                }
                return;
            }
            default: {
                ((GooglePlayErrorDialog) this.target).host.advanceStep();
                return;
            }
        }
    }
}
