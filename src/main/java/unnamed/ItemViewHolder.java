/*
 * Holds the child views of one list row and fills them from an ItemModel. The constructor takes a
 * layout kind and looks up only the views that kind's layout contains, leaving every other field
 * null. bind checks each field for null before use, so one routine serves every row kind. The item
 * field has to be assigned before bind, which reads text, options, the choice, actions, colors,
 * image, checked state and seek-bar model from it. For kinds 3, 6 and 28 the whole row view itself
 * acts as the launch control.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.DrawerView;
import com.valrinia.app.ui.utils.SegmentedControl;

public final class ItemViewHolder extends ViewHolder {
    /**
     * Model shown in this row. The constructor does not set it, and bind reads it with no null
     * check, so it must be assigned before every bind call.
     */
    public ItemModel item;
    /**
     * Primary title. In layouts that also have secondaryTitleText, each bind fills only one of the
     * two and hides the other.
     */
    public final TextView titleText;
    public final TextView descriptionText;
    public final ImageView imageView;
    /**
     * Bound to the item's launch action. It is a child view in most kinds, but for kinds 3, 6 and
     * 28 it is the row view itself, so a tap anywhere on the row counts.
     */
    public final View launchButton;
    /**
     * First color swatch. Kind 8 looks it up as color_1, while kind 29 looks it up under the color
     * id, so both layouts share this field.
     */
    public final View color1View;
    /**
     * Shows the item's value text, and is used by the value and slider kinds (23 and 26).
     */
    public final TextView valueText;
    /**
     * Slider whose state comes from the item's seek-bar model. Only kind 26 looks one up.
     */
    public final SeekBar seekBar;
    /**
     * Receives only a click binding from the item's overflow action, never a state update. It is
     * present in kinds 24 and 25.
     */
    public final View overflowButton;
    /**
     * Icon whose drawer, if one is attached, is made active on every bind; only kind 22 has it.
     */
    public final DrawerView iconDrawer;
    /**
     * Edit control, present in kinds 15 and 16.
     */
    public final View editButton;
    /**
     * Delete control, present in kinds 2, 13, 14 and 15.
     */
    public final View deleteButton;
    /**
     * Checkbox bound to the item's enabled option in kinds 2, 4 and 14.
     */
    public final CompoundButton enabledCheckBox;
    /**
     * Error line, present only in kind 13.
     */
    public final TextView errorText;
    /**
     * Check indicator. It becomes invisible but keeps its space when the item is unchecked.
     */
    public final View checkedLayout;
    /**
     * Alternative title view used in kind 8, where the item decides whether it or titleText shows
     * the title.
     */
    public final TextView secondaryTitleText;
    public final View color2View;
    /**
     * The segmented control and the spinner below are two widgets for the same choice. Kind 5
     * looks up both, and bind shows one and hides the other.
     */
    public final SegmentedControl segmentedControl;
    public final Spinner spinner;
    /**
     * Container for the prefer-IMU option, looked up only in kind 2. It is hidden whenever the
     * item has no such option.
     */
    public final View preferImuLayout;
    /**
     * Label inside preferImuLayout, bound only while that layout is visible.
     */
    public final TextView preferImuText;
    /**
     * Checkbox inside preferImuLayout, bound to the item's prefer-IMU option.
     */
    public final CompoundButton preferImuCheckBox;

    /**
     * Kind i tells which child ids exist in the inflated layout. Every final field is assigned in
     * each branch, so a new field needs an assignment in every case, including the default.
     * Looking up an id the layout lacks would give null, and bind would then skip that view.
     */
    public ItemViewHolder(View view, int i) {
        super(view);
        switch (i) {
            // Kinds 0 and 30 have only a title: no actions or controls.
            case 0:
            case 30:
                this.launchButton = null;
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = null;
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                break;
            // These kinds share a layout with title, description and a separate launch child;
            // everything else stays null.
            case 1:
            case 7:
            case 9:
            case 10:
            case 12:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                this.errorText = null;
                this.enabledCheckBox = null;
                this.launchButton = view.findViewById(R.id.launch_button);
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                break;
            // Kind 2 has a title, description, enabled checkbox, delete button and the prefer-IMU
            // section, but no launch control.
            case 2:
                this.launchButton = null;
                this.errorText = null;
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                this.enabledCheckBox = (CompoundButton) view.findViewById(R.id.enabled_checkbox);
                this.deleteButton = view.findViewById(R.id.delete_button);
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = view.findViewById(R.id.prefer_imu_layout);
                this.preferImuText = (TextView) view.findViewById(R.id.prefer_imu_text);
                this.preferImuCheckBox = (CompoundButton) view.findViewById(R.id.prefer_imu_checkbox);
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                break;
            // Kinds 3 and 28 use the row view as the launch target, so the launch state applies to
            // the whole row; only a title child is looked up.
            case 3:
            case 28:
                this.launchButton = view;
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                this.descriptionText = null;
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                break;
            // Kind 4 has a title, description and enabled checkbox, with no launch, edit or delete
            // controls.
            case 4:
                this.launchButton = null;
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                this.errorText = null;
                this.enabledCheckBox = (CompoundButton) view.findViewById(R.id.enabled_checkbox);
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                break;
            // Kind 5 looks up both choice widgets, because which one is shown is decided per bind
            // by the item's choice, not by the layout kind.
            case 5:
                this.launchButton = null;
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = null;
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = (SegmentedControl) view.findViewById(R.id.segmented_control);
                this.spinner = (Spinner) view.findViewById(R.id.spinner);
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                break;
            // Kind 6 binds nothing but the row view itself as the launch target, so bind only
            // updates its state from the launch action.
            case 6:
                this.launchButton = view;
                this.titleText = null;
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.descriptionText = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                break;
            // Kind 8 has two color swatches and both title views. The item picks which title is
            // visible each time, so both must be looked up.
            case 8:
                this.launchButton = view.findViewById(R.id.launch_button);
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = null;
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = view.findViewById(R.id.color_1);
                this.color2View = view.findViewById(R.id.color_2);
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = (TextView) view.findViewById(R.id.secondary_title_text);
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                break;
            // Kind 11 has a title, a launch child and a check indicator whose visibility follows
            // the item's checked state.
            case 11:
                this.descriptionText = null;
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.iconDrawer = null;
                this.imageView = null;
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.launchButton = view.findViewById(R.id.launch_button);
                this.checkedLayout = view.findViewById(R.id.checked_layout);
                break;
            // Kind 13 is the only kind with an error line. It pairs it with a launch child,
            // description and delete button.
            case 13:
                this.launchButton = view.findViewById(R.id.launch_button);
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                this.errorText = (TextView) view.findViewById(R.id.error_text);
                this.enabledCheckBox = null;
                this.deleteButton = view.findViewById(R.id.delete_button);
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                break;
            // Kind 14 is like kind 2 with a launch child added, but without the prefer-IMU
            // section.
            case 14:
                this.errorText = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                this.enabledCheckBox = (CompoundButton) view.findViewById(R.id.enabled_checkbox);
                this.launchButton = view.findViewById(R.id.launch_button);
                this.deleteButton = view.findViewById(R.id.delete_button);
                this.editButton = null;
                break;
            // Kind 15 has edit and delete buttons but no launch control, so tapping the row itself
            // does nothing from this holder.
            case 15:
                this.launchButton = null;
                this.errorText = null;
                this.enabledCheckBox = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                this.editButton = view.findViewById(R.id.edit_button);
                this.deleteButton = view.findViewById(R.id.delete_button);
                break;
            // Kind 16 matches kind 15 without the delete button.
            case 16:
                this.launchButton = null;
                this.errorText = null;
                this.enabledCheckBox = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                this.editButton = view.findViewById(R.id.edit_button);
                this.deleteButton = null;
                break;
            // Kind 22 adds an icon drawer, looked up under the plain icon id, to the launch row.
            case 22:
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.imageView = null;
                this.launchButton = view.findViewById(R.id.launch_button);
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                this.iconDrawer = (DrawerView) view.findViewById(R.id.icon);
                break;
            // Kind 23 adds a value line to the title, description and launch child.
            case 23:
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                this.launchButton = view.findViewById(R.id.launch_button);
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                this.valueText = (TextView) view.findViewById(R.id.value_text);
                break;
            // Kind 24 is a launchable row with both a launch child and an overflow button.
            case 24:
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                this.launchButton = view.findViewById(R.id.launch_button);
                this.overflowButton = view.findViewById(R.id.overflow_button);
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                break;
            // Kind 25 has a title and overflow button without launch, so actions are reached only
            // through the overflow binding.
            case 25:
                this.launchButton = null;
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = null;
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                this.overflowButton = view.findViewById(R.id.overflow_button);
                break;
            // Kind 26 is a slider row whose value text is shown next to the seek bar. It has no
            // launch control.
            case 26:
                this.launchButton = null;
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                this.valueText = (TextView) view.findViewById(R.id.value_text);
                this.seekBar = (SeekBar) view.findViewById(R.id.seekbar_control);
                break;
            // Kind 27 binds only a launch child; no text is shown from the item.
            case 27:
                this.titleText = null;
                this.descriptionText = null;
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                this.launchButton = view.findViewById(R.id.launch_button);
                break;
            // Kind 29 has a single swatch, read from the color id into color1View; color2View
            // stays null, so bind sets just the first color.
            case 29:
                this.launchButton = view.findViewById(R.id.launch_button);
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                this.color1View = view.findViewById(R.id.color);
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                break;
            // Kind 31 is the only kind with an image view, bound from the item's image beside a
            // launchable title and description.
            case 31:
                this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                this.titleText = (TextView) view.findViewById(R.id.title_text);
                this.launchButton = view.findViewById(R.id.launch_button);
                this.imageView = (ImageView) view.findViewById(R.id.image);
                this.color1View = null;
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                break;
            // Unknown kinds leave every view null, so bind touches no view and only reads the
            // item's choice.
            default:
                this.errorText = null;
                this.enabledCheckBox = null;
                this.deleteButton = null;
                this.editButton = null;
                this.color1View = null;
                this.color2View = null;
                this.overflowButton = null;
                this.segmentedControl = null;
                this.spinner = null;
                this.secondaryTitleText = null;
                this.preferImuLayout = null;
                this.preferImuText = null;
                this.preferImuCheckBox = null;
                this.valueText = null;
                this.seekBar = null;
                this.checkedLayout = null;
                this.iconDrawer = null;
                this.imageView = null;
                this.launchButton = null;
                this.titleText = null;
                this.descriptionText = null;
                break;
        }
    }

    /**
     * Copies item state into whichever views this kind looked up. Each block is guarded by a null
     * check, so blocks are independent except where two views share one role (the two titles, the
     * segmented control and the spinner). Every text view that gets text is also enabled or
     * disabled from item.isEnabled.
     */
    public final void bind() {
        TextView textView = this.titleText;
        if (textView != null) {
            TextView textView2 = this.secondaryTitleText;
            if (textView2 != null) {
                // Exactly one of the two titles gets the text. The other is set to GONE (8), so it
                // takes no room in the row.
                if (this.item.showSecondaryTitle()) {
                    FragmentBase.bindText(textView2, this.item.getTitle());
                    this.secondaryTitleText.setEnabled(this.item.isEnabled());
                    this.titleText.setVisibility(8);
                } else {
                    FragmentBase.bindText(textView, this.item.getTitle());
                    this.titleText.setEnabled(this.item.isEnabled());
                    this.secondaryTitleText.setVisibility(8);
                }
            } else {
                // Layouts without a secondary title always show the primary one.
                FragmentBase.bindText(textView, this.item.getTitle());
                this.titleText.setEnabled(this.item.isEnabled());
            }
        }
        // Description, value and error lines are bound the same way, each only when its view
        // exists.
        TextView textView3 = this.descriptionText;
        if (textView3 != null) {
            FragmentBase.bindText(textView3, this.item.getDescription());
            this.descriptionText.setEnabled(this.item.isEnabled());
        }
        TextView textView4 = this.valueText;
        if (textView4 != null) {
            FragmentBase.bindText(textView4, this.item.getValueText());
            this.valueText.setEnabled(this.item.isEnabled());
        }
        TextView textView5 = this.errorText;
        if (textView5 != null) {
            FragmentBase.bindText(textView5, this.item.getErrorText());
            this.errorText.setEnabled(this.item.isEnabled());
        }
        // Only the checkbox is handed to the helper; its checked state comes from the item's
        // enabled option.
        CompoundButton compoundButton = this.enabledCheckBox;
        if (compoundButton != null) {
            TimeUtil.bindCheckBox(compoundButton, this.item.getEnabledOption());
        }
        View view = this.preferImuLayout;
        if (view != null) {
            // The section becomes VISIBLE (0) only when the item supplies a prefer-IMU option. Its
            // checkbox and label are bound together, and both are known to exist because kind 2
            // looks them up along with the layout.
            if (this.item.getPreferImuOption() != null) {
                view.setVisibility(0);
                CompoundButton compoundButton2 = this.preferImuCheckBox;
                TimeUtil.bindCheckBox(compoundButton2, this.item.getPreferImuOption());
                FragmentBase.bindText(this.preferImuText, this.item.getPreferImuText());
                this.preferImuText.setEnabled(this.item.isEnabled());
            } else {
                view.setVisibility(8);
            }
        }
        // Read on every bind, whatever the kind, though it is only used when a spinner or
        // segmented control exists.
        BaseChoice baseChoiceQ = this.item.getChoice();
        Spinner spinner = this.spinner;
        SegmentedControl segmentedControl = this.segmentedControl;
        // The segmented control is chosen only when the layout has one and the choice asks for it.
        // Otherwise the spinner, if present, is bound and shown and the segmented control hidden,
        // so at most one of them is visible.
        if (segmentedControl == null || !baseChoiceQ.useSegmentedControl()) {
            if (spinner != null) {
                TrustCheckBase.bindSpinner(spinner, baseChoiceQ);
                spinner.setVisibility(0);
                if (segmentedControl != null) {
                    segmentedControl.setVisibility(8);
                }
            }
        } else {
            // Segments are replaced only when the choice reports new ones, so an unchanged list is
            // not rebuilt on every bind.
            if (baseChoiceQ.hasNewSegments()) {
                segmentedControl.setSegments(baseChoiceQ.getSegments());
            }
            // A negative selected index, e.g. -1, becomes 0, so the first segment shows as
            // selected.
            int iMax = Math.max(0, baseChoiceQ.getSelectedIndex());
            // Selection is changed only when it differs, which avoids a needless selection update
            // on rebind.
            if (segmentedControl.getSelectedItemPosition() != iMax) {
                segmentedControl.setSelection(iMax);
            }
            // Follows the choice's own enabled flag rather than the item's.
            segmentedControl.setEnabled(baseChoiceQ.isEnabled());
            segmentedControl.setVisibility(baseChoiceQ.isVisible() ? 0 : 8);
            segmentedControl.setVisibility(0);
            if (spinner != null) {
                spinner.setVisibility(8);
            }
        }
        // Launch, delete and edit controls take their state from the item's matching actions, each
        // only if the layout has the control.
        View view2 = this.launchButton;
        if (view2 != null) {
            ViewBinder.updateViewState(view2, this.item.getLaunchAction());
        }
        View view3 = this.deleteButton;
        if (view3 != null) {
            ViewBinder.updateViewState(view3, this.item.getDeleteAction());
        }
        View view4 = this.editButton;
        if (view4 != null) {
            ViewBinder.updateViewState(view4, this.item.getEditAction());
        }
        // The overflow control gets only a click binding, not the state update used for the other
        // action controls.
        View view5 = this.overflowButton;
        if (view5 != null) {
            ViewBinder.bindClick(view5, this.item.getOverflowAction());
        }
        // Colors are requested by slot, 1 for the first swatch and 2 for the second, with the same
        // third argument, true, in both calls.
        View view6 = this.color1View;
        if (view6 != null) {
            FeatureRegistry.bindColor(view6, this.item.getColor(1), true);
        }
        View view7 = this.color2View;
        if (view7 != null) {
            FeatureRegistry.bindColor(view7, this.item.getColor(2), true);
        }
        // Only kind 31 has an image view, so this runs for that kind alone.
        ImageView imageView = this.imageView;
        if (imageView != null) {
            Preconditions2.bindImage(imageView, this.item.getImage());
        }
        // Unchecked items use INVISIBLE (4) rather than GONE, so the indicator keeps its space and
        // the row layout stays the same.
        View view8 = this.checkedLayout;
        if (view8 != null) {
            view8.setVisibility(this.item.isChecked() ? 0 : 4);
        }
        // The drawer is activated only when one is attached to the view, and it is never
        // deactivated here.
        DrawerView drawerView = this.iconDrawer;
        if (drawerView != null && drawerView.drawer != null) {
            drawerView.drawer.setActive(true);
        }
        // Only kind 26 has a seek bar; its position and range come from the item's seek-bar model.
        SeekBar seekBar = this.seekBar;
        if (seekBar != null) {
            BufferUtil.bindSeekBar(seekBar, this.item.getSeekBarModel());
        }
    }
}
