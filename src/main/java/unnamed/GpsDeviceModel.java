/*
 * Builds a fixed table of device models when the class loads and looks them up by integer code.
 * Each register call passes eight flags to the constructor, which derives every other field from
 * the model code and those flags through switch statements. register then stores the model in both
 * BY_ID and ALL_MODELS, and fromId reads BY_ID with UNKNOWN, a code 0 model built outside the
 * table, as its fallback. Static initializers run in textual order, so the two collections must
 * stay declared above the static block, and UNKNOWN is still null while the table is being filled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * All supported device models and their associated metadata.
 */
public final class GpsDeviceModel {
    /**
     * Holds models in registration order; a code registered twice would appear here twice.
     */
    public static final ArrayList ALL_MODELS = new ArrayList<>();
    /**
     * Keys are the codes autoboxed to Integer, so the boxed int in fromId finds them; a repeated
     * code keeps only the later model.
     */
    public static final HashMap BY_ID = new HashMap<>();

    // Core flags
    public final int     modelCode;
    public final boolean autoConnect;
    public final boolean legacy;

    // Capability flags
    public final boolean baseModel;
    public final boolean ss7;
    public final boolean altProfile;
    public final boolean bleDevice;
    public final boolean killSocket;
    public final boolean gotoSpp;
    public final boolean specialGps;
    public final boolean extraBit72;
    public final boolean heartRateDevice;
    public final boolean proprietaryProtocol;
    public final boolean sppSecure;
    public final boolean sppInsecure;
    public final boolean dataSaving;
    public final boolean scanRequired;
    public final boolean extraSentences;
    public final boolean statusReports;
    public final boolean adjustableRate;
    public final boolean defaultTransport;
    public final boolean capabilityBasic;
    public final boolean capabilityStandard;
    public final boolean capabilityAdvanced;
    public final boolean capabilityFull;
    public final boolean anyOptionalFlag;
    public final boolean fea6Service;
    public final boolean fea6Flag;

    // Device list rules, derived from the flags above
    public final boolean countLimited;       // camera: only a few run at once
    public final boolean primaryExclusive;   // OBD adapter: one at a time
    public final boolean secondaryExclusive; // GPS receiver: one at a time
    public final boolean sharedKind;         // sensor (category 4): several run side by side
    public final boolean needsOtherHardware; // a USB serial link
    public final boolean expertOnly;
    public final boolean experimental;
    public final boolean needsBond;          // classic Bluetooth that is paired before use
    public final boolean flagY;              // shows its own long name

    // Connection metadata
    public final int    connectionMode;
    public final String serviceUuid;      // Primary BLE service UUID
    /**
     * Both name lists are null for codes without an entry, and one code can have both, as 211
     * does.
     */
    public final List   namePatterns;     // Device names to match
    public final List   altNamePatterns;  // Fallback names to match

