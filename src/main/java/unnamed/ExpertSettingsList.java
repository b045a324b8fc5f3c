/*
 * Builds the expert settings screen as a flat list of rows, each bound to a named settings key
 * through ApiResult. TextElement rows carry a title and a description, ImportTask2 rows wrap a
 * ChoiceSettings, and TypedValueNode headers open three sections numbered 0 to 2. The constructor
 * prepares the value and label lists that the delay and camera compatibility choices reuse.
 * buildItems assembles the rows, hands them to setItems and then calls activity.refresh. Each row
 * also gets a running index, so rows added only when secureBluetoothEnabled is set shift the index
 * of every row after them.
 */
package unnamed;

import com.valrinia.app.ui.mainsettings.ExpertSettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ExpertSettingsList extends BaseFragment3 implements ResultCallback {

    public final boolean secureBluetoothEnabled;
    public final FileStorage strings;
    public final ExpertSettingsActivity activity;
    public final ArrayList initDelayValues;
    public final ArrayList initDelayLabels;
    public final ArrayList requestDelayValues;
    public final ArrayList requestDelayLabels;
    public final List compatModeNames;
    public final List compatModeLabels;

    public ExpertSettingsList(AppContainer container, ActivityNavigator navigator, ExpertSettingsActivity activity) {
        super(container, navigator, activity);
        this.strings = container.fileStorage;
        this.activity = activity;
        container.getClass();
        // Fixed to true here, so every block guarded by this flag in buildItems runs.
        secureBluetoothEnabled = true;
        // getClass() is used only to throw NullPointerException at construction if
        // cameraController is null.
        container.cameraController.getClass();
        initDelayValues = new ArrayList<>();
        initDelayLabels = new ArrayList<>();
        initDelayValues.add("1000");
        initDelayValues.add("2000");
        initDelayValues.add("5000");
        initDelayValues.add("10000");
        // Labels are derived in the same order as the values, so position i in both lists
        // describes one option, for example "5000" with "5000 ms".
        for (Object value : initDelayValues) {
            initDelayLabels.add((String) value + " ms");
        }
        requestDelayValues = new ArrayList<>();
        requestDelayLabels = new ArrayList<>();
        // The values stay plain numeric text; only the labels gain the " ms" unit.
        requestDelayValues.add("0");
        requestDelayValues.add("10");
        requestDelayValues.add("20");
        requestDelayValues.add("30");
        requestDelayValues.add("50");
        requestDelayValues.add("75");
        requestDelayValues.add("100");
        for (Object value2 : requestDelayValues) {
            requestDelayLabels.add((String) value2 + " ms");
        }
        String[] modeNames = {"Automatic", "Disabled", "Enabled"};
        // The English words form the value list, while the shown labels come from strings and are
        // matched by position, so "Disabled" pairs with text 3245.
        compatModeNames = Arrays.asList(modeNames);
        compatModeLabels = Arrays.asList(new String[]{strings.getText(3244), strings.getText(3245), strings.getText(3246)});
    }

    @Override
    public final void buildItems() {
        ArrayList items = new ArrayList<>();
        // Header for section 0. On every row, the integer just before the running index repeats
        // that row's section number.
        items.add(new TypedValueNode(strings.getText(3201), 0));
        AppContainer container = this.app;
        String saveDeviceOutputId = "otherExpertSaveDeviceOutput";
        AxisKind settings = container.settings;
        items.add(new TextElement(new ApiResult(settings, saveDeviceOutputId), strings.getText(3204), strings.getText(3205), 0, 0));
        String experimentalDevicesId = "otherExpertExperimentalDevices";
        // Next running index; the two rows above took 0 and 1.
        int currentIndex = 2;
        items.add(new TextElement(new ApiResult(settings, experimentalDevicesId), strings.getText(3213), strings.getText(3214), 0, 1));

        if (secureBluetoothEnabled) {
            String forceSecureId = "otherExpertForceSecureBluetoothSocket";
            items.add(new TextElement(new ApiResult(settings, forceSecureId), strings.getText(3202), strings.getText(3203), 0, 2));
            // Choices store 0, 1 or 2 and reuse the same three labels as compatModeLabels, looked
            // up again here.
            ChoiceSettings updateRateSetting = ChoiceSettings.create(new ApiResult(settings, "otherExpertRfcommUpdateRateWorkaround"), Arrays.asList(0, 1, 2), Arrays.asList(new String[]{strings.getText(3244), strings.getText(3245), strings.getText(3246)}), false);
            items.add(new ImportTask2(updateRateSetting, strings.getText(3280), 0, 3));
            // Two rows were added at 2 and 3, so the next free index is 4; with the flag off it
            // would stay 2.
            currentIndex = 4;
        }

        // Four options stored as 0 to 3. The last three labels come from formatText with text 3279
        // and a different number each.
        ChoiceSettings weekRolloverSetting = ChoiceSettings.create(new ApiResult(settings, "otherExpertGpsWeekRolloverCompensation"), Arrays.asList(0, 1, 2, 3), Arrays.asList(new String[]{strings.getText(3278), strings.formatText("19.7", 3279), strings.formatText("39.4", 3279), strings.formatText("59.1", 3279)}), false);
        items.add(new ImportTask2(weekRolloverSetting, strings.getText(3277), 0, currentIndex));
        currentIndex++;

        // Guarded by the same flag. With the flag set, this row takes 5 and the speed row takes 6.
        if (secureBluetoothEnabled) {
            ChoiceSettings nmeaSetting = ChoiceSettings.create(new ApiResult(settings, "otherExpertInternalUseNmea"), Arrays.asList(0, 1, 2), Arrays.asList(new String[]{strings.getText(3244), strings.getText(3245), strings.getText(3246)}), false);
            items.add(new ImportTask2(nmeaSetting, strings.getText(3274), 0, currentIndex));
            currentIndex++;
        }

        // The title and description here are fixed English strings rather than texts looked up
        // through strings.
        items.add(new TextElement(new ApiResult(settings, "otherExpertSpeedWorkaround"), "Speed workaround", "Fixes the invalid speed for older versions of Transystem GL-770", 0, currentIndex));

        ChoiceSettings acUpdateRateSetting = ChoiceSettings.create(new ApiResult(settings, "otherExpertACUpdateRateLimit"), Arrays.asList(0, 1, 2), Arrays.asList(new String[]{"Off", "10 Hz", "1 Hz"}), false);
        // Later rows are placed by offsets from currentIndex. When every flag block runs,
        // currentIndex is 6, so this row is 7 and the section 1 rows take 8 to 13.
        items.add(new ImportTask2(acUpdateRateSetting, "Assetto Corsa update rate limit", 0, currentIndex + 1));

        // Header for section 1, which holds the rows whose keys start with otherExpertObd.
        items.add(new TypedValueNode(strings.getText(3220), 1));
        items.add(new TextElement(new ApiResult(settings, "otherExpertObdSlowRequests"), strings.getText(3221), strings.getText(3222), 1, currentIndex + 2));

        // The choices are the text values from the constructor, such as "2000", unlike the Integer
        // lists passed to create.
        ChoiceSettings initDelaySetting = ChoiceSettings.createFromLists(new ApiResult(settings, "otherExpertObdInitializeDelay"), initDelayValues, initDelayLabels, false);
        items.add(new ImportTask2(initDelaySetting, strings.getText(3228), 1, currentIndex + 3));

        ChoiceSettings requestDelaySetting = ChoiceSettings.createFromLists(new ApiResult(settings, "otherExpertObdRequestDelay"), requestDelayValues, requestDelayLabels, false);
        items.add(new ImportTask2(requestDelaySetting, strings.getText(3229), 1, currentIndex + 4));

        items.add(new TextElement(new ApiResult(settings, "otherExpertObdIgnoreCapabilities"), strings.getText(3223), strings.getText(3224), 1, currentIndex + 5));
        items.add(new TextElement(new ApiResult(settings, "otherExpertObdIgnoreNoData"), strings.getText(3225), strings.getText(3226), 1, currentIndex + 6));
        items.add(new TextElement(new ApiResult(settings, "otherExpertObdUnrestrictedCustomPids"), strings.getText(3275), strings.getText(3276), 1, currentIndex + 7));
        // Moves past the seven offsets used above so the camera rows continue the count, starting
        // at 14 when every flag block ran.
        currentIndex += 8;

        if (secureBluetoothEnabled) {
            // Section 2 and all of its rows exist only when the flag is set.
            items.add(new TypedValueNode(strings.getText(3240), 2));
            ChoiceSettings cameraApiSetting = ChoiceSettings.create(new ApiResult(settings, "otherExpertCameraApi"), Arrays.asList(0, 1, 2, 3), Arrays.asList(new String[]{strings.getText(3269), strings.getText(3270), strings.getText(3271), strings.getText(3272)}), false);
            items.add(new ImportTask2(cameraApiSetting, strings.getText(3268), 2, currentIndex));

            // The text from getUnitName(20) is appended after each angle in the rotation labels.
            String degreeMark = container.cacheStore.getUnitName(20);
            // Choices store the angle itself (0, 90, 180 or 270), not its position in the list.
            ChoiceSettings rotationSetting = ChoiceSettings.create(new ApiResult(settings, "otherExpertCameraExtraRotation"), Arrays.asList(0, 90, 180, 270), Arrays.asList(new String[]{PaintFactory.concat("0 ", degreeMark), PaintFactory.concat("90 ", degreeMark), PaintFactory.concat("180 ", degreeMark), PaintFactory.concat("270 ", degreeMark)}), false);
            items.add(new ImportTask2(rotationSetting, strings.getText(3273), 2, currentIndex + 1));

            // The three compatibility settings share the one pair of name and label lists built in
            // the constructor.
            ChoiceSettings compatMode1Setting = ChoiceSettings.createFromLists(new ApiResult(settings, "otherExpertCameraCompatibilityMode1"), compatModeNames, compatModeLabels, false);
            items.add(new ImportTask2(compatMode1Setting, strings.getText(3241), 2, currentIndex + 2));

            ChoiceSettings compatMode2Setting = ChoiceSettings.createFromLists(new ApiResult(settings, "otherExpertCameraCompatibilityMode2"), compatModeNames, compatModeLabels, false);
            items.add(new ImportTask2(compatMode2Setting, strings.getText(3242), 2, currentIndex + 3));

            ChoiceSettings compatMode3Setting = ChoiceSettings.createFromLists(new ApiResult(settings, "otherExpertCameraCompatibilityMode3"), compatModeNames, compatModeLabels, false);
            items.add(new ImportTask2(compatMode3Setting, strings.getText(3243), 2, currentIndex + 4));

            TextElement videoFixElement = new TextElement(new ApiResult(settings, "otherExpertVideoFixFrameRate"), strings.getText(3247), strings.getText(3248), 2, currentIndex + 5);
            items.add(videoFixElement);
        }
        setItems(items);
        activity.refresh();
        // Throws NullPointerException if typeRegistry is null, but only after the items are set
        // and refresh has run.
        container.typeRegistry.getClass();
    }

    @Override
    public final void onResult(TextElement element) {
    }
}
