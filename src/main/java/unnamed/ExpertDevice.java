/*
 * Builds device descriptors from configured entries, one per enabled entry that the scheduler
 * allows. Each descriptor carries connection details, a protocol and mode code, and an ordered
 * list of Tracker channels. createDevices walks the entries in order, hands out base ids and
 * per-type indices, and calls create. create fills a device in fixed passes: connection fields,
 * the update-rate workaround, decoder settings for OBD-style types, protocol and channels per
 * type, then passes over the finished channel list. Channel ids come from baseId plus the channel
 * count when each channel is added, so the order of addChannel calls fixes every id, and the later
 * passes that read those ids run only after all channels exist.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExpertDevice {
    /**
     * Fixed byte command that type 111 stores under key 9 of its first channel's values map.
     */
    public static final byte[] initCommand = {36, (byte) 190, 0, 17, 8, 1, 2, 2, 49, 10, 50, 4, 51, 1, 91, 13, 10};
    /**
     * Fixed byte command that type 103 stores under key 9, only when the model name has the
     * checked prefix.
     */
    public static final byte[] rateCommand = {83, 48, 53, 70, 70, 70, 70, 70, 70, 70, 70, 10};

    /**
     * Starting id for this device's channels; createDevices sets it to a multiple of 100 or to
     * Integer.MAX_VALUE, and addChannel adds the current channel count to it.
     */
    public final int baseId;
    /**
     * Position of this device among earlier created devices of the same source type, counted from
     * 0.
     */
    public final int index;
    public boolean primary;
    public final CameraSpec entry;
    /**
     * Tracker channels in creation order; their ids run on from baseId, so reordering addChannel
     * calls changes the ids.
     */
    public final ArrayList channels;
    /**
     * Set only for type 200 in create.
     */
    public boolean awaitingReply;
    public final boolean saveOutput;
    public final boolean secureSocket;
    /**
     * Stays 0 unless the update-rate workaround in create sets it to 1000.
     */
    public int rateMs;

    public String name;
    public String model;

    public String host;
    public int port;
    /**
     * Parsed from the entry's service UUID only when the entry has a service id; otherwise it
     * stays null.
     */
    public UuidKey decoder;

    public String username;
    public String password;
    public boolean authenticated;

    public boolean obdEnabled;
    public int wheelPosition;
    /**
     * Mode code chosen per type; modes 3 and 9 trigger the channel cross-linking pass at the end
     * of create.
     */
    public int mode;
    public int protocol;
    /**
     * Opened from the demo asset for type 125; null for other types or when opening fails.
     */
    public InputStream demoStream;

    public String label;
    public final int sourceType;

    /**
     * Copies identity from the arguments and reads the save-output and secure-socket flags once
     * from settings; channels starts empty and is filled by create through addChannel.
     */
    public ExpertDevice(int baseId, CameraSpec entry, int index, AxisKind settings) {
        this.baseId = baseId;
        this.entry = entry;
        this.sourceType = entry.settings.type;
        this.index = index;
        this.saveOutput = settings.getBoolean("otherExpertSaveDeviceOutput");
        this.channels = new ArrayList();
        this.secureSocket = settings.getBoolean("otherExpertForceSecureBluetoothSocket");
    }

    /**
     * Builds one device per enabled entry that create accepts, in list order. Example: enabled
     * default-transport entries get base ids 100, 200, 300 in turn, and a type-102 device created
     * after two earlier type-102 devices gets index 2.
     */
    public static ArrayList createDevices(AppContainer container, List entries, boolean selectAll) {
        ArrayList devices = new ArrayList();

        int priorityIndex = 0;
        for (CameraSpec entry : (List<CameraSpec>) entries) {
            if (!entry.isEnabled()) {
                continue;
            }
            ConnectionSettings config = entry.settings;
            // priorityIndex advances before create runs, so an entry that create rejects still
            // uses up its hundred; entries without default transport all share Integer.MAX_VALUE.
            int baseId = entry.device.defaultTransport ? (++priorityIndex) * 100 : Integer.MAX_VALUE;
            int type = config.type;
            // Counts only devices already added, so rejected or disabled entries don't shift the
            // index of later ones.
            int typeIndex = 0;
            for (int i = 0; i < devices.size(); i++) {
                if (((ExpertDevice) devices.get(i)).sourceType == type) {
                    typeIndex++;
                }
            }

            ExpertDevice device = ExpertDevice.create(baseId, typeIndex, entry, container, selectAll);
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * Returns a filled device, or null for a disallowed type; the passes run in order because the
     * final ones read the ids that addChannel assigned in the switches.
     */
    private static ExpertDevice create(int baseId, int index, CameraSpec entry, AppContainer container, boolean selectAll) {
        Scheduler support = container.taskScheduler;
        // A null return makes createDevices skip the entry.
        if (!support.isAllowedFor(entry.settings.type)) {
            return null;
        }

        ExpertDevice device = new ExpertDevice(baseId, entry, index, container.settings);
        device.primary = entry.isEnabled();
        String buttonConfig = entry.settings.modelName;
        HashSet lazyFileList = entry.settings.protocolTypes;
        device.label = buttonConfig;
        // Address and model name are copied for entries with either an address or a service id.
        if (entry.hasAddress() || entry.hasServiceId()) {
            device.name = entry.settings.deviceAddress;
            device.model = entry.settings.name;
        }
        if (entry.hasHost()) {
            device.host = entry.settings.ipAddress;
        }
        if (entry.hasPort()) {
            device.port = entry.settings.portNumber;
        }
        if (entry.hasServiceId()) {
            device.decoder = ValueHolder.parseUuid(entry.device.serviceUuid);
        }
        // Credentials are taken either when automatic Wi-Fi is on and the device has the basic
        // capability, or when the entry has its own credentials.
        if ((entry.settings.automaticWifi && entry.device.capabilityBasic) || entry.hasCredentials()) {
            device.username = entry.settings.wifiName;
            device.password = entry.settings.password;
            device.authenticated = true;
        }
        AxisKind settings = container.settings;
        // Setting 0 applies 1000 ms only for types 102 and 103 when the manufacturer string
        // matches the checked name, ignoring case; setting 2 applies it for every type; any other
        // value leaves rateMs at 0.
        switch (settings.getInt("otherExpertRfcommUpdateRateWorkaround")) {
            case 0: {
                boolean isRfcommChannel = entry.settings.type == 102 || entry.settings.type == 103;
                DeviceInfo parser = container.networkClient.buildDeviceInfo();
                String manufacturer = parser.deviceManufacturer;
                boolean isSamsung = manufacturer.equalsIgnoreCase("Samsung");
                if (isRfcommChannel && isSamsung) {
                    device.rateMs = 1000;
                }
                break;
            }
            case 2: {
                device.rateMs = 1000;
                break;
            }
            default:
        }

        // This first switch only adds the OBD-style decoder channel. The second switch then sets
        // the protocol for the same types without adding channels, so this channel gets baseId as
        // its id. Mode 4 set here is not changed later for these types, so the mode-3/9 pass skips
        // them.
        switch (entry.settings.type) {
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215: {
                ProfileCollection obdPreferences = container.vehicleProfiles;
                device.obdEnabled = true;
                device.mode = 4;
                Tracker channel = device.addChannel(5);
                NativeHost decoder = channel.tally;
                decoder.putInt(4, obdPreferences.getCurrent().state);
                // Delays are read as strings, with 2000 and 0 passed as the defaults for the
                // initialize and request delays.
                decoder.putInt(2, IntParser.parseOrDefault(settings.getString("otherExpertObdInitializeDelay"), 2000));
                decoder.putString(obdPreferences.getCurrent().label, 11);
                decoder.putInt(3, IntParser.parseOrDefault(settings.getString("otherExpertObdRequestDelay"), 0));
                decoder.putBoolean(5, settings.getBoolean("otherExpertObdSlowRequests"));
                decoder.putBoolean(6, settings.getBoolean("otherExpertObdIgnoreCapabilities"));
                decoder.putBoolean(7, settings.getBoolean("otherExpertObdIgnoreNoData"));
                decoder.putInt(16, obdPreferences.getCurrent().version);
                decoder.putBoolean(17, obdPreferences.getCurrent().enabled);
                // Key 27 carries the selectAll flag passed down from createDevices.
                decoder.putBoolean(27, selectAll);
                break;
            }
            case 405:
            case 406:
            case 407:
            case 408: {
                ProfileCollection obdPreferences = container.vehicleProfiles;
                // These types get a kind-12 channel with only state, initialize delay, label and
                // selectAll, and obdEnabled is false.
                device.obdEnabled = false;
                device.mode = 4;
                Tracker channel = device.addChannel(12);
                NativeHost decoder = channel.tally;
                decoder.putInt(4, obdPreferences.getCurrent().state);
                decoder.putInt(2, IntParser.parseOrDefault(settings.getString("otherExpertObdInitializeDelay"), 2000));
                decoder.putString(obdPreferences.getCurrent().label, 11);
                decoder.putBoolean(27, selectAll);
                break;
            }
            default:
                break;
        }

        // Second switch: sets the protocol, sometimes the mode, and adds this type's channels; the
        // order of addChannel calls here decides the channel ids.
        switch (entry.settings.type) {
            case 100: {
                device.protocol = 1;
                // NMEA setting 2 selects mode 3, which also brings the cross-linking pass; any
                // other value gives mode 1.
                switch (settings.getInt("otherExpertInternalUseNmea")) {
                    case 2: {
                        device.mode = 3;
                        break;
                    }
                    default:
                        device.mode = 1;
                        break;
                }

                settings.getInt("otherExpertInternalGpsRequiredAccuracy");
                device.addChannel(1);
                break;
            }
            case 104: {
                device.protocol = 2;
                device.mode = 5;
                device.addChannel(1);
                break;
            }
            case 103: {
                device.protocol = 2;
                device.mode = 3;
                Tracker channel = device.addChannel(1);
                // Only a model name with this prefix gets rateCommand under key 9; other models
                // get no command.
                boolean isXgps150 = device.model.startsWith("XGPS150-");
                NativeHost decoder = channel.tally;
                if (isXgps150) {
                    decoder.values.put(9, rateCommand);
                }
                break;
            }
            case 111: {
                device.protocol = 2;
                device.mode = 3;
                NativeHost decoder = device.addChannel(1).tally;
                decoder.values.put(9, initCommand);
                break;
            }
            case 105: {
                device.protocol = 2;
                device.mode = 3;
                device.addChannel(1);
                device.addChannel(4);
                break;
            }
            case 101:
            case 102: {
                device.protocol = 2;
                device.mode = 3;
                Tracker channel = device.addChannel(1);
                // The init string from settings is parsed into bytes and stored under key 9 only
                // when both the string and the parsed result are non-null.
                String initString = settings.getString("otherExpertGpsInitString");
                if (initString != null) {
                    byte[] initBytes = BufferUtil.parseBytes(initString);
                    if (initBytes != null) {
                        NativeHost decoder = channel.tally;
                        decoder.values.put(9, initBytes);
                    }
                }
                break;
            }
            case 112: {
                device.protocol = 7;
                device.mode = 3;
                device.addChannel(1);
                break;
            }
            case 108: {
                device.protocol = 3;
                device.mode = 3;
                device.addChannel(1);
                device.addChannel(4);
                break;
            }
            case 107: {
                device.protocol = 10;
                device.addChannel(1);
                device.addChannel(5);
                break;
            }
            case 109: {
                device.protocol = 4;
                device.mode = 6;
                // The port is forced here, replacing any port copied from the entry.
                device.port = 9996;
                device.addChannel(1);
                break;
            }
            case 113: {
                device.protocol = 8;
                device.addChannel(1);
                device.addChannel(2);
                break;
            }
            case 116: {
                device.protocol = 15;
                device.addChannel(1);
                device.addChannel(2);
                break;
            }
            case 114: {
                device.protocol = 13;
                device.addChannel(1);
                break;
            }
            case 122: {
                if (entry.hasAddress()) {
                    device.protocol = 2;
                } else {
                    device.protocol = 9;
                }

                device.mode = 3;
                device.addChannel(1);
                break;
            }
            case 125: {
                device.protocol = 25;
                device.mode = 3;
                InputStream stream = null;
                try {
                    stream = container.appContext.getAssets().open("demo.nmea");
                } catch (IOException e) {
                    // without the demo asset the device simply has no stream
                }
                device.demoStream = stream;
                device.addChannel(1);
                break;
            }
            case 126: {
                device.protocol = 26;
                device.addChannel(1);
                break;
            }
            case 124: {
                device.protocol = 22;
                device.addChannel(1);
                // Channels of kinds 2 and 3 are added only when the entry reports extra channels.
                if (entry.hasExtraChannels()) {
                    device.addChannel(2);
                    device.addChannel(3);
                }
                break;
            }
            case 118: {
                device.protocol = 16;
                device.addChannel(1);
                break;
            }
            case 120: {
                boolean useSpeedWorkaround = settings.getBoolean("otherExpertSpeedWorkaround");
                device.protocol = 17;
                Tracker channel = device.addChannel(1);
                channel.tally.putBoolean(25, useSpeedWorkaround);
                break;
            }
            case 123: {
                device.protocol = 24;
                device.addChannel(1);
                break;
            }
            case 404: {
                // Connection variant 2 takes its own path: protocol 12, mode left unchanged, and
                // channels picked from the protocol types set, with 5 giving kind 1 and 4 giving
                // kind 12.
                int variant = entry.settings.connectionType;
                if (variant == 2) {
                    device.protocol = 12;
                    if (lazyFileList.contains(5)) {
                        device.addChannel(1);
                    }
                    if (lazyFileList.contains(4)) {
                        device.addChannel(12);
                    }
                    break;
                }

                // The other variants map 3 to protocol 7, 1 to protocol 2, and anything else to 3.
                switch (variant) {
                    case 3:
                        device.protocol = 7;
                        break;
                    case 1:
                        device.protocol = 2;
                        break;
                    default:
                        device.protocol = 3;
                        break;
                }

                // Protocol type 3 adds position and kind-4 channels in mode 9 and ignores 1 and 2.
                // Otherwise 1 and 2 each add one channel and set mode 3. A set with none of 1, 2
                // or 3 adds no channel and leaves the mode as it was.
                if (lazyFileList.contains(3)) {
                    device.mode = 9;
                    device.addChannel(1);
                    device.addChannel(4);
                } else {
                    if (lazyFileList.contains(1)) {
                        device.mode = 3;
                        device.addChannel(1);
                    }
                    if (lazyFileList.contains(2)) {
                        device.mode = 3;
                        device.addChannel(4);
                    }
                }
                break;
            }
            case 400: {
                device.protocol = 1;
                device.mode = 2;
                device.addChannel(2);
                device.addChannel(3);
                device.addChannel(8);
                break;
            }
            case 119: {
                device.protocol = 2;
                device.mode = 3;
                Tracker channel = device.addChannel(1);
                String initString = settings.getString("otherExpertGpsInitString");
                if (initString != null) {
                    byte[] initBytes = BufferUtil.parseBytes(initString);
                    if (initBytes != null) {
                        NativeHost decoder = channel.tally;
                        decoder.values.put(9, initBytes);
                    }
                }
                break;
            }
            case 121:
            case 127: {
                device.protocol = 22;
                device.addChannel(1);
                device.addChannel(2);
                device.addChannel(3);
                break;
            }
            // Type 200 adds no channel here; its only channel is the one from the first switch.
            case 200: {
                device.awaitingReply = true;
                device.protocol = 2;
                break;
            }
            case 201:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 214:
            case 215:
            case 405:
            case 406:
            case 408: {
                // Protocol 2 when the entry has an address, 9 otherwise, as for type 122.
                if (entry.hasAddress()) {
                    device.protocol = 2;
                } else {
                    device.protocol = 9;
                }
                break;
            }
            case 202: {
                device.protocol = 5;
                break;
            }
            case 203:
            case 213:
            case 407: {
                // fixed address of the adapter's own Wi-Fi access point
                device.protocol = 7;
                device.host = "192.168.0.10";
                device.port = 35000;
                break;
            }
            case 204: {
                device.protocol = 7;
                break;
            }
            case 401: {
                device.protocol = 2;
                device.mode = 3;
                device.addChannel(4);
                break;
            }
            case 402: {
                device.protocol = 6;
                device.addChannel(6);
                break;
            }
            case 409: {
                device.protocol = 18;
                device.addChannel(2);
                device.addChannel(3);
                break;
            }
            case 413: {
                device.protocol = 23;
                device.addChannel(13);
                break;
            }
            case 412: {
                device.protocol = 21;
                // The name's last two characters set wheelPosition: " 1" gives 6 and so on down to
                // " 4", which gives 3; any other ending gives 0. Example: "Sensor 2" gives 5.
                if (entry.settings.name.endsWith(" 1")) {
                    device.wheelPosition = 6;
                } else if (entry.settings.name.endsWith(" 2")) {
                    device.wheelPosition = 5;
                } else if (entry.settings.name.endsWith(" 3")) {
                    device.wheelPosition = 4;
                } else if (entry.settings.name.endsWith(" 4")) {
                    device.wheelPosition = 3;
                } else {
                    device.wheelPosition = 0;
                }

                device.addChannel(13);
                break;
            }
            case 403: {
                device.protocol = 11;
                // Two-letter codes are tested before single letters, so a name containing "FR "
                // gives 5 rather than matching "R " for 1; a name with no code gives 0.
                if (entry.settings.name.contains("FL")) {
                    device.wheelPosition = 6;
                } else if (entry.settings.name.contains("FR")) {
                    device.wheelPosition = 5;
                } else if (entry.settings.name.contains("RL")) {
                    device.wheelPosition = 4;
                } else if (entry.settings.name.contains("RR")) {
                    device.wheelPosition = 3;
                } else if (entry.settings.name.contains("F ")) {
                    device.wheelPosition = 2;
                } else if (entry.settings.name.contains("R ")) {
                    device.wheelPosition = 1;
                } else {
                    device.wheelPosition = 0;
                }

                device.addChannel(13);
                break;
            }
            case 410: {
                device.protocol = 19;
                device.addChannel(2);
                device.addChannel(3);
                device.addChannel(8);
                break;
            }
            case 411: {
                device.protocol = 20;
                device.mode = 10;
                // With baseId 100 these six channels get ids 100 to 105 in this order, which the
                // loop below records under keys 13 and 19 to 23.
                Tracker gpsLatitudeChannel = device.addChannel(1);
                Tracker gpsLongitudeChannel = device.addChannel(2);
                Tracker gpsAltitudeChannel = device.addChannel(3);
                Tracker gpsSpeedChannel = device.addChannel(8);
                Tracker mafChannel = device.addChannel(12);
                Tracker speedChannel = device.addChannel(5);

                // first stored session whose extras carry a "replay=" setting
                LazySessionHolder replaySession = null;
                Iterator sessionCursor = ((List) container.deviceStorage.sessions).iterator();
                while (sessionCursor.hasNext()) {
                    LazySessionHolder holder = (LazySessionHolder) sessionCursor.next();
                    // vehicleName goes through StringUtil.asString, and a null result skips the
                    // session.
                    String extras = StringUtil.asString(holder.key.vehicleName);
                    if (extras != null && extras.contains("replay=")) {
                        replaySession = holder;
                        break;
                    }
                }

                String replayArgument = null;
                // Defaults are no replay file and index 1; they stay when no session matches or no
                // digits follow the marker.
                int replayIndex = 1;
                if (replaySession != null) {
                    SessionInfo call = replaySession.key;
                    // The lookbehind matches only the run of digits right after "replay=".
                    // Example: extras "car replay=42x" give replayIndex 42 and the session's file
                    // name; "replay=abc" finds no digits and keeps the defaults.
                    Pattern pattern = Pattern.compile("(?<=replay=)([0-9]+)");
                    Matcher matcher = pattern.matcher(StringUtil.asString(call.vehicleName));
                    if (matcher.find()) {
                        replayIndex = Integer.parseInt(matcher.group());
                        replayArgument = call.fileName;
                    }
                }

                // Every channel of this device, including the six referenced ones, gets the same
                // ids, the replay file under string key 18 and the replay index under key 24.
                Iterator channelCursor = device.channels.iterator();

                while (channelCursor.hasNext()) {
                    Tracker channel = (Tracker) channelCursor.next();
                    channel.record(13, gpsLatitudeChannel.bounds.id);
                    channel.record(19, gpsLongitudeChannel.bounds.id);
                    channel.record(20, gpsAltitudeChannel.bounds.id);
                    channel.record(21, gpsSpeedChannel.bounds.id);
                    channel.record(22, mafChannel.bounds.id);
                    channel.record(23, speedChannel.bounds.id);
                    channel.tally.putString(replayArgument, 18);
                    channel.record(24, replayIndex);
                }
                break;
            }
            default:
                break;
        }

        // Kind-1 channels get value 100 under key 26 only when the entry's device has data saving
        // and the controller state, read after refresh, is not enabled.
        if (entry.device.dataSaving) {
            LayoutSettings layout = container.cameraController;
            layout.refresh();
            if (!layout.state.enabled) {
                Iterator throttleCursor = device.channels.iterator();
                while (throttleCursor.hasNext()) {
                    Tracker channel = (Tracker) throttleCursor.next();
                    if (channel.bounds.kind == 1) {
                        channel.record(26, 100);
                    }
                }
            }
        }

        // For modes 3 and 9, the ids of the first kind-1 channel and the first kind-4 channel are
        // recorded on every channel under keys 13 and 14; Integer.MAX_VALUE marks a kind that was
        // not found, and that key is then skipped.
        switch (device.mode) {
            case 3:
            case 9: {
                int latitudeColumn = Integer.MAX_VALUE;
                int occurrenceCount = Integer.MAX_VALUE;

                for (Iterator scanCursor = device.channels.iterator(); scanCursor.hasNext(); ) {
                    Tracker channel = (Tracker) scanCursor.next();
                    if (latitudeColumn == Integer.MAX_VALUE && channel.bounds.kind == 1) {
                        latitudeColumn = channel.bounds.id;
                    } else if (occurrenceCount == Integer.MAX_VALUE && channel.bounds.kind == 4) {
                        occurrenceCount = channel.bounds.id;
                    }
                }

                Iterator cursor = device.channels.iterator();

                while (cursor.hasNext()) {
                    Tracker channel = (Tracker) cursor.next();
                    if (latitudeColumn != Integer.MAX_VALUE) {
                        channel.record(13, latitudeColumn);
                    }

                    if (occurrenceCount != Integer.MAX_VALUE) {
                        channel.record(14, occurrenceCount);
                    }
                }
            }
        }

        // A positive count scales the weeks constant and stores the result under key 15 on kind-1
        // channels; zero or a negative count leaves the channels alone. Example: a count of 2
        // stores 1238630400000.
        int rolloverCount = settings.getInt("otherExpertGpsWeekRolloverCompensation");
        if (rolloverCount > 0) {
            long rolloverMillis = (long) rolloverCount;
            Iterator rowCursor = device.channels.iterator();

            while (rowCursor.hasNext()) {
                Tracker channel = (Tracker) rowCursor.next();
                if (channel.bounds.kind == 1) {
                    NativeHost decoder = channel.tally;
                    // 1024 GPS weeks in milliseconds
                    decoder.putLong(15, rolloverMillis * 619315200000L);
                }
            }
        }

        return device;
    }

    /**
     * Creates the next channel with id baseId plus the number of existing channels, appends it,
     * and returns it so the caller can fill its decoder values. Example: baseId 200 with two
     * channels already present gives id 202.
     */
    public final Tracker addChannel(int selectionMode) {
        int absoluteIndex = this.baseId + this.channels.size();
        Tracker newChannel = new Tracker(absoluteIndex, this.sourceType, selectionMode, this.index);
        this.channels.add(newChannel);
        return newChannel;
    }

}
