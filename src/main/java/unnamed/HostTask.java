package unnamed;

import android.view.View;

/**
 * The end of a fade on the video screen: kind 0 hides the controls, kinds 1 to 4 hide the forward
 * icon and text and the rewind icon and text, and kind 5 fades out both seek toasts.
 */
public final class HostTask implements Runnable {
    public final Host host;
    public final int kind;

    public HostTask(Host host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                host.controlsView.setVisibility(View.INVISIBLE);
                return;
            case 1:
                host.forwardToastIcon.setVisibility(View.INVISIBLE);
                return;
            case 2:
                host.forwardToastText.setVisibility(View.INVISIBLE);
                return;
            case 3:
                host.rewindToastIcon.setVisibility(View.INVISIBLE);
                return;
            case 4:
                host.rewindToastText.setVisibility(View.INVISIBLE);
                return;
            default:
                host.hideForwardToast();
                host.hideRewindToast();
        }
    }
}
