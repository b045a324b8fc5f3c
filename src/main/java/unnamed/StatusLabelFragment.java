/*
 * Presenter behind a status label. restoreState binds the two observers in lapTracker to the
 * manager's pending session and reports whether one exists. onStart refreshes the label at once
 * and posts refreshTask after 500 ms. updateStatus takes its text from the active device handler's
 * mode, or from the lap observer when no handler is active. It then pushes the text and visibility
 * to the panel, fading the label only when visibility changes.
 */
package unnamed;

public final class StatusLabelFragment extends PresenterBase {
    public final AppContainer context;
    public final StatusPanel panel;
    public final ValueHolder lapTracker;
    public final ValueHolder scheduler;
    public final DispatchRunnable refreshTask;
    /**
     * Read back by the panel through its presenter; keeps the last text while the label is hidden.
     */
    public String statusText;
    public boolean statusVisible;

    public StatusLabelFragment(PresenterBase presenterBase, StatusPanel statusPanel) {
        super(12);
        this.context = ((HostActivity2) presenterBase).getAppContainer();
        this.panel = statusPanel;
        this.scheduler = this.context.components.getScheduler();
        this.refreshTask = new DispatchRunnable(this, 14);
        this.lapTracker = new ValueHolder(29, false);
    }

    @Override
    public final boolean restoreState(CoStateBundle appState, CoStateBundle appState2) {
        RaceSession raceSession;
        TransferManager transferManager = (TransferManager) this.context.deviceStorage.transferManager;
        // With no manager the observers are registered with null and false is returned.
        if (transferManager == null) {
            raceSession = null;
        } else {
            raceSession = transferManager.pendingSession;
        }
        ((TrapObserver) this.lapTracker.first).register(raceSession);
        ((TrapObserver) this.lapTracker.second).register(raceSession);
        return raceSession != null;
    }

    @Override
    public final void onDestroy() {
        ((TrapObserver) this.lapTracker.first).unregister();
        ((TrapObserver) this.lapTracker.second).unregister();
    }

    @Override
    public final void onStart() {
        updateStatus();
        // The first refresh runs 500 ms after start, and onStop cancels it.
        this.scheduler.postDelayed(this.refreshTask, 500);
    }

    @Override
    public final void onStop() {
        this.scheduler.cancel(this.refreshTask);
    }

    public final void updateStatus() {
        int i;
        StatusPanel statusPanel = this.panel;
        // A null panel makes the whole update a no-op.
        if (statusPanel != null) {
            AppContainer appContainer = this.context;
            // The active device session's mode picks the message string. Any type not listed falls back to
            // the default entry.
            DataSession currentTask = appContainer.subscriptions.findActiveHandler();
            if (currentTask != null) {
                // For example mode 5 selects string 1902, while mode 4 falls through to 1903.
                switch (currentTask.config.mode) {
                    case 3:
                        i = 1901;
                        break;
                    case 5:
                        i = 1902;
                        break;
                    case 6:
                        i = 1905;
                        break;
                    case 7:
                        i = 1908;
                        break;
                    case 8:
                        i = 1906;
                        break;
                    case 9:
                        i = 1907;
                        break;
                    case 10:
                        i = 1909;
                        break;
                    default:
                        i = 1903;
                        break;
                }
                // The chosen string is formatted with the handler device's display name.
                this.statusText = appContainer.fileStorage.formatString(appContainer.cacheStore.formatDisplayName(currentTask.config.entry), i);
                this.statusVisible = true;
            } else {
                double lapTime = ((TrapObserver) this.lapTracker.first).getCurrentValue();
                int lapTimeMs;
                // NaN maps to Integer.MAX_VALUE, which counts as no value. A positive rounded
                // value hides the label: 12.6 rounds to 13 and hides it, while 0.4 rounds to 0 and
                // shows string 1904.
                if (!Double.isNaN(lapTime)) {
                    lapTimeMs = (int) Math.round(lapTime);
                } else {
                    lapTimeMs = Integer.MAX_VALUE;
                }
                if (lapTimeMs != Integer.MAX_VALUE && lapTimeMs > 0) {
                    // statusText is left as it was, so the fading label keeps its previous text.
                    this.statusVisible = false;
                } else {
                    this.statusText = appContainer.fileStorage.getString(1904);
                    this.statusVisible = true;
                }
            }
            // The panel's presenter must be this class; the text and flag are read through it.
            statusPanel.label.setText(((StatusLabelFragment) statusPanel.presenter).statusText);
            boolean z = ((StatusLabelFragment) statusPanel.presenter).statusVisible;
            // The fade starts only on a change, so periodic refreshes do not restart it; it runs
            // for 500 ms to alpha 1 or 0.
            if (statusPanel.visible != z) {
                statusPanel.visible = z;
                statusPanel.label.animate().alpha(z ? 1.0F : 0.0F).setDuration(500L).start();
            }
        }
    }
}
