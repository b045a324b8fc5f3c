package unnamed;

/**
 * An equation editor on the host screen. Applying it once marks it applied and closes the
 * screen; its help opens the equations page through the host.
 */
public final class FormulaEditor {
    public final ActivityNavigator host;
    public boolean applied;

    public FormulaEditor(ActivityNavigator host) {
        this.host = host;
    }

    public final void close(boolean animate) {
        host.close();
    }
}