    static {
        // Arguments after the code are bleDevice, ss7, killSocket, gotoSpp, specialGps,
        // extraBit72, sppSecure and sppInsecure. Codes in the 100s set specialGps, codes in the
        // 200s set extraBit72, and 300, 307 and 308 set sppSecure. The 400s set none of these
        // three, except 411, which sets specialGps.
        register(100, false, false, false, false, true, false, false, false);
        register(123, true, false, false, false, true, false, false, false);
        register(121, true, false, false, false, true, false, false, false);
        register(126, true, false, false, false, true, false, false, false);
        register(125, false, false, false, false, true, false, false, false);
        register(122, true, true, false, false, true, false, false, false);
        register(101, false, true, false, false, true, false, false, false);
        register(102, false, true, false, false, true, false, false, false);
        register(103, false, true, true, false, true, false, false, false);
        register(113, true, false, false, false, true, false, false, false);
        register(119, false, true, false, false, true, false, false, false);
        register(104, false, true, true, false, true, false, false, false);
        register(124, true, false, false, false, true, false, false, false);
        register(127, true, false, false, false, true, false, false, false);
        register(116, true, false, false, false, true, false, false, false);
        register(114, true, false, false, false, true, false, false, false);
        register(118, true, false, false, false, true, false, false, false);
        register(111, false, true, true, false, true, false, false, false);
        register(120, true, false, false, false, true, false, false, false);
        register(109, false, false, false, true, true, false, false, false);
        register(107, true, false, false, false, true, false, false, false);
        register(201, false, true, false, false, false, true, false, false);
        register(207, false, false, true, false, false, true, false, false);
        register(210, true, false, false, false, false, true, false, false);
        register(215, true, false, false, false, false, true, false, false);
        register(206, true, false, false, false, false, true, false, false);
        register(214, true, false, false, false, false, true, false, false);
        register(212, false, false, true, false, false, true, false, false);
        register(211, true, true, false, false, false, true, false, false);
        register(205, true, false, false, false, false, true, false, false);
        register(202, true, false, false, false, false, true, false, false);
        register(208, true, false, false, false, false, true, false, false);
        register(209, true, false, false, false, false, true, false, false);
        register(200, false, true, false, false, false, true, false, false);
        register(203, false, false, false, true, false, true, false, false);
        register(213, false, false, false, true, false, true, false, false);
        register(204, false, false, false, true, false, true, false, false);
        register(300, false, false, false, false, false, false, true, false);
        register(308, true, false, false, false, false, false, true, false);
        register(307, true, false, false, false, false, false, true, false);
        register(400, false, false, false, false, false, false, false, false);
        register(402, true, false, false, false, false, false, false, false);
        register(404, false, false, false, false, false, false, false, false);
        register(401, false, true, false, false, false, false, false, true);
        register(105, false, true, false, false, true, false, false, true);
        register(403, true, false, false, false, false, false, false, true);
        register(412, true, false, false, false, false, false, false, true);
        register(413, true, false, false, false, false, false, false, true);
        register(405, false, true, false, false, false, false, false, false);
        register(406, false, false, true, false, false, false, false, false);
        register(408, true, false, false, false, false, false, false, false);
        register(407, false, false, false, true, false, false, false, false);
        register(411, false, false, false, false, true, false, false, false);
    }

