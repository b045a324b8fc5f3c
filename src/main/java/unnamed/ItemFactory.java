package unnamed;

import android.view.ViewGroup;

/**
 * One class for several small jobs, chosen by kind. Kind 3 names channels for the channel lists,
 * as the crash report helper of the app container does. item is what the job was made with; view,
 * host and recyclerView name it where it is the view (a list or a toolbar) that the job works on.
 */
public final class ItemFactory implements StringResolver {
    public final Object item;
    public final int kind;
    public final Object view;
    public final Object host;
    public final Object recyclerView;

    public ItemFactory(Object item, int kind) {
        this.item = item;
        this.kind = kind;
        this.view = item;
        this.host = item;
        this.recyclerView = item;
    }

    public void removeViewAt(int index) {
        ((ViewGroup) this.host).removeViewAt(index);
    }

    @Override
    public String formatLabel(DeviceSelector2 selector) {
        return new CrashReportHelper((AppContainer) this.item).formatLabel(selector);
    }

    @Override
    public String formatDescription(DeviceSelector2 selector) {
        return new CrashReportHelper((AppContainer) this.item).formatDescription(selector);
    }
}
