package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * The colour picker's presenter: the builtin palette handed in, the five custom colours kept in
 * the "uiprefs_color_picker" preferences, the selected colour and whether the custom colour is
 * being edited. The dialog is told of each change and rebinds its views.
 */
public final class ActionController extends ColorPickerPresenter {
    public final AppContainer app;
    public final AppContainer container;
    public final ActivityNavigator navigator;
    public final ColorPickerDialog changeNotifier;
    public final ArrayList presetColors = new ArrayList();
    public final ArrayList customColors = new ArrayList();
    public String pickerId;
    public String title;
    public int selectedColor;
    public String selectedColorHex;
    public boolean editMode;

    public ActionController(AppContainer app, ActivityNavigator navigator, ColorPickerDialog dialog) {
        this.app = app;
        this.container = app;
        this.navigator = navigator;
        this.changeNotifier = dialog;
    }

    /** The colour of a palette slot: a custom slot when custom, else a builtin one; 0 if empty. */
    public static int colorFor(ActionController picker, boolean custom, int index) {
        ArrayList colors = custom ? picker.customColors : picker.presetColors;
        return index < colors.size() ? (Integer) colors.get(index) : 0;
    }

    @Override
    public boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        pickerId = args.bundle.getString("id");
        title = args.bundle.getString("title");
        ArrayList palette = args.bundle.getIntegerArrayList("builtinPalette");
        if (palette != null) {
            presetColors.addAll(palette);
        }
        CoStateBundle state = savedState != null ? savedState : args;
        selectedColor = state.bundle.getInt("color");
        editMode = state.bundle.getBoolean("editMode", false);
        selectedColorHex = String.format("%06X", selectedColor & 0xFFFFFF);
        SharedPreferences prefs = (SharedPreferences) container.getPreferences("uiprefs_color_picker").target;
        for (int i = 1; i <= 5; i++) {
            customColors.add(prefs.getInt("customColor" + i, 0));
        }
        return true;
    }

    @Override
    public CoStateBundle saveState() {
        CoStateBundle state = container.createSaveState();
        state.putInt("color", selectedColor);
        state.putBoolean("editMode", editMode);
        return state;
    }

    /** The slider of component 1 red, 2 green or 3 blue, each 0 to 255. */
    public ColorChannelSlider getColorComponent(int component) {
        return new ColorChannelSlider(this, component);
    }

    public String getComponentLabel(int component) {
        return String.valueOf((selectedColor >> (8 * (3 - component))) & 0xFF);
    }

    /** Where the toolbar asks it, the picker shows no overflow menu. */
    public boolean isOverflowShowing() {
        return false;
    }
}
