/*
 * Serializes a family of model objects to JSON through one write method, whose switch picks the
 * output layout from the kind fixed when the adapter is constructed. Each branch casts the value
 * to one model type, opens an object, writes named fields and closes the object. Fields are
 * written either through JsonObjectWriter helpers or as a writeName followed by a raw value on the
 * underlying JsonGenerator. Nested models go back through the writer with their class
 * (writeCollection, writeField, writeValue), so composite models such as sessions, track databases
 * and profile lists pull in other model types. Many branches leave out a key when its field holds
 * a marker value (Long.MAX_VALUE, Integer.MAX_VALUE, NaN, zero) or when its list is empty.
 */
package unnamed;

import com.valrinia.lib.json.impl.JsonObjectWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * JSON writer shared by several model classes; the constructor argument selects which model it writes.
 */
public final class ModelJsonAdapter extends JsonTypeAdapter {
    /**
     * Set once in the constructor and read on every write call to choose the branch, so one
     * instance serves one model type. Values 0 through 28 have their own branches, and any other
     * value falls to the default branch.
     */
    public final int kind;

    /**
     * Accepts any int without checking it. An out-of-range kind is not rejected here; it sends
     * write to the default branch, which expects a ProfileCollection.
     */
    public ModelJsonAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Writes value as one complete JSON object, from startObject to endObject. The value must be
     * an instance of the type the current kind casts to, or the cast throws ClassCastException
     * before anything is written. writeString takes (key, value) while writeLong takes (value,
     * key), so the argument order must be checked when adding fields. In the raw style, writeName
     * must come directly before its writeInt, writeBoolean or writeFloat so the generator pairs
     * them. IOException from the writer propagates to the caller.
     */
    @Override
    public final void write(Object value, JsonObjectWriter w) throws IOException {
        switch (kind) {
            case 0: {
                ItemListHolder box = (ItemListHolder) value;
                w.startObject();
                // Produces an object with the single key homeCalls, whose elements are written
                // with DeviceInfo as their declared type.
                w.writeCollection("homeCalls", box.items, DeviceInfo.class);
                w.endObject();
                return;
            }
            case 1: {
                SuccessResponse response = (SuccessResponse) value;
                w.startObject();
                JsonGenerator g = w.writer;
                // Produces a one-key object such as {"success": true}.
                boolean success = response.success;
                g.writeName("success");
                g.writeBoolean(success);
                w.endObject();
                return;
            }
            case 2: {
                DeviceInfo info = (DeviceInfo) value;
                w.startObject();

                // DeviceInfo is written flat, and every field is always present. The two int
                // fields, deviceOsVersionSdk and appVersionCode, use writeName plus writeInt; the
                // rest use helper calls.
                w.writeLong(info.time, "time");

                w.writeString("uid1", info.uid1);
                w.writeString("uid2", info.uid2);
                w.writeString("uid3", info.uid3);

                w.writeString("deviceOs", info.deviceOs);
                w.writeString("deviceOsVersionRelease", info.deviceOsVersionRelease);
                {
                    // The SDK level is written as a bare int under its own name. The name must be
                    // written first so the generator attaches the number to it.
                    int n = info.deviceOsVersionSdk;
                    w.writeName("deviceOsVersionSdk");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                w.writeString("deviceManufacturer", info.deviceManufacturer);
                w.writeString("deviceBrand", info.deviceBrand);
                w.writeString("deviceModel", info.deviceModel);
                w.writeString("deviceProduct", info.deviceProduct);
                w.writeString("deviceDisplayMetrics", info.deviceDisplayMetrics);
                w.writeString("deviceCpu", info.deviceCpu);

                w.writeString("appPackageName", info.appPackageName);
                w.writeString("appVersionName", info.appVersionName);
                {
                    // appVersionCode follows the same name-then-int pattern, and it sits between
                    // appVersionName and loggedInEmail in key order.
                    int n = info.appVersionCode;
                    w.writeName("appVersionCode");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }

                w.writeString("loggedInEmail", info.loggedInEmail);

                w.endObject();
                return;
            }
            case 3: {
                LapRecord laps = (LapRecord) value;
                w.startObject();
                {
                    // number and sessionResume are always written, even when zero.
                    int n = laps.number;
                    w.writeName("number");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    int n = laps.sessionResume;
                    w.writeName("sessionResume");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                // Long.MAX_VALUE marks an unset timestamp. For example, a record with
                // startTimestamp 1000 and finishTimestamp Long.MAX_VALUE yields "startTimestamp":
                // 1000 and no finishTimestamp key, so readers must treat both keys as optional.
                if (laps.startTimestamp != Long.MAX_VALUE) w.writeLong(laps.startTimestamp, "startTimestamp");
                if (laps.finishTimestamp != Long.MAX_VALUE) w.writeLong(laps.finishTimestamp, "finishTimestamp");
                {
                    JsonGenerator g = w.writer;
                    // The invalid field goes out under the key isInvalid.
                    boolean invalid = laps.invalid;
                    g.writeName("isInvalid");
                    g.writeBoolean(invalid);
                }
                w.endObject();
                return;
            }
            case 4: {
                GaugeLayoutBuilder builder = (GaugeLayoutBuilder) value;
                w.startObject();
                // The version value 1 is a constant, not read from the builder, and it is the
                // first key of the object.
                w.writeName("version");
                {
                    JsonGenerator g = w.writer;
                    g.writeInt(1);
                }
                // Gauges are written between version and layoutId, with LegacyGauge as the element
                // type. Key order in the output follows the order of these calls.
                w.writeCollection("gauges", builder.gauges, LegacyGauge.class);
                {
                    int n = builder.layoutId;
                    w.writeName("layoutId");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                w.endObject();
                return;
            }
            case 5: {
                // Several keys differ from the field names. layoutIndex is written as id, visible
                // as isEnabled, gaugeType as type, channels as timerModes, valid as isAnalog,
                // enabled as scaleToMinMax, scale as sizePercent, alpha as backgroundAlpha and
                // colorId as color. Renaming a field must keep these keys.
                LegacyGauge gauge = (LegacyGauge) value;
                w.startObject();
                {
                    int n = gauge.layoutIndex;
                    w.writeName("id");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    JsonGenerator g = w.writer;
                    boolean visible = gauge.visible;
                    g.writeName("isEnabled");
                    g.writeBoolean(visible);
                }
                {
                    int n = gauge.gaugeType;
                    w.writeName("type");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                // Three keys are read through gauge.channel and three through gauge.source. Both
                // objects must be non-null when this branch runs, or the field reads throw
                // NullPointerException.
                w.writeField(DeviceSelector2.class, gauge.channel.deviceType, "deviceSelector");
                {
                    int n = gauge.channel.subDeviceId;
                    w.writeName("subDeviceId");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    int n = gauge.channel.channelId;
                    w.writeName("channelId");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                // The int set in channels is written under the key timerModes.
                w.writeIntSet("timerModes", gauge.channels);
                {
                    JsonGenerator g = w.writer;
                    boolean analog = gauge.valid;
                    g.writeName("isAnalog");
                    g.writeBoolean(analog);
                }
                {
                    JsonGenerator g = w.writer;
                    boolean scale = gauge.enabled;
                    g.writeName("scaleToMinMax");
                    g.writeBoolean(scale);
                }
                {
                    JsonGenerator g = w.writer;
                    boolean flipped = gauge.flipHorizontally;
                    g.writeName("isFlippedHorizontally");
                    g.writeBoolean(flipped);
                }
                {
                    // The position comes from source and is split into two plain ints, hPos and
                    // vPos. The orientation flag follows as isVertical.
                    int n = gauge.source.horizontalPosition;
                    w.writeName("hPos");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    int n = gauge.source.verticalPosition;
                    w.writeName("vPos");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    JsonGenerator g = w.writer;
                    boolean vertical = gauge.source.vertical;
                    g.writeName("isVertical");
                    g.writeBoolean(vertical);
                }
                {
                    JsonGenerator g = w.writer;
                    float size = gauge.scale;
                    // The name goes through w while the float goes through g, which was taken from
                    // w.writer. The two calls still pair as one field.
                    w.writeName("sizePercent");
                    g.writeFloat(size);
                }
                {
                    JsonGenerator g = w.writer;
                    float alpha = gauge.alpha;
                    // alpha is written as a raw float under backgroundAlpha, with no range check
                    // or rounding.
                    w.writeName("backgroundAlpha");
                    g.writeFloat(alpha);
                }
                {
                    int n = gauge.colorId;
                    w.writeName("color");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                w.endObject();
                return;
            }
            case 6: {
                ChannelSettings channelSettings = (ChannelSettings) value;
                w.startObject();
                // Every ChannelSettings field is written under a key constant from GaugeJsonKeys,
                // for example store under KEY_ID and token under KEY_DESCRIPTION. Readers must use
                // the same pairing of fields and constants.
                w.writeString(GaugeJsonKeys.KEY_ID, channelSettings.store);
                w.writeString(GaugeJsonKeys.KEY_NAME, channelSettings.productId);

                w.writeString(GaugeJsonKeys.KEY_TITLE, channelSettings.orderId);
                w.writeString(GaugeJsonKeys.KEY_DESCRIPTION, channelSettings.token);

                w.writeString(GaugeJsonKeys.KEY_TYPE, channelSettings.packageName);
                w.writeString(GaugeJsonKeys.KEY_DATA, channelSettings.accountName);
                w.writeString(GaugeJsonKeys.KEY_EXTRA, channelSettings.accountType);
                // purchaseTime is a long and uses writeLong, whose value comes before the key.
                w.writeLong(channelSettings.purchaseTime, GaugeJsonKeys.KEY_TIME);
                {
                    JsonGenerator g = w.writer;
                    // acknowledged is written under KEY_ACTIVE and autoRenewing under KEY_VALID.
                    boolean bool = channelSettings.acknowledged;
                    g.writeName(GaugeJsonKeys.KEY_ACTIVE);
                    g.writeBoolean(bool);
                }
                {
                    JsonGenerator g = w.writer;
                    boolean bool = channelSettings.autoRenewing;
                    g.writeName(GaugeJsonKeys.KEY_VALID);
                    g.writeBoolean(bool);
                }
                // The extras strings become a list under KEY_ITEMS.
                w.writeStringList(GaugeJsonKeys.KEY_ITEMS, channelSettings.extras);
                w.endObject();
                return;
            }
            case 7: {
                ConfigSettings settings = (ConfigSettings) value;
                w.startObject();
                {
                    // status and level are always written as plain ints, even when zero.
                    int n = settings.status;
                    w.writeName(GaugeJsonKeys.KEY_STATUS);
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    int n = settings.level;
                    w.writeName(GaugeJsonKeys.KEY_LEVEL);
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                w.writeLong(settings.startTime, GaugeJsonKeys.KEY_START_TIME);
                w.writeLong(settings.endTime, GaugeJsonKeys.KEY_END_TIME);
                w.writeString(GaugeJsonKeys.KEY_MESSAGE, settings.message);
                // deviceInfo and channelSettings are nested as whole objects through writeField
                // with their classes. Their inner layout is decided by those types' own output,
                // not in this branch.
                w.writeField(DeviceInfo.class, settings.deviceInfo, GaugeJsonKeys.KEY_DEVICE_INFO);
                w.writeField(ChannelSettings.class, settings.channelSettings, GaugeJsonKeys.KEY_CHANNEL_SETTINGS);
                w.writeString(GaugeJsonKeys.KEY_LABEL, settings.label);
                w.writeString(GaugeJsonKeys.KEY_NOTE, settings.note);
                w.writeString(GaugeJsonKeys.KEY_COMMENT, settings.comment);
                w.endObject();
                return;
            }
            case 8: {
                ConfigFlag flag = (ConfigFlag) value;
                w.startObject();
                {
                    int n = flag.code;
                    w.writeName(GaugeJsonKeys.KEY_FLAG_CODE);
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    JsonGenerator g = w.writer;
                    boolean enabled = flag.enabled;
                    g.writeName(GaugeJsonKeys.KEY_FLAG_ENABLED);
                    g.writeBoolean(enabled);
                }
                w.writeString(GaugeJsonKeys.KEY_FLAG_NAME, flag.name);
                w.writeString(GaugeJsonKeys.KEY_FLAG_VALUE, flag.value);
                w.endObject();
                return;
            }
            case 9: {
                LayoutSettings settings = (LayoutSettings) value;
                w.startObject();
                {
                    JsonGenerator g = w.writer;
                    boolean bool = settings.initialized;
                    // Five stored booleans come first, each under a key constant declared on
                    // LayoutSettings.
                    g.writeName(LayoutSettings.KEY_INITIALIZED);
                    g.writeBoolean(bool);
                }
                {
                    JsonGenerator g = w.writer;
                    boolean bool = settings.connected;
                    g.writeName(LayoutSettings.KEY_CONNECTED);
                    g.writeBoolean(bool);
                }
                {
                    JsonGenerator g = w.writer;
                    boolean bool = settings.enabled;
                    g.writeName(LayoutSettings.KEY_ENABLED);
                    g.writeBoolean(bool);
                }
                {
                    JsonGenerator g = w.writer;
                    boolean bool = settings.active;
                    g.writeName(LayoutSettings.KEY_ACTIVE);
                    g.writeBoolean(bool);
                }
                {
                    JsonGenerator g = w.writer;
                    boolean bool = settings.visible;
                    g.writeName(LayoutSettings.KEY_VISIBLE);
                    g.writeBoolean(bool);
                }
                {
                    JsonGenerator g = w.writer;
                    // The client-ready flag is computed, not stored. It is false when client is
                    // null; otherwise it is the result of getStatus().isReady() at the moment of
                    // writing.
                    boolean bool = settings.client != null && settings.client.getStatus().isReady();
                    g.writeName(LayoutSettings.KEY_CLIENT_READY);
                    g.writeBoolean(bool);
                }
                w.writeStringList(LayoutSettings.KEY_PRIMARY_ITEMS, settings.primaryItems);
                w.writeStringList(LayoutSettings.KEY_SECONDARY_ITEMS, settings.secondaryItems);
                // settings.store must be non-null, because entries is read from it. Each entry is
                // written with ChannelSettings as its type.
                w.writeCollection(LayoutSettings.KEY_ENTRIES, settings.store.entries, ChannelSettings.class);
                w.endObject();
                // This branch uses break rather than return, but nothing follows the switch, so
                // the method ends the same way.
                break;
            }
            case 10: {
                // Written by hand rather than through writeCollection. The output is a devices
                // array of objects, each holding its own channels array, followed by the
                // model-level comparisonIndexes. The calls nest as object, array, object, array,
                // object, and every end call must match its start.
                JsonGenerator g = w.writer;
                SectionModel model = (SectionModel) value;
                w.startObject();
                w.writeName("devices"); w.startArray();
                {
                    ArrayList<ListEntry> items = model.sections;
                    // The size is read once before the loop, so the sections list must not change
                    // while it is being written.
                    for (int i = 0, count = items.size(); i < count; i++) {
                        ListEntry section = items.get(i);
                        w.startObject();
                        {
                            // section.kind goes out as deviceId, while name and label become title
                            // and subtitle.
                            int n = section.kind;
                            w.writeName("deviceId");
                            JsonGenerator g2 = w.writer;
                            g2.writeInt(n);
                        }
                        w.writeString("title", section.name);
                        w.writeString("subtitle", section.label);
                        // Sections and channels both use the key selector, but with different
                        // classes: DeviceSelector2 for the section owner and DeviceSelector for
                        // each channel.
                        w.writeField(DeviceSelector2.class, section.owner, "selector");
                        w.writeName("channels"); w.startArray();
                        {
                            ArrayList<ChannelEntry3> channels = section.children;
                            for (int i2 = 0, count2 = channels.size(); i2 < count2; i2++) {
                                ChannelEntry3 channel = channels.get(i2);
                                w.startObject();
                                w.writeField(DeviceSelector.class, channel.selector, "selector");
                                // Each channel carries its own comparisonIndexes set and an
                                // isGenerated flag.
                                w.writeIntSet("comparisonIndexes", channel.comparisonIndexes);
                                {
                                    JsonGenerator g2 = w.writer;
                                    boolean generated = channel.generated;
                                    g2.writeName("isGenerated");
                                    g2.writeBoolean(generated);
                                }
                                w.endObject();
                            }
                        }
                        w.endArray();
                        w.endObject();
                    }
                }
                w.endArray();
                // This top-level comparisonIndexes sits at a different nesting level from the
                // per-channel key of the same name, so the two do not collide.
                w.writeIntSet("comparisonIndexes", model.keys);
                w.endObject();
                return;
            }
            case 11: {
                ConnectionSettings settings = (ConnectionSettings) value;
                w.startObject();

                // Most fields are written unconditionally in a fixed order. Only gyroBias depends
                // on its value.
                w.writeString("uid", settings.uid);
                {
                    JsonGenerator g = w.writer;
                    boolean bool = settings.enabled;
                    g.writeName("isEnabled");
                    g.writeBoolean(bool);
                }
                {
                    int n = settings.type;
                    w.writeName("type");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }

                w.writeString("deviceAddress", settings.deviceAddress);

                w.writeString("name", settings.name);

                {
                    JsonGenerator g = w.writer;
                    boolean bool = settings.automaticWifi;
                    g.writeName("automaticWifi");
                    g.writeBoolean(bool);
                }
                w.writeString("wifiName", settings.wifiName);
                w.writeString("ipAddress", settings.ipAddress);
                w.writeString("macAddress", settings.macAddress);
                w.writeString("filename", settings.filename);
                w.writeString("password", settings.password);
                {
                    int n = settings.portNumber;
                    w.writeName("portNumber");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }

                w.writeString("modelName", settings.modelName);
                {
                    int n = settings.connectionType;
                    w.writeName("connectionType");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }

                // protocolTypes is an int set written through writeIntSet.
                w.writeIntSet("protocolTypes", settings.protocolTypes);

                // gyroBias is optional. When it is null the key is left out entirely; otherwise it
                // is written as the float list returned by toList.
                if (settings.gyroBias != null) {
                    w.writeFloatList("gyroBias", settings.gyroBias.toList());
                }

                {
                    JsonGenerator g = w.writer;
                    boolean bool = settings.preferImuData;
                    g.writeName("preferImuData");
                    g.writeBoolean(bool);
                }
                w.endObject();
                return;
            }
            case 12: {
                // Produces {"version": 1, "items": [...]}, handing each ConnectionSettings to
                // writeValue one at a time inside a hand-opened array.
                ListHolder box = (ListHolder) value;
                w.startObject();
                w.writeName("version");
                {
                    JsonGenerator g = w.writer;
                    g.writeInt(1);
                }
                w.writeName("items"); w.startArray();
                {
                    ArrayList<ConnectionSettings> items = box.items;
                    for (int i = 0, count = items.size(); i < count; i++) {
                        ConnectionSettings value2 = items.get(i);
                        w.writeValue(value2, ConnectionSettings.class);
                    }
                }
                w.endArray();
                w.endObject();
                return;
            }
            case 13: {
                PropertyMap map = (PropertyMap) value;
                w.startObject();
                // Only Double, Long, Boolean and String values are written. Null entries and
                // values of any other type are skipped without error, so an Integer 5 or a nested
                // map simply disappears. Key order follows the iteration order of map.values.
                for (Map.Entry<String, Object> entry : map.values.entrySet()) {
                    {
                        String s = entry.getKey();
                        Object value2 = entry.getValue();
                        if (value2 != null) {
                            if (value2 instanceof Double) {
                                w.writeName(s);
                                // No helper is used for Double here, so the name and the value are
                                // written as a pair on the generator.
                                w.writer.writeDouble((Double) value2);
                            }
                            else if (value2 instanceof Long) w.writeLong((Long) value2, s);
                            else if (value2 instanceof Boolean) w.writeBoolean(s, (Boolean) value2);
                            else if (value2 instanceof String) w.writeString(s, (String) value2);
                        }
                    }
                }
                w.endObject();
                return;
            }
            case 14: {
                DeviceSetting setting = (DeviceSetting) value;
                w.startObject();
                w.writeName("version");
                {
                    JsonGenerator g = w.writer;
                    // This layout carries version 2, unlike the other branches that write a
                    // version, which write 1.
                    g.writeInt(2);
                }
                w.writeField(DeviceSelector2.class, setting.selector, "selector");
                // Zero shifts are left out: a latitudeShift of 0.0 writes nothing, while 0.25
                // writes "latitudeShift": 0.25. A reader has to default a missing shift to zero.
                if (setting.latitudeShift != 0.0F) {
                    float n = setting.latitudeShift;
                    w.writeName("latitudeShift");
                    JsonGenerator g = w.writer;
                    g.writeFloat(n);
                }
                if (setting.longitudeShift != 0.0F) {
                    float n = setting.longitudeShift;
                    w.writeName("longitudeShift");
                    JsonGenerator g = w.writer;
                    g.writeFloat(n);
                }
                // NaN marks an unset delay and leaves out the key; a delay of 1.5 writes "delayS":
                // 1.5. isNaN is needed because a != comparison against NaN is always true.
                if (!Float.isNaN(setting.delayS)) {
                    {
                        JsonGenerator g = w.writer;
                        float delay = setting.delayS;
                        w.writeName("delayS");
                        g.writeFloat(delay);
                    }
                }
                // As in the connection branch, gyroBias is written only when non-null.
                if (setting.gyroBias != null) {
                    w.writeFloatList("gyroBias", setting.gyroBias.toList());
                }
                // Orientation is flattened into one float array: the vector's components followed
                // by the scalar cast to float. For a vector listed as [0.0, 0.0, 0.7071] with
                // scalar 0.7071, the output is [0.0, 0.0, 0.7071, 0.7071]. The extra element goes
                // into a new ArrayList rather than into the list toList returned.
                if (setting.orientation != null) {
                    OrientationData orientation = setting.orientation;
                    ArrayList<Float> list = new ArrayList<Float>(orientation.vector.toList());
                    list.add((float) orientation.scalar);
                    w.writeFloatList("orientation", list);
                }
                w.endObject();
                return;
            }
            case 15: {
                SessionFragment session = (SessionFragment) value;
                w.startObject();
                w.writeName("version");
                {
                    JsonGenerator g = w.writer;
                    g.writeInt(1);
                }
                {
                    // The three lists are read up front and must be non-null, because isEmpty is
                    // called on each of them below.
                    ArrayList<Long> timestamps = session.chunks;
                    ArrayList<ChannelInfo2> videos = session.entries;
                    ArrayList<DeviceSetting> devices = session.channelData;
                    {
                        // Keys here do not match field names. minLevel is written as
                        // primaryGpsDeviceIndex, earliestTime as lengthDistance, lastTime as
                        // lengthTime, nearestTime as storageUsage, label as sku and note as
                        // productId.
                        int n = session.minLevel;
                        w.writeName("primaryGpsDeviceIndex");
                        JsonGenerator g = w.writer;
                        g.writeInt(n);
                    }
                    w.writeLong(session.earliestTime, "lengthDistance");
                    w.writeLong(session.lastTime, "lengthTime");
                    // startTime and endTime go through writeDate as firstTimestamp and
                    // latestTimestamp.
                    w.writeDate("firstTimestamp", session.startTime);
                    w.writeDate("latestTimestamp", session.endTime);
                    w.writeLong(session.nearestTime, "storageUsage");
                    w.writeString("sku", session.label);
                    w.writeString("productId", session.note);
                    {
                        // Each of the three lists is written only when non-empty, so a reader must
                        // treat an empty list and a missing key alike.
                        if (!timestamps.isEmpty()) {
                            w.writeName("invalidLapTimestamps"); w.startArray();
                            {
                                JsonGenerator g = w.writer;
                                for (int i = 0, count = timestamps.size(); i < count; i++) {
                                    Long timestamp = timestamps.get(i);
                                    // Each element is unboxed for writeLong, so a null element in
                                    // chunks would throw NullPointerException.
                                    g.writeLong(timestamp);
                                }
                            }
                            w.endArray();
                        }
                        if (!videos.isEmpty()) {
                            w.writeCollection("videos", videos, ChannelInfo2.class);
                        }
                        if (!devices.isEmpty()) {
                            // When devices are present they are written twice: in full under
                            // devices2, then as selectors only under devices.
                            w.writeCollection("devices2", devices, DeviceSetting.class);
                            {
                                // Selectors alone, in the older "devices" layout
                                w.writeName("devices");
                                w.startObject();
                                w.writeName("items"); w.startArray();
                                for (int i = 0, count = devices.size(); i < count; i++) {
                                    DeviceSelector2 device = devices.get(i).selector;
                                    w.writeValue(device, DeviceSelector2.class);
                                }
                                w.endArray();
                                w.endObject();
                            }
                        }
                    }
                    {
                        JsonGenerator g = w.writer;
                        // hasLimits is always written, under the key imuUseForCalcEx.
                        boolean bool = session.hasLimits;
                        g.writeName("imuUseForCalcEx");
                        g.writeBoolean(bool);
                    }
                    // Integer.MAX_VALUE means no index is set and leaves out the key; a minIndex
                    // of 2 writes "imuAccDevice": 2. maxIndex follows the same rule for
                    // imuGyroDevice.
                    if (session.minIndex != Integer.MAX_VALUE) {
                        int n = session.minIndex;
                        w.writeName("imuAccDevice");
                        JsonGenerator g = w.writer;
                        g.writeInt(n);
                    }
                    if (session.maxIndex != Integer.MAX_VALUE) {
                        int n = session.maxIndex;
                        w.writeName("imuGyroDevice");
                        JsonGenerator g = w.writer;
                        g.writeInt(n);
                    }
                    w.endObject();
                    return;
                }
            }
            case 16: {
                SessionInfo fragment = (SessionInfo) value;
                w.startObject();
                w.writeName("version");
                {
                    JsonGenerator g = w.writer;
                    g.writeInt(1);
                }
                {
                    // Latitude and longitude pass through TimeUtil.toFixedPoint and are written as
                    // ints, not as floating-point numbers.
                    int n = TimeUtil.toFixedPoint(fragment.latitude);
                    w.writeName("firstPositionLatitude");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    int n = TimeUtil.toFixedPoint(fragment.longitude);
                    w.writeName("firstPositionLongitude");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                // Keys again differ from field names. For example, driverName is written as
                // firstPositionReverseGeocoding, sampleCount as
                // firstPositionReverseGeocodingTries, fileName as title and sessionName as
                // driverName.
                w.writeString("firstPositionReverseGeocoding", fragment.driverName);
                {
                    int n = fragment.sampleCount;
                    w.writeName("firstPositionReverseGeocodingTries");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                w.writeString("title", fragment.fileName);
                w.writeString("description", fragment.vehicleName);
                w.writeString("driverName", fragment.sessionName);
                w.writeLong(fragment.startOffset, "trackId");
                w.writeString("trackLocalUuid", fragment.trackName);
                w.writeString("trackName", fragment.weatherName);
                // startDate, endDate and pitDate use writeDate, as timeCreated, firstTimestamp and
                // latestTimestamp.
                w.writeDate("timeCreated", fragment.startDate);
                // bestLap goes out as bestLaptime and worstLap as optimalLaptime.
                w.writeLong(fragment.bestLap, "bestLaptime");
                w.writeLong(fragment.worstLap, "optimalLaptime");
                {
                    int n = fragment.lapCount;
                    w.writeName("lapCount");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                w.writeLong(fragment.minSpeed, "lengthDistance");
                w.writeLong(fragment.maxSpeed, "lengthTime");
                w.writeDate("firstTimestamp", fragment.endDate);
                w.writeDate("latestTimestamp", fragment.pitDate);
                w.writeLong(fragment.totalDistance, "storageUsage");
                w.writeString("sku", fragment.startLocation);
                w.writeString("productId", fragment.endLocation);
                ArrayList<SessionFolder> chunks = fragment.markers;
                // markers become referenceLaps only when non-empty. Each one is written through
                // writeValue as a SessionFolder inside a hand-opened array.
                if (chunks.size() > 0) {
                    w.writeName("referenceLaps"); w.startArray();
                    {
                        for (int i = 0, count = chunks.size(); i < count; i++) {
                            SessionFolder chunk = chunks.get(i);
                            w.writeValue(chunk, SessionFolder.class);
                        }
                    }
                    w.endArray();
                }
                ArrayList<LapRecord> segments = fragment.segments;
                // segments become laps only when non-empty, with LapRecord as the element type.
                if (segments.size() > 0) w.writeCollection("laps", segments, LapRecord.class);
                w.endObject();
                return;
            }
            case 17: {
                SessionFolder chunk = (SessionFolder) value;
                w.startObject();
                {
                    // Two ints and a string identify the folder, and timestamp is written as a
                    // long.
                    int n = chunk.sessionFolderId;
                    w.writeName("sessionFolderId");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                w.writeString("sessionId", chunk.sessionId);
                {
                    int n = chunk.sessionFragmentId;
                    w.writeName("sessionFragmentId");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                w.writeLong(chunk.timestamp, "timestamp");
                w.endObject();
                return;
            }
            case 18: {
                ChannelInfo2 videoChannel = (ChannelInfo2) value;
                w.startObject();
                // Each video channel always carries cameraUid, videoChannelId, the folder and
                // filename, and needsResolving.
                w.writeString("cameraUid", videoChannel.cameraUid);
                {
                    int n = videoChannel.videoChannelId;
                    w.writeName("videoChannelId");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                w.writeString("cameraFolder", videoChannel.cameraFolder);
                w.writeString("filename", videoChannel.filename);
                {
                    JsonGenerator g = w.writer;
                    boolean needsScan = videoChannel.needsResolving;
                    g.writeName("needsResolving");
                    g.writeBoolean(needsScan);
                }
                // Long.MAX_VALUE marks an unset value here, as in the lap branch.
                // createdTimestamp, startTimestamp and cloudId are each left out when they hold
                // it.
                if (videoChannel.createdTimestamp != Long.MAX_VALUE) {
                    w.writeLong(videoChannel.createdTimestamp, "createdTimestamp");
                }
                if (videoChannel.startTimestamp != Long.MAX_VALUE) {
                    w.writeLong(videoChannel.startTimestamp, "startTimestamp");
                }
                {
                    int n = videoChannel.rotation;
                    w.writeName("rotation");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    int n = videoChannel.extraRotation;
                    w.writeName("extraRotation");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                // fileSize, duration and targetFileSize are always written, with no marker check.
                w.writeLong(videoChannel.fileSize, "fileSize");
                w.writeLong(videoChannel.duration, "duration");
                w.writeLong(videoChannel.targetFileSize, "targetFileSize");
                w.writeString("previousChapterFilename", videoChannel.previousChapterFilename);
                if (videoChannel.cloudId != Long.MAX_VALUE) {
                    w.writeLong(videoChannel.cloudId, "cloudId");
                }
                // syncPointIndex is tied to needsResolving. It is written only when that flag is
                // true, so with the flag false the index is dropped whatever its value.
                if (videoChannel.needsResolving) {
                    int n = videoChannel.syncPointIndex;
                    w.writeName("syncPointIndex");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                w.endObject();
                return;
            }
            case 19: {
                AxisKind properties = (AxisKind) value;
                w.startObject();
                // Mirrors the PropertyMap branch with a different set of types: String, Integer,
                // Boolean and Long are written, while Double and other types are skipped. A null
                // value fails every instanceof test, so it is skipped without an explicit check.
                for (Map.Entry<String, Object> entry : properties.values.entrySet()) {
                    {
                        Object value2 = entry.getValue();
                        if (value2 instanceof String) w.writeString(entry.getKey(), (String) value2);
                        else if (value2 instanceof Integer) {
                            w.writeName(entry.getKey());
                            w.writer.writeInt((Integer) value2);
                        }
                        else if (value2 instanceof Boolean)
                            w.writeBoolean(entry.getKey(), (Boolean) value2);
                        else if (value2 instanceof Long)
                            w.writeLong((Long) value2, entry.getKey());
                    }
                }
                w.endObject();
                return;
            }
            case 20: {
                TimestampedLabel label = (TimestampedLabel) value;
                w.startObject();
                // The timestamp goes out as time and the label as jsonDump.
                w.writeLong(label.timestampMs, "time");
                w.writeString("jsonDump", label.label);
                w.endObject();
                return;
            }
            case 21: {
                LongBox box = (LongBox) value;
                w.startObject();
                // Produces a one-key object such as {"id": 42}. The track branch below builds its
                // tags list from these boxes.
                w.writeLong(box.value, "id");
                w.endObject();
                return;
            }
            case 22: {
                Track2 configuration = (Track2) value;
                w.startObject();
                w.writeLong(configuration.id, "id");
                w.writeString("localUuid", configuration.localUuid);
                w.writeString("name", configuration.name);
                w.writeString("description", configuration.description);
                {
                    // Center coordinates are converted with TimeUtil.toFixedPoint and written as
                    // ints, as in the session and bounds branches.
                    int n = TimeUtil.toFixedPoint(configuration.centerLatitude);
                    w.writeName("centerLatitude");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    int n = TimeUtil.toFixedPoint(configuration.centerLongitude);
                    w.writeName("centerLongitude");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    JsonGenerator g = w.writer;
                    boolean bool = configuration.locked;
                    g.writeName("isTrapsLocked");
                    g.writeBoolean(bool);
                }
                // isImported is always written as false, whatever the track holds.
                w.writeBoolean("isImported", false);
                {
                    int n = configuration.reviewStatus;
                    w.writeName("reviewStatus");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                w.writeLong(configuration.modifiedTime, "modifiedTime");
                // traps are written with GeoBounds as the element type.
                w.writeCollection("traps", configuration.traps, GeoBounds.class);
                {
                    // tags is a TreeSet, so tags come out in ascending order, each wrapped in a
                    // LongBox. For tags {7, 3}, the list holds boxes for 3 then 7. An empty set
                    // passes null to writeCollection instead of an empty list; the loop runs zero
                    // times, so the null list is never dereferenced.
                    TreeSet<Long> tags = configuration.tags;
                    ArrayList<LongBox> list = tags.isEmpty()
                            ? null
                            : new ArrayList<LongBox>();
                    for (long l : tags) list.add(new LongBox(l));
                    w.writeCollection("tags", list, LongBox.class);
                }
                // isExample appears only when true, so a missing key means false.
                if (configuration.isExample) {
                    w.writeBoolean("isExample", true);
                }
                w.endObject();
                return;
            }
            case 23: {
                ScheduleEntry task = (ScheduleEntry) value;
                w.startObject();
                // The scheduled track is nested under track, and timeMillis is written under the
                // key id.
                w.writeField(Track2.class, task.job, "track");
                w.writeLong(task.timeMillis, "id");
                w.endObject();
                return;
            }
            case 24: {
                TrackStorage database = (TrackStorage) value;
                w.startObject();
                {
                    // nextId is written before the tracks under nextNewLibraryId.
                    w.writeLong(database.nextId, "nextNewLibraryId");
                    // Example tracks are not stored
                    ArrayList<Track2> configurations = new ArrayList<Track2>();
                    // idIndex's values are cast to a collection of Track2, and the output order
                    // follows that collection's iteration order.
                    for (Track2 config : (java.util.Collection<Track2>) database.tracks.idIndex.values()) {
                        if (!config.isExample) configurations.add(config);
                    }
                    w.writeCollection("tracks", configurations, Track2.class);
                }
                w.endObject();
                return;
            }
            case 25: {
                GeoBounds result = (GeoBounds) value;
                w.startObject();
                // label becomes name, headingE3 becomes bearing, radiusMm becomes width, rank
                // becomes type, zoom becomes orderValue and enabled becomes uniDirectional.
                w.writeString("name", result.label);
                {
                    // The center is converted with TimeUtil.toFixedPoint; the other numeric fields
                    // are written as stored.
                    int n = TimeUtil.toFixedPoint(result.centerLat);
                    w.writeName("centerLatitude");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    int n = TimeUtil.toFixedPoint(result.centerLng);
                    w.writeName("centerLongitude");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    int n = result.headingE3;
                    w.writeName("bearing");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    int n = result.radiusMm;
                    w.writeName("width");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    int n = result.rank;
                    w.writeName("type");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    int n = result.zoom;
                    w.writeName("orderValue");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    JsonGenerator g = w.writer;
                    boolean bool = result.enabled;
                    g.writeName("uniDirectional");
                    g.writeBoolean(bool);
                }
                w.endObject();
                return;
            }
            case 26: {
                ObdChannel channel = (ObdChannel) value;
                w.startObject();
                {
                    // deviceType, channelId and obdHeader are plain ints, and pid is written as a
                    // long.
                    int n = channel.deviceType;
                    w.writeName("deviceType");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                {
                    int n = channel.channelId;
                    w.writeName("channelId");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                w.writeLong(channel.pid, "pid");
                w.writeString("equation", channel.equation);
                {
                    int n = channel.obdHeader;
                    w.writeName("obdHeader");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                // responsePrefix is not written directly. It passes through
                // BufferUtil.format(true, ...) and is written as the resulting string.
                w.writeString("obdResponsePrefix", BufferUtil.format(true, channel.responsePrefix));
                w.endObject();
                return;
            }
            case 27: {
                // The generator is fetched once, before the object opens, and reused for the int
                // and boolean fields at the end of this branch.
                JsonGenerator g = w.writer;
                VehicleProfile profile = (VehicleProfile) value;
                w.startObject();
                w.writeString("localUuid", profile.lastError);
                {
                    // The values of settingsByKey are written as the selectedChannels array with
                    // ChannelModel as the element type.
                    w.writeCollection("selectedChannels", profile.settingsByKey.values(), ChannelModel.class);
                }
                {
                    // Custom channels are held as a map of inner maps keyed by Long. This loop
                    // flattens every inner HashMap into one list. Order within each inner map
                    // follows HashMap iteration, which is not guaranteed to stay the same.
                    ArrayList<ObdChannel> channels = new ArrayList<ObdChannel>();
                    for (HashMap<Long, ObdChannel> map : profile.pidsByMode.values()) {
                        channels.addAll(map.values());
                    }
                    w.writeCollection("customChannels", channels, ObdChannel.class);
                }
                {
                    // The values of groupsById are written as info, with ActivityTypeInfo as the
                    // element type.
                    w.writeCollection("info", profile.groupsById.values(), ActivityTypeInfo.class);
                }
                // label is written as obdElmInit, state as obdProtocol, version as
                // obdDefaultHeader and enabled as obdNonStandard.
                w.writeString("obdElmInit", profile.label);
                {
                    int n = profile.state;
                    w.writeName("obdProtocol");
                    g.writeInt(n);
                }
                {
                    int n = profile.version;
                    w.writeName("obdDefaultHeader");
                    g.writeInt(n);
                }
                {
                    JsonGenerator g2 = g;
                    boolean bool = profile.enabled;
                    g2.writeName("obdNonStandard");
                    g2.writeBoolean(bool);
                }
                w.endObject();
                return;
            }
            case 28: {
                ActivityTypeInfo info = (ActivityTypeInfo) value;
                w.startObject();
                {
                    int n = info.typeId;
                    w.writeName("infoId");
                    JsonGenerator g = w.writer;
                    g.writeInt(n);
                }
                // typeName is trimmed before writing, so " Sport " becomes "Sport". A null name is
                // passed on as null rather than failing on trim.
                w.writeString("value", info.typeName != null ? info.typeName.trim() : null);
                w.endObject();
                return;
            }
            default: {
                // Reached for every kind outside 0 to 28. The value must then be a
                // ProfileCollection, whose profiles are written with VehicleProfile as the element
                // type.
                ProfileCollection box = (ProfileCollection) value;
                w.startObject();
                w.writeCollection("profiles", box.profiles, VehicleProfile.class);
                w.endObject();
                return;
            }
        }
    }
}
