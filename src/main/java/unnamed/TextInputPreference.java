/*
 * Holds the setup of a text-input preference: its key, title, help text, default value and input
 * type come from the state bundle. Only the entered value is saved, so on restore a value from
 * saved state wins over the initial one, while every other field is read again from the initial
 * bundle.
 */
package unnamed;

public final class TextInputPreference extends PresenterBase {
    public final PreferenceLookup lookup;
    public final AppContainer stateFactory;
    public String title;
    public final ActivityNavigator helper;
    public String value;
    public String key;
    public TextInputType inputType;
    public String defaultValue;
    public String helpText;

    public TextInputPreference(AppContainer stateFactory, ActivityNavigator helper, PreferenceLookup lookup) {
        super(12);
        this.stateFactory = stateFactory;
        this.helper = helper;
        this.lookup = lookup;
    }

    @Override
    public final boolean restoreState(CoStateBundle state, CoStateBundle savedState) {
        key = state.bundle.getString("id");
        title = state.bundle.getString("titleText");
        helpText = state.bundle.getString("helpText");
        value = savedState != null ? savedState.bundle.getString("value") : state.bundle.getString("value");
        defaultValue = state.bundle.getString("defaultValue");
        // TextInputType.Text is passed as the fallback for a missing or unrecognised inputType
        // string.
        inputType = (TextInputType) IntParser.parseEnum(TextInputType.class, state.bundle.getString("inputType"), TextInputType.Text);
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        CoStateBundle saved = stateFactory.createSaveState();
        // No other field is written, so restoreState must always receive the original state bundle
        // as well.
        saved.putString("value", value);
        return saved;
    }
}