    /**
     * Every field is final and set exactly once. Each switch below has a default so that the
     * compiler sees every field assigned on all paths, and dropping a default would stop the class
     * compiling.
     */
    public GpsDeviceModel(int modelCode, boolean bleDevice, boolean ss7, boolean killSocket,
                          boolean gotoSpp, boolean specialGps, boolean extraBit72, boolean sppSecure,
                          boolean sppInsecure) {
        this.modelCode = modelCode;
        this.bleDevice = bleDevice;
        this.ss7 = ss7;
        this.killSocket = killSocket;
        this.gotoSpp = gotoSpp;
        this.specialGps = specialGps;
        this.extraBit72 = extraBit72;
        this.sppSecure = sppSecure;
        this.sppInsecure = sppInsecure;

        // Compute scanRequired
        if (sppSecure) {
            this.scanRequired = false;
        } else {
            switch (modelCode) {
                case 100: case 101: case 102: case 103:
                case 111: case 119: case 400:
                    this.scanRequired = false;
                    break;
                default:
                    this.scanRequired = true;
            }
        }

        // Compute autoConnect
        switch (modelCode) {
            case 111: case 119:
                this.autoConnect = true;
                break;
            default:
                switch (modelCode) {
                    case 101: case 102: case 103:
                        this.autoConnect = true;
                        break;
                    default:
                        this.autoConnect = false;
                }
        }

        // Compute serviceUUID
        switch (modelCode) {
            case 122: this.serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb"; break;
            case 206: this.serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb"; break;
            case 215: this.serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb"; break;
            case 208: case 209: case 210:
                this.serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb"; break;
            case 408: this.serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb"; break;
            case 114: this.serviceUuid = "0000ffe0-0000-1000-8000-00805f9b34fb"; break;
            case 118: this.serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb"; break;
            case 107: this.serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb"; break;
            case 123: this.serviceUuid = "0000fd00-0000-1000-8000-00805f9b34fb"; break;
            case 410: this.serviceUuid = "0000180f-0000-1000-8000-00805f9b34fb"; break;
            case 409: this.serviceUuid = "0000ffe5-0000-1000-8000-00805f9a34fb"; break;
            case 412: this.serviceUuid = null; break;
            case 413: this.serviceUuid = "00001ff5-0000-1000-8000-00805f9b34fb"; break;
            case 205: case 214: this.serviceUuid = "000018f0-0000-1000-8000-00805f9b34fb"; break;
            case 211: this.serviceUuid = "000018f0-0000-1000-8000-00805f9b34fb"; break;
            case 404: this.serviceUuid = "00001ff8-0000-1000-8000-00805f9b34fb"; break;
            case 403: this.serviceUuid = "00001ff7-0000-1000-8000-00805f9b34fb"; break;
            case 402: this.serviceUuid = "0000180d-0000-1000-8000-00805f9b34fb"; break;
            case 307: case 308: this.serviceUuid = "0000fea6-0000-1000-8000-00805f9b34fb"; break;
            case 116: this.serviceUuid = "0000aaa0-0000-1000-8000-00805f9b34fb"; break;
            case 126: this.serviceUuid = "000000ee-0000-1000-8000-00805f9b34fb"; break;
            case 113: this.serviceUuid = null; break;
            case 202: this.serviceUuid = "e47c8027-cca1-4e3b-981f-bdc47abeb5b5"; break;
            case 120: this.serviceUuid = "00001819-0000-1000-8000-00805f9b34fb"; break;
            default: this.serviceUuid = null;
        }

        // Compute namePatterns
        switch (modelCode) {
            case 111: this.namePatterns = Collections.singletonList("Bad Elf (.*)"); break;
            case 122: this.namePatterns = Collections.singletonList("P-(.*)"); break;
            case 102: this.namePatterns = Collections.singletonList("Garmin GLO (.*)"); break;
            case 104: this.namePatterns = Collections.singletonList("VBSport (.*)"); break;
            case 103: this.namePatterns = Collections.singletonList("XGPS(.*)"); break;
            case 211: this.namePatterns = Arrays.asList("vLinker (.*)", "Android-Vlink"); break;
            case 201: this.namePatterns = Arrays.asList("OBDLink MX(.*)", "OBDLink LX(.*)"); break;
            case 405: this.namePatterns = Arrays.asList("OBDLink MX(.*)", "OBDLink LX(.*)"); break;
            default: this.namePatterns = null;
        }

        // Compute altNamePatterns
        switch (modelCode) {
            case 121: this.altNamePatterns = Arrays.asList("RaceBox Mini (.*)", "RaceBox Micro (.*)"); break;
            case 123: this.altNamePatterns = Arrays.asList("DRGPR(.*)", "DRG70(.*)", "DRGLT(.*)"); break;
            case 113: this.altNamePatterns = Collections.singletonList("QSTARZ(.*)"); break;
            case 127: this.altNamePatterns = Collections.singletonList("HAZE GPS(.*)"); break;
            case 124: this.altNamePatterns = Collections.singletonList("SatellCom(.*)"); break;
            case 211: this.altNamePatterns = Arrays.asList("vLinker (.*)", "IOS-Vlink"); break;
            default: this.altNamePatterns = null; break;
        }

        // Compute legacy
        switch (modelCode) {
            case 405: case 406: case 407: case 408: this.legacy = true; break;
            default: this.legacy = false;
        }

        // Compute connectionMode
        switch (modelCode) {
            // 105, 404 and 411 are forced to mode 4 before the flags are checked. 411 registers
            // with specialGps but still gets 4, so it is not secondaryExclusive and counts as
            // sharedKind; 105 likewise gets 4 although its specialGps is set. Other codes take the
            // first flag that holds: 101 gives 1, any code in the 200s gives 2, 300 gives 3 and
            // 400 gives 4.
            case 105: case 404: case 411: this.connectionMode = 4; break;
            default:
                if (specialGps)      connectionMode = 1;
                else if (extraBit72) connectionMode = 2;
                else if (sppSecure)  connectionMode = 3;
                else                 connectionMode = 4;
        }

        // Compute heartRateDevice
        switch (modelCode) {
            case 402: this.heartRateDevice = true; break;
            default:  this.heartRateDevice = false;
        }

        // Compute proprietaryProtocol
        switch (modelCode) {
            case 403: case 412: this.proprietaryProtocol = true; break;
            default:            this.proprietaryProtocol = false;
        }

        // Compute defaultTransport
        switch (modelCode) {
            // False only for 300, 307 and 308, the same codes registered with sppSecure.
            case 300: case 307: case 308: this.defaultTransport = false; break;
            default:                       this.defaultTransport = true;
        }

        // Compute fea6Service
        switch (modelCode) {
            // 307 and 308 are the only fea6Service codes. This one value also feeds fea6Flag,
            // flagY and anyOptionalFlag, and the same two codes get capabilityBasic alone in the
            // capability switch.
            case 307: case 308: this.fea6Service = true; break;
            default:            this.fea6Service = false;
        }

        // Compute baseModel
        switch (modelCode) {
            // Marks 100, 300 and 400, the lowest code in three of the four groups registered
            // above; 200 is not marked.
            case 100: case 300: case 400: this.baseModel = true; break;
            default:                      this.baseModel = false;
        }

        // Compute altProfile
        switch (modelCode) {
            case 121: case 124: case 127: case 400: case 411: this.altProfile = true; break;
            default: this.altProfile = false;
        }

        // Compute extraSentences
        switch (modelCode) {
            case 108: this.extraSentences = true; break;
            default:  this.extraSentences = false;
        }

        // Compute statusReports
        switch (modelCode) {
            case 107: case 109: case 116: case 409: case 410: case 411:
                this.statusReports = true; break;
            default: this.statusReports = false;
        }

        // Compute adjustableRate
        switch (modelCode) {
            case 108: this.adjustableRate = true; break;
            default:  this.adjustableRate = false;
        }

        // Compute capabilityBasic / capabilityStandard / capabilityAdvanced / capabilityFull
        switch (modelCode) {
            case 109:
                this.capabilityBasic = true; this.capabilityStandard = true; this.capabilityAdvanced = true; this.capabilityFull = false; break;
            case 112:
                this.capabilityBasic = true; this.capabilityStandard = true; this.capabilityAdvanced = true; this.capabilityFull = true; break;
            case 407: case 203:
                this.capabilityBasic = true; this.capabilityStandard = true; this.capabilityAdvanced = false; this.capabilityFull = false; break;
            case 204:
                this.capabilityBasic = true; this.capabilityStandard = true; this.capabilityAdvanced = true; this.capabilityFull = true; break;
            case 307: case 308:
                this.capabilityBasic = true; this.capabilityStandard = false; this.capabilityAdvanced = false; this.capabilityFull = false; break;
            default:
                this.capabilityBasic = false; this.capabilityStandard = false; this.capabilityAdvanced = false; this.capabilityFull = false;
        }

        // Compute dataSaving
        switch (modelCode) {
            // Overlaps altProfile for 121, 124, 127 and 400.
            case 121: case 124: case 127: case 400: case 409: case 410: this.dataSaving = true; break;
            default: this.dataSaving = false;
        }

        // Compute anyOptionalFlag
        final boolean fea6 = this.fea6Flag = fea6Service;
        this.anyOptionalFlag = ss7 || bleDevice || killSocket || fea6;

        this.countLimited = sppSecure;
        this.primaryExclusive = extraBit72;
        // Requires both specialGps and mode 1, which leaves out 105 and 411 even though both
        // register with specialGps.
        this.secondaryExclusive = specialGps && connectionMode == 1;
        // Mode 4 covers every code in the 400s, code 105 and UNKNOWN, so all of them count as
        // sharedKind.
        this.sharedKind = connectionMode == 4;
        this.needsOtherHardware = killSocket;
        this.expertOnly = legacy;
        this.experimental = sppInsecure;
        // For example, 104 registers with ss7 and is not autoConnect, so needsBond is true. 102
        // registers with ss7 but autoConnect is true, so needsBond is false.
        this.needsBond = ss7 && !autoConnect;
        this.flagY = fea6Service;
    }

