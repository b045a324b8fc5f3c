/*
 * Dialog button listener that finishes its owner on any click; the kind chosen at construction
 * only decides whether a null owner is tolerated.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Finishable owner;
    public final int kind;

    public DialogClickListener(Finishable owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 2 and any value outside 0–4 check for a null owner first; kinds 0, 1, 3 and 4 call
        // onFinish directly and need a non-null owner. The clicked button index is never read.
        switch(this.kind) {
            case 0: {
                this.owner.onFinish();
                return;
            }
            case 1: {
                this.owner.onFinish();
                return;
            }
            case 2: {
                if(this.owner != null) {
                    this.owner.onFinish();
                }

                return;
            }
            case 3: {
                this.owner.onFinish();
                return;
            }
            case 4: {
                this.owner.onFinish();
                return;
            }
            default: {
                if(this.owner != null) {
                    this.owner.onFinish();
                }

                return;
            }
        }
    }
}
