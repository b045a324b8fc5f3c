/*
 * Maps between a position in the shown list and a stored value. selectedIndex looks the current
 * value up in values, and select writes values.get(index) back, either into a settings map under
 * the ApiResult's key or as the index of the other target. labels and values are parallel lists,
 * so label i stands for values.get(i).
 */
package unnamed;

import java.util.List;

/**
 * A choice among fixed values, shown with their labels, of one setting (an ApiResult naming a
 * settings key) or of a value stack's index.
 */
public final class ChoiceSettings extends BaseChoice {
    public final Object target;
    public final List values;
    public final List labels;
    public final boolean fixed;

    public ChoiceSettings(Object target, List values, List labels, boolean fixed) {
        this.target = target;
        this.values = values;
        this.labels = labels;
        this.fixed = fixed;
    }

    public static ChoiceSettings create(Object target, List values, List labels, boolean fixed) {
        return new ChoiceSettings(target, values, labels, fixed);
    }

    public static ChoiceSettings createFromLists(Object target, List values, List labels, boolean fixed) {
        return new ChoiceSettings(target, values, labels, fixed);
    }

    public Object getValue() {
        if (target instanceof ApiResult) {
            ApiResult setting = (ApiResult) target;
            return setting.settings.values.get(setting.key);
        }
        // Any target that is not an ApiResult is taken to be an AnnotationIntrospector2; a target
        // of any other type fails here with ClassCastException.
        return ((AnnotationIntrospector2) target).getIndex();
    }

    public void setValue(Object value) {
        if (target instanceof ApiResult) {
            ApiResult setting = (ApiResult) target;
            // The put method is chosen by the value's runtime type, and a value that is neither
            // Integer nor Boolean is cast to String.
            if (value instanceof Integer) {
                setting.settings.putInt(setting.key, (Integer) value);
            } else if (value instanceof Boolean) {
                setting.settings.putBoolean(setting.key, (Boolean) value);
            } else {
                setting.settings.putString(setting.key, (String) value);
            }
        } else {
            ((AnnotationIntrospector2) target).setIndex((Integer) value);
        }
    }

    @Override
    public List getItems() {
        return labels;
    }

    @Override
    public int selectedIndex() {
        // indexOf compares with equals, so a stored 3 with values [1, 2] gives -1, and no label is
        // selected.
        return values.indexOf(getValue());
    }

    @Override
    public void select(int index) {
        // An index outside the list, including the -1 from selectedIndex, is ignored, so nothing
        // is written.
        if (index >= 0 && index < values.size()) {
            setValue(values.get(index));
        }
    }

    @Override
    public boolean isFixed() {
        return fixed;
    }
}
