package unnamed;

import android.content.Context;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.common.api.Status;
import com.valrinia.app.R;
import com.valrinia.app.ui.utils.NumberStepperView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;

/**
 * Abstract only because of the instance members at the bottom. Apart from those abstract
 * operations and the concrete decode(LongWindow), every member is static and can be used without
 * an instance.
 */
public abstract class Assertions {
    /**
     * Written by getDynamiteClassLoader each time it runs a lookup. While it is still null, every
     * call repeats the lookup.
     */
    public static ClassLoader cachedClassLoader;
    /**
     * Thread whose context class loader getDynamiteClassLoader reads. Once it has been found or
     * started it is kept and reused by later calls, even when reading its loader failed.
     */
    public static Thread loaderThread;
    // Outline polygon as {longitude, latitude} pairs
    public static final double[][] polygonVertices = {{73.19, 40.69}, {78.95, 42.63}, {78.78, 45.35}, {86.59, 49.96}, {88.65, 49.86},
            {92.28, 45.95}, {97.01, 43.68}, {103.89, 42.7}, {109.11, 43.34}, {111.14, 45.78}, {115.07, 46.29},
            {115.47, 50.24}, {117.82, 50.63}, {119.78, 53.85}, {123.46, 54.44}, {126.71, 53.68}, {132.05, 48.7},
            {135.07, 49.14}, {136.05, 47.56}, {131.93, 42.29}, {123.1, 38.69}, {123.48, 36.5}, {120.74, 35.1},
            {123.43, 29.81}, {120.67, 24.99}, {116.89, 22.13}, {111.57, 20.62}, {111.81, 19.17}, {109.71, 17.33},
            {107.81, 18.27}, {108.71, 20.61}, {105.65, 22.04}, {102.7, 21.58}, {101.78, 20.25}, {98.58, 21.43},
            {96.6, 23.77}, {97.73, 26.81}, {95.31, 28.14}, {88.75, 26.43}, {80.67, 29.23}, {77.9, 30.79},
            {77.65, 33.91}, {73.57, 36.53}, {72.62, 38.55}};
    public static final PresenterBase cache = new PresenterBase(24);
    /**
     * The same object is also stored at index 1 of features, so it can be reached either through
     * this field or through the array.
     */
    public static final Feature2 signOutFeature;
    /**
     * Filled once by the static block with eight name and number pairs. Each slot's position is
     * fixed by the assignments below.
     */
    public static final Feature2[] features;

    static {
        // Index 0 is filled first and index 1 takes signOutFeature. Indexes 2 to 7 follow in
        // declaration order, so code that reads features by position depends on exactly this
        // order.
        Feature2[] all = new Feature2[8];
        all[0] = new Feature2("auth_api_credentials_begin_sign_in", 9L);
        signOutFeature = new Feature2("auth_api_credentials_sign_out", 2L);
        Feature2 authorize = new Feature2("auth_api_credentials_authorize", 1L);
        Feature2 revokeAccess = new Feature2("auth_api_credentials_revoke_access", 1L);
        Feature2 savePassword = new Feature2("auth_api_credentials_save_password", 4L);
        Feature2 signInIntent = new Feature2("auth_api_credentials_get_sign_in_intent", 6L);
        Feature2 saveLinkingToken = new Feature2("auth_api_credentials_save_account_linking_token", 3L);
        Feature2 phoneNumberHint = new Feature2("auth_api_credentials_get_phone_number_hint_intent", 3L);
        all[1] = signOutFeature;
        all[2] = authorize;
        all[3] = revokeAccess;
        all[4] = savePassword;
        all[5] = signInIntent;
        all[6] = saveLinkingToken;
        all[7] = phoneNumberHint;
        features = all;
    }

    /**
     * Masking with 0x7fff keeps only the low 15 bits, so a type with bit 15 set gets the same
     * default as the plain type; 0x8005 becomes 5 and returns 0.0. Types 5 and 8 start at zero.
     * Every other type returns Double.MAX_VALUE, and the axis methods then take Math.min of it and
     * a hint, which yields the hint itself.
     */
    public static double defaultMinimum(int channelType) {
        int type = channelType & 0x7fff;
        if (type != 5 && type != 8) {
            return Double.MAX_VALUE;
        }
        return 0.0;
    }

    /**
     * Turns the persisted tree grant for a video into a folder path relative to its volume. The
     * tree document id is split at its first colon and only the part after it is kept, then one
     * trailing slash is removed; an id of primary:Movies/Laps/ yields Movies/Laps. An id without a
     * colon is kept whole. Returns null when there is no live grant, when the URI has no tree
     * document id, or when the trimmed result is empty, as for a volume-root id such as primary:.
     */
    public static String getGrantedTreePath(Context context, String videoId) {
        Uri uri = getPersistedTreeUri(context, videoId);
        if (uri == null) {
            return null;
        }
        String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
        if (treeDocumentId == null) {
            return null;
        }
        int separator = treeDocumentId.indexOf(':');
        if (separator >= 0) {
            treeDocumentId = treeDocumentId.substring(separator + 1);
        }
        // Only one trailing slash is removed. An id ending in two slashes keeps the second one.
        if (treeDocumentId.endsWith("/")) {
            treeDocumentId = treeDocumentId.substring(0, treeDocumentId.length() - 1);
        }
        return treeDocumentId.isEmpty() ? null : treeDocumentId;
    }

    /**
     * Chooses the top of a graph axis. It fills in missing bounds, converts both bounds into
     * display units, then rounds the maximum up to the next multiple of the tick step. A NaN min
     * falls back to the smaller of h0 and defaultMinimum, and a NaN max to the larger of h1 and
     * defaultMaximum; when the hint is NaN as well, the default is used on its own. Values of type
     * 8 are divided by 1000 after unit conversion.
     */
    public static double axisMaximum(double min, double max, double h0, double h1, int channelType, int unit) {
        double divisor;
        // This uses the same 0x7fff mask as the default lookups, so type 8 with its high flag bit
        // set also gets the 1000 divisor.
        if ((channelType & 0x7fff) == 8) {
            divisor = 1000.0;
        } else {
            divisor = 1.0;
        }

        // The fallback only runs for NaN. A caller-supplied finite min, even one outside the data,
        // is kept as given.
        if (Double.isNaN(min)) {
            if (!Double.isNaN(h0)) {
                min = Math.min(h0, defaultMinimum(channelType));
            } else {
                min = defaultMinimum(channelType);
            }
        }

        if (Double.isNaN(max)) {
            if (!Double.isNaN(h1)) {
                max = Math.max(h1, defaultMaximum(channelType));
            } else {
                max = defaultMaximum(channelType);
            }
        }

        // Both bounds are converted and divided before the span is taken, so getTickStep sees the
        // span in display units. With converted bounds of 0 and 47, the span is 47 and the step is
        // 5.
        double scaledMax = UnitConversions.toScaledUnit(max, unit) / divisor;
        double step = getTickStep(scaledMax - UnitConversions.toScaledUnit(min, unit) / divisor);
        double remainder = FragmentBase.remainder(scaledMax, step);
        // A remainder within 1e-4 of zero means the maximum already sits on a tick, so it is only
        // trimmed onto that tick instead of being pushed a full step higher. Otherwise, with max
        // 47, step 5 and a remainder of 2, the result is 47 + 5 - 2 = 50.
        if (Math.abs(remainder) < 1.0E-4) {
            return scaledMax - remainder;
        }
        return scaledMax + step - remainder;
    }

    /**
     * Lower-end counterpart of axisMaximum. It uses the same fallbacks, divisor and unit
     * conversion, but rounds the converted minimum down to a tick. There is no near-zero tolerance
     * here, so a value already on a tick has only the tiny remainder reported by
     * FragmentBase.remainder taken off.
     */
    public static double axisMinimum(double min, double max, double h0, double h1, int channelType, int unit) {
        double divisor;
        if ((channelType & 0x7fff) == 8) {
            divisor = 1000.0;
        } else {
            divisor = 1.0;
        }

        if (Double.isNaN(min)) {
            if (!Double.isNaN(h0)) {
                min = Math.min(h0, defaultMinimum(channelType));
            } else {
                min = defaultMinimum(channelType);
            }
        }

        if (Double.isNaN(max)) {
            if (!Double.isNaN(h1)) {
                max = Math.max(h1, defaultMaximum(channelType));
            } else {
                max = defaultMaximum(channelType);
            }
        }

        double scaledMax = UnitConversions.toScaledUnit(max, unit) / divisor;
        double scaledMin = UnitConversions.toScaledUnit(min, unit) / divisor;
        // With converted bounds 13 and 47 the step is 5, and a remainder of 3 gives 13 - 3 = 10.
        // The step comes from the same span as in axisMaximum, so for the same inputs both ends
        // land on one tick grid.
        return scaledMin - FragmentBase.remainder(scaledMin, getTickStep(scaledMax - scaledMin));
    }

    /**
     * Reads a color attribute that may hold either a literal color or a color resource. The
     * attribute is first looked up in the raw XML element; when it is absent there, the typed
     * array is not read at all and a descriptor with color 0 is returned. Types 28 to 31 are the
     * TypedValue color-integer range, so value.data already holds the packed color. Any other
     * value is treated as a resource id and inflated against the theme.
     */
    public static FieldDescriptor readComplexColor(TypedArray a, XmlPullParser xml, Resources.Theme theme, String name, int index) {
        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null) {
            TypedValue value = new TypedValue();
            a.getValue(index, value);
            int type = value.type;
            if (type >= 28 && type <= 31) {
                return new FieldDescriptor(null, null, value.data);
            }

            Resources resources = a.getResources();
            // getResourceId returns 0 here when the slot holds no reference.
            int resourceId = a.getResourceId(index, 0);

            // Any exception thrown while inflating is swallowed. It ends in the same color-0
            // descriptor as a missing attribute.
            FieldDescriptor descriptor = null;
            try {
                descriptor = FieldDescriptor.inflate(resources, resourceId, theme);
            } catch (Exception e) {
            }

            if (descriptor != null) {
                return descriptor;
            }
        }

