/*
 * Settings row whose description is always read live from progressState's label, so a new label
 * shows up after refresh. The launch action is built anew on each request.
 */
package unnamed;

/**
 * A settings row holding a text (progressState's label); a click opens the string editor
 * (ActionHandler2 kind 13), whose result (request 9, matched by progressState's id) replaces it.
 */
public final class TextInputRequest extends ItemModel {
    public final BaseFragment3 host;
    public final AppContainer container;
    public final AnnotationIntrospector2 progressState;
    public final String titleText;
    public final String helpText;
    public final String defaultValue;
    /**
     * Always Text, the only constant TextInputType has.
     */
    public final TextInputType inputType = TextInputType.Text;

    public TextInputRequest(BaseFragment3 host, AnnotationIntrospector2 progressState, String titleText, String helpText,
                            String defaultValue, boolean unused, int group, int order) {
        // The 1 is passed to ItemModel unchanged; group and order come from the caller.
        super(1, group, order);
        this.host = host;
        // The app container is taken from the host once, when the row is built.
        this.container = host.app;
        this.progressState = progressState;
        this.titleText = titleText;
        this.helpText = helpText;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getTitle() {
        return titleText;
    }

    @Override
    public String getDescription() {
        return progressState.getLabel();
    }

    @Override
    public ActionBase getLaunchAction() {
        return new ActionHandler2(this, 13);
    }

    @Override
    public boolean onResult(CoStateBundle result, int requestCode) {
        // Returning false reports the result as not consumed by this row. A request 9 that carries
        // another row's id is skipped this way, and so is any other request code.
        if (requestCode != 9 || !progressState.values.equals(result.bundle.getString("id"))) {
            return false;
        }
        progressState.setLabel(result.bundle.getString("value"));
        // Refreshing redraws the row, so getDescription shows the label that was just set.
        refresh();
        return true;
    }
}
