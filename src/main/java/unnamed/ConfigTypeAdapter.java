/*
 * Turns one parsed JSON object, wrapped in a ValueHolder, into one of many layout, gauge,
 * connection, session, track and account model objects; the int type fixed at construction selects
 * which one readValue builds. Each branch reads named keys with explicit fallbacks, so absent keys
 * mostly give defaults rather than errors. Nested objects come through getObject and
 * getObjectList, and several kinds built here nest inside others: layouts hold items, items hold
 * gauges, gauges hold displays, displays hold inputs, and sessions hold videos and device
 * settings. Some branches also migrate older data while reading, such as version-0 timer gauges, a
 * legacy address key, zero delays, index-named sync points and chapter cycles. The class adds no
 * state besides type, so one instance can serve repeated reads.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.UUID;

public final class ConfigTypeAdapter extends ValueReader {
    /**
     * Set once by the constructor and never reassigned. readValue switches on it: 0 through 28
     * each have their own branch, and every other int, negatives included, falls to the default
     * branch that builds a ScheduleEntry.
     */
    public final int type;

    public ConfigTypeAdapter(int type) {
        this.type = type;
    }

    /**
     * Builds the object from the JSON node in _extractor.first. Most integer and long fields fall
     * back to 0 or to Integer/Long.MAX_VALUE, which the code uses as a not-set marker, and most
     * strings fall back to null. A sparse object therefore still yields a populated result, except
     * that the default branch reads its id key with no has check and expects that key to exist.
     * IOException from the holder is passed through unhandled.
     */
    @Override
    public final Object readValue(final ValueHolder _extractor) throws IOException {
        switch (type) {
            case 0: {
                // A stored localUuid is kept, so the layout's identity survives a reload. Only
                // when the key is absent is an id generated, and then each read of that data
                // produces a different one.
                final String localUuid = _extractor.getStringOrDefault("localUuid", null);
                final String resolvedUuid = ((localUuid != null) ? localUuid : AnnotatedBase.generateUuid());
                final ArrayList<LayoutItem> layouts = _extractor.getObjectList(LayoutItem.class, "layouts");
                final PropertyMap params = (PropertyMap) _extractor.getObject(PropertyMap.class, "params");
                return new DashboardLayout(resolvedUuid, layouts, params);
            }
            case 1: {
                final OverlayStore overlayStore = new OverlayStore(null);
                // Each stored overlay goes through addOverlay, in stored order, rather than being
                // assigned as a list.
                final Iterator<DashboardLayout> iterator = _extractor.getObjectList(DashboardLayout.class, "customOverlays").iterator();
                while (iterator.hasNext()) {
                    overlayStore.addOverlay(iterator.next());
                }
                overlayStore.activeOverlay = (DashboardLayout) _extractor.getObject(DashboardLayout.class, "customLiveTimer");
                overlayStore.dirty = true;
                overlayStore.pendingOverlay = (DashboardLayout) _extractor.getObject(DashboardLayout.class, "customLiveGauges");
                overlayStore.dirty = false;
                return overlayStore;
            }
            case 2: {
                // Falls back to id 0 and type rectDigital. Its displays are Display2 objects, the
                // kind built by the type 3 branch.
                return new Gauge(PaintFactory.readIntOrDefault(0, _extractor, "id"), _extractor.getStringOrDefault("type", "rectDigital"), _extractor.getObjectList(Display2.class, "displays"), (PropertyMap) _extractor.getObject(PropertyMap.class, "params"));
            }
            case 3: {
                // Falls back to type digital. Its inputs are NameValuePair objects, the kind built
                // by the type 4 branch.
                return new Display2(_extractor.getStringOrDefault("type", "digital"), _extractor.getObjectList(NameValuePair.class, "inputs"), (PropertyMap) _extractor.getObject(PropertyMap.class, "params"));
            }
            case 4: {
                // The channelSelector is passed as read, with no substitute for null. The
                // IndexedRef branch is different: it replaces a null selector with DEFAULT.
                return new NameValuePair(_extractor.getStringOrDefault("type", "generic"), (DeviceSelector) _extractor.getObject(DeviceSelector.class, "channelSelector"));
            }
            case 5: {
                // Falls back to id 0 and type linear. Its gauges are Gauge objects (type 2), and
                // DashboardLayout (type 0) holds a list of these items.
                return new LayoutItem(PaintFactory.readIntOrDefault(0, _extractor, "id"), _extractor.getStringOrDefault("type", "linear"), _extractor.getObjectList(Gauge.class, "gauges"), (PropertyMap) _extractor.getObject(PropertyMap.class, "params"));
            }
            case 6: {
                final ItemList itemList;
                final ItemList result = itemList = new ItemList();
                // Items are appended to the list that ItemList already holds, keeping their JSON
                // order.
                itemList.items.addAll(_extractor.getObjectList(IndexedRef.class, "items"));
                return result;
            }
            case 7: {
                DeviceSelector deviceSelector = (DeviceSelector) _extractor.getObject(DeviceSelector.class, "channelSelector");
                // Swapping in the shared DeviceSelector.DEFAULT means an IndexedRef never gets a
                // null selector. selectionOrder falls back to 0.
                if (deviceSelector == null) {
                    deviceSelector = DeviceSelector.DEFAULT;
                }
                return new IndexedRef(deviceSelector, PaintFactory.readIntOrDefault(0, _extractor, "selectionOrder"));
            }
            case 8: {
                final DeviceInfo deviceInfo = new DeviceInfo();
                // time is given a null fallback, so a missing time stays null. The two SDK and
                // version-code ints fall back to 0, and every string field falls back to null.
                deviceInfo.time = _extractor.getLongOrDefault(null, "time");
                deviceInfo.uid1 = _extractor.getStringOrDefault("uid1", null);
                deviceInfo.uid2 = _extractor.getStringOrDefault("uid2", null);
                deviceInfo.uid3 = _extractor.getStringOrDefault("uid3", null);
                deviceInfo.deviceOs = _extractor.getStringOrDefault("deviceOs", null);
                deviceInfo.deviceOsVersionRelease = _extractor.getStringOrDefault("deviceOsVersionRelease", null);
                deviceInfo.deviceOsVersionSdk = _extractor.getIntegerOrDefault("deviceOsVersionSdk", 0);
                deviceInfo.deviceManufacturer = _extractor.getStringOrDefault("deviceManufacturer", null);
                deviceInfo.deviceBrand = _extractor.getStringOrDefault("deviceBrand", null);
                deviceInfo.deviceModel = _extractor.getStringOrDefault("deviceModel", null);
                deviceInfo.deviceProduct = _extractor.getStringOrDefault("deviceProduct", null);
                deviceInfo.deviceDisplayMetrics = _extractor.getStringOrDefault("deviceDisplayMetrics", null);
                deviceInfo.deviceCpu = _extractor.getStringOrDefault("deviceCpu", null);
                deviceInfo.appPackageName = _extractor.getStringOrDefault("appPackageName", null);
                deviceInfo.appVersionName = _extractor.getStringOrDefault("appVersionName", null);
                deviceInfo.appVersionCode = _extractor.getIntegerOrDefault("appVersionCode", 0);
                deviceInfo.loggedInEmail = _extractor.getStringOrDefault("loggedInEmail", null);
                return deviceInfo;
            }
            case 9: {
                final ItemListHolder holder = new ItemListHolder();
                // homeCalls is a list of DeviceInfo objects, the kind built by the type 8 branch.
                holder.items = _extractor.getObjectList(DeviceInfo.class, "homeCalls");
                return holder;
            }
            case 10: {
                final SuccessResponse successResponse = new SuccessResponse();
                successResponse.success = _extractor.getBooleanOrDefault("success", Boolean.FALSE);
                return successResponse;
            }
            case 11: {
                final LapRecord lapRecord = new LapRecord();
                // The lap number and both timestamps fall back to MAX_VALUE as a not-recorded
                // marker. sessionResume falls back to 0, and the JSON key isInvalid fills invalid.
                lapRecord.number = PaintFactory.readIntOrDefault(Integer.MAX_VALUE, _extractor, "number");
                lapRecord.sessionResume = PaintFactory.readIntOrDefault(0, _extractor, "sessionResume");
                lapRecord.startTimestamp = _extractor.getLongOrDefault(Long.MAX_VALUE, "startTimestamp");
                lapRecord.finishTimestamp = _extractor.getLongOrDefault(Long.MAX_VALUE, "finishTimestamp");
                lapRecord.invalid = _extractor.getBooleanOrDefault("isInvalid", Boolean.FALSE);
                return lapRecord;
            }
            case 12: {
                final GaugeLayoutBuilder gaugeLayoutBuilder = new GaugeLayoutBuilder();
                final ArrayList<LegacyGauge> loadedGauges = _extractor.getObjectList(LegacyGauge.class, "gauges");
                // The builder keeps its own list instance: it is cleared and refilled in place,
                // not replaced by the loaded list.
                final ArrayList<LegacyGauge> gauges = gaugeLayoutBuilder.gauges;
                gauges.clear();
                gauges.addAll(loadedGauges);
                // layoutId falls back to 0 when the key is missing.
                final int layoutId = _extractor.getIntegerOrDefault("layoutId", 0);
                if (gaugeLayoutBuilder.layoutId != layoutId) {
                    gaugeLayoutBuilder.layoutId = layoutId;
                }
                // Version 0 layouts get timer mode 5 added to fully configured timer gauges
                if (_extractor.getIntegerOrDefault("version", 0) == 0) {
                    // A gauge qualifies only when gaugeType is 2, it is visible, it is not locked,
                    // and its channels contain all of 1, 2, 3 and 4; a qualifying gauge also gets
                    // valid set to true. Example: a visible, unlocked type-2 gauge with {1,2,3,4}
                    // ends with {1,2,3,4,5} and valid true. A gauge with only {1,2,3} is left
                    // untouched.
                    for (final LegacyGauge legacyGauge : gauges) {
                        if (legacyGauge.gaugeType != 2) {
                            continue;
                        }
                        if (!legacyGauge.visible) {
                            continue;
                        }
                        if (legacyGauge.isLocked()) {
                            continue;
                        }
                        if (!legacyGauge.containsChannel(1)) {
                            continue;
                        }
                        if (!legacyGauge.containsChannel(3)) {
                            continue;
                        }
                        if (!legacyGauge.containsChannel(4)) {
                            continue;
                        }
                        if (!legacyGauge.containsChannel(2)) {
                            continue;
                        }
                        // channels is a TreeSet, so it stays sorted and keeps no duplicates; 5
                        // ends up after 1 to 4.
                        final TreeSet<Integer> timerModes = legacyGauge.channels;
                        if (!timerModes.contains(5)) {
                            timerModes.add(5);
                        }
                        if (legacyGauge.valid) {
                            continue;
                        }
                        legacyGauge.valid = true;
                    }
                }
                return gaugeLayoutBuilder;
            }
            case 13: {
                final LegacyGauge legacyGauge = new LegacyGauge();
                // isEnabled falls back to true, so a gauge without the key is visible. The JSON id
                // becomes layoutIndex.
                legacyGauge.visible = _extractor.getBooleanOrDefault("isEnabled", Boolean.TRUE);
                legacyGauge.layoutIndex = _extractor.getIntegerOrDefault("id", 0);
                // timerMode only picks the fallback for type: 0 or absent gives 1, and any other
                // value gives 2. An explicit type key overrides both.
                final int timerMode = _extractor.getIntegerOrDefault("timerMode", 0);
                int defaultType;
                if (timerMode == 0) {
                    defaultType = 1;
                }
                else {
                    defaultType = 2;
                }
                legacyGauge.gaugeType = PaintFactory.readIntOrDefault(defaultType, _extractor, "type");
                // Newer data nests a deviceSelector object. Older data has only a deviceType int,
                // which is wrapped in a new DeviceSelector2, falling back to 0.
                DeviceSelector2 deviceSelector2 = (DeviceSelector2)_extractor.getObject(DeviceSelector2.class, "deviceSelector");
                if (deviceSelector2 == null) {
                    deviceSelector2 = new DeviceSelector2(_extractor.getIntegerOrDefault("deviceType", 0));
                }
                // MAX_VALUE marks subDeviceId as absent. For a selector of type 5, channelId also
                // serves as the sub-device. Example: channelId 7 and no subDeviceId give
                // DeviceSelector(selector, 7, 7). For other selector types the MAX_VALUE stays.
                int subDeviceId = PaintFactory.readIntOrDefault(Integer.MAX_VALUE, _extractor, "subDeviceId");
                final int channelId = _extractor.getIntegerOrDefault("channelId", 0);
                if (subDeviceId == Integer.MAX_VALUE && deviceSelector2.type == 5) {
                    subDeviceId = channelId;
                }
                legacyGauge.channel = new DeviceSelector(deviceSelector2, subDeviceId, channelId);
                // timerModes are added to the gauge's existing channels set, with
                // DefaultTimerModes.DEFAULT used when the key is missing. isAnalog fills valid and
                // scaleToMinMax fills enabled, both falling back to false.
                legacyGauge.channels.addAll(_extractor.getIntListOrDefault("timerModes", DefaultTimerModes.DEFAULT));
                legacyGauge.valid = _extractor.getBooleanOrDefault("isAnalog", Boolean.FALSE);
                legacyGauge.enabled = _extractor.getBooleanOrDefault("scaleToMinMax", Boolean.FALSE);
                legacyGauge.flipHorizontally = _extractor.getBooleanOrDefault("isFlippedHorizontally", Boolean.FALSE);
                // Position is built from hPos and vPos (0 when absent) and isVertical (true when
                // absent). Scale falls back to 1.0 and alpha to 0.3.
                legacyGauge.source = new Position(_extractor.getIntegerOrDefault("hPos", 0), _extractor.getIntegerOrDefault("vPos", 0), _extractor.getBooleanOrDefault("isVertical", Boolean.TRUE));
                legacyGauge.scale = _extractor.getFloatOrDefault("sizePercent", 1.0f);
                legacyGauge.alpha = _extractor.getFloatOrDefault("backgroundAlpha", 0.3f);
                legacyGauge.colorId = _extractor.getIntegerOrDefault("color", 0);
                return legacyGauge;
            }
            case 14: {
                final TextInfo textInfo = new TextInfo();
                textInfo.url = _extractor.getStringOrDefault("url", null);
                return textInfo;
            }
            case 15: {
                final ChannelSettings channelSettings = new ChannelSettings();
                // Every key here comes from GaugeJsonKeys constants, and each string field falls
                // back to null.
                channelSettings.store = _extractor.getStringOrDefault(GaugeJsonKeys.KEY_ID, null);
                channelSettings.productId = _extractor.getStringOrDefault(GaugeJsonKeys.KEY_NAME, null);
                channelSettings.orderId = _extractor.getStringOrDefault(GaugeJsonKeys.KEY_TITLE, null);
                channelSettings.token = _extractor.getStringOrDefault(GaugeJsonKeys.KEY_DESCRIPTION, null);
                channelSettings.packageName = _extractor.getStringOrDefault(GaugeJsonKeys.KEY_TYPE, null);
                channelSettings.accountName = _extractor.getStringOrDefault(GaugeJsonKeys.KEY_DATA, null);
                channelSettings.accountType = _extractor.getStringOrDefault(GaugeJsonKeys.KEY_EXTRA, null);
                // purchaseTime falls back to 0; both booleans fall back to false.
                channelSettings.purchaseTime = _extractor.getLongOrDefault(0L, GaugeJsonKeys.KEY_TIME);
                channelSettings.acknowledged = _extractor.getBooleanOrDefault(GaugeJsonKeys.KEY_ACTIVE, Boolean.FALSE);
                channelSettings.autoRenewing = _extractor.getBooleanOrDefault(GaugeJsonKeys.KEY_VALID, Boolean.FALSE);
                final String key = GaugeJsonKeys.KEY_ITEMS;
                final ArrayList<String> defaultIds = new ArrayList<String>();
                final ArrayList<String> fillDeviceIds = new ArrayList<String>();
                // The items array is read element by element. Only non-null children whose
                // isFinishedState is true are added, as strings; the others are skipped. When the
                // key is absent the empty defaultIds list is copied in, so extras is empty. It is
                // also empty when the key holds something other than an array.
                if (((JsonValue) _extractor.first).has(key)) {
                    final ValueHolder idArray = _extractor.getChild(key);
                    if ((JsonValue) idArray.first instanceof JsonArrayNode) {
                        for (int i = 0; i < ((JsonValue) idArray.first).size(); ++i) {
                            final ValueHolder child = idArray.getChild(i);
                            if (child != null) {
                                if (child.isFinishedState()) {
                                    fillDeviceIds.add(((JsonValue) child.first).getAsString());
                                }
                            }
                        }
                    }
                }
                else {
                    fillDeviceIds.addAll(defaultIds);
                }
                channelSettings.extras = fillDeviceIds;
                return channelSettings;
            }
            case 16: {
                final ConfigSettings configSettings = new ConfigSettings();
                // status and level fall back to 0, and startTime falls back to 0.
                configSettings.status = _extractor.getIntegerOrDefault(GaugeJsonKeys.KEY_STATUS, 0);
                configSettings.level = _extractor.getIntegerOrDefault(GaugeJsonKeys.KEY_LEVEL, 0);
                configSettings.startTime = _extractor.getLongOrDefault(0L, GaugeJsonKeys.KEY_START_TIME);
                // endTime stays null when absent, while startTime falls back to 0.
                configSettings.endTime = _extractor.getLongOrDefault(null, GaugeJsonKeys.KEY_END_TIME);
                configSettings.message = _extractor.getStringOrDefault(GaugeJsonKeys.KEY_MESSAGE, null);
                // These nest the same kinds of object that the type 8 and type 15 branches build.
                configSettings.deviceInfo = (DeviceInfo)_extractor.getObject(DeviceInfo.class, GaugeJsonKeys.KEY_DEVICE_INFO);
                configSettings.channelSettings = (ChannelSettings)_extractor.getObject(ChannelSettings.class, GaugeJsonKeys.KEY_CHANNEL_SETTINGS);
                configSettings.label = _extractor.getStringOrDefault(GaugeJsonKeys.KEY_LABEL, null);
                configSettings.note = _extractor.getStringOrDefault(GaugeJsonKeys.KEY_NOTE, null);
                configSettings.comment = _extractor.getStringOrDefault(GaugeJsonKeys.KEY_COMMENT, null);
                return configSettings;
            }
            case 17: {
                final ConfigFlag configFlag = new ConfigFlag();
                // code falls back to 0 and enabled to false; name and value fall back to null.
                configFlag.code = PaintFactory.readIntOrDefault(0, _extractor, GaugeJsonKeys.KEY_FLAG_CODE);
                configFlag.enabled = _extractor.getBooleanOrDefault(GaugeJsonKeys.KEY_FLAG_ENABLED, Boolean.FALSE);
                configFlag.name = _extractor.getStringOrDefault(GaugeJsonKeys.KEY_FLAG_NAME, null);
                configFlag.value = _extractor.getStringOrDefault(GaugeJsonKeys.KEY_FLAG_VALUE, null);
                return configFlag;
            }
            case 18: {
                final ArrayList<ListEntry> entries = new ArrayList<ListEntry>();
                // Devices and their channels are walked by hand so that each channel lands in the
                // children of its own ListEntry. If devices is missing or is not an array, entries
                // stays empty.
                final ValueHolder devices = _extractor.getChild("devices");
                if (devices != null && (JsonValue) devices.first instanceof JsonArrayNode) {
                    for (int j = 0; j < ((JsonValue) devices.first).size(); ++j) {
                        final ValueHolder device = devices.getChild(j);
                        // deviceId falls back to MAX_VALUE. The entry is added to entries before
                        // its channels are filled in; because it is the same object, the list
                        // still sees every child.
                        final int deviceId = PaintFactory.readIntOrDefault(Integer.MAX_VALUE, device, "deviceId");
                        final String title = device.getStringOrDefault("title", null);
                        final String subtitle = device.getStringOrDefault("subtitle", null);
                        final ListEntry listEntry = new ListEntry(deviceId, (DeviceSelector2)device.getObject(DeviceSelector2.class, "selector"), title, subtitle);
                        entries.add(listEntry);
                        final ValueHolder channels = device.getChild("channels");
                        if (channels != null && (JsonValue) channels.first instanceof JsonArrayNode) {
                            for (int k = 0; k < ((JsonValue) channels.first).size(); ++k) {
                                final ValueHolder channel = channels.getChild(k);
                                final DeviceSelector channelSelector = (DeviceSelector)channel.getObject(DeviceSelector.class, "selector");
                                // Each channel gets a fresh empty list as its fallback, so
                                // channels never share one list.
                                final ArrayList<Integer> comparisonIndexes = channel.getIntListOrDefault("comparisonIndexes", new ArrayList<Integer>());
                                final boolean isGenerated = channel.getBooleanOrDefault("isGenerated", Boolean.FALSE);
                                final ChannelEntry3 channelEntry3 = new ChannelEntry3(channelSelector, comparisonIndexes, isGenerated);
                                listEntry.children.add(channelEntry3);
                            }
                        }
                    }
                }
                // The top-level comparisonIndexes likewise falls back to a new empty list.
                return new SectionModel(entries, _extractor.getIntListOrDefault("comparisonIndexes", new ArrayList<Integer>()));
            }
            case 19: {
                final ConnectionSettings connectionSettings = new ConnectionSettings();
                connectionSettings.type = _extractor.getIntegerOrDefault("type", 0);
                // A missing uid is replaced by a random UUID with its four dashes removed, which
                // leaves 32 hex characters. Each read of data lacking uid produces a new value.
                if ((connectionSettings.uid = _extractor.getStringOrDefault("uid", null)) == null) {
                    connectionSettings.uid = UUID.randomUUID().toString().replaceAll("-", "");
                }
                connectionSettings.enabled = _extractor.getBooleanOrDefault("isEnabled", Boolean.FALSE);
                connectionSettings.deviceAddress = _extractor.getStringOrDefault("deviceAddress", null);
                connectionSettings.name = _extractor.getStringOrDefault("name", null);
                connectionSettings.automaticWifi = _extractor.getBooleanOrDefault("automaticWifi", Boolean.FALSE);
                connectionSettings.wifiName = _extractor.getStringOrDefault("wifiName", null);
                connectionSettings.ipAddress = _extractor.getStringOrDefault("ipAddress", null);
                connectionSettings.macAddress = _extractor.getStringOrDefault("macAddress", null);
                connectionSettings.filename = _extractor.getStringOrDefault("filename", null);
                connectionSettings.password = _extractor.getStringOrDefault("password", null);
                connectionSettings.portNumber = _extractor.getIntegerOrDefault("portNumber", 0);
                connectionSettings.modelName = _extractor.getStringOrDefault("modelName", null);
                connectionSettings.connectionType = _extractor.getIntegerOrDefault("connectionType", 0);
                // protocolTypes is cleared first, so it ends up holding only the stored values, or
                // nothing when the key is absent.
                connectionSettings.protocolTypes.clear();
                connectionSettings.protocolTypes.addAll(_extractor.getIntListOrDefault("protocolTypes", Collections.EMPTY_LIST));
                // gyroBias is built from the float list under gyroBias by Vector3.fromList.
                connectionSettings.gyroBias = Vector3.fromList(_extractor.getFloatList("gyroBias"));
                connectionSettings.preferImuData = _extractor.getBooleanOrDefault("preferImuData", Boolean.FALSE);
                // Older configs stored a single "address" that goes to the IP or the device address depending on type
                final String address = _extractor.getStringOrDefault("address", null);
                // Types 112, 109 and 204 take the legacy value as ipAddress, and every other type
                // takes it as deviceAddress. Either way it overwrites the value read from the
                // newer key above. Example: type 109 with address present sets ipAddress to that
                // address.
                if (address != null) {
                    final int connectionKind = connectionSettings.type;
                    if (connectionKind != 112 && connectionKind != 109 && connectionKind != 204) {
                        connectionSettings.deviceAddress = address;
                    }
                    else {
                        connectionSettings.ipAddress = address;
                    }
                }
                // Automatic Wi-Fi is switched on whenever both a Wi-Fi name and a password are
                // non-empty, even if the flag was stored false or was missing. If either is empty,
                // the stored flag stays as it is.
                if (!connectionSettings.automaticWifi && !StringUtil.isEmpty(connectionSettings.wifiName) && !StringUtil.isEmpty(connectionSettings.password)) {
                    connectionSettings.automaticWifi = true;
                }
                return connectionSettings;
            }
            case 20: {
                final ListHolder listHolder = new ListHolder();
                // version falls back to 0, so data without the key gets the version-0 handling
                // below.
                final int version = PaintFactory.readIntOrDefault(0, _extractor, "version");
                final Iterator<ConnectionSettings> iterator = _extractor.getObjectList(ConnectionSettings.class, "items").iterator();
                while (iterator.hasNext()) {
                    final ConnectionSettings connectionSettings = iterator.next();
                    // In version-0 lists, entries of type 400 are loaded disabled. Separately, and
                    // for every version, an entry whose GpsDeviceModel.fromId(type) has
                    // connectionMode 0 is dropped from the result.
                    if (version == 0 && connectionSettings.type == 400) {
                        connectionSettings.enabled = false;
                    }
                    if (GpsDeviceModel.fromId(connectionSettings.type).connectionMode == 0) {
                        continue;
                    }
                    listHolder.items.add(connectionSettings);
                }
                return listHolder;
            }
            case 21: {
                final PropertyMap propertyMap = new PropertyMap(null);
                // All keys are collected before any child is read. Each value's Java type follows
                // the JSON: floating point becomes Double, integral becomes Long, type code 3
                // becomes Boolean, and a finished-state child becomes String. Anything else gives
                // null and the key is skipped. Floating point is tested before integral, so a
                // value that tests as floating point is always stored as a Double.
                final ArrayList<String> keys = new ArrayList<String>();
                final Iterator<String> keyIterator = ((JsonValue) _extractor.first).keys();
                while (keyIterator.hasNext()) {
                    keys.add(keyIterator.next());
                }
                for (final String key : keys) {
                    final ValueHolder child = _extractor.getChild(key);
                    final JsonValue json = (JsonValue) child.first;
                    Object value;
                    if (json.isFloatingPoint()) {
                        value = json.getAsDouble();
                    }
                    else if (json.isIntegral()) {
                        value = json.getAsLong();
                    }
                    else if (((JsonValue) child.first).getType() == 3) {
                        value = json.getAsBoolean();
                    }
                    else if (child.isFinishedState()) {
                        value = json.getAsString();
                    }
                    else {
                        value = null;
                    }
                    if (value == null) {
                        continue;
                    }
                    propertyMap.values.put(key, value);
                }
                return propertyMap;
            }
            case 22: {
                final DeviceSetting deviceSetting = new DeviceSetting();
                // version falls back to 1, not 0. Data without the key therefore counts as pre-2
                // and gets the zero-delay migration below.
                final int version = PaintFactory.readIntOrDefault(1, _extractor, "version");
                final DeviceSelector2 selector = (DeviceSelector2)_extractor.getObject(DeviceSelector2.class, "selector");
                deviceSetting.selector = selector;
                // A null selector becomes DeviceSelector2(0), so code reading
                // deviceSetting.selector, such as the id check in the session branch, never sees
                // null from here.
                if (selector == null) {
                    deviceSetting.selector = new DeviceSelector2(0);
                }
                deviceSetting.latitudeShift = _extractor.getFloatOrDefault("latitudeShift", 0.0f);
                deviceSetting.longitudeShift = _extractor.getFloatOrDefault("longitudeShift", 0.0f);
                // NaN is the unset marker for delayS, and the shifts fall back to 0.
                deviceSetting.delayS = _extractor.getFloatOrDefault("delayS", Float.NaN);
                deviceSetting.gyroBias = Vector3.fromList(_extractor.getFloatList("gyroBias"));
                final ArrayList<Float> floatList = _extractor.getFloatList("orientation");
                OrientationData orientation;
                // Orientation is built only from exactly four floats, copied into a double array.
                // Any other length, the empty list included, leaves orientation null.
                if (floatList.size() == 4) {
                    final double[] array = new double[floatList.size()];
                    for (int i = 0; i < floatList.size(); ++i) {
                        array[i] = floatList.get(i);
                    }
                    orientation = OrientationData.fromArray(array);
                }
                else {
                    orientation = null;
                }
                deviceSetting.orientation = orientation;
                // Before version 2 a zero delay meant "not set"
                if (version < 2 && deviceSetting.delayS == 0.0f) {
                    // Example: no version key (taken as 1) and delayS 0.0 ends as NaN. Version 2
                    // with delayS 0.0 keeps 0.0.
                    deviceSetting.delayS = Float.NaN;
                }
                return deviceSetting;
            }
            case 23: {
                final SessionFragment sessionFragment = new SessionFragment(null, null, 0);
                // The integer and long fields fall back to MAX_VALUE, and label and note fall back
                // to null. Keys and fields are paired exactly as written here.
                sessionFragment.minLevel = _extractor.getIntegerOrDefault("primaryGpsDeviceIndex", Integer.MAX_VALUE);
                sessionFragment.earliestTime = _extractor.getLongOrDefault(Long.MAX_VALUE, "lengthDistance");
                sessionFragment.lastTime = _extractor.getLongOrDefault(Long.MAX_VALUE, "lengthTime");
                sessionFragment.startTime = _extractor.getDateOrDefault("firstTimestamp");
                sessionFragment.endTime = _extractor.getDateOrDefault("latestTimestamp");
                sessionFragment.nearestTime = _extractor.getLongOrDefault(Long.MAX_VALUE, "storageUsage");
                sessionFragment.label = _extractor.getStringOrDefault("sku", null);
                sessionFragment.note = _extractor.getStringOrDefault("productId", null);
                final JsonValue json = (JsonValue) _extractor.first;
                // Each element of invalidLapTimestamps is read as a long and appended to chunks in
                // array order. Without the key, chunks gets nothing from this step.
                if (json.has("invalidLapTimestamps")) {
                    final ValueHolder timestamps = _extractor.getChild("invalidLapTimestamps");
                    if ((JsonValue) timestamps.first instanceof JsonArrayNode) {
                        for (int i = 0; i < ((JsonValue) timestamps.first).size(); ++i) {
                            final Long timestamp = ((JsonValue) timestamps.getChild(i).first).getAsLong();
                            sessionFragment.chunks.add(timestamp);
                        }
                    }
                }
                // Entries here can be null, because the video branch (type 25) returns null for
                // unlinked videos. Every loop below skips null entries.
                final ArrayList<ChannelInfo2> videos = _extractor.getObjectList(ChannelInfo2.class, "videos");
                // Old sync points were named by index; give them unique names and remember the renames
                HashMap<String, String> map = null;
                for (final ChannelInfo2 video : videos) {
                    if (video == null) {
                        continue;
                    }
                    // Only videos with needsResolving set and no filename are renamed. Example:
                    // syncPointIndex 0 maps the old name sync-point-1 to sync-point- followed by
                    // 32 hex characters. The map is created only on the first rename, so without
                    // renames the next pass is skipped.
                    if (!video.needsResolving || video.filename != null) {
                        continue;
                    }
                    final String oldName = "sync-point-" + (video.syncPointIndex + 1);
                    final String newName = "sync-point-" + UUID.randomUUID().toString().replaceAll("-", "");
                    video.filename = newName;
                    if (map == null) {
                        map = new HashMap<String, String>();
                    }
                    map.put(oldName, newName);
                }
                if (map != null) {
                    // The second pass runs after all renames because a chapter link may point at a
                    // video that comes later in the list. It rewrites any previousChapterFilename
                    // that names an old sync point to the new name.
                    for (final ChannelInfo2 video : videos) {
                        if (video == null) {
                            continue;
                        }
                        final String previous = video.previousChapterFilename;
                        if (previous == null) {
                            continue;
                        }
                        final String renamed = map.get(previous);
                        if (renamed == null) {
                            continue;
                        }
                        video.previousChapterFilename = renamed;
                    }
                }
                // Each video gets a back-reference to the fragment and is registered through
                // addEntry. This must finish before the cycle check, which walks the fragment's
                // entries and entriesByKey.
                for (final ChannelInfo2 video : videos) {
                    if (video == null) {
                        continue;
                    }
                    video.sessionFragment = sessionFragment;
                    sessionFragment.addEntry(video);
                }
                // Break cycles in the chapter chains
                final ArrayList<ChannelInfo2> chain = new ArrayList<ChannelInfo2>();
                final Iterator<ChannelInfo2> videoIterator = sessionFragment.entries.iterator();
                while (videoIterator.hasNext()) {
                    final ChannelInfo2 video = videoIterator.next();
                    chain.clear();
                    chain.add(video);
                    // For each entry, the walk starts with a fresh chain and follows
                    // previousChapterFilename through entriesByKey. On reaching an entry already
                    // in the chain, it clears that entry's link and sets dirty. Example: A links
                    // to B and B links to A. Starting at A gives the chain [A, B]; the next lookup
                    // finds A again, so A's link is cleared. A video linking to itself is cut on
                    // the first step.
                    for (ChannelInfo2 previous = (ChannelInfo2) sessionFragment.entriesByKey.get(video.previousChapterFilename); previous != null; previous = (ChannelInfo2) sessionFragment.entriesByKey.get(previous.previousChapterFilename)) {
                        if (chain.contains(previous)) {
                            previous.previousChapterFilename = null;
                            sessionFragment.dirty = true;
                            break;
                        }
                        chain.add(previous);
                    }
                }
                // devices2 takes precedence; when it is present, the legacy devices key is
                // ignored. Settings whose selector id is negative are left out. The DeviceSetting
                // branch never leaves selector null, so reading id is sound.
                if (json.has("devices2")) {
                    final Iterator<DeviceSetting> deviceIterator = _extractor.getObjectList(DeviceSetting.class, "devices2").iterator();
                    while (deviceIterator.hasNext()) {
                        final DeviceSetting deviceSetting = deviceIterator.next();
                        if (deviceSetting.selector.id < 0) {
                            continue;
                        }
                        sessionFragment.channelData.add(deviceSetting);
                    }
                }
                else if (json.has("devices")) {
                    final ValueHolder devices = _extractor.getChild("devices");
                    // In the legacy form, devices holds an items array of selectors. Each selector
                    // is wrapped in a DeviceSetting built from the selector alone.
                    if (((JsonValue) devices.first).has("items")) {
                        final ValueHolder items = devices.getChild("items");
                        if ((JsonValue) items.first instanceof JsonArrayNode) {
                            for (int i = 0; i < ((JsonValue) items.first).size(); ++i) {
                                final DeviceSetting deviceSetting = new DeviceSetting((DeviceSelector2) items.getChild(i).deserializeAs(DeviceSelector2.class));
                                sessionFragment.channelData.add(deviceSetting);
                            }
                        }
                    }
                }
                // hasLimits falls back to false; minIndex and maxIndex fall back to MAX_VALUE.
                sessionFragment.hasLimits = _extractor.getBooleanOrDefault("imuUseForCalcEx", Boolean.FALSE);
                sessionFragment.minIndex = _extractor.getIntegerOrDefault("imuAccDevice", Integer.MAX_VALUE);
                sessionFragment.maxIndex = _extractor.getIntegerOrDefault("imuGyroDevice", Integer.MAX_VALUE);
                return sessionFragment;
            }
            case 24: {
                final SessionFolder sessionFolder = new SessionFolder();
                // The folder and fragment ids fall back to 0 and MAX_VALUE, and timestamp falls
                // back to MAX_VALUE.
                sessionFolder.sessionFolderId = PaintFactory.readIntOrDefault(0, _extractor, "sessionFolderId");
                sessionFolder.sessionId = _extractor.getStringOrDefault("sessionId", null);
                sessionFolder.sessionFragmentId = PaintFactory.readIntOrDefault(Integer.MAX_VALUE, _extractor, "sessionFragmentId");
                sessionFolder.timestamp = _extractor.getLongOrDefault(Long.MAX_VALUE, "timestamp");
                return sessionFolder;
            }
            case 25: {
                final ChannelInfo2 video = new ChannelInfo2();
                video.cameraUid = _extractor.getStringOrDefault("cameraUid", null);
                video.videoChannelId = _extractor.getIntegerOrDefault("videoChannelId", 0);
                video.cameraFolder = _extractor.getStringOrDefault("cameraFolder", null);
                video.filename = _extractor.getStringOrDefault("filename", null);
                video.needsResolving = _extractor.getBooleanOrDefault("needsResolving", Boolean.FALSE);
                video.createdTimestamp = _extractor.getLongOrDefault(video.startTimestamp, "createdTimestamp");
                video.startTimestamp = _extractor.getLongOrDefault(Long.MAX_VALUE, "startTimestamp");
                video.rotation = _extractor.getIntegerOrDefault("rotation", 0);
                video.extraRotation = _extractor.getIntegerOrDefault("extraRotation", 0);
                // When isFlipped is true, extraRotation is forced to 180 regardless of the stored
                // extraRotation.
                if (_extractor.getBooleanOrDefault("isFlipped", Boolean.FALSE)) {
                    video.extraRotation = 180;
                }
                video.fileSize = _extractor.getLongOrDefault(0L, "fileSize");
                video.duration = _extractor.getLongOrDefault(0L, "duration");
                video.targetFileSize = _extractor.getLongOrDefault(0L, "targetFileSize");
                // isLinked falls back to true. An explicit false discards everything read so far
                // and returns null, and the session branch skips that null.
                if (!_extractor.getBooleanOrDefault("isLinked", Boolean.TRUE)) {
                    return null;
                }
                video.previousChapterFilename = _extractor.getStringOrDefault("previousChapterFilename", null);
                video.cloudId = _extractor.getLongOrDefault(Long.MAX_VALUE, "cloudId");
                video.syncPointIndex = _extractor.getIntegerOrDefault("syncPointIndex", 0);
                // A video with a real startTimestamp, meaning not MAX_VALUE, loses its chapter
                // link. Only videos without a start time keep previousChapterFilename.
                if (video.startTimestamp != Long.MAX_VALUE) {
                    video.previousChapterFilename = null;
                }
                return video;
            }
            case 26: {
                final ExpiringKey expiringKey = new ExpiringKey();
                // id stays MAX_VALUE unless the key is present, and name is set only when its key
                // exists.
                expiringKey.id = Long.MAX_VALUE;
                final JsonValue json = (JsonValue) _extractor.first;
                if (json.has("id")) {
                    expiringKey.id = ((JsonValue) _extractor.getChild("id").first).getAsLong();
                }
                if (json.has("name")) {
                    expiringKey.name = ((JsonValue) _extractor.getChild("name").first).getAsString();
                }
                if (json.has("type")) {
                    ((JsonValue) _extractor.getChild("type").first).getAsString();
                }
                return expiringKey;
            }
            case 27: {
                // value stays MAX_VALUE when id is missing. The track branch reads its tags
                // through this kind of object, so a tag without an id is stored as MAX_VALUE.
                final LongBox longBox = new LongBox(Long.MAX_VALUE);
                if (((JsonValue) _extractor.first).has("id")) {
                    longBox.value = ((JsonValue) _extractor.getChild("id").first).getAsLong();
                }
                return longBox;
            }
            case 28: {
                final Track2 track2 = new Track2();
                // id falls back to MAX_VALUE. Every field behind a has check keeps the value the
                // constructor gave it when its key is absent.
                track2.id = _extractor.getLongOrDefault(Long.MAX_VALUE, "id");
                track2.localUuid = _extractor.getStringOrDefault("localUuid", null);
                final JsonValue json = (JsonValue) _extractor.first;
                if (json.has("name")) {
                    track2.name = ((JsonValue) _extractor.getChild("name").first).getAsString();
                }
                if (json.has("description")) {
                    track2.description = ((JsonValue) _extractor.getChild("description").first).getAsString();
                }
                if (json.has("centerLatitude")) {
                    // Both center coordinates are stored as ints and converted with
                    // TimeUtil.toCoordinate.
                    track2.centerLatitude = TimeUtil.toCoordinate(((JsonValue) _extractor.getChild("centerLatitude").first).getAsInt());
                }
                if (json.has("centerLongitude")) {
                    track2.centerLongitude = TimeUtil.toCoordinate(((JsonValue) _extractor.getChild("centerLongitude").first).getAsInt());
                }
                if (json.has("isTrapsLocked")) {
                    track2.locked = ((JsonValue) _extractor.getChild("isTrapsLocked").first).getAsBoolean();
                }
                if (json.has("reviewStatus")) {
                    track2.reviewStatus = ((JsonValue) _extractor.getChild("reviewStatus").first).getAsInt();
                }
                if (json.has("modifiedTime")) {
                    track2.modifiedTime = ((JsonValue) _extractor.getChild("modifiedTime").first).getAsLong();
                }
                track2.isExample = _extractor.getBooleanOrDefault("isExample", Boolean.FALSE);
                // Each trap is deserialized as GeoBounds and added through addTrap, in array
                // order.
                if (json.has("traps")) {
                    final ValueHolder traps = _extractor.getChild("traps");
                    if ((JsonValue) traps.first instanceof JsonArrayNode) {
                        for (int i = 0; i < ((JsonValue) traps.first).size(); ++i) {
                            final GeoBounds trap = (GeoBounds) traps.getChild(i).deserializeAs(GeoBounds.class);
                            track2.addTrap(trap);
                        }
                    }
                }
                if (json.has("tags")) {
                    final ValueHolder tags = _extractor.getChild("tags");
                    if ((JsonValue) tags.first instanceof JsonArrayNode) {
                        for (int i = 0; i < ((JsonValue) tags.first).size(); ++i) {
                            // Each tag element is read as a LongBox, the type 27 kind, and only
                            // its value is kept.
                            final Long tagId = ((LongBox) tags.getChild(i).deserializeAs(LongBox.class)).value;
                            track2.tags.add(tagId);
                        }
                    }
                }
                return track2;
            }
            default: {
                final ScheduleEntry scheduleEntry = new ScheduleEntry();
                // track is optional, and job stays unset without it. The id key is read with no
                // has check, so it must be present.
                if (((JsonValue) _extractor.first).has("track")) {
                    scheduleEntry.job = (Track2) _extractor.getChild("track").deserializeAs(Track2.class);
                }
                scheduleEntry.timeMillis = ((JsonValue) _extractor.getChild("id").first).getAsLong();
                return scheduleEntry;
            }
        }
    }
}
