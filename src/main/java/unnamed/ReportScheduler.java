/*
 * Sends empty message 2 to the dashboard handler when a task is pending, which must then be
 * non-null, or when the dashboard is active.
 */
package unnamed;

import java.util.Objects;

public final class ReportScheduler {
    public final Dashboard dashboard;

    public ReportScheduler(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    public final void refresh() {
        if (dashboard.hasPendingTask) {
            Objects.requireNonNull(dashboard.pendingTask);
        } else if (!dashboard.isActive) {
            return;
        }

        dashboard.handler.sendEmpty(2);
    }
}
