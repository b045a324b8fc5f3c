package unnamed;

/** A menu provider of a toolbar: its action says whether it handled the chosen item. */
public final class ActionItemHolder {
    public final Action action;

    public ActionItemHolder(Action action) {
        this.action = action;
    }

    public interface Action {
        boolean handle();
    }
}