        return new FieldDescriptor(null, null, 0);
    }

    /**
     * Looks up the tree URI stored for a video. It returns the URI only while the app still holds
     * a persisted grant on exactly that URI with both read and write access; a grant with only one
     * of the two is treated as gone.
     */
    public static Uri getPersistedTreeUri(Context context, String videoId) {
        // Mode 0 is Context.MODE_PRIVATE. Keys are the prefix treeUri:: followed by the video id,
        // so each video has its own entry in the same preferences file.
        String stored = context.getSharedPreferences("saf_video_grants", 0).getString("treeUri::" + videoId, null);
        if (stored == null) {
            return null;
        }
        Uri uri = Uri.parse(stored);
        // Uri.equals compares the full string form, so a grant on a parent or child folder does
        // not match the stored URI.
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().equals(uri) && permission.isReadPermission() && permission.isWritePermission()) {
                return uri;
            }
        }
        // The grant is gone, so forget the stored tree
        context.getSharedPreferences("saf_video_grants", 0).edit().remove("treeUri::" + videoId).apply();
        return null;
    }

    /**
     * Returns bits 8 to 15 of a packed 0xAARRGGBB int, so 0x80123456 gives 0x34. The arithmetic
     * shift copies the sign bit into the high bits, but the 0xff mask drops them.
     */
    public static int green(int color) {
        return color >> 8 & 0xff;
    }

    /**
     * True when the current XML element carries the attribute in the android namespace, whatever
     * its value. The typed array is not consulted.
     */
    public static boolean hasAttribute(XmlPullParser xml, String name) {
        return xml.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    /**
     * Builds fourteen integer-keyed tables that map app-level ids to string or plurals resource
     * ids, then registers each one under its own table number at the end. Keys only need to be
     * unique within a table. For example, 32012 appears in both the delta table and the channel
     * table with different strings. Several keys in one table can also point to the same resource.
     */
    public static void registerStrings(FileStorage registry) {
        // The raw maps are filled through put, which boxes both sides. Keys end up as Integer ids
        // and values as Integer resource ids.
        HashMap gaugeTitles = new HashMap<>();
        HashMap deltaChannelNames = new HashMap<>();
        HashMap channelNames = new HashMap<>();
        HashMap unitNames = new HashMap<>();
        HashMap unitPlurals = new HashMap<>();
        HashMap deviceTypeNames = new HashMap<>();
        HashMap shortDeviceTypeNames = new HashMap<>();
        HashMap obdProtocolNames = new HashMap<>();
        HashMap reviewStatusNames = new HashMap<>();
        HashMap deviceModelNames = new HashMap<>();
        HashMap trapTypeNames = new HashMap<>();
        HashMap texts = new HashMap<>();
        HashMap sensorPositionNames = new HashMap<>();
        HashMap vehicleInfoNames = new HashMap<>();
        // Gauge titles use the ids 1 to 15 with no gaps.
        put(gaugeTitles, 1, R.string.gauge_title_throttle);
        put(gaugeTitles, 2, R.string.gauge_title_brake);
        put(gaugeTitles, 3, R.string.gauge_title_clutch);
        put(gaugeTitles, 4, R.string.gauge_title_steering);
        put(gaugeTitles, 5, R.string.gauge_title_gear);
        put(gaugeTitles, 6, R.string.gauge_title_load);
        put(gaugeTitles, 7, R.string.gauge_title_boost);
        put(gaugeTitles, 8, R.string.gauge_title_air);
        put(gaugeTitles, 9, R.string.gauge_title_oil);
        put(gaugeTitles, 10, R.string.gauge_title_intake);
        put(gaugeTitles, 11, R.string.gauge_title_coolant);
        put(gaugeTitles, 12, R.string.gauge_title_fuel);
        put(gaugeTitles, 13, R.string.gauge_title_rpm);
        put(gaugeTitles, 14, R.string.gauge_title_air_fuel);
        put(gaugeTitles, 15, R.string.gauge_title_wheel);
        // Sensor positions start at 0, meaning none, so 0 is a real key in this table and not a
        // missing value.
        put(sensorPositionNames, 0, R.string.sensor_position_none);
        put(sensorPositionNames, 1, R.string.sensor_position_rear);
        put(sensorPositionNames, 2, R.string.sensor_position_front);
        put(sensorPositionNames, 3, R.string.sensor_position_rear_right);
        put(sensorPositionNames, 4, R.string.sensor_position_rear_left);
        put(sensorPositionNames, 5, R.string.sensor_position_front_right);
        put(sensorPositionNames, 6, R.string.sensor_position_front_left);
        // 32012 also appears in channelNames with the current-lap-time string. A caller that wants
        // the delta wording has to look in this table, number 12.
        put(deltaChannelNames, 32012, R.string.channel_id_time_diff);
        put(deltaChannelNames, 32030, R.string.channel_id_time_gain);
        put(deltaChannelNames, 4, R.string.channel_id_delta_speed);
        // Channel ids fall into separate numeric ranges: below 100, around 1000, 5000, 10000,
        // 20000, 30000 and 32000. The HashMap does not keep insertion order, so the grouping in
        // this block only helps reading.
        put(channelNames, 0, R.string.channel_id_unknown);
        put(channelNames, 1, R.string.channel_id_time);
        put(channelNames, 20, R.string.channel_id_elapsed_time);
        put(channelNames, 2, R.string.channel_id_route_distance);
        put(channelNames, 3, R.string.channel_id_position);
        put(channelNames, 4, R.string.channel_id_speed);
        put(channelNames, 5, R.string.channel_id_altitude);
        put(channelNames, 6, R.string.channel_id_bearing);
        put(channelNames, 7, R.string.channel_id_acceleration_lateral);
        put(channelNames, 8, R.string.channel_id_acceleration_longitudinal);
        put(channelNames, 9, R.string.channel_id_acceleration_x);
        put(channelNames, 10, R.string.channel_id_acceleration_y);
        put(channelNames, 11, R.string.channel_id_acceleration_z);
        put(channelNames, 12, R.string.channel_id_rate_of_rotation_x);
        put(channelNames, 13, R.string.channel_id_rate_of_rotation_y);
        put(channelNames, 14, R.string.channel_id_rate_of_rotation_z);
        put(channelNames, 15, R.string.channel_id_update_rate);
        put(channelNames, 16, R.string.channel_id_vertical_speed);
        put(channelNames, 17, R.string.channel_id_device_battery_time_to_empty);
        put(channelNames, 18, R.string.channel_id_media_capacity);
        put(channelNames, 19, R.string.channel_id_media_free_space);
        put(channelNames, 24, R.string.channel_id_rotation_vector_x);
        put(channelNames, 25, R.string.channel_id_rotation_vector_y);
        put(channelNames, 26, R.string.channel_id_rotation_vector_z);
        put(channelNames, 27, R.string.channel_id_rotation_vector_scalar);
        put(channelNames, 28, R.string.channel_id_magnetic_field_x);
        put(channelNames, 29, R.string.channel_id_magnetic_field_y);
        put(channelNames, 30, R.string.channel_id_magnetic_field_z);
        put(channelNames, 1001, R.string.channel_id_steering_angle);
        put(channelNames, 1002, R.string.channel_id_brake_pedal_position);
        put(channelNames, 10071, R.string.channel_id_accelerator_pedal_position);
        put(channelNames, 1003, R.string.channel_id_clutch_pedal_position);
        put(channelNames, 1004, R.string.channel_id_gear);
        put(channelNames, 37, R.string.channel_id_lean_angle);
        put(channelNames, 38, R.string.channel_id_pitch_angle);
        put(channelNames, 39, R.string.channel_id_yaw_angle);
        put(channelNames, 10024, R.string.channel_id_rpm);
        put(channelNames, 10062, R.string.channel_id_barometric_pressure);
        put(channelNames, 10031, R.string.channel_id_ambient_air_temperature);
        put(channelNames, 41, R.string.channel_id_heart_rate);
        put(channelNames, 43, R.string.channel_id_acceleration_combined);
        put(channelNames, 44, R.string.channel_id_latitude);
        put(channelNames, 45, R.string.channel_id_longitude);
        put(channelNames, 46, R.string.channel_id_device_battery_level);
        put(channelNames, 10032, R.string.channel_id_engine_load);
        put(channelNames, 10026, R.string.channel_id_coolant_temperature);
        put(channelNames, 10033, R.string.channel_id_obd_short_term_fuel_trim_b1);
        put(channelNames, 10034, R.string.channel_id_obd_long_term_fuel_trim_b1);
        put(channelNames, 10035, R.string.channel_id_obd_short_term_fuel_trim_b2);
        put(channelNames, 10036, R.string.channel_id_obd_long_term_fuel_trim_b2);
        put(channelNames, 10037, R.string.channel_id_fuel_pressure);
        put(channelNames, 10027, R.string.channel_id_manifold_pressure);
        put(channelNames, 10075, R.string.channel_id_manifold_relative_pressure);
        put(channelNames, 10028, R.string.channel_id_timing_advance);
        put(channelNames, 10029, R.string.channel_id_intake_air_temperature);
        put(channelNames, 10030, R.string.channel_id_maf_airflow_rate);
        put(channelNames, 10025, R.string.channel_id_throttle_position);
        put(channelNames, 10038, R.string.channel_id_obd_secondary_air_status);
        put(channelNames, 10039, R.string.channel_id_obd_oxygen_sensors_present);
        put(channelNames, 10044, R.string.channel_id_obd_oxygen_sensor_1_b1);
        put(channelNames, 10045, R.string.channel_id_obd_oxygen_sensor_2_b1);
        put(channelNames, 10046, R.string.channel_id_obd_oxygen_sensor_3_b1);
        put(channelNames, 10047, R.string.channel_id_obd_oxygen_sensor_4_b1);
        put(channelNames, 10048, R.string.channel_id_obd_oxygen_sensor_1_b2);
        put(channelNames, 10049, R.string.channel_id_obd_oxygen_sensor_2_b2);
        put(channelNames, 10050, R.string.channel_id_obd_oxygen_sensor_3_b2);
        put(channelNames, 10051, R.string.channel_id_obd_oxygen_sensor_4_b2);
        put(channelNames, 10040, R.string.channel_id_obd_vehicle_standards);
        put(channelNames, 10041, R.string.channel_id_obd_oxygen_sensors_present_2);
        put(channelNames, 10042, R.string.channel_id_obd_auxiliary_input_status);
        put(channelNames, 10043, R.string.channel_id_obd_run_time_since_start);
        put(channelNames, 10052, R.string.channel_id_obd_distance_run_with_mil);
        put(channelNames, 10053, R.string.channel_id_obd_fuel_rail_pressure);
        put(channelNames, 10054, R.string.channel_id_obd_fuel_rail_pressure_diesel);
        put(channelNames, 10055, R.string.channel_id_obd_commander_egr);
        put(channelNames, 10056, R.string.channel_id_obd_egr_error);
        put(channelNames, 10057, R.string.channel_id_obd_evoporative_purge);
        put(channelNames, 10059, R.string.channel_id_obd_warmups_since_codes_cleared);
        put(channelNames, 10060, R.string.channel_id_obd_distance_since_codes_cleared);
        put(channelNames, 10061, R.string.channel_id_obd_evap_system_pressure);
        put(channelNames, 10063, R.string.channel_id_obd_control_module_voltage);
        put(channelNames, 10064, R.string.channel_id_obd_absolute_load_value);
        put(channelNames, 10065, R.string.channel_id_obd_relative_throttle_position);
        put(channelNames, 10067, R.string.channel_id_obd_relative_accelerator_pedal_position);
        put(channelNames, 10069, R.string.channel_id_obd_absolute_throttle_position_b);
        put(channelNames, 10070, R.string.channel_id_obd_absolute_throttle_position_c);
        put(channelNames, 10072, R.string.channel_id_obd_accelerator_pedal_position_e);
        put(channelNames, 10073, R.string.channel_id_obd_accelerator_pedal_position_f);
        put(channelNames, 10066, R.string.channel_id_engine_oil_temperature);
        put(channelNames, 10068, R.string.channel_id_engine_fuel_rate);
        put(channelNames, 1023, R.string.channel_id_air_fuel_ratio);
        put(channelNames, 10077, R.string.channel_id_ethanol_fuel_content);
        put(channelNames, 30001, R.string.channel_id_gps_direct_distance);
        put(channelNames, 30003, R.string.channel_id_gps_fix_type);
        put(channelNames, 30004, R.string.channel_id_gps_hdop);
        put(channelNames, 30005, R.string.channel_id_gps_vdop);
        put(channelNames, 30006, R.string.channel_id_gps_pdop);
        put(channelNames, 30002, R.string.channel_id_gps_satellites);
        put(channelNames, 30007, R.string.channel_id_gps_accuracy);
        put(channelNames, 1006, R.string.channel_id_clutch_temperature);
        put(channelNames, 1005, R.string.channel_id_gearbox_temperature);
        put(channelNames, 1007, R.string.channel_id_engine_oil_pressure);
        // From here, some ids share one string: 1008 and 1024, 10058 and 1020, 1015 and 1016, 1021
        // and 1022, and 5007 to 5009. A reverse lookup from resource id back to channel id is
        // therefore not unique.
        put(channelNames, 1008, R.string.channel_id_engine_oil_level);
        put(channelNames, 1024, R.string.channel_id_engine_oil_level);
        put(channelNames, 10058, R.string.channel_id_fuel_level);
        put(channelNames, 1020, R.string.channel_id_fuel_level);
        put(channelNames, 1010, R.string.channel_id_odometer);
        put(channelNames, 1011, R.string.channel_id_engine_coolant_pressure);
        put(channelNames, 1012, R.string.channel_id_engine_throttle_angle);
        put(channelNames, 1013, R.string.channel_id_tyre_temperature);
        put(channelNames, 1014, R.string.channel_id_tyre_pressure);
        put(channelNames, 1015, R.string.channel_id_wheel_speed);
        put(channelNames, 1016, R.string.channel_id_wheel_speed);
        put(channelNames, 1017, R.string.channel_id_suspension_travel);
        put(channelNames, 1019, R.string.channel_id_emergency_brake_position);
        put(channelNames, 20002, R.string.channel_id_datalogger_d1rpm);
        put(channelNames, 20010, R.string.channel_id_datalogger_d2);
        put(channelNames, 20003, R.string.channel_id_datalogger_analog_1);
        put(channelNames, 20004, R.string.channel_id_datalogger_analog_2);
        put(channelNames, 20005, R.string.channel_id_datalogger_analog_3);
        put(channelNames, 20006, R.string.channel_id_datalogger_analog_4);
        put(channelNames, 20007, R.string.channel_id_datalogger_analog_5);
        put(channelNames, 20011, R.string.channel_id_datalogger_analog_6);
        put(channelNames, 20012, R.string.channel_id_datalogger_analog_7);
        put(channelNames, 20013, R.string.channel_id_datalogger_analog_8);
        put(channelNames, 20014, R.string.channel_id_datalogger_analog_9);
        put(channelNames, 20015, R.string.channel_id_datalogger_analog_10);
        put(channelNames, 20016, R.string.channel_id_datalogger_analog_11);
        put(channelNames, 20017, R.string.channel_id_datalogger_analog_12);
        put(channelNames, 20018, R.string.channel_id_datalogger_analog_13);
        put(channelNames, 20019, R.string.channel_id_datalogger_analog_14);
        put(channelNames, 20020, R.string.channel_id_datalogger_analog_15);
        put(channelNames, 5001, R.string.channel_id_digital);
        put(channelNames, 5000, R.string.channel_id_analog);
        put(channelNames, 5002, R.string.channel_id_frequency);
        put(channelNames, 5003, R.string.channel_id_temperature);
        put(channelNames, 5004, R.string.channel_id_acceleration);
        put(channelNames, 5005, R.string.channel_id_pressure);
        put(channelNames, 5006, R.string.channel_id_duration);
        put(channelNames, 5009, R.string.channel_id_distance);
        put(channelNames, 5008, R.string.channel_id_distance);
        put(channelNames, 5007, R.string.channel_id_distance);
        put(channelNames, 5010, R.string.channel_id_angle);
        put(channelNames, 5011, R.string.channel_id_percent);
        put(channelNames, 5012, R.string.channel_id_voltage);
        // 1009 and 1036 both map to the brake-temperature string, and 1037 with 1038 and 1039 with
        // 1040 pair up the same way below.
        put(channelNames, 1009, R.string.channel_id_brake_temperature);
        put(channelNames, 47, R.string.channel_id_device_battery_voltage);
        put(channelNames, 32012, R.string.channel_id_lap_current_time);
        put(channelNames, 32013, R.string.channel_id_lap_current_distance);
        put(channelNames, 32014, R.string.channel_id_lap_current_number);
        put(channelNames, 32015, R.string.channel_id_lap_current_sector_time);
        put(channelNames, 32016, R.string.channel_id_lap_current_sector_distance);
        put(channelNames, 32003, R.string.channel_id_lap_previous_time);
        put(channelNames, 32005, R.string.channel_id_lap_previous_number);
        put(channelNames, 32001, R.string.channel_id_lap_comparison_time);
        put(channelNames, 32002, R.string.channel_id_lap_comparison_number);
        put(channelNames, 32026, R.string.channel_id_lap_best_time);
        put(channelNames, 32027, R.string.channel_id_lap_best_number);
        put(channelNames, 32031, R.string.channel_id_lap_predicted_time);
        put(channelNames, 32024, R.string.channel_id_lap_total_race_time);
        put(channelNames, 32025, R.string.channel_id_lap_total_race_distance);
        put(channelNames, 1021, R.string.channel_id_engine_coolant_level);
        put(channelNames, 1022, R.string.channel_id_engine_coolant_level);
        put(channelNames, 1025, R.string.channel_id_engine_knock_correction);
        put(channelNames, 1026, R.string.channel_id_engine_wastegate_duty_cycle);
        put(channelNames, 5015, R.string.channel_id_electric_current);
        put(channelNames, 5016, R.string.channel_id_power);
        put(channelNames, 5017, R.string.channel_id_torque);
        put(channelNames, 5018, R.string.channel_id_energy);
        put(channelNames, 1027, R.string.channel_id_engine_power);
        put(channelNames, 1028, R.string.channel_id_engine_current);
        put(channelNames, 1029, R.string.channel_id_engine_torque);
        put(channelNames, 1030, R.string.channel_id_inverter_power);
        put(channelNames, 1031, R.string.channel_id_battery_level);
        put(channelNames, 1032, R.string.channel_id_battery_current);
        put(channelNames, 1033, R.string.channel_id_brake_pressure);
        put(channelNames, 1034, R.string.channel_id_state_of_charge);
        put(channelNames, 1035, R.string.channel_id_tyre_slip);
        put(channelNames, 1036, R.string.channel_id_brake_temperature);
        put(channelNames, 1037, R.string.channel_id_battery_temperature);
        put(channelNames, 1038, R.string.channel_id_battery_temperature);
        put(channelNames, 1039, R.string.channel_id_inverter_temperature);
        put(channelNames, 1040, R.string.channel_id_inverter_temperature);
        put(channelNames, 48, R.string.channel_id_roll_angle);
        put(channelNames, 49, R.string.channel_id_roll_rate);
        put(channelNames, 50, R.string.channel_id_pitch_rate);
        put(channelNames, 51, R.string.channel_id_yaw_rate);
        put(channelNames, 1041, R.string.channel_id_catalytic_converter_temperature);
        put(channelNames, 10074, R.string.channel_id_lambda);
        put(channelNames, 1043, R.string.channel_id_battery_voltage);
        put(channelNames, 1042, R.string.channel_id_battery_level);
        put(channelNames, 52, R.string.channel_id_rotation_x);
        put(channelNames, 53, R.string.channel_id_rotation_y);
        put(channelNames, 54, R.string.channel_id_rotation_z);
        put(channelNames, 55, R.string.channel_id_drift_angle);
        put(channelNames, 1044, R.string.channel_id_battery_power_limit_discharge);
        put(channelNames, 1045, R.string.channel_id_battery_power_limit_charge);
        put(channelNames, 1046, R.string.channel_id_battery_inlet_temperature);
        put(channelNames, 1047, R.string.channel_id_electric_motor_torque);
        put(channelNames, 1048, R.string.channel_id_electric_motor_temperature);
        // Unit ids skip 4, although unitPlurals below does define 4. A lookup of the short name
        // for unit 4 finds nothing in this table; the same holds for 33, 34, 40 and 51.
        put(unitNames, 1, R.string.units_seconds);
        put(unitNames, 2, R.string.units_minutes);
        put(unitNames, 3, R.string.units_hours);
        put(unitNames, 5, R.string.units_kilometers);
        put(unitNames, 6, R.string.units_miles);
        put(unitNames, 7, R.string.units_meters);
        put(unitNames, 8, R.string.units_feet);
        put(unitNames, 9, R.string.units_kph);
        put(unitNames, 10, R.string.units_mph);
        put(unitNames, 11, R.string.units_knots);
        put(unitNames, 12, R.string.units_meters_per_second);
        put(unitNames, 13, R.string.units_percents);
        put(unitNames, 14, R.string.units_celsius);
        put(unitNames, 15, R.string.units_fahrenheit);
        put(unitNames, 16, R.string.units_rpm);
        put(unitNames, 17, R.string.units_kilopascals);
        put(unitNames, 18, R.string.units_psi);
        put(unitNames, 19, R.string.units_bar);
        put(unitNames, 20, R.string.units_degrees);
        put(unitNames, 21, R.string.units_grams_per_second);
        put(unitNames, 22, R.string.units_volts);
        put(unitNames, 23, R.string.units_dop);
        put(unitNames, 24, R.string.units_satellites);
        put(unitNames, 25, R.string.units_gs);
        put(unitNames, 26, R.string.units_hertz);
        put(unitNames, 27, R.string.units_kilobytes);
        put(unitNames, 28, R.string.units_megabytes);
        put(unitNames, 29, R.string.units_gigabytes);
        put(unitNames, 31, R.string.units_ms2);
        put(unitNames, 32, R.string.units_degrees_per_second);
        put(unitNames, 35, R.string.units_liters_per_hour);
        put(unitNames, 36, R.string.units_seconds_per_km);
        put(unitNames, 38, R.string.units_seconds_per_mile);
        put(unitNames, 37, R.string.units_microtesla);
        put(unitNames, 39, R.string.units_fps);
        put(unitNames, 41, R.string.units_bitrate_kbits);
        put(unitNames, 42, R.string.units_beats_per_minute);
        // Ids 20 and 30 both map to the degrees string.
        put(unitNames, 30, R.string.units_degrees);
        put(unitNames, 43, R.string.units_inch);
        put(unitNames, 44, R.string.units_millimeters);
        put(unitNames, 45, R.string.units_seconds_per_meter);
        put(unitNames, 46, R.string.units_milliseconds);
        put(unitNames, 47, R.string.units_liters);
        put(unitNames, 48, R.string.units_grams);
        put(unitNames, 49, R.string.units_kilograms);
        put(unitNames, 50, R.string.units_watts);
        put(unitNames, 52, R.string.units_kilowatts);
        put(unitNames, 53, R.string.units_kilowatt_hours);
        put(unitNames, 54, R.string.units_newton_meters);
        put(unitNames, 55, R.string.units_ampere);
        // The values in this table are plurals resource ids, not plain strings. Entries of table 1
        // therefore refer to quantity strings that need a count.
        put(unitPlurals, 1, R.plurals.units_seconds_long);
        put(unitPlurals, 2, R.plurals.units_minutes_long);
        put(unitPlurals, 3, R.plurals.units_hours_long);
        put(unitPlurals, 4, R.plurals.units_days_long);
        put(unitPlurals, 40, R.plurals.units_files);
        put(deviceTypeNames, 0, R.string.device_type_none);
        put(deviceTypeNames, 1, R.string.device_type_gps);
        put(deviceTypeNames, 5, R.string.device_type_obd);
        put(deviceTypeNames, 12, R.string.device_type_can_bus);
        put(deviceTypeNames, 2, R.string.device_type_accelerometer);
        put(deviceTypeNames, 3, R.string.device_type_gyroscope);
        put(deviceTypeNames, 6, R.string.device_type_hrm);
        put(deviceTypeNames, 4, R.string.device_type_data_logger);
        put(deviceTypeNames, 8, R.string.device_type_magnetometer);
        put(deviceTypeNames, 13, R.string.device_type_wheel_sensor);
        put(deviceTypeNames, 14, R.string.device_type_barometer);
        put(deviceTypeNames, 15, R.string.device_type_lap_timer);
        put(deviceTypeNames, 16, R.string.device_type_calculated);
        put(shortDeviceTypeNames, 0, R.string.short_device_type_none);
        put(shortDeviceTypeNames, 1, R.string.short_device_type_gps);
        put(shortDeviceTypeNames, 5, R.string.short_device_type_obd);
        put(shortDeviceTypeNames, 12, R.string.short_device_type_can_bus);
        put(shortDeviceTypeNames, 2, R.string.short_device_type_accelerometer);
        put(shortDeviceTypeNames, 3, R.string.short_device_type_gyroscope);
        put(shortDeviceTypeNames, 6, R.string.short_device_type_hrm);
        put(shortDeviceTypeNames, 4, R.string.short_device_type_data_logger);
        put(shortDeviceTypeNames, 8, R.string.short_device_type_magnetometer);
        put(shortDeviceTypeNames, 13, R.string.short_device_type_wheel_sensor);
        put(shortDeviceTypeNames, 14, R.string.short_device_type_barometer);
        put(shortDeviceTypeNames, 15, R.string.short_device_type_lap_timer);
        put(shortDeviceTypeNames, 16, R.string.short_device_type_calculated);
        put(obdProtocolNames, 0, R.string.vehicle_profile_obd_protocol_0);
        put(obdProtocolNames, 1, R.string.vehicle_profile_obd_protocol_1);
        put(obdProtocolNames, 2, R.string.vehicle_profile_obd_protocol_2);
        put(obdProtocolNames, 3, R.string.vehicle_profile_obd_protocol_3);
        put(obdProtocolNames, 4, R.string.vehicle_profile_obd_protocol_4);
        put(obdProtocolNames, 5, R.string.vehicle_profile_obd_protocol_5);
        put(obdProtocolNames, 6, R.string.vehicle_profile_obd_protocol_6);
        put(obdProtocolNames, 7, R.string.vehicle_profile_obd_protocol_7);
        put(obdProtocolNames, 8, R.string.vehicle_profile_obd_protocol_8);
        put(obdProtocolNames, 9, R.string.vehicle_profile_obd_protocol_9);
        put(reviewStatusNames, 0, R.string.review_status_notsubmitted);
        put(reviewStatusNames, 1, R.string.review_status_pendingreview);
        put(reviewStatusNames, 2, R.string.review_status_official);
        put(reviewStatusNames, 3, R.string.review_status_rejected);
        put(reviewStatusNames, 4, R.string.review_status_unofficial);
        // Key 0 maps to the not-selected string. vehicleInfoNames key 0 and texts key 46 use the
        // same resource.
        put(deviceModelNames, 0, R.string.not_selected);
        put(deviceModelNames, 100, R.string.settings_devices_device_type_internal_gps);
        put(deviceModelNames, 101, R.string.settings_devices_device_type_bluetooth_gps);
        put(deviceModelNames, 200, R.string.settings_devices_device_type_bluetooth_obd);
        put(deviceModelNames, 401, R.string.settings_devices_device_type_bluetooth_racedac);
        put(deviceModelNames, 108, R.string.settings_devices_device_type_nmea_file);
        put(deviceModelNames, 105, R.string.settings_devices_device_type_bluetooth_racedac_with_gps);
        put(deviceModelNames, 307, R.string.settings_devices_device_type_gopro_5);
        put(deviceModelNames, 308, R.string.settings_devices_device_type_gopro_9);
        put(deviceModelNames, 104, R.string.settings_devices_device_type_vbox_sport);
        put(deviceModelNames, 109, R.string.settings_devices_device_type_assetto_corsa);
        put(deviceModelNames, 107, R.string.settings_devices_device_type_wivel);
        put(deviceModelNames, 103, R.string.settings_devices_device_type_dual_xgps);
        put(deviceModelNames, 202, R.string.settings_devices_device_type_plx_kiwi3);
        put(deviceModelNames, 400, R.string.settings_devices_device_type_internal_sensors);
        put(deviceModelNames, 300, R.string.settings_devices_device_type_internal_camera);
        put(deviceModelNames, 102, R.string.settings_devices_device_type_garmin_glo);
        put(deviceModelNames, 201, R.string.settings_devices_device_type_obdlink_lx_mx);
        put(deviceModelNames, 207, R.string.settings_devices_device_type_obdlink_mx_plus);
        put(deviceModelNames, 210, R.string.settings_devices_device_type_obdlink_cx);
        put(deviceModelNames, 402, R.string.settings_devices_device_type_ble_hrm);
        put(deviceModelNames, 204, R.string.settings_devices_device_type_wifi_obd);
        put(deviceModelNames, 203, R.string.settings_devices_device_type_obdlink_mx_wifi);
        put(deviceModelNames, 110, R.string.settings_devices_device_type_push_smartgauge);
        put(deviceModelNames, 111, R.string.settings_devices_device_type_bad_elf);
        put(deviceModelNames, 112, R.string.settings_devices_device_type_wifi_gps);
        put(deviceModelNames, 113, R.string.settings_devices_device_type_ble_qstarz_gnss);
        put(deviceModelNames, 205, R.string.settings_devices_device_type_ble_tonwon_obd);
        put(deviceModelNames, 206, R.string.settings_devices_device_type_ble_carista_obd);
        put(deviceModelNames, 214, R.string.settings_devices_device_type_ble_carista_evo_obd);
        put(deviceModelNames, 208, R.string.settings_devices_device_type_ble_veepeak_obd);
        put(deviceModelNames, 209, R.string.settings_devices_device_type_ble_unicarscan_obd);
        put(deviceModelNames, 403, R.string.settings_devices_device_type_ble_rejsa_rubber);
        put(deviceModelNames, 412, R.string.settings_devices_device_type_ble_alsense);
        put(deviceModelNames, 404, R.string.settings_devices_device_type_diy);
        put(deviceModelNames, 114, R.string.settings_devices_device_type_ble_racebox_cc);
        put(deviceModelNames, 121, R.string.settings_devices_device_type_ble_racebox_mini);
        put(deviceModelNames, 127, R.string.settings_devices_device_type_ble_haze_gps);
        put(deviceModelNames, 124, R.string.settings_devices_device_type_ble_satellcom);
        put(deviceModelNames, 116, R.string.settings_devices_device_type_ble_racehf_bean);
        put(deviceModelNames, 118, R.string.settings_devices_device_type_ble_pgear);
        put(deviceModelNames, 126, R.string.settings_devices_device_type_ble_pgear_p620);
        put(deviceModelNames, 405, R.string.settings_devices_device_type_can_obdlink_lx_mx);
        put(deviceModelNames, 406, R.string.settings_devices_device_type_can_obdlink_mx_plus);
        put(deviceModelNames, 408, R.string.settings_devices_device_type_can_obdlink_cx);
        put(deviceModelNames, 407, R.string.settings_devices_device_type_can_obdlink_mx_wifi);
        put(deviceModelNames, 119, R.string.settings_devices_device_type_bluetooth_qstarz);
        put(deviceModelNames, 120, R.string.settings_devices_device_type_ble_lns);
        put(deviceModelNames, 409, R.string.settings_devices_device_type_ble_wit_motion);
        put(deviceModelNames, 410, R.string.settings_devices_device_type_ble_lpms_b2);
        put(deviceModelNames, 411, R.string.settings_devices_device_type_replay);
        put(deviceModelNames, 413, R.string.settings_devices_device_type_wheel_turtle);
        put(deviceModelNames, 211, R.string.settings_devices_device_type_ble_vgate_vlinker_icar);
        put(deviceModelNames, 212, R.string.settings_devices_device_type_mfi_vgate_vlinker_fs);
        put(deviceModelNames, 213, R.string.settings_devices_device_type_wifi_vgate_vlinker_icar);
        put(deviceModelNames, 122, R.string.settings_devices_device_type_ble_columbus);
        put(deviceModelNames, 501, R.string.settings_devices_device_type_imported_data);
        put(deviceModelNames, 502, R.string.settings_devices_device_type_imported_data);
        put(deviceModelNames, 123, R.string.settings_devices_device_type_ble_dragy);
        put(deviceModelNames, 215, R.string.settings_devices_device_type_ble_dragy_obd);
        // Trap type keys are not put in numeric order, 5 before 4, which makes no difference to
        // the map.
        put(trapTypeNames, 0, R.string.trap_type_disabled);
        put(trapTypeNames, 1, R.string.trap_type_start);
        put(trapTypeNames, 2, R.string.trap_type_finish);
        put(trapTypeNames, 3, R.string.trap_type_start_finish);
        put(trapTypeNames, 5, R.string.trap_type_standing_start);
        put(trapTypeNames, 4, R.string.trap_type_split);
        put(vehicleInfoNames, 0, R.string.not_selected);
        put(vehicleInfoNames, 1, R.string.vehicle_profile_info_brand);
        put(vehicleInfoNames, 2, R.string.vehicle_profile_info_model_major);
        put(vehicleInfoNames, 3, R.string.vehicle_profile_info_model_minor);
        put(vehicleInfoNames, 4, R.string.vehicle_profile_info_model_code);
        put(vehicleInfoNames, 5, R.string.vehicle_profile_info_model_year);
        put(vehicleInfoNames, 6, R.string.vehicle_profile_info_weight);
        put(vehicleInfoNames, 7, R.string.vehicle_profile_info_power);
        put(vehicleInfoNames, 8, R.string.vehicle_profile_info_type);
        // The texts table gathers UI messages under ids grouped by hundreds per screen or feature,
        // for example 300s for the lap list and 1000s for the export queue. Keys are not in
        // ascending order. Because put replaces by key, a key that appears more than once keeps
        // the value from its last put.
        put(texts, 0, R.string.rc_app_name);
        put(texts, 1, R.string.company_name);
        put(texts, 2, R.string.cloud_name);
        put(texts, 3, R.string.session_title_none);
        put(texts, 4, R.string.session_first_fragment_title);
        put(texts, 5, R.string.session_fragment_title);
        put(texts, 14, R.string.unknown_time);
        put(texts, 15, R.string.new_track_title);
        put(texts, 16, R.string.new_trap_title);
        put(texts, 18, R.string.legacy_overlay_title);
        put(texts, 19, R.string.video_channel_disabled);
        put(texts, 20, R.string.video_channel_title);
        put(texts, 2809, R.string.analyze_settings_graph_comparison_scaling_linear);
        put(texts, 2810, R.string.analyze_settings_graph_comparison_scaling_position);
        put(texts, 44, R.string.gauge_lap);
        put(texts, 45, R.string.graph_lap);
        put(texts, 46, R.string.not_selected);
        put(texts, 47, R.string.no_value);
        put(texts, 48, R.string.rc_app_name_pro);
        put(texts, 101, R.string.analysis_video_empty_unable_to_load);
        put(texts, 102, R.string.analysis_video_empty_does_not_exist);
        put(texts, 103, R.string.analysis_video_empty_no_video);
        put(texts, 104, R.string.analysis_video_empty_next_video);
        put(texts, 105, R.string.analysis_video_sync_unlocked);
        put(texts, 107, R.string.analysis_video_sync_video_delayed);
        put(texts, 108, R.string.analysis_video_sync_video_advanced);
        put(texts, 109, R.string.analysis_video_sync_reverted);
        put(texts, 301, R.string.laplist_full);
        put(texts, 302, R.string.laplist_diff);
        put(texts, 303, R.string.laplist_sector);
        put(texts, 304, R.string.laplist_split);
        put(texts, 305, R.string.laplist_start_time);
        put(texts, 306, R.string.laplist_lap);
        put(texts, 307, R.string.laplist_display_mode_summary);
        put(texts, 308, R.string.laplist_display_mode_sectors);
        put(texts, 309, R.string.laplist_display_mode_splits);
        put(texts, 310, R.string.laplist_display_mode_channels);
        put(texts, 311, R.string.laplist_maximum);
        put(texts, 312, R.string.laplist_minimum);
        put(texts, 313, R.string.laplist_average);
        put(texts, 314, R.string.laplist_optimal);
        put(texts, 315, R.string.laplist_reference);
        put(texts, 501, R.string.session_track_select);
        put(texts, 502, R.string.session_track_title);
        put(texts, 503, R.string.session_laps_count);
        put(texts, 504, R.string.session_route_title);
        put(texts, 505, R.string.session_no_videos);
        put(texts, 506, R.string.session_video_title);
        put(texts, 507, R.string.session_laps_best);
        put(texts, 508, R.string.session_laps_optimal);
        put(texts, 509, R.string.session_text_size_toast);
        put(texts, 510, R.string.session_toast_saved);
        put(texts, 511, R.string.session_info_title_empty);
        put(texts, 512, R.string.session_info_description_empty);
        put(texts, 513, R.string.session_confirm_delete_title);
        put(texts, 514, R.string.session_confirm_delete_text);
        put(texts, 515, R.string.session_confirm_resume_title);
        put(texts, 516, R.string.session_confirm_resume_text);
        put(texts, 625, R.string.session_confirm_download_videos_title);
        put(texts, 626, R.string.session_confirm_download_videos_text);
        put(texts, 601, R.string.session_video_no_laps);
        put(texts, 602, R.string.session_video_laps);
        put(texts, 606, R.string.session_video_file_download_queued);
        put(texts, 607, R.string.session_video_file_download_paused);
        put(texts, 608, R.string.session_video_file_download_running);
        put(texts, 609, R.string.session_video_file_download_failed_not_found);
        put(texts, 610, R.string.session_video_file_download_failed_storage);
        put(texts, 611, R.string.session_video_file_download_failed);
        put(texts, 612, R.string.session_video_file_loading);
        put(texts, 613, R.string.session_video_file_download_required);
        put(texts, 614, R.string.session_video_file_missing);
        put(texts, 615, R.string.session_video_file_preview_empty);
        put(texts, 616, R.string.session_video_linked_after);
        put(texts, 617, R.string.session_video_linked_to);
        put(texts, 618, R.string.session_video_unlinked);
        put(texts, 645, R.string.session_video_sync_needed);
        put(texts, 646, R.string.session_video_sync_point_title);
        put(texts, 621, R.string.session_video_linked_title);
        put(texts, 622, R.string.session_video_linked_description);
        put(texts, 623, R.string.session_video_confirm_unlink_title);
        put(texts, 624, R.string.session_video_confirm_unlink_text);
        put(texts, 647, R.string.session_video_confirm_reset_sync_title);
        put(texts, 648, R.string.session_video_confirm_reset_sync_text);
        put(texts, 649, R.string.video_storage_not_linked);
        put(texts, 650, R.string.video_storage_linked);
        put(texts, 627, R.string.session_video_file_external_camera);
        put(texts, 628, R.string.session_video_file_camera_connecting);
        put(texts, 629, R.string.session_video_file_camera_needs_wifi);
        put(texts, 630, R.string.session_video_file_camera_auth_error);
        put(texts, 631, R.string.session_video_file_camera_searching);
        put(texts, 632, R.string.session_video_file_camera_off);
        put(texts, 633, R.string.session_video_file_camera_online);
        put(texts, 634, R.string.session_video_file_camera_connecting_media);
        put(texts, 635, R.string.session_video_file_camera_downloading_media_list);
        put(texts, 636, R.string.session_video_abort_title);
        put(texts, 637, R.string.session_video_abort_text);
        put(texts, 638, R.string.session_video_file_unresolved_name);
        put(texts, 639, R.string.session_video_title_unknown_name);
        put(texts, 640, R.string.session_video_rename_text);
        put(texts, 641, R.string.session_video_rename_link_only_text);
        put(texts, 642, R.string.session_video_link_after_text);
        put(texts, 643, R.string.session_video_resolving_failed);
        put(texts, 644, R.string.session_video_file_unresolved_name_local);
        put(texts, 701, R.string.storage_external);
        put(texts, 702, R.string.storage_custom);
        put(texts, 703, R.string.storage_internal);
        put(texts, 704, R.string.storage_remaining);
        put(texts, 705, R.string.storage_camera);
        put(texts, 801, R.string.export_config_scope_session);
        put(texts, 802, R.string.export_config_scope_fragment);
        put(texts, 803, R.string.export_config_scope_laps);
        put(texts, 804, R.string.export_config_update_rate_original);
        put(texts, 850, R.string.export_config_format_overlaid_video);
        put(texts, 860, R.string.export_config_format_standalone_overlay_video);
        put(texts, 851, R.string.export_config_format_csv_version_1);
        put(texts, 852, R.string.export_config_format_csv_version_2);
        put(texts, 858, R.string.export_config_format_csv_version_3);
        put(texts, 853, R.string.export_config_format_vbo);
        put(texts, 854, R.string.export_config_format_nmea);
        put(texts, 861, R.string.export_config_format_gpx);
        put(texts, 855, R.string.export_config_format_rcz);
        put(texts, 856, R.string.export_config_format_lap_list_ods);
        put(texts, 857, R.string.export_config_format_lap_list_slk);
        put(texts, 859, R.string.export_config_format_csv_z1_analyzer);
        put(texts, 900, R.string.live_video_quality_default);
        put(texts, 901, R.string.live_video_quality_very_high);
        put(texts, 902, R.string.live_video_quality_high);
        put(texts, 903, R.string.live_video_quality_medium);
        put(texts, 904, R.string.live_video_quality_low);
        put(texts, 905, R.string.export_config_codec_title);
        put(texts, 906, R.string.export_config_codec_default);
        put(texts, 907, R.string.export_config_codec_h264);
        put(texts, 908, R.string.export_config_codec_h265);
        put(texts, 1001, R.string.export_queue_status_in_queue);
        put(texts, 1002, R.string.export_queue_status_done);
        put(texts, 1003, R.string.export_queue_status_cancelled);
        put(texts, 1004, R.string.export_queue_status_failed_storage);
        put(texts, 1005, R.string.export_queue_status_failed_no_data);
        put(texts, 1006, R.string.export_queue_status_failed_codec);
        put(texts, 1007, R.string.export_queue_status_failed_process_died);
        put(texts, 1008, R.string.export_queue_status_failed_codec_download);
        put(texts, 1009, R.string.export_queue_status_failed);
        put(texts, 1010, R.string.export_queue_status_working);
        put(texts, 1011, R.string.export_queue_delete_all_title);
        put(texts, 1012, R.string.export_queue_delete_all_text);
        put(texts, 1013, R.string.export_queue_abort_title);
        put(texts, 1014, R.string.export_queue_abort_text);
        put(texts, 1201, R.string.track_list_tag_unofficial);
        put(texts, 1202, R.string.track_list_tag_pendingreview);
        put(texts, 1203, R.string.track_list_tag_rejected);
        put(texts, 1204, R.string.tags_none);
        put(texts, 1301, R.string.track_list_no_description);
        put(texts, 1401, R.string.session_list_info_lap);
        put(texts, 1402, R.string.session_list_info_lap_no_time);
        put(texts, 1403, R.string.title_sessions);
        put(texts, 1404, R.string.session_list_my_sessions);
        put(texts, 1405, R.string.session_list_reference_sessions);
        put(texts, 1406, R.string.session_list_category_downloaded);
        put(texts, 1407, R.string.session_list_category_example);
        put(texts, 1408, R.string.session_list_category_cloud);
        put(texts, 1409, R.string.session_list_no_track);
        put(texts, 1501, R.string.alert_export_trial_text);
        put(texts, 1502, R.string.alert_reference_trial_text);
        put(texts, 1503, R.string.confirm_hide_example_title);
        put(texts, 1504, R.string.confirm_hide_example_text);
        put(texts, 1505, R.string.confirm_stop_title);
        put(texts, 1506, R.string.confirm_stop_text);
        put(texts, 1507, R.string.alert_disclaimer_title);
        put(texts, 1508, R.string.alert_disclaimer_text);
        put(texts, 1509, R.string.alert_session_start_no_gps);
        put(texts, 1510, R.string.alert_session_start_no_gps_text);
        put(texts, 1511, R.string.alert_internal_gps_disabled_title);
        put(texts, 1512, R.string.alert_internal_gps_disabled_text);
        put(texts, 1513, R.string.alert_session_start_trial_text);
        put(texts, 1514, R.string.alert_ios_invalid_receipt_title);
        put(texts, 1515, R.string.alert_ios_invalid_receipt_text);
        put(texts, 1516, R.string.alert_ios_limited_mode_title);
        put(texts, 1517, R.string.alert_ios_limited_mode_text);
        put(texts, 1518, R.string.alert_upgrade_required);
        put(texts, 1519, R.string.alert_upgrade_required_one);
        put(texts, 1520, R.string.alert_internal_gps_background_title);
        put(texts, 1521, R.string.alert_internal_gps_background_text);
        put(texts, 1522, R.string.alert_internal_gps_holder_title);
        put(texts, 1523, R.string.alert_internal_gps_holder_text);
        put(texts, 1524, R.string.alert_post_notifications_permission_title);
        put(texts, 1525, R.string.alert_post_notifications_permission_text);
        put(texts, 1601, R.string.upgrade_analysis_pack_title);
        put(texts, 1602, R.string.upgrade_devices_pack_title);
        put(texts, 1603, R.string.upgrade_pro_title);
        put(texts, 1604, R.string.upgrade_active_toast);
        put(texts, 1605, R.string.upgrade_pro_text);
        put(texts, 1606, R.string.upgrade_pro_footer);
        put(texts, 1607, R.string.upgrade_pro_upgrade_title);
        put(texts, 1608, R.string.upgrade_pro_upgrade_text);
        put(texts, 1609, R.string.upgrade_devices_pack_text);
        put(texts, 1610, R.string.upgrade_pack_footer);
        put(texts, 1611, R.string.upgrade_analysis_pack_text);
        put(texts, 1612, R.string.upgrade_trial_remaining);
        put(texts, 1613, R.string.upgrade_trial_expired);
        put(texts, 1614, R.string.upgrade_redeem_failed);
        put(texts, 1615, R.string.upgrade_free_activation_failed);
        put(texts, 1616, R.string.upgrade_trial_confirm_title);
        put(texts, 1617, R.string.upgrade_buy);
        put(texts, 1618, R.string.upgrade_read_more);
        put(texts, 1619, R.string.upgrade_bought);
        put(texts, 1620, R.string.upgrade_trial_confirm_text);
        put(texts, 1621, R.string.upgrade_activate);
        put(texts, 1622, R.string.upgrade_billing_error);
        put(texts, 1623, R.string.upgrade_invalid_license);
        put(texts, 1624, R.string.upgrade_free);
        put(texts, 1701, R.string.track_toast_saved);
        put(texts, 1702, R.string.track_confirm_copy_track_title);
        put(texts, 1703, R.string.track_confirm_copy_track_text);
        put(texts, 1704, R.string.track_copied_name);
        put(texts, 1707, R.string.track_confirm_upload_track_title);
        put(texts, 1708, R.string.track_confirm_upload_track_text);
        put(texts, 1709, R.string.track_toast_submitted);
        put(texts, 1712, R.string.track_help_no_start_finish);
        put(texts, 1713, R.string.track_help_no_start);
        put(texts, 1714, R.string.track_help_no_finish);
        put(texts, 1715, R.string.track_help_tap);
        put(texts, 1716, R.string.track_no_description);
        put(texts, 1804, R.string.live_large_status_connecting);
        put(texts, 1805, R.string.live_large_status_connected);
        put(texts, 1806, R.string.live_large_status_no_data);
        put(texts, 1807, R.string.live_large_status_trial_ended);
        put(texts, 1808, R.string.live_large_status_waiting);
        put(texts, 1809, R.string.live_large_status_no_fix);
        put(texts, 1810, R.string.live_large_status_fix);
        put(texts, 1811, R.string.live_large_status_calculating_orientation);
        put(texts, 1901, R.string.live_status_device_no_data);
        put(texts, 1902, R.string.live_status_device_trial_ended);
        put(texts, 1903, R.string.live_status_device_disconnected);
        put(texts, 1904, R.string.live_status_device_no_fix);
        put(texts, 1905, R.string.live_status_device_location_permission_needed);
        put(texts, 1906, R.string.live_status_device_background_location_permission_needed);
        put(texts, 1907, R.string.live_status_device_location_turned_off);
        put(texts, 1908, R.string.live_status_device_bluetooth_permission_needed);
        put(texts, 1909, R.string.live_status_device_bluetooth_turned_off);
        put(texts, 2001, R.string.live_video_toast_auto_exposure_locked);
        put(texts, 2002, R.string.live_video_toast_auto_focus_locked);
        put(texts, 2004, R.string.live_video_toast_external_mic_enabled);
        put(texts, 2005, R.string.live_video_toast_stabilization_enabled);
        put(texts, 2006, R.string.live_video_toast_camera_disabled);
        put(texts, 2007, R.string.live_video_remaining);
        put(texts, 2010, R.string.live_video_status_disabled);
        put(texts, 2011, R.string.live_video_status_recording);
        put(texts, 2012, R.string.live_video_status_connecting);
        put(texts, 2018, R.string.live_video_status_searching);
        put(texts, 2013, R.string.live_video_status_connection_failure);
        put(texts, 2014, R.string.live_video_status_authentication_failure);
        put(texts, 2015, R.string.live_video_status_turned_off);
        put(texts, 2019, R.string.live_video_status_needs_wifi);
        put(texts, 2021, R.string.live_video_status_no_permission);
        put(texts, 2022, R.string.live_video_status_connecting_media);
        put(texts, 2003, R.string.live_video_toast_external_front_camera_enabled);
        put(texts, 2025, R.string.live_video_toast_other_front_camera_enabled);
        put(texts, 2023, R.string.live_video_toast_rear_camera_enabled);
        put(texts, 2024, R.string.live_video_toast_other_rear_camera_enabled);
        put(texts, 2026, R.string.live_video_toast_hevc_enabled);
        put(texts, 2101, R.string.trackwidget_loading_title);
        put(texts, 2102, R.string.trackwidget_detecting_title);
        put(texts, 2103, R.string.trackwidget_select_title);
        put(texts, 2104, R.string.trackwidget_no_start_title);
        put(texts, 2105, R.string.trackwidget_no_finish_title);
        put(texts, 2106, R.string.trackwidget_detecting_help);
        put(texts, 2107, R.string.trackwidget_select_help);
        put(texts, 2201, R.string.track_list_tab_my);
        put(texts, 2202, R.string.track_list_tab_library);
        put(texts, 2203, R.string.track_list_tab_nearby);
        put(texts, 3301, R.string.import_abort_title);
        put(texts, 3302, R.string.import_abort_text);
        put(texts, 3303, R.string.import_file_complete);
        put(texts, 3304, R.string.import_file_extra);
        put(texts, 3305, R.string.import_file_failed_general);
        put(texts, 3306, R.string.import_failed_title);
        put(texts, 3307, R.string.import_failed_exception_text);
        put(texts, 3308, R.string.import_failed_no_data_text);
        put(texts, 3309, R.string.import_format_rcz);
        put(texts, 3310, R.string.import_format_valrinia_v1);
        put(texts, 3311, R.string.import_format_nmea);
        put(texts, 3312, R.string.import_format_performance_box);
        put(texts, 3313, R.string.import_format_dl1);
        put(texts, 3314, R.string.import_format_renault_rs);
        put(texts, 3315, R.string.import_format_gpmf);
        put(texts, 3316, R.string.import_format_fit);
        put(texts, 3317, R.string.import_format_video_only);
        put(texts, 3320, R.string.import_format_vbo);
        put(texts, 3321, R.string.import_format_qstarz);
        put(texts, 3322, R.string.import_format_iracing);
        put(texts, 3318, R.string.import_video_only_done);
        put(texts, 3319, R.string.import_supported_file_types);
        put(texts, 3323, R.string.import_format_tesla_track_mode);
        put(texts, 3324, R.string.import_format_aim);
        put(texts, 3325, R.string.import_file_missing);
        put(texts, 3326, R.string.import_storage_space);
        put(texts, 3327, R.string.import_overlay_done);
        put(texts, 3328, R.string.import_format_dvtm);
        put(texts, 3329, R.string.import_format_insta360);
        put(texts, 3330, R.string.import_format_gpx);
        put(texts, 3401, R.string.vehicle_profile_information_title);
        put(texts, 3402, R.string.vehicle_profile_device_settings_title);
        put(texts, 3404, R.string.vehicle_profile_channels_title);
        put(texts, 3405, R.string.vehicle_profile_add_information);
        put(texts, 3406, R.string.vehicle_profile_add_channel);
        put(texts, 3407, R.string.vehicle_profile_obd_protocol);
        put(texts, 3408, R.string.vehicle_profile_obd_additional_init_commands);
        put(texts, 3409, R.string.vehicle_profile_obd_additional_init_commands_help);
        put(texts, 3410, R.string.vehicle_profile_show_standard_channels_title);
        put(texts, 3411, R.string.vehicle_profile_show_standard_channels_text);
        put(texts, 3412, R.string.vehicle_profile_connect_device_title);
        put(texts, 3413, R.string.vehicle_profile_connect_device_text);
        put(texts, 3414, R.string.vehicle_profile_connect_device_not_configured);
        put(texts, 3425, R.string.vehicle_profile_info_type_car);
        put(texts, 3426, R.string.vehicle_profile_info_type_motorcycle);
        put(texts, 3427, R.string.vehicle_profile_info_type_boat);
        put(texts, 3428, R.string.vehicle_profile_info_type_kart);
        put(texts, 3429, R.string.vehicle_profile_info_type_other);
        put(texts, 3430, R.string.vehicle_profile_obd_default_header);
        put(texts, 3431, R.string.vehicle_profile_obd_default_header_help);
        put(texts, 3432, R.string.vehicle_profile_obd_non_standard);
        put(texts, 3433, R.string.vehicle_profile_obd_non_standard_help);
        put(texts, 3501, R.string.confirm_delete_title);
        put(texts, 3502, R.string.confirm_delete_text);
        put(texts, 3503, R.string.confirm_exit_title);
        put(texts, 3504, R.string.confirm_exit_text);
        put(texts, 2401, R.string.error_storage_space);
        put(texts, 2402, R.string.error_server);
        put(texts, 2403, R.string.error_network);
        put(texts, 2404, R.string.error_internal);
        put(texts, 2405, R.string.error_credentials);
        put(texts, 2406, R.string.error_operation_failed_title);
        put(texts, 2407, R.string.error_operation_failed_text);
        put(texts, 2409, R.string.error_not_logged_in);
        put(texts, 2521, R.string.settings_disabled);
        put(texts, 2511, R.string.settings_general_category);
        put(texts, 2501, R.string.settings_general_units_pressure);
        put(texts, 2502, R.string.settings_general_units_pressure_bar);
        put(texts, 2503, R.string.settings_general_units_pressure_psi);
        put(texts, 2504, R.string.settings_general_units_pressure_kilopascal);
        put(texts, 2505, R.string.settings_general_units_temperature);
        put(texts, 2506, R.string.settings_general_units_temperature_celsius);
        put(texts, 2507, R.string.settings_general_units_temperature_fahrenheit);
        put(texts, 2508, R.string.settings_general_units_distance);
        put(texts, 2509, R.string.settings_general_units_distance_metric);
        put(texts, 2510, R.string.settings_general_units_distance_english);
        put(texts, 2512, R.string.settings_general_show_disclaimer);
        put(texts, 2513, R.string.settings_general_show_disclaimer_summary);
        put(texts, 2514, R.string.settings_general_show_example);
        put(texts, 2515, R.string.settings_general_show_example_summary);
        put(texts, 2833, R.string.settings_general_show_zoom_buttons);
        put(texts, 2834, R.string.settings_general_show_zoom_buttons_summary);
        put(texts, 2835, R.string.settings_general_navbar_autohide_landscape);
        put(texts, 2836, R.string.settings_general_navbar_autohide_landscape_summary);
        put(texts, 2517, R.string.settings_myracechrono_logout);
        put(texts, 2537, R.string.settings_myracechrono_logout_summary);
        put(texts, 2518, R.string.settings_myracechrono_login);
        put(texts, 2519, R.string.settings_myracechrono_login_summary);
        put(texts, 2520, R.string.settings_myracechrono_logout_done);
        put(texts, 2522, R.string.settings_vehicle_profile_category);
        put(texts, 2523, R.string.settings_vehicle_profile_add);
        put(texts, 2524, R.string.settings_auto_detect_local_only);
        put(texts, 2525, R.string.settings_auto_detect_local_only_summary);
        put(texts, 2526, R.string.settings_auto_detect_if_finished);
        put(texts, 2527, R.string.settings_auto_detect_if_finished_summary);
        put(texts, 2528, R.string.settings_video_split_files);
        put(texts, 2529, R.string.settings_video_split_files_summary);
        put(texts, 2530, R.string.settings_map_mode);
        put(texts, 2531, R.string.settings_map_mode_default);
        put(texts, 2532, R.string.settings_map_mode_apple);
        put(texts, 2533, R.string.settings_map_mode_google);
        put(texts, 2534, R.string.settings_map_mode_simple);
        put(texts, 2535, R.string.settings_map_gcj02_offset);
        put(texts, 2536, R.string.settings_map_gcj02_offset_summary);
        put(texts, 2601, R.string.settings_devices_device_type_trial);
        put(texts, 2602, R.string.settings_devices_error_title);
        put(texts, 2603, R.string.settings_devices_error_conflict);
        put(texts, 2604, R.string.settings_devices_device_type_internal_gps_description);
        put(texts, 2605, R.string.settings_devices_device_type_internal_sensors_description);
        put(texts, 2617, R.string.settings_devices_device_type_internal_camera_description);
        put(texts, 2606, R.string.settings_devices_title_gps);
        put(texts, 2607, R.string.settings_devices_title_obd);
        put(texts, 2608, R.string.settings_devices_title_camera);
        put(texts, 2609, R.string.settings_devices_title_other);
        put(texts, 2610, R.string.settings_devices_add_gps);
        put(texts, 2611, R.string.settings_devices_add_obd);
        put(texts, 2612, R.string.settings_devices_add_camera);
        put(texts, 2613, R.string.settings_devices_add_other);
        put(texts, 2614, R.string.settings_devices_add_type_help);
        put(texts, 2615, R.string.settings_devices_add_searching_help);
        put(texts, 2616, R.string.settings_devices_add_searching);
        put(texts, 2618, R.string.live_large_status_obd_fast_channels);
        put(texts, 2619, R.string.live_large_status_obd_slow_channels);
        put(texts, 2620, R.string.live_large_status_obd_channels_none);
        put(texts, 2621, R.string.settings_devices_add_bluetooth_off_help);
        put(texts, 2622, R.string.settings_devices_add_searching_accessory_help);
        put(texts, 2623, R.string.settings_devices_add_searching_gopro_help);
        put(texts, 2624, R.string.settings_devices_add_location_permission_needed_help);
        put(texts, 2635, R.string.settings_devices_add_search_in_range);
        put(texts, 2636, R.string.settings_devices_add_paired_help);
        put(texts, 2637, R.string.settings_devices_add_location_turn_on_needed_help);
        put(texts, 2638, R.string.settings_devices_add_bluetooth_permission_needed_help);
        put(texts, 2625, R.string.settings_devices_device_connection_type_bluetooth_rfcomm);
        put(texts, 2626, R.string.settings_devices_device_connection_type_bluetooth_le);
        put(texts, 2627, R.string.settings_devices_device_connection_type_tcp);
        put(texts, 2628, R.string.settings_devices_device_connection_type_file);
        put(texts, 2629, R.string.settings_devices_device_protocol_nmea);
        put(texts, 2630, R.string.settings_devices_device_protocol_rcx);
        put(texts, 2631, R.string.settings_devices_device_protocol_dl1);
        put(texts, 2632, R.string.settings_devices_device_protocol_can_bus);
        put(texts, 2633, R.string.settings_devices_device_protocol_gps);
        put(texts, 2639, R.string.settings_devices_device_protocol_monitor);
        put(texts, 2640, R.string.settings_devices_limited_update_rate);
        put(texts, 2641, R.string.settings_devices_prefer_imu_on);
        put(texts, 2642, R.string.settings_devices_prefer_imu_off);
        put(texts, 3901, R.string.settings_sensor_calibration_instructions);
        put(texts, 3902, R.string.settings_sensor_calibration_status_in_progress);
        put(texts, 4401, R.string.gauge_editor_title);
        put(texts, 4402, R.string.gauge_editor_select_type_title);
        put(texts, 4404, R.string.gauge_editor_type_title);
        put(texts, 4500, R.string.gauge_editor_type_needle_name);
        put(texts, 4501, R.string.gauge_editor_type_needle_description);
        put(texts, 4502, R.string.gauge_editor_type_rect_digital_name);
        put(texts, 4503, R.string.gauge_editor_type_rect_digital_description);
        put(texts, 4504, R.string.gauge_editor_type_round_digital_name);
        put(texts, 4505, R.string.gauge_editor_type_round_digital_description);
        put(texts, 4506, R.string.gauge_editor_type_pip_name);
        put(texts, 4507, R.string.gauge_editor_type_pip_description);
        put(texts, 4508, R.string.gauge_editor_type_map_name);
        put(texts, 4509, R.string.gauge_editor_type_map_description);
        put(texts, 4510, R.string.gauge_editor_type_arc_name);
        put(texts, 4511, R.string.gauge_editor_type_arc_description);
        put(texts, 4512, R.string.gauge_editor_type_satellites_name);
        put(texts, 4513, R.string.gauge_editor_type_satellites_description);
        put(texts, 4514, R.string.gauge_editor_type_two_dimension_name);
        put(texts, 4515, R.string.gauge_editor_type_two_dimension_description);
        put(texts, 4516, R.string.gauge_editor_type_tyre_temp_name);
        put(texts, 4517, R.string.gauge_editor_type_tyre_temp_description);
        put(texts, 4518, R.string.gauge_editor_type_level_name);
        put(texts, 4519, R.string.gauge_editor_type_level_description);
        put(texts, 4520, R.string.gauge_editor_type_delta_speed_name);
        put(texts, 4521, R.string.gauge_editor_type_delta_speed_description);
        put(texts, 4522, R.string.gauge_editor_type_delta_lap_name);
        put(texts, 4523, R.string.gauge_editor_type_delta_lap_description);
        put(texts, 4524, R.string.gauge_editor_type_current_lap_name);
        put(texts, 4525, R.string.gauge_editor_type_current_lap_description);
        put(texts, 4526, R.string.gauge_editor_type_previous_lap_name);
        put(texts, 4527, R.string.gauge_editor_type_previous_lap_description);
        put(texts, 4528, R.string.gauge_editor_type_comparison_lap_name);
        put(texts, 4529, R.string.gauge_editor_type_comparison_lap_description);
        put(texts, 4530, R.string.gauge_editor_type_best_lap_name);
        put(texts, 4531, R.string.gauge_editor_type_best_lap_description);
        put(texts, 4532, R.string.gauge_editor_type_predicted_lap_name);
        put(texts, 4533, R.string.gauge_editor_type_predicted_lap_description);
        put(texts, 4534, R.string.gauge_editor_type_tyre_pressure_name);
        put(texts, 4535, R.string.gauge_editor_type_tyre_pressure_description);
        put(texts, 4536, R.string.gauge_editor_type_free_text_name);
        put(texts, 4537, R.string.gauge_editor_type_free_text_description);
        put(texts, 4538, R.string.gauge_editor_type_watermark_name);
        put(texts, 4539, R.string.gauge_editor_type_watermark_description);
        put(texts, 4540, R.string.gauge_editor_type_image_name);
        put(texts, 4541, R.string.gauge_editor_type_image_description);
        put(texts, 4600, R.string.gauge_editor_display_background_title);
        put(texts, 4601, R.string.gauge_editor_display_pip_title);
        put(texts, 4602, R.string.gauge_editor_display_digital_title);
        put(texts, 4603, R.string.gauge_editor_display_secondary_digital_title);
        put(texts, 4604, R.string.gauge_editor_display_needle_title);
        put(texts, 4605, R.string.gauge_editor_display_arc_title);
        put(texts, 4606, R.string.gauge_editor_display_xy_title);
        put(texts, 4607, R.string.gauge_editor_display_level_title);
        put(texts, 4608, R.string.gauge_editor_display_tyre_title);
        put(texts, 4609, R.string.gauge_editor_display_lap_time_title);
        put(texts, 4610, R.string.gauge_editor_display_secondary_lap_time_title);
        put(texts, 4611, R.string.gauge_editor_display_lap_number_title);
        put(texts, 4612, R.string.gauge_editor_display_delta_bar_title);
        put(texts, 4615, R.string.gauge_editor_display_text_title);
        put(texts, 4616, R.string.gauge_editor_display_image_title);
        put(texts, 4700, R.string.gauge_editor_input_channel_title);
        put(texts, 4701, R.string.gauge_editor_input_channel_x_axis_title);
        put(texts, 4702, R.string.gauge_editor_input_channel_y_axis_title);
        put(texts, 4801, R.string.gauge_editor_param_flip_horizontally);
        put(texts, 4802, R.string.gauge_editor_param_flip_horizontally_description);
        put(texts, 4803, R.string.gauge_editor_param_scale_to_min_max);
        put(texts, 4804, R.string.gauge_editor_param_scale_to_min_max_description);
        put(texts, 4805, R.string.gauge_editor_param_is_visible);
        put(texts, 4806, R.string.gauge_editor_param_is_visible_description);
        put(texts, 4807, R.string.gauge_editor_param_is_inverted);
        put(texts, 4808, R.string.gauge_editor_param_is_inverted_description);
        put(texts, 4809, R.string.gauge_editor_param_is_absolute);
        put(texts, 4810, R.string.gauge_editor_param_is_absolute_description);
        put(texts, 4811, R.string.gauge_editor_param_title_text);
        put(texts, 4812, R.string.gauge_editor_param_title_text_description);
        put(texts, 4813, R.string.gauge_editor_param_units_text);
        put(texts, 4814, R.string.gauge_editor_param_units_text_description);
        put(texts, 4815, R.string.gauge_editor_param_min);
        put(texts, 4816, R.string.gauge_editor_param_min_description);
        put(texts, 4817, R.string.gauge_editor_param_max);
        put(texts, 4818, R.string.gauge_editor_param_max_description);
        put(texts, 4819, R.string.gauge_editor_param_segment_width);
        put(texts, 4820, R.string.gauge_editor_param_segment_width_description);
        put(texts, 4821, R.string.gauge_editor_param_decimals);
        put(texts, 4822, R.string.gauge_editor_param_tyre_configuration);
        put(texts, 4823, R.string.gauge_editor_param_tyre_configuration_four_wheels);
        put(texts, 4824, R.string.gauge_editor_param_tyre_configuration_two_wheels);
        put(texts, 4825, R.string.gauge_editor_param_limit_to_min_max);
        put(texts, 4826, R.string.gauge_editor_param_limit_to_min_max_description);
        put(texts, 4827, R.string.gauge_editor_param_width);
        put(texts, 4828, R.string.gauge_editor_param_width_description);
        put(texts, 4829, R.string.gauge_editor_param_height);
        put(texts, 4830, R.string.gauge_editor_param_height_description);
        put(texts, 4832, R.string.gauge_editor_param_gauge_is_visible);
        put(texts, 4833, R.string.gauge_editor_param_gauge_is_visible_description);
        put(texts, 4834, R.string.gauge_editor_param_text);
        put(texts, 4835, R.string.gauge_editor_param_text_description);
        put(texts, 4836, R.string.gauge_editor_param_font_size);
        put(texts, 4837, R.string.gauge_editor_param_font_size_description);
        put(texts, 4838, R.string.gauge_editor_param_vertical_align_ratio);
        put(texts, 4839, R.string.gauge_editor_param_vertical_align_ratio_description);
        put(texts, 4840, R.string.gauge_editor_param_horizontal_align_ratio);
        put(texts, 4841, R.string.gauge_editor_param_horizontal_align_ratio_description);
        put(texts, 4844, R.string.gauge_editor_param_background_color);
        put(texts, 4845, R.string.gauge_editor_param_background_color_description);
        put(texts, 4842, R.string.gauge_editor_param_background_alpha);
        put(texts, 4843, R.string.gauge_editor_param_background_alpha_description);
        put(texts, 4846, R.string.gauge_editor_param_positive_color);
        put(texts, 4847, R.string.gauge_editor_param_positive_color_description);
        put(texts, 4848, R.string.gauge_editor_param_negative_color);
        put(texts, 4849, R.string.gauge_editor_param_negative_color_description);
        put(texts, 4850, R.string.gauge_editor_param_positive_background_color);
        put(texts, 4851, R.string.gauge_editor_param_positive_background_color_description);
        put(texts, 4852, R.string.gauge_editor_param_negative_background_color);
        put(texts, 4853, R.string.gauge_editor_param_negative_background_color_description);
        put(texts, 4854, R.string.gauge_editor_param_indicator_color);
        put(texts, 4855, R.string.gauge_editor_param_indicator_color_description);
        put(texts, 4856, R.string.gauge_editor_param_image);
        put(texts, 4857, R.string.gauge_editor_param_image_description);
        put(texts, 4900, R.string.layout_editor_param_orientation);
        put(texts, 4901, R.string.layout_editor_param_orientation_horizontal);
        put(texts, 4902, R.string.layout_editor_param_orientation_vertical);
        put(texts, 4903, R.string.layout_editor_param_horizontal_align);
        put(texts, 4904, R.string.layout_editor_param_horizontal_align_left);
        put(texts, 4905, R.string.layout_editor_param_horizontal_align_center);
        put(texts, 4906, R.string.layout_editor_param_horizontal_align_right);
        put(texts, 4907, R.string.layout_editor_param_vertical_align);
        put(texts, 4908, R.string.layout_editor_param_vertical_align_top);
        put(texts, 4909, R.string.layout_editor_param_vertical_align_center);
        put(texts, 4910, R.string.layout_editor_param_vertical_align_bottom);
        put(texts, 4911, R.string.layout_editor_param_spacing);
        put(texts, 4912, R.string.layout_editor_param_spacing_description);
        put(texts, 4913, R.string.layout_editor_param_margin_left);
        put(texts, 4914, R.string.layout_editor_param_margin_top);
        put(texts, 4915, R.string.layout_editor_param_margin_right);
        put(texts, 4916, R.string.layout_editor_param_margin_bottom);
        put(texts, 4917, R.string.layout_editor_param_margin_description);
        put(texts, 5000, R.string.edit_overlay_pip_placeholder);
        put(texts, 5001, R.string.edit_overlay_item_title_pip);
        put(texts, 5002, R.string.overlay_editor_name_default_car);
        put(texts, 5003, R.string.overlay_editor_name_default_motorcycle);
        put(texts, 5004, R.string.overlay_editor_name_new);
        put(texts, 5005, R.string.overlay_editor_name_copy);
        put(texts, 5006, R.string.overlay_editor_param_name);
        put(texts, 5007, R.string.overlay_editor_param_name_description);
        put(texts, 5008, R.string.overlay_editor_layout_vertical);
        put(texts, 5009, R.string.overlay_editor_layout_horizontal);
        put(texts, 5010, R.string.overlay_editor_layout_top_left);
        put(texts, 5011, R.string.overlay_editor_layout_top_center);
        put(texts, 5012, R.string.overlay_editor_layout_top_right);
        put(texts, 5013, R.string.overlay_editor_layout_left);
        put(texts, 5014, R.string.overlay_editor_layout_center);
        put(texts, 5015, R.string.overlay_editor_layout_right);
        put(texts, 5016, R.string.overlay_editor_layout_bottom_left);
        put(texts, 5017, R.string.overlay_editor_layout_bottom_center);
        put(texts, 5018, R.string.overlay_editor_layout_bottom_right);
        put(texts, 5019, R.string.overlay_editor_add_gauge);
        put(texts, 5020, R.string.overlay_editor_add_layout);
        put(texts, 5021, R.string.overlay_editor_copy_confirm_title);
        put(texts, 5022, R.string.overlay_editor_copy_confirm_text);
        put(texts, 5023, R.string.overlay_editor_delete_confirm_title);
        put(texts, 5024, R.string.overlay_editor_delete_confirm_text);
        put(texts, 5025, R.string.overlay_editor_copy_overlay);
        put(texts, 5026, R.string.overlay_editor_new_confirm_title);
        put(texts, 5027, R.string.overlay_editor_new_confirm_text);
        put(texts, 5028, R.string.overlay_editor_name_default_portrait);
        put(texts, 6000, R.string.color_picker_color_value);
        put(texts, 2701, R.string.select_lap_title);
        put(texts, 2702, R.string.select_lap_title_lap);
        put(texts, 2801, R.string.analyze_settings_graph_comparison_enabled);
        put(texts, 2802, R.string.analyze_settings_graph_comparison_enabled_summary);
        put(texts, 2803, R.string.analyze_settings_graph_xaxis);
        put(texts, 2804, R.string.analyze_settings_graph_video_markers_enabled);
        put(texts, 2805, R.string.analyze_settings_graph_video_markers_enabled_summary);
        put(texts, 2806, R.string.analyze_settings_graph_comparison_scaling);
        put(texts, 2808, R.string.analyze_settings_graph_category);
        put(texts, 2811, R.string.analyze_settings_map_markers_channel);
        put(texts, 2812, R.string.analyze_settings_map_path_channel);
        put(texts, 2813, R.string.analyze_settings_map_category);
        put(texts, 2815, R.string.analyze_settings_video_category);
        put(texts, 2816, R.string.analyze_settings_xy_graph_category);
        put(texts, 2817, R.string.analyze_settings_graph_yaxis);
        put(texts, 2818, R.string.analyze_settings_xy_graph_symmetric_xaxis);
        put(texts, 2819, R.string.analyze_settings_xy_graph_symmetric_yaxis);
        put(texts, 2820, R.string.analyze_settings_xy_graph_symmetric_axis_summary);
        put(texts, 2821, R.string.analyze_settings_xy_graph_inverted_xaxis);
        put(texts, 2822, R.string.analyze_settings_xy_graph_inverted_yaxis);
        put(texts, 2823, R.string.analyze_settings_xy_graph_inverted_axis_summary);
        put(texts, 2824, R.string.analyze_settings_map_type);
        put(texts, 2825, R.string.analyze_settings_map_type_satellite);
        put(texts, 2826, R.string.analyze_settings_map_type_roadmap);
        put(texts, 2827, R.string.analyze_settings_map_type_simple);
        put(texts, 2828, R.string.analyze_settings_video_overlay_editor);
        put(texts, 2829, R.string.analyze_settings_video_overlay_editor_summary);
        put(texts, 2830, R.string.analyze_settings_video_overlay_selection);
        put(texts, 2831, R.string.analyze_settings_video_channel_selection);
        put(texts, 2832, R.string.analyze_settings_video_gestures_info);
        put(texts, 2900, R.string.title_auth_login);
        put(texts, 2901, R.string.title_auth_register);
        put(texts, 2902, R.string.auth_login_failed);
        put(texts, 2903, R.string.auth_login_google_account_button);
        put(texts, 2904, R.string.auth_register_google_account_button);
        put(texts, 2905, R.string.auth_loginwidget_welcome);
        put(texts, 2906, R.string.auth_login_google_help);
        put(texts, 2907, R.string.auth_login_email_only_help);
        put(texts, 2908, R.string.auth_register_google_help);
        put(texts, 2909, R.string.auth_register_email_help);
        put(texts, 2910, R.string.auth_login_apple_help);
        put(texts, 2911, R.string.auth_register_apple_help);
        put(texts, 3000, R.string.auth_message_register_confirm_sent);
        put(texts, 3001, R.string.auth_message_register_confirm_send_failed);
        put(texts, 3002, R.string.auth_message_register_confirm_resent);
        put(texts, 3003, R.string.auth_message_register_screen_name_taken);
        put(texts, 3004, R.string.auth_message_register_email_taken);
        put(texts, 3005, R.string.auth_message_register_google_failed);
        put(texts, 3006, R.string.auth_message_register_malformed_email);
        put(texts, 3007, R.string.auth_message_register_short_screen_name);
        put(texts, 3008, R.string.auth_message_register_short_password);
        put(texts, 3009, R.string.auth_message_reset_sent);
        put(texts, 3010, R.string.auth_message_reset_send_failed);
        put(texts, 3011, R.string.auth_message_reset_no_account);
        put(texts, 3012, R.string.auth_message_login_success);
        put(texts, 3013, R.string.auth_message_login_no_password);
        put(texts, 3014, R.string.auth_message_register_success);
        put(texts, 3016, R.string.auth_message_login_invalid_license);
        put(texts, 3107, R.string.session_landscape_hint);
        put(texts, 3100, R.string.live_orientation_unlocked);
        put(texts, 3101, R.string.live_orientation_locked);
        put(texts, 3102, R.string.live_timer_item_best);
        put(texts, 3103, R.string.live_timer_item_optimal);
        put(texts, 3104, R.string.live_timer_item_comparison);
        put(texts, 3105, R.string.live_timer_item_previous);
        put(texts, 3106, R.string.live_timer_item_current);
        put(texts, 3108, R.string.live_timer_item_predicted);
        put(texts, 3201, R.string.settings_other_expert_general);
        put(texts, 3202, R.string.settings_other_expert_force_secure_bluetooth_socket);
        put(texts, 3203, R.string.settings_other_expert_force_secure_bluetooth_socket_summary);
        put(texts, 3204, R.string.settings_other_expert_save_device_output);
        put(texts, 3205, R.string.settings_other_expert_save_device_output_summary);
        put(texts, 3211, R.string.settings_other_expert_save_debug_logs);
        put(texts, 3212, R.string.settings_other_expert_save_debug_logs_summary);
        put(texts, 3213, R.string.settings_other_expert_experimental_devices);
        put(texts, 3214, R.string.settings_other_expert_experimental_devices_summary);
        put(texts, 3220, R.string.settings_other_expert_obd);
        put(texts, 3221, R.string.settings_other_expert_obd_slow_requests);
        put(texts, 3222, R.string.settings_other_expert_obd_slow_requests_summary);
        put(texts, 3223, R.string.settings_other_expert_obd_ignore_capabilities);
        put(texts, 3224, R.string.settings_other_expert_obd_ignore_capabilities_summary);
        put(texts, 3225, R.string.settings_other_expert_obd_ignore_no_data);
        put(texts, 3226, R.string.settings_other_expert_obd_ignore_no_data_summary);
        put(texts, 3228, R.string.settings_other_expert_obd_initialize_delay);
        put(texts, 3229, R.string.settings_other_expert_obd_request_delay);
        put(texts, 3240, R.string.settings_other_expert_camera);
        put(texts, 3241, R.string.settings_other_expert_camera_compatibility_mode_1);
        put(texts, 3242, R.string.settings_other_expert_camera_compatibility_mode_2);
        put(texts, 3243, R.string.settings_other_expert_camera_compatibility_mode_3);
        put(texts, 3244, R.string.settings_other_expert_camera_compatibility_mode_automatic);
        put(texts, 3245, R.string.settings_other_expert_camera_compatibility_mode_disabled);
        put(texts, 3246, R.string.settings_other_expert_camera_compatibility_mode_enabled);
        put(texts, 3247, R.string.settings_other_expert_video_fix_low_frame_rate);
        put(texts, 3248, R.string.settings_other_expert_video_fix_low_frame_rate_summary);
        put(texts, 3262, R.string.settings_other_expert_confirm_reset_title);
        put(texts, 3263, R.string.settings_other_expert_confirm_reset_text);
        put(texts, 3264, R.string.settings_other_expert_internal_gps_required_accuracy);
        put(texts, 3265, R.string.settings_other_expert_internal_gps_required_accuracy_high);
        put(texts, 3266, R.string.settings_other_expert_internal_gps_required_accuracy_low);
        put(texts, 3267, R.string.settings_other_expert_internal_gps_required_accuracy_any);
        put(texts, 3268, R.string.settings_other_expert_camera_api);
        put(texts, 3269, R.string.settings_other_expert_camera_api_automatic);
        put(texts, 3270, R.string.settings_other_expert_camera_api_camera1);
        put(texts, 3271, R.string.settings_other_expert_camera_api_camera2);
        put(texts, 3272, R.string.settings_other_expert_camera_api_camera2_forced);
        put(texts, 3273, R.string.settings_other_expert_camera_extra_rotation);
        put(texts, 3274, R.string.settings_other_expert_internal_gps_use_nmea);
        put(texts, 3275, R.string.settings_other_expert_obd_unrestricted_custom_pids);
        put(texts, 3276, R.string.settings_other_expert_obd_unrestricted_custom_pids_summary);
        put(texts, 3277, R.string.settings_other_expert_gps_week_rollover_compensation);
        put(texts, 3278, R.string.settings_other_expert_gps_week_rollover_compensation_disabled);
        put(texts, 3279, R.string.settings_other_expert_gps_week_rollover_compensation_value);
        put(texts, 3280, R.string.settings_other_expert_rfcomm_update_rate_workaround);
        put(texts, 3601, R.string.session_download_download);
        put(texts, 3801, R.string.channel_editor_source_data_live);
        put(texts, 4001, R.string.support_dump_toast_submitted);
        put(texts, 4101, R.string.fade_effects_no_fade);
        put(texts, 4102, R.string.fade_effects_start_and_end);
        put(texts, 4103, R.string.fade_effects_start_only);
        put(texts, 4104, R.string.fade_effects_end_only);
        put(texts, 4201, R.string.account_title);
        put(texts, 4202, R.string.account_info_title);
        put(texts, 4203, R.string.account_email);
        put(texts, 4204, R.string.account_screen_name);
        put(texts, 4205, R.string.account_tools_title);
        put(texts, 4206, R.string.account_delete);
        put(texts, 4207, R.string.account_delete_summary);
        put(texts, 4208, R.string.account_delete_summary_confirm);
        put(texts, 4209, R.string.account_delete_confirm_title);
        put(texts, 4210, R.string.account_delete_confirm_text);
        put(texts, 4211, R.string.account_delete_success);
        put(texts, 4300, R.string.device_title_channels);
        put(texts, 4301, R.string.device_title_other_device_description);
        put(texts, 4302, R.string.device_title_calculated);
        put(texts, 4303, R.string.device_title_calculated_description);
        put(texts, 4304, R.string.device_title_lap_timer);
        put(texts, 4305, R.string.device_title_lap_timer_description);
        put(texts, 4306, R.string.device_title_unknown_device_description);
        put(texts, 5126, R.string.session_settings_title);
        put(texts, 5100, R.string.session_settings_acceleration_source);
        put(texts, 5102, R.string.session_settings_auto_detect_properties);
        put(texts, 5103, R.string.session_settings_auto_detect_properties_help);
        put(texts, 5104, R.string.session_settings_imu_properties_category);
        put(texts, 5105, R.string.session_settings_imu_orientation);
        put(texts, 5106, R.string.session_settings_imu_orientation_help);
        put(texts, 5107, R.string.session_settings_gyro_bias_x);
        put(texts, 5108, R.string.session_settings_gyro_bias_y);
        put(texts, 5109, R.string.session_settings_gyro_bias_z);
        put(texts, 5110, R.string.session_settings_gyro_bias_help);
        put(texts, 5111, R.string.session_settings_imu_device_delay);
        put(texts, 5112, R.string.session_settings_imu_device_delay_help);
        put(texts, 5113, R.string.session_settings_device_delays_category);
        put(texts, 5114, R.string.session_settings_device_delay_title);
        put(texts, 5115, R.string.session_settings_device_delay_help);
        put(texts, 5116, R.string.session_settings_device_delay_help_model);
        put(texts, 5117, R.string.session_settings_source_gps);
        put(texts, 5118, R.string.session_settings_source_imu);
        put(texts, 5119, R.string.session_settings_auto_detect_confirm_title);
        put(texts, 5120, R.string.session_settings_auto_detect_confirm_text);
        put(texts, 5121, R.string.session_settings_position_shift_category);
        put(texts, 5122, R.string.session_settings_position_shift_latitude_title);
        put(texts, 5123, R.string.session_settings_position_shift_latitude_help);
        put(texts, 5124, R.string.session_settings_position_shift_longitude_title);
        put(texts, 5125, R.string.session_settings_position_shift_longitude_help);
        put(texts, 649, R.string.video_storage_not_linked);
        put(texts, 650, R.string.video_storage_linked);
        put(texts, 651, R.string.video_storage_delete_unlinked_title);
        put(texts, 652, R.string.video_storage_delete_unlinked_text);
        put(texts, 6100, R.string.alert_license_limited_title);
        put(texts, 6101, R.string.alert_license_limited_text);
        put(texts, 6102, R.string.alert_license_connection_title);
        put(texts, 6103, R.string.alert_license_connection_text);
        put(texts, 2538, R.string.settings_shared_video_folders);
        put(texts, 2539, R.string.settings_shared_video_folders_granted);
        put(texts, 2540, R.string.settings_shared_video_folders_none);
        put(texts, 2541, R.string.grant_access_shared_video_folder);
        put(texts, 2542, R.string.grant_access_photos);
        // Table numbers 0 to 13 are each registered once, so no registration here replaces
        // another.
        registry.register(2, gaugeTitles);
        registry.register(12, deltaChannelNames);
        registry.register(3, channelNames);
        registry.register(0, unitNames);
        registry.register(1, unitPlurals);
        registry.register(5, deviceTypeNames);
        registry.register(6, shortDeviceTypeNames);
        registry.register(9, obdProtocolNames);
        registry.register(7, reviewStatusNames);
        registry.register(8, deviceModelNames);
        registry.register(4, trapTypeNames);
        registry.register(10, texts);
        registry.register(11, sensorPositionNames);
        registry.register(13, vehicleInfoNames);
    }

    /**
     * Decides whether a response may be kept in an HTTP cache, using the cache-control of both the
     * response and the request. Status codes in the first group are storable by default. 302 and
     * 307 are storable only when the response carries Expires or an explicit max-age, public or
     * private directive. A no-store directive on either side prevents storage.
     */
    public static boolean isCacheable(HttpResponse response, Request request) {
        // Throws NullPointerException for a null request before any other work is done.
        request.getClass();
        switch (response.code) {
            case 200:
            case 203:
            case 204:
            case 300:
            case 301:
            case 308:
            case 404:
            case 405:
            case 410:
            case 414:
            case 501:
                break;

            // Without freshness information these two codes fall through into default and return
            // false. The break leaves the switch only when one of the checks holds.
            case 302:
            case 307:
                // Redirects are only cacheable with explicit freshness information
                if (HttpResponse.header(response, "Expires") != null || response.cachePolicy().maxAgeSeconds != -1
                        || response.cachePolicy().isPublic || response.cachePolicy().isPrivate) {
                    break;
                }
            default:
                return false;
        }

        // The response's own no-store is checked first, so the request's headers are parsed only
        // when the response would allow storage.
        if (!response.cachePolicy().noStore) {
            // The request's cache-control is parsed once from its headers and stored back on
            // request.autoMetadata. Later checks on the same request reuse the parsed policy
            // instead of parsing again.
            CachePolicy requestPolicy = (CachePolicy) request.autoMetadata;
            if (requestPolicy == null) {
                int initFlag = CachePolicy.initFlag;
                requestPolicy = Preconditions3.parse((Headers) request.headers);
                request.autoMetadata = requestPolicy;
            }
            if (!requestPolicy.noStore) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells whether dest lies in the given direction from source during focus search. The
     * direction values 17, 33, 66 and 130 are View.FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT and
     * FOCUS_DOWN; any other value goes to throwIllegalArgument.
     */
    public static boolean isCandidate(int direction, Rect source, Rect dest) {
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        Preconditions.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        return false;
                    }
                    // For FOCUS_DOWN, dest must start below source's top, or source must end at or
                    // above dest's top, and dest must reach further down than source. With source
                    // top 0 and bottom 50 and dest top 40 and bottom 90, 0 < 40 and 50 < 90, so
                    // dest qualifies even though the two overlap.
                    int sourceTop = source.top;
                    int destTop = dest.top;
                    if ((sourceTop < destTop || source.bottom <= destTop) && source.bottom < dest.bottom) {
                        return true;
                    }
                } else {
                    // FOCUS_RIGHT applies the same test to the left and right edges. Dest must
                    // begin right of source's left edge and end right of source's right edge.
                    int sourceLeft = source.left;
                    int destLeft = dest.left;
                    if ((sourceLeft < destLeft || source.right <= destLeft) && source.right < dest.right) {
                        return true;
                    }
                }
            } else {
                // FOCUS_UP mirrors the down test. Dest must end above source's bottom, or source
                // must start at or below dest's bottom, and dest must start above source's top.
                int sourceBottom = source.bottom;
                int destBottom = dest.bottom;
                if ((sourceBottom > destBottom || source.top >= destBottom) && source.top > dest.top) {
                    return true;
                }
            }
        } else {
            // FOCUS_LEFT mirrors FOCUS_RIGHT. With source left 100 and right 200 and dest left 20
            // and right 80, 200 > 80 and 100 > 20, so dest qualifies.
            int sourceRight = source.right;
            int destRight = dest.right;
            if ((sourceRight > destRight || source.left >= destRight) && source.left > dest.left) {
                return true;
            }
        }
        return false;
    }

    /**
     * Alpha is set to 0 before the ViewAction is subscribed to the track's style, so the view
     * starts invisible. The returned ListenerRelease comes directly from that subscribe call.
     */
    public static ListenerRelease loadFadingImage(ImageView view, MediaTrack track) {
        view.setAlpha(0.0F);
        return track.getStyle().subscribe(new ViewAction(view, 8));
    }

    /**
     * Gap between source's leading edge and the candidate's nearest edge along the search
     * direction, clamped at 0 when the two overlap or the candidate sits behind. For FOCUS_LEFT
     * with source left 100 and candidate right 60 the distance is 40; a candidate right of 120
     * gives 0.
     */
    public static int majorAxisDistance(int direction, Rect source, Rect candidate) {
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        Preconditions.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        return 0;
                    }

                    // Down: the candidate's top minus source's bottom.
                    return Math.max(0, candidate.top - source.bottom);
                } else {
                    // Right: the candidate's left minus source's right.
                    return Math.max(0, candidate.left - source.right);
                }
            } else {
                // Up: source's top minus the candidate's bottom.
                return Math.max(0, source.top - candidate.bottom);
            }
        } else {
            return Math.max(0, source.left - candidate.right);
        }
    }

    // Ray casting point-in-polygon test against polygonVertices
    public static boolean isInsideRegion(double latitude, double longitude) {
        // The bounding box uses the extreme latitudes 17.33 to 54.44 and longitudes 72.62 to
        // 136.05 found among polygonVertices. Points outside it return false without walking the
        // edges, and values exactly on the box edges pass on to the edge test.
        if (!(latitude < 17.33) && !(latitude > 54.44) && !(longitude < 72.62) && !(longitude > 136.05)) {
            // Starting previous at the last index, 43, pairs vertex 0 with vertex 43. That closes
            // the ring of 44 vertices, and the loop bound of 44 must match the array length.
            int previous = 43;
            boolean inside = false;
            for (int current = 0; current < 44; current++) {
                double[] vertex = polygonVertices[current];
                double vertexLongitude = vertex[0];
                double vertexLatitude = vertex[1];
                double[] previousVertex = polygonVertices[previous];
                double previousLongitude = previousVertex[0];
                double previousLatitude = previousVertex[1];
                boolean vertexAbove = vertexLatitude > latitude;
                boolean previousAbove = previousLatitude > latitude;
                // An edge counts only when it crosses the point's latitude, which also guarantees
                // that previousLatitude - vertexLatitude is not zero. The flag toggles when the
                // point lies west of where that edge crosses its latitude, so an odd number of
                // crossings leaves inside true.
                if (vertexAbove != previousAbove && longitude < (latitude - vertexLatitude) * (previousLongitude - vertexLongitude) / (previousLatitude - vertexLatitude) + vertexLongitude) {
                    inside ^= true;
                }
                previous = current;
            }
            return inside;
        }
        return false;
    }

    /**
     * Distance between the centres on the axis across the search direction: horizontal centres for
     * up and down, vertical centres for left and right. width()/2 is integer division, so a width
     * of 5 contributes 2. A source spanning 0 to 100 and a candidate spanning 40 to 60 give |50 -
     * 50| = 0.
     */
    public static int minorAxisDistance(int direction, Rect source, Rect candidate) {
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        Preconditions.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        return 0;
                    } else {
                        return Math.abs(source.left + source.width() / 2 - (candidate.left + candidate.width() / 2));
                    }
                } else {
                    return Math.abs(source.top + source.height() / 2 - (candidate.top + candidate.height() / 2));
                }
            } else {
                return Math.abs(source.left + source.width() / 2 - (candidate.left + candidate.width() / 2));
            }
        } else {
            return Math.abs(source.top + source.height() / 2 - (candidate.top + candidate.height() / 2));
        }
    }

    /**
     * Records the package's lastUpdateTime in the stamp file inside directory. compileProfile
     * reads the same file name and skips work when the stored time matches. The stream is closed
     * by try-with-resources, and a write failure raises nothing for the caller.
     */
    public static void writeProfileTimestamp(PackageInfo packageInfo, File directory) {
        File stampFile = new File(directory, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        try (DataOutputStream stream = new DataOutputStream(new FileOutputStream(stampFile))) {
            stream.writeLong(packageInfo.lastUpdateTime);
        } catch (IOException e) {
            // Best effort; a missing timestamp only causes a rewrite later
        }
    }

    /**
     * A null theme falls back to Resources.obtainAttributes, which does not resolve theme
     * attributes. Otherwise the theme resolves them with no default style attribute or style
     * resource. The returned TypedArray must be recycled by the caller.
     */
    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return resources.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Parses #RRGGBB or #AARRGGBB into a packed ARGB int. Only the length after # is checked here;
     * HexByteBuffer.parseHex turns the digits into bytes, and the resulting byte count chooses the
     * layout. Null, a missing # or a wrong length each go to throwIllegalArgument, and 0 is
     * returned after that call.
     */
    public static int parseHexColor(String text) {
        if (text != null) {
            if (text.startsWith("#")) {
                int offset = 1;
                String hex = text.substring(1);
                if (hex.length() == 6 || hex.length() == 8) {
                    HexByteBuffer buffer = new HexByteBuffer();
                    buffer.parseHex(hex);
                    byte[] bytes = buffer.buffer;
                    int count = buffer.position;
                    int alpha;
                    // Three bytes means no alpha was given, so alpha is forced to 255 and the
                    // color bytes start at index 0. Four bytes means the first byte is alpha and
                    // the color bytes start at index 1. Any other count is rejected.
                    if (count != 3) {
                        if (count != 4) {
                            Preconditions.throwIllegalArgument("Invalid hex string");
                            return 0;
                        }
                        // toUnsignedInt keeps a byte such as 0x80 as 128 rather than -128, so no
                        // sign bits spread into the lower channels when it is shifted.
                        alpha = Byte.toUnsignedInt(bytes[0]);
                    } else {
                        alpha = 255;
                        offset = 0;
                    }
                    int color = alpha << 24;
                    // Bytes are placed at shifts 16, 8 and 0. If the buffer holds 80 FF 00 00 the
                    // result is 0x80FF0000, and for 12 34 56 it is 0xFF123456.
                    for (int index = 0; index < 3; index++) {
                        color |= Byte.toUnsignedInt(bytes[offset + index]) << (2 - index) * 8;
                    }
                    return color;
                }
                Preconditions.throwIllegalArgument("Illegal length hex string");
            } else {
                Preconditions.throwIllegalArgument("Missing prefix #");
            }
        } else {
            Preconditions.throwIllegalArgument("Null string");
        }
        return 0;
    }

    /**
     * Boxes both ints and replaces any earlier value stored under the same key.
     */
    public static void put(HashMap map, int key, int resourceId) {
        map.put(key, resourceId);
    }

    /**
     * Returns bits 16 to 23, so 0x80123456 gives 0x12.
     */
    public static int red(int color) {
        return color >> 16 & 0xff;
    }

    /**
     * Alpha is fixed at 0xFF. The components are not masked, so each must be within 0 to 255 or
     * its high bits spill into the neighbouring channel. rgb(0x12, 0x34, 0x56) is 0xFF123456.
     */
    public static int rgb(int r, int g, int b) {
        return r << 16 | 0xff000000 | g << 8 | b;
    }

    /**
     * Lets the window draw behind the system bars using the mechanism of the running release. API
     * 35 and later and API 30 to 34 each go through WindowLayoutCompat; older releases fall back
     * to system UI flags.
     */
    public static void applyEdgeToEdge(Window window) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 35) {
            WindowLayoutCompat.applyApi35(window);
            return;
        }
        if (sdk >= 30) {
            WindowLayoutCompat.applyApi30(window);
            return;
        }
        View decorView = window.getDecorView();
        // 0x700 combines SYSTEM_UI_FLAG_LAYOUT_STABLE, LAYOUT_HIDE_NAVIGATION and
        // LAYOUT_FULLSCREEN. OR-ing them keeps any flags already set on the decor view.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x700);
    }

    /**
     * Completes record.task in one of two ways. When status.j is zero or less, it sets the result.
     * Otherwise it sets an exception built from the status: a StatusResultException when status.l
     * is set, and a plain StatusException when status.l is null.
     */
    public static void setResultOrException(Status status, Object result, ConnectionRecord record) {
        if (status.j <= 0) {
            record.task.setResult(result);
            return;
        }
        StatusException exception = status.l != null ? new StatusResultException(status) : new StatusException(status);
        record.task.setException(exception);
    }

    /**
     * Configures the stepper from the track: shown (0 is View.VISIBLE), enabled, range, empty
     * value, and steps of 1 per tap and 10 per repeat. The current value is applied last, after
     * the range and empty value are in place.
     */
    public static void bindStepper(NumberStepperView view, MediaTrack track) {
        view.setVisibility(0);
        view.setEnabled(!false);
        view.setMaximumValue(track.getMaximumValue());
        view.setMinimumValue(track.getMinimumValue());
        view.setEmptyValue(track.getEmptyValue());
        view.setSingleStep(1.0F);
        view.setRepeatStep(10.0F);
        view.setValue(track.getValue());
    }

    /** Whether the manager holds a session, loaded or pending. */
    public static boolean hasData(TransferManager manager) {
        return manager.firstSession() != null;
    }

    /**
     * With no time range there is no restriction. With a range, only two exact pairs of
     * getFirstTime and getLapTime pass; any other pair, even one a millisecond off, returns false.
     */
    public static boolean isTimeRangeAllowed(TransferManager manager) {
        if (!manager.hasTimeRange()) {
            return true;
        }
        long startTime = manager.getFirstTime();
        long endTime = manager.getLapTime();
        if (startTime == 1180098572200L && endTime == 1180101405600L) {
            return true;
        }
        return startTime == 1403359950466L && endTime == 1403360189808L;
    }

    // GCJ-02 latitude offset
    public static double offsetLatitude(double latitude, double longitude) {
        // Works relative to the point 105 E, 35 N: x and y are the offsets in degrees from it. At
        // that point every sine term and the square root are zero, so the offset reduces to -100.
        double x = longitude - 105.0;
        double y = latitude - 35.0;
        double doubleX = x * 2.0;
        // The base is -100 + 2x + 3y + 0.2y² + 0.1xy + 0.2·sqrt|x|. Taking the absolute value
        // keeps the square root defined for points west of 105 E. Three pairs of sine terms, each
        // pair scaled by 2/3, are added on top: the first pair in x and the other two in y.
        double base = Math.sqrt(Math.abs(x)) * 0.2 + (0.1 * x * y + (y * 0.2 * y + (y * 3.0 + (-100.0 + doubleX))));
        double sixX = Math.sin(x * 6.0 * 3.141592653589793) * 20.0;
        double withX = (Math.sin(doubleX * 3.141592653589793) * 20.0 + sixX) * 2.0 / 3.0 + base;
        double oneY = Math.sin(y * 3.141592653589793) * 20.0;
        double withY = (Math.sin(y / 3.0 * 3.141592653589793) * 40.0 + oneY) * 2.0 / 3.0 + withX;
        double twelfthY = Math.sin(y / 12.0 * 3.141592653589793) * 160.0;
        double offset = (Math.sin(y / 30.0 * 3.141592653589793) * 320.0 + twelfthY) * 2.0 / 3.0 + withY;
        double sin = Math.sin(latitude / 180.0 * 3.141592653589793);
        double magic = 1.0 - 0.006693421622965943 * sin * sin;
        // The offset is in metres along the meridian. It is turned into degrees by dividing by the
        // meridian radius a(1-e²)/(1-e²·sin²lat)^1.5, where 6335552.717 is 6378245 times (1 -
        // 0.006693421622965943). At 35 N this radius is about 6.3565e6 m, so -100 m becomes about
        // -0.000901 degrees. The method returns about 34.999099, which is the shifted latitude
        // itself, not the bare offset.
        return offset * 180.0 / (6.335552717000426E06 / (magic * Math.sqrt(magic)) * 3.141592653589793) + latitude;
    }

    /**
     * Appends tick marks along an arc to path, one per interval of the value range. The angle step
     * is interval/range of the arc's sweep: with interval 10, range 100 and angles 0 to 270 the
     * step is 27 degrees, giving eleven ticks at 0, 27, ..., 270. reverse walks from endAngle down
     * to startAngle instead. Each tick runs from the outer radius in to (1 - lengthRatio) times
     * the radius, so lengthRatio 0.1 on radius 100 draws from 100 to 90.
     */
    public static void addRadialTicks(ValueHolder path, double radius, double startAngle, double endAngle, double interval,
            double lengthRatio, double range, boolean reverse) {
        double innerRadius = (1.0 - lengthRatio) * radius;
        double step = interval / range * (endAngle - startAngle);
        // A zero, negative or NaN step draws nothing. This also keeps the loop below from running
        // forever.
        if (step > 0.0) {
            double angle;
            if (reverse) {
                angle = endAngle;
            } else {
                angle = startAngle;
            }
            // The 0.0001 slack lets the final tick at the far end of the arc survive
            // floating-point drift after many additions of step.
            while (!reverse && angle <= endAngle + 0.0001 || reverse && angle >= startAngle - 0.0001) {
                // Adding 180 degrees and using (-sin, cos) places angle 0 at (0, -radius),
                // straight above the centre in screen coordinates where y grows downward. Angle 90
                // lands at (radius, 0), so angles run clockwise.
                double radians = (angle + 180.0) * 3.141592653589793 / 180.0;
                double cos = Math.cos(radians);
                double sin = Math.sin(radians);
                // originX and originY are zero here, so every tick is centred on the path's
                // origin.
                double originX = 0.0 * cos;
                double originY = 0.0 * sin;
                path.moveTo((float) (originX - radius * sin), (float) (radius * cos + originY));
                path.lineTo((float) (originX - innerRadius * sin), (float) (innerRadius * cos + originY));
                if (reverse) {
                    angle -= step;
                } else {
                    angle += step;
                }
            }
        }
    }

    // GCJ-02 longitude offset
    public static double offsetLongitude(double latitude, double longitude) {
        // Uses the same reference point as offsetLatitude, 105 E and 35 N. At that point the
        // offset reduces to 300.
        double x = longitude - 105.0;
        double y = latitude - 35.0;
        double tenthX = x * 0.1;
        // The base is 300 + x + 2y + 0.1x² + 0.1xy + 0.1·sqrt|x|. Unlike the latitude formula, all
        // three pairs of sine terms added below depend on x.
        double base = Math.sqrt(Math.abs(x)) * 0.1 + (tenthX * y + (tenthX * x + (y * 2.0 + (x + 300.0))));
        double sixX = Math.sin(6.0 * x * 3.141592653589793) * 20.0;
        double withSixX = (Math.sin(x * 2.0 * 3.141592653589793) * 20.0 + sixX) * 2.0 / 3.0 + base;
        double oneX = Math.sin(x * 3.141592653589793) * 20.0;
        double withThirdX = (Math.sin(x / 3.0 * 3.141592653589793) * 40.0 + oneX) * 2.0 / 3.0 + withSixX;
        double twelfthX = Math.sin(x / 12.0 * 3.141592653589793) * 150.0;
        double offset = (Math.sin(x / 30.0 * 3.141592653589793) * 300.0 + twelfthX) * 2.0 / 3.0 + withThirdX;
        double radians = latitude / 180.0 * 3.141592653589793;
        double sin = Math.sin(radians);
        double sqrt = Math.sqrt(1.0 - 0.006693421622965943 * sin * sin);
        // Divides by the prime-vertical radius a/sqrt(1-e²·sin²lat) times cos(lat), which is the
        // radius of the parallel. At 105 E, 35 N the offset is 300 m and that radius is about
        // 5.23e6 m, so the method returns about 105.003286, the shifted longitude.
        return offset * 180.0 / (Math.cos(radians) * (6.378245E06 / sqrt) * 3.141592653589793) + longitude;
    }

    /**
     * There is no masking and no forced alpha, so each component must be within 0 to 255.
     * argb(0x80, 0xFF, 0, 0) is 0x80FF0000, a negative int because bit 31 is set.
     */
    public static int argb(int a, int r, int g, int b) {
        return a << 24 | r << 16 | g << 8 | b;
    }

    /**
     * Installs the app's baseline compilation profile into the runtime's current-profile file and
     * reports each outcome to a callback as an integer code. Unless forceWrite is set, it first
     * compares the stored stamp with the package's lastUpdateTime and stops on a match. It then
     * reads dexopt/baseline.prof from the assets, merges dexopt/baseline.profm metadata on API 31
     * to 34, re-encodes the data for the version the writer reports, copies it into the profile
     * file and stamps success. The early exits and the final step call ProfileCompletion.finish.
     */
    public static void compileProfile(Context context, Executor executor, ResultCallback callback, boolean forceWrite) {
        // Package name, application info and assets all come from the application context. The
        // PackageManager below comes from the context that was passed in.
        Context appContext = context.getApplicationContext();
        String packageName = appContext.getPackageName();
        ApplicationInfo applicationInfo = appContext.getApplicationInfo();
        AssetManager assets = appContext.getAssets();
        // Only the file name of the installed APK is kept; for a sourceDir ending in base.apk this
        // is base.apk.
        String apkName = new File(applicationInfo.sourceDir).getName();
        PackageManager packageManager = context.getPackageManager();

        PackageInfo packageInfo;
        try {
            // A missing package entry reports code 7 with the exception and ends without writing.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onResult(7, e);
            ProfileCompletion.finish(context, false);
            return;
        }

        File filesDir = context.getFilesDir();
        // A forced call skips the stamp check entirely and always goes on to rewrite the profile.
        if (!forceWrite) {
            File stampFile = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
            boolean alreadyWritten = false;
            if (stampFile.exists()) {
                try (DataInputStream stream = new DataInputStream(new FileInputStream(stampFile))) {
                    // A readable stamp equal to lastUpdateTime means this install or update
                    // already has its profile, so code 2 is reported and nothing is rewritten. A
                    // read error or a different time falls through to a fresh write.
                    alreadyWritten = stream.readLong() == packageInfo.lastUpdateTime;
                } catch (IOException e) {
                    alreadyWritten = false;
                }
                if (alreadyWritten) {
                    callback.onResult(2, null);
                }
            }
            if (alreadyWritten) {
                context.getPackageName();
                ProfileCompletion.finish(context, false);
                return;
            }
        }

        context.getPackageName();
        byte[] profileMagic = FeatureRegistry.profileMagic;
        // The target is primary.prof under /data/misc/profiles/cur/0/ followed by the package
        // name. Its existence and writability are checked before any asset is read.
        File profileFile = new File(new File("/data/misc/profiles/cur/0", packageName), "primary.prof");
        BluetoothScanController writer = new BluetoothScanController(assets, executor, callback, apkName, profileFile);
        // A null version array from the writer reports code 3 with the SDK level and stops before
        // the target file is touched.
        byte[] desiredVersion = (byte[]) writer.locationManager;
        if (desiredVersion == null) {
            writer.postMessage(3, Build.VERSION.SDK_INT);
            ProfileCompletion.finish(context, false);
            return;
        }

        // An existing file that cannot be written, or a missing file that cannot be created,
        // reports code 4 and stops.
        if (profileFile.exists()) {
            if (!profileFile.canWrite()) {
                writer.postMessage(4, null);
                ProfileCompletion.finish(context, false);
                return;
            }
        } else {
            try {
                profileFile.createNewFile();
            } catch (IOException e) {
                writer.postMessage(4, null);
                ProfileCompletion.finish(context, false);
                return;
            }
        }

        // Marks the writer as past the device checks. Both later checks of started read this flag,
        // so they pass on this path.
        writer.started = true;

        FileInputStream profileStream;
        try {
            // A missing asset reports code 6 and any other open error reports code 7. In both
            // cases profileStream stays null and the read step is skipped.
            profileStream = writer.openAssetStream(assets, "dexopt/baseline.prof");
        } catch (FileNotFoundException e) {
            callback.onResult(6, e);
            profileStream = null;
        } catch (IOException e) {
            callback.onResult(7, e);
            profileStream = null;
        }

        if (profileStream != null) {
            DexProfileData[] entries;
            try {
                // The first four bytes must equal profileMagic, and the next four are the stored
                // version, passed to readProfile together with writer.attributes. A magic mismatch
                // is raised as IllegalStateException and reported as code 8, read errors are
                // reported as code 7, and entries is then null.
                if (!Arrays.equals(profileMagic, PermissionChecker.readBytes(profileStream, 4))) {
                    throw new IllegalStateException("Invalid magic");
                }
                entries = FeatureRegistry.readProfile(profileStream, PermissionChecker.readBytes(profileStream, 4), (String) writer.attributes);
            } catch (IOException e) {
                callback.onResult(7, e);
                entries = null;
            } catch (IllegalStateException e) {
                callback.onResult(8, e);
                entries = null;
            } finally {
                // The stream is closed in every case. A failure to close is reported as code 7 but
                // does not discard entries already read.
                try {
                    profileStream.close();
                } catch (IOException e) {
                    callback.onResult(7, e);
                }
            }
            // activeTask carries the parsed entries from step to step. A null value here makes the
            // metadata and encoding steps skip.
            writer.activeTask = entries;
        }

        DexProfileData[] entries = (DexProfileData[]) writer.activeTask;
        if (entries != null) {
            int sdk = Build.VERSION.SDK_INT;
            // Only these releases use the separate profile metadata
            if (sdk >= 31 && sdk <= 34) {
                // A missing metadata asset reports code 9 and keeps the entries read so far; other
                // read errors report code 7 and also keep them. A magic or format error clears
                // activeTask and reports code 8, so nothing is written. When the metadata parses,
                // activeTask is replaced with the merged result for desiredVersion.
                try (FileInputStream metadataStream = writer.openAssetStream(assets, "dexopt/baseline.profm")) {
                    if (metadataStream != null) {
                        if (!Arrays.equals(FeatureRegistry.metadataMagic, PermissionChecker.readBytes(metadataStream, 4))) {
                            throw new IllegalStateException("Invalid magic");
                        }
                        writer.activeTask = FeatureRegistry.readMetadata(metadataStream, PermissionChecker.readBytes(metadataStream, 4), desiredVersion, entries);
                    }
                } catch (FileNotFoundException e) {
                    callback.onResult(9, e);
                } catch (IOException e) {
                    callback.onResult(7, e);
                } catch (IllegalStateException e) {
                    writer.activeTask = null;
                    callback.onResult(8, e);
                }
            }
        }

        // Encoding failures are reported through the callback held in writer.bluetoothAdapter, not
        // through the callback argument.
        ResultCallback writerCallback = (ResultCallback) writer.bluetoothAdapter;
        DexProfileData[] profile = (DexProfileData[]) writer.activeTask;
        byte[] version = (byte[]) writer.locationManager;
        // Builds the whole output in memory: magic, then target version, then the entries encoded
        // for that version. If writeProfile returns false, code 5 is reported and pendingCommands
        // stays unset, so no file is written. activeTask is cleared afterwards either way.
        if (profile != null && version != null) {
            if (!writer.started) {
                Preconditions.throwIllegalState("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                return;
            }
            try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
                stream.write(profileMagic);
                stream.write(version);
                if (!FeatureRegistry.writeProfile(stream, version, profile)) {
                    writerCallback.onResult(5, null);
                } else {
                    writer.pendingCommands = stream.toByteArray();
                }
            } catch (IOException e) {
                writerCallback.onResult(7, e);
            } catch (IllegalStateException e) {
                writerCallback.onResult(8, e);
            }
            writer.activeTask = null;
        }

        // pendingCommands holds the encoded bytes. When they are set, they are copied into the
        // target file held in writer.context in 512-byte chunks, and success posts code 1. The
        // finally block clears both pending fields whatever the outcome.
        byte[] transcoded = (byte[]) writer.pendingCommands;
        boolean written;
        if (transcoded == null) {
            written = false;
        } else {
            if (!writer.started) {
                Preconditions.throwIllegalState("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                return;
            }
            try (InputStream input = new ByteArrayInputStream(transcoded);
                 OutputStream output = new FileOutputStream((File) writer.context)) {
                byte[] buffer = new byte[512];
                while (true) {
                    int read = input.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                writer.postMessage(1, null);
                written = true;
            } catch (FileNotFoundException e) {
                writer.postMessage(6, e);
                written = false;
            } catch (IOException e) {
                writer.postMessage(7, e);
                written = false;
            } finally {
                writer.pendingCommands = null;
                writer.activeTask = null;
            }
        }

        // Only a successful write stamps the current lastUpdateTime. That stamp is what lets the
        // next unforced call stop at the stamp check.
        if (written) {
            writeProfileTimestamp(packageInfo, filesDir);
        }
        // finish receives true only when this call both wrote the file and was forced.
        ProfileCompletion.finish(context, written && forceWrite);
    }

    /**
     * Takes the next due node from the timeout queue that hangs off the sentinel Task2.head,
     * waiting on Task2.condition when nothing is due. Callers must hold the lock that owns
     * condition, as Condition.await requires. It returns a node once that node's timeoutAt has
     * passed, after unlinking it; it returns null after any wait that may have ended early; and it
     * returns the head itself when the queue stayed empty for the whole idle timeout.
     */
    public static Task2 awaitTimeout() throws InterruptedException {
        Task2 head = Task2.head;
        // getClass throws NullPointerException if there is no head.
        head.getClass();
        Task2 node = head.next;
        if (node == null) {
            long startNanos = System.nanoTime();
            Task2.condition.await(Task2.idleTimeoutMillis, TimeUnit.MILLISECONDS);
            Task2 currentHead = Task2.head;
            currentHead.getClass();
            // Both checks are needed because await can return early on a signal or spuriously.
            // Only a queue that is still empty after the full idle period, measured in
            // nanoseconds, yields the head.
            if (currentHead.next == null && System.nanoTime() - startNanos >= Task2.idleTimeoutNanos) {
                return Task2.head;
            }
            return null;
        }
        long nowNanos = System.nanoTime();
        // Only the first node's deadline is checked. With timeoutAt 5 ms ahead, the thread waits
        // up to 5 ms and returns null without changing the queue.
        long remainingNanos = node.timeoutAt - nowNanos;
        if (remainingNanos > 0L) {
            Task2.condition.await(remainingNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        Task2 currentHead = Task2.head;
        currentHead.getClass();
        // Unlinks the due node and clears its next pointer before returning it, so the node no
        // longer refers into the queue.
        currentHead.next = node.next;
        node.next = null;
        return node;
    }

    /**
     * Returns the context class loader of a dedicated loader thread, finding or creating that
     * thread on first use and caching the loader in cachedClassLoader. The method is synchronized
     * on the class, so only one lookup runs at a time. A null loader is cached as null, so later
     * calls repeat the lookup while reusing loaderThread.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (cachedClassLoader == null) {
            Thread thread = loaderThread;
            ClassLoader loader = null;
            if (thread == null) {
                // The loader thread group is searched for among the groups enumerated under the
                // main thread's group. If the main thread has no group, nothing is searched and
                // loaderThread stays null.
                ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (mainGroup != null) {
                    // A second lock on Void.class covers both the search and the creation of the
                    // group and thread.
                    synchronized (Void.class) {
                        try {
                            int groupCount = mainGroup.activeGroupCount();
                            ThreadGroup[] groups = new ThreadGroup[groupCount];
                            mainGroup.enumerate(groups);
                            ThreadGroup loaderGroup = null;
                            for (int index = 0; index < groupCount; index++) {
                                // Groups are matched by name, so a group already created under
                                // that name is reused rather than duplicated.
                                if ("dynamiteLoader".equals(groups[index].getName())) {
                                    loaderGroup = groups[index];
                                    break;
                                }
                            }
                            if (loaderGroup == null) {
                                loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
                            }
                            int threadCount = loaderGroup.activeCount();
                            Thread[] threads = new Thread[threadCount];
                            loaderGroup.enumerate(threads);
                            for (int index = 0; index < threadCount; index++) {
                                // Threads are matched by name in the same way, so an existing
                                // loader thread in the group is reused rather than a second one
                                // being started.
                                if ("GmsDynamite".equals(threads[index].getName())) {
                                    thread = threads[index];
                                    break;
                                }
                            }
                            if (thread == null) {
                                // A new thread starts with its context class loader cleared to
                                // null.
                                thread = new DynamiteLoaderThread(loaderGroup, "GmsDynamite");
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException e) {
                            int length = String.valueOf(e.getMessage()).length() + 39;
                            new StringBuilder(length);
                        }
                    }
                }
                loaderThread = thread;
            }
            if (thread != null) {
                // The loader is read while holding the thread's monitor. A SecurityException
                // leaves loader null, and that null is then cached.
                synchronized (thread) {
                    try {
                        loader = loaderThread.getContextClassLoader();
                    } catch (SecurityException e) {
                        int length = String.valueOf(e.getMessage()).length() + 41;
                        new StringBuilder(length);
                    }
                }
            }
            cachedClassLoader = loader;
        }
        return cachedClassLoader;
    }

    /**
     * Builds the message for a failed position check, given an index already known to be out of
     * range. A negative index is reported as negative; otherwise it is reported as greater than
     * size. A negative size is itself an error and goes to throwIllegalArgument instead of
     * producing a message.
     */
    public static String formatIndexError(String desc, int index, int size) {
        if (index < 0) {
            return ThemeUtils.formatMessage("%s (%s) must not be negative", desc, index);
        }
        if (size >= 0) {
            return ThemeUtils.formatMessage("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
        Preconditions.throwIllegalArgument(StringUtils.concat("negative size: ", size));
        return null;
    }

    /**
     * Decides during focus search whether rect1 should beat rect2 because of beam alignment. rect1
     * must overlap source's beam and rect2 must not. For left and right that alone decides. For up
     * and down, when rect2 lies entirely in the search direction, rect1 also needs a smaller gap
     * than the distance to rect2's far edge.
     */
    public static boolean beamBeats(int direction, Rect source, Rect rect1, Rect rect2) {
        boolean rect1InBeam = beamsOverlap(direction, source, rect1);
        if (!beamsOverlap(direction, source, rect2) && rect1InBeam) {
            if (direction != 17) {
                if (direction != 33) {
                    if (direction != 66) {
                        if (direction != 130) {
                            Preconditions.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                            return false;
                        }
                        // For FOCUS_DOWN, if rect2 starts above source's bottom edge, it is not
                        // fully below, and rect1 wins outright.
                        if (source.bottom > rect2.top) {
                            return true;
                        }
                    } else if (source.right > rect2.left) {
                        return true;
                    }
                } else if (source.top < rect2.bottom) {
                    return true;
                }
            } else if (source.left < rect2.right) {
                return true;
            }

            // Only up and down reach the distance comparison. For left and right, rect1 wins at
            // this point.
            if (direction != 17 && direction != 66) {
                int distance = majorAxisDistance(direction, source, rect1);
                int farEdge;
                int nearEdge;
                if (direction != 17) {
                    if (direction != 33) {
                        if (direction != 66) {
                            if (direction != 130) {
                                Preconditions.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                                return false;
                            }
                            farEdge = rect2.bottom;
                            nearEdge = source.bottom;
                        } else {
                            farEdge = rect2.right;
                            nearEdge = source.right;
                        }
                    } else {
                        farEdge = source.top;
                        nearEdge = rect2.top;
                    }
                } else {
                    farEdge = source.left;
                    nearEdge = rect2.left;
                }
                // For FOCUS_UP with source top 200, rect1 bottom 180 and rect2 top 150, rect1's
                // gap is 20 and the gap to rect2's far edge is 50, so rect1 wins. The max with 1
                // lets a rect1 at distance 0 still win when the far-edge gap is 0 or less.
                return distance < Math.max(1, farEdge - nearEdge);
            }
            return true;
        }
        return false;
    }

    /**
     * Tells whether rect overlaps source's beam, the band source sweeps when extended in the
     * direction: rows for left and right, columns for up and down. The comparisons are inclusive,
     * so a rect whose top equals source's bottom still counts.
     */
    public static boolean beamsOverlap(int direction, Rect source, Rect rect) {
        if (direction == 17 || direction == 66) {
            return rect.bottom >= source.top && rect.top <= source.bottom;
        }
        if (direction != 33 && direction != 130) {
            Preconditions.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            return false;
        }
        return rect.right >= source.left && rect.left <= source.right;
    }

    /**
     * Element index check: valid indexes are 0 to size - 1, so for size 3 the index 3 fails. The
     * negative-size error is raised only for a non-negative index, and it is thrown as
     * IllegalArgumentException rather than IndexOutOfBoundsException.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String message;
            if (index < 0) {
                message = FeatureRegistry.format("%s (%s) must not be negative", "index", index);
            } else {
                if (size < 0) {
                    StringBuilder builder = new StringBuilder(15 + String.valueOf(size).length());
                    builder.append("negative size: ");
                    builder.append(size);
                    throw new IllegalArgumentException(builder.toString());
                }

                message = FeatureRegistry.format("%s (%s) must be less than size (%s)", "index", index, size);
            }

            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * The message is formatted only when the check fails, so passing checks do no string work.
     */
    public static void checkArgumentInts(int value1, int value2, String template, boolean condition) {
        if (!condition) {
            Preconditions.throwIllegalArgument(ThemeUtils.formatMessage(template, value1, value2));
        }
    }

    /**
     * Same pattern with a single int passed to the template.
     */
    public static void checkArgumentInt(int value, String template, boolean condition) {
        if (!condition) {
            Preconditions.throwIllegalArgument(ThemeUtils.formatMessage(template, value));
        }
    }

    /**
     * Range check of start and end against size, requiring 0 <= start <= end <= size. The message
     * names the first bound at fault, checking start before end. With start 2, end 1 and size 5 it
     * reports that end index (1) must not be less than start index (2); with start 6 it reports
     * the start index. Messages are built with FeatureRegistry.format and formatRangeError.
     */
    public static void checkRangeIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            String message;
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    message = FeatureRegistry.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
                } else {
                    message = formatRangeError("end index", end, size);
                }
            } else {
                message = formatRangeError("start index", start, size);
            }

            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Unlike the template variants, the message is built by the caller before the check runs.
     */
    public static void checkArgumentMessage(String message, boolean condition) {
        if (!condition) {
            Preconditions.throwIllegalArgument(message);
        }
    }

    /**
     * Fails through ThrowHelper.failArgument without any message.
     */
    public static void checkArgumentFlag(boolean condition) {
        if (!condition) {
            ThrowHelper.failArgument();
        }
    }

    /**
     * Message builder for checkRangeIndexes. It matches formatIndexError, except that a negative
     * size throws IllegalArgumentException directly.
     */
    public static String formatRangeError(String desc, int index, int size) {
        if (index < 0) {
            return FeatureRegistry.format("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            StringBuilder builder = new StringBuilder(15 + String.valueOf(size).length());
            builder.append("negative size: ");
            builder.append(size);
            throw new IllegalArgumentException(builder.toString());
        }
        return FeatureRegistry.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    /**
     * The long is boxed into the template only when the check fails.
     */
    public static void checkArgumentLong(boolean condition, String template, long value) {
        if (!condition) {
            Preconditions.throwIllegalArgument(ThemeUtils.formatMessage(template, value));
        }
    }

    public static void checkArgumentObject(boolean condition, String template, Object value) {
        if (!condition) {
            Preconditions.throwIllegalArgument(ThemeUtils.formatMessage(template, value));
        }
    }

    /**
     * Element index check like checkElementIndex, but its messages come from ThemeUtils and the
     * negative-size case goes through throwIllegalArgument.
     */
    public static void checkIndexBounds(int index, int size) {
        if (index < 0 || index >= size) {
            String message;
            if (index < 0) {
                message = ThemeUtils.formatMessage("%s (%s) must not be negative", "index", index);
            } else {
                if (size < 0) {
                    Preconditions.throwIllegalArgument(StringUtils.concat("negative size: ", size));
                    return;
                }

                message = ThemeUtils.formatMessage("%s (%s) must be less than size (%s)", "index", index, size);
            }

            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * getClass throws NullPointerException for null; otherwise nothing happens.
     */
    public static void checkNotNull(Checkable value) {
        value.getClass();
    }

    /**
     * Passes the null failure to ThrowHelper.failNull with the caller's message.
     */
    public static void checkNotNullMessage(Object value, String message) {
        if (value == null) {
            ThrowHelper.failNull(message);
        }
    }

    /**
     * Position index check: unlike the element checks, index == size passes. For size 3 the index
     * 3 is accepted and 4 is rejected.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            Preconditions.throwIndexOutOfBounds(formatIndexError("index", index, size));
        }
    }

    /**
     * Same bound order and messages as checkRangeIndexes, but built through ThemeUtils and
     * formatIndexError.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            String message;
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    message = ThemeUtils.formatMessage("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
                } else {
                    message = formatIndexError("end index", end, size);
                }
            } else {
                message = formatIndexError("start index", start, size);
            }

            throw new IndexOutOfBoundsException(message);
        }
    }

    public static void checkStateMessage(String message, boolean condition) {
        if (!condition) {
            Preconditions.throwIllegalState(message);
        }
    }

    public static void checkStateFlag(boolean condition) {
        if (!condition) {
            ThrowHelper.failState();
        }
    }

    // 0: no performance points reported, 1: reported but not covered, 2: covered
    public static int checkAvcPerformance(boolean secureDecoder) {
        // Builds a format for video/avc and collects decoders for it and for any alternative MIME
        // type CodecSelector reports. It then asks the first decoder that lists performance points
        // whether one of them covers the target. Decoders without video capabilities or without
        // points are skipped, and the answer comes from the first decoder that has points.
        try {
            FormatBuilder builder = new FormatBuilder();
            builder.sampleMimeType = MimeTypes.normalize("video/avc");
            MediaFormat2 format = new MediaFormat2(builder);
            String mimeType = format.sampleMimeType;
            if (mimeType != null) {
                List decoders = CodecSelector.getDecoderInfos(mimeType, secureDecoder, false);
                String alternativeMimeType = CodecSelector.getAlternativeMimeType(format);
                // With no alternative type an empty list is used, so the combined list holds just
                // the primary decoders.
                List alternativeDecoders = alternativeMimeType == null ? EmptyGroups.EMPTY : CodecSelector.getDecoderInfos(alternativeMimeType, secureDecoder, false);
                FutureListBuilder listBuilder = ListFactory.builder();
                listBuilder.addAll(decoders);
                listBuilder.addAll(alternativeDecoders);
                EmptyGroups allDecoders = listBuilder.buildFuture();
                for (int index = 0; index < allDecoders.size; index++) {
                    CodecInfo codec = (CodecInfo) allDecoders.get(index);
                    MediaCodecInfo.VideoCapabilities videoCapabilities = ((CodecInfo) allDecoders.get(index)).capabilities.getVideoCapabilities();
                    if (videoCapabilities != null) {
                        List<MediaCodecInfo.VideoCapabilities.PerformancePoint> performancePoints = videoCapabilities.getSupportedPerformancePoints();
                        if (performancePoints != null && !performancePoints.isEmpty()) {
                            // The point every decoder is asked about: 1280x720 at 60 frames per second.
                            MediaCodecInfo.VideoCapabilities.PerformancePoint target = new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
                            for (int pointIndex = 0; pointIndex < performancePoints.size(); pointIndex++) {
                                if (performancePoints.get(pointIndex).covers(target)) {
                                    return 2;
                                }
                            }
                            // Points exist but none covers 1280x720 at 60 fps, so 1 is returned
                            // without consulting the remaining decoders.
                            return 1;
                        }
                    }
                }
            }
        } catch (DecoderQueryException e) {
        }
        // Reached when no decoder lists any performance point, when the format has no MIME type,
        // or after a failed decoder query.
        return 0;
    }

    /**
     * Builds a UTF-8 string by passing each of the 12 encoded bytes through the lookup table.
     */
    public static String decodeValue() {
        byte[] encoded = {113, -50, -29, 11, -40, 57, 64, -104, -35, 101, -104, -35};
        int[] table = {229, 136, 148, 142, 216, 106, 230, 76, 174, 220, 251, 110, 158, 234, 25, 207, 14, 208, 243, 71, 57,
                253, 56, 187, 236, 140, 89, 3, 49, 210, 31, 218, 42, 10, 219, 88, 54, 171, 28, 87, 153, 93, 77, 4, 2,
                200, 1, 46, 198, 74, 156, 16, 18, 123, 29, 238, 73, 119, 228, 239, 82, 192, 38, 33, 108, 188, 205, 128,
                5, 66, 159, 165, 85, 146, 138, 37, 151, 235, 78, 199, 80, 125, 27, 130, 221, 213, 145, 122, 201, 12, 68,
                6, 127, 214, 70, 91, 0, 164, 129, 189, 44, 103, 144, 61, 242, 65, 225, 39, 69, 86, 21, 137, 124, 97,
                147, 149, 94, 105, 175, 169, 41, 90, 194, 181, 13, 75, 64, 245, 133, 206, 67, 53, 186, 95, 215, 30, 161,
                232, 176, 98, 191, 197, 26, 117, 48, 126, 237, 227, 141, 63, 241, 72, 101, 118, 160, 120, 170, 183, 167,
                143, 231, 134, 178, 81, 59, 113, 162, 155, 17, 212, 79, 24, 184, 22, 104, 179, 196, 249, 115, 96, 226,
                62, 244, 132, 32, 250, 20, 116, 217, 23, 168, 224, 51, 47, 19, 84, 255, 222, 131, 247, 45, 109, 34, 52,
                55, 252, 99, 36, 8, 135, 202, 7, 157, 248, 204, 112, 111, 150, 240, 233, 180, 100, 172, 154, 185, 60,
                152, 107, 139, 35, 9, 193, 182, 254, 211, 43, 223, 15, 246, 92, 83, 163, 114, 50, 166, 209, 190, 121,
                102, 40, 177, 195, 203, 173, 11, 58};
        byte[] decoded = new byte[12];

        for (int index = 0; index < 12; index++) {
            // & 0xff turns the signed byte into an index from 0 to 255 before the lookup, and the
            // table value is then narrowed back to a byte.
            decoded[index] = (byte) table[encoded[index] & 0xff];
        }

        return new String(decoded, StandardCharsets.UTF_8);
    }

    /**
     * Chooses a tick spacing for a span. The span is divided by 10 until it is 60 or less, with
     * the scale growing by 10 each time, and the reduced span picks a factor. 250 becomes 25 with
     * scale 10 and gives 40; 45 gives 5; 15 gives 2; 5 gives 1; 2 gives 0.5; 0.5, zero or a
     * negative span gives 0.1.
     */
    public static double getTickStep(double range) {
        double scale = 1.0;
        for (; range > 60.0; range /= 10.0) {
            scale *= 10.0;
        }

        double factor;
        if (range > 30.0) {
            factor = 5.0;
        } else if (range > 20.0) {
            factor = 4.0;
        } else if (range > 10.0) {
            factor = 2.0;
        } else {
            // Spans above 3 and up to 10 return the scale itself, a factor of 1.
            if (range > 3.0) {
                return scale * 1.0;
            }
            factor = range > 1.0 ? 0.5 : 0.1;
        }
        return scale * factor;
    }

    /**
     * Collects channel selectors by channel id across sessions in two passes. First, within each
     * session's recorded table, an id found on more than one entry adds every one of those
     * entries' selectors. Second, any other entry with a requested id whose selector is not yet
     * collected adds a new DeviceSelector2 built from the id alone. For example, two id-4 entries
     * in session A add both selectors, and a single id-4 entry in session B then adds
     * DeviceSelector2(4).
     */
    public static HashSet findDuplicateChannels(List sessions, Collection channelIds) {
        HashSet result = new HashSet<>();
        Iterator sessionIterator = sessions.iterator();
        while (sessionIterator.hasNext()) {
            RaceSessionTable table = ((RaceSession) sessionIterator.next()).recorded;
            for (Integer channelId : (Collection<Integer>) channelIds) {
                int id = channelId;
                int count = 0;
                // Counts are per session. An id that appears once in each of two sessions does not
                // trigger the first pass.
                for (ContainerNode node : (Collection<ContainerNode>) table.entries()) {
                    if (node.layout.channelId == id) {
                        count++;
                    }
                }
                if (count > 1) {
                    for (ContainerNode node : (Collection<ContainerNode>) table.entries()) {
                        DeviceSelector2 selector = node.layout;
                        if (selector.channelId == id) {
                            result.add(selector);
                        }
                    }
                }
            }
        }

        Iterator secondIterator = sessions.iterator();
        while (secondIterator.hasNext()) {
            RaceSessionTable table = ((RaceSession) secondIterator.next()).recorded;
            for (Integer channelId : (Collection<Integer>) channelIds) {
                int id = channelId;
                for (ContainerNode node : (Collection<ContainerNode>) table.entries()) {
                    DeviceSelector2 selector = node.layout;
                    // How many of these new selectors remain distinct depends on DeviceSelector2's
                    // equality within the HashSet.
                    if (selector.channelId == id && !result.contains(selector)) {
                        result.add(new DeviceSelector2(id));
                    }
                }
            }
        }

        return result;
    }

    /**
     * Per-type default upper bound, used by the axis methods when max is NaN. Type 5 gives 8.0,
     * since Math.round(8.333333333333334) is the long 8. Type 8 gives 5000, which the axis methods
     * divide by 1000 to get 5. Any other type returns Double.MIN_VALUE, the smallest positive
     * double, so Math.max with a positive hint returns the hint.
     */
    public static double defaultMaximum(int channelType) {
        int type = channelType & 0x7fff;
        if (type != 5) {
            if (type != 8) {
                return Double.MIN_VALUE;
            }
            return 5000.0;
        }
        return Math.round(8.333333333333334);
    }

    /**
     * Subclasses supply these operations. No method in this class calls them.
     */
    public abstract ListenerNode swapListeners(FutureState future);

    public abstract WaiterNode swapWaiters(FutureState future);

    public abstract void putNext(WaiterNode waiter, WaiterNode next);

    public abstract void putThread(WaiterNode waiter, Thread thread);

    public abstract boolean compareAndSetListeners(FutureState future, ListenerNode expect, ListenerNode update);

    public abstract boolean compareAndSetValue(ValueFuture future, Object expect, Object update);

    public abstract boolean compareAndSetWaiters(ValueFuture future, WaiterNode expect, WaiterNode update);

    /**
     * Checks the buffer before the subclass decodes it. The data must start at position 0 and be
     * backed by an accessible array with offset 0, so index 0 of the array is the element at
     * position 0. data.getClass throws NullPointerException if the window has no buffer; any other
     * failed condition goes through checkArgumentFlag.
     */
    public MediaMetadata decode(LongWindow buffer) {
        ByteBuffer data = buffer.data;
        data.getClass();
        checkArgumentFlag(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0);
        return decode(buffer, data);
    }

    public abstract MediaMetadata decode(LongWindow buffer, ByteBuffer data);

    /** Registers the string tables on the app's file storage. */
    public static void initFileStorage(FileStorage fileStorage) {
        registerStrings(fileStorage);
    }

    /** The folder path granted for the setting key, or null when none is granted. */
    public static String getSetting(Context context, String key) {
        return getGrantedTreePath(context, key);
    }

    public static void checkState(boolean condition) {
        checkStateFlag(condition);
    }

    public static void checkArgument(boolean condition) {
        checkArgumentFlag(condition);
    }

    /**
     * Copies first and then wraps, so later changes to list do not show in the result. The result
     * itself rejects modification.
     */
    public static List immutableCopy(ArrayList list) {
        return java.util.Collections.unmodifiableList(new ArrayList(list));
    }

    public static int extractRed(int color) {
        return red(color);
    }

    public static int extractGreen(int color) {
        return green(color);
    }

    public static int packRgb(int r, int g, int b) {
        return rgb(r, g, b);
    }

    /**
     * DefaultValues is passed where a Collection of channel ids is expected. Its elements must be
     * Integer ids for the casts and unboxing in findDuplicateChannels to succeed.
     */
    public static HashSet collectDuplicateEntries(List sessions, DefaultValues channelIds) {
        return findDuplicateChannels(sessions, channelIds);
    }
}
