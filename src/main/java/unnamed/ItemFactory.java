package unnamed;

/**
 * One class for several small jobs, chosen by kind. Kind 3 names channels for the channel lists,
 * as the crash report helper of the app container does. item is what the job was made with; view
 * and recyclerView the views a list or toolbar job works on.
 */
public final class ItemFactory implements StringResolver {
    public final Object item;
    public final int kind;
    public Object view;
    public Object recyclerView;

    public ItemFactory(Object item, int kind) {
        this.item = item;
        this.kind = kind;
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