    /**
     * Builds the model from the flags and adds it to both collections.
     */
    public static void register(int code, boolean bleDevice, boolean ss7, boolean killSocket,
                                boolean gotoSpp, boolean specialGps, boolean extraBit72,
                                boolean sppSecure, boolean sppInsecure) {
        GpsDeviceModel spec = new GpsDeviceModel(code, bleDevice, ss7, killSocket, gotoSpp,
                specialGps, extraBit72, sppSecure, sppInsecure);
        BY_ID.put(code, spec);
        ALL_MODELS.add(spec);
    }

    /**
     * Declared after the static block and never registered, so it is absent from BY_ID and
     * ALL_MODELS. With code 0 and no flags it gets connectionMode 4, scanRequired true,
     * defaultTransport true and a null serviceUuid.
     */
    public static final GpsDeviceModel UNKNOWN = new GpsDeviceModel(0, false, false, false, false, false, false, false, false);

    /**
     * Converts an ID into a device mapping.
     * @param modelCode The targeted device ID.
     * @return The registered model, or UNKNOWN if none is registered for the ID.
     */
    public static GpsDeviceModel fromId(int modelCode) {
        // BY_ID.get gives null for any code not registered, such as 0 or 410, and the caller then
        // receives UNKNOWN rather than null.
        GpsDeviceModel spec = (GpsDeviceModel) BY_ID.get(modelCode);
        return spec != null ? spec : UNKNOWN;
    }
}
