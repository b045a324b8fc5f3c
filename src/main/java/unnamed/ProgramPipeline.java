/*
 * Wraps several unrelated jobs in one type that shares four Object fields and one int, with each
 * method casting those fields to the types it expects. One constructor links a GLES20 shader
 * program and indexes its active attributes and uniforms by name. The other constructor holds
 * parallel slot arrays, which isSameSlot and hasSlot compare. onReceive parses a program table
 * section into per-PID payload readers on a TsExtractor. The session methods build device sessions
 * from a device list, route channel ids to them, attach parsers and push OBD channels. The label
 * methods place and remove map labels through each entry's owner, so a method only works once the
 * fields hold the types it casts to.
 */
package unnamed;

import android.opengl.GLES20;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the ResultCallback4 whose onReceive does all the parsing; onRequest leaves the reader
 * setup to onReceive.
 */
public final class ProgramPipeline implements ResultCallback4 {

    /**
     * Holds whatever the current role needs: the IntBoolPair[] of slots, the attribute
     * PresenterBase[], the BitReader scratch, the AppContainer for sessions, or the MapController2
     * when read as a label owner.
     */
    public Object context;
    /**
     * Holds the cloned SlotSelection[], the uniform SessionsResponse[], the SparseArray of readers
     * by PID, the HashSet of unselected sessions, or the owner's ChartContext. reset and
     * selectHandler lock on it before changing the set.
     */
    public Object activeSlots;
    /**
     * Holds the TrackGroupsInfo, the attribute name map, the SparseIntArray of PIDs, or the
     * ArrayList of DataSession or ValueLabelEntry objects that most loops walk.
     */
    public Object handlers;
    /**
     * Holds the timestamp adjusters, the uniform name map, the TsExtractor, the HashMap from
     * channel id to session, or the owner's Projection.
     */
    public Object handlersByName;
    /**
     * Holds the slot count, the GL program id, the key dropped from payloadReaders, the selected
     * channel id (Integer.MAX_VALUE after reset), or the unit code that updateEntries looks up.
     */
    public int programId;

    /**
     * The two arrays must be the same length; for example, three params and three renderers give
     * programId 3. params is kept by reference, while renderers is cloned (shallowly), so a later
     * reassignment in the caller's array does not show here.
     */
    public ProgramPipeline(IntBoolPair[] params, SlotSelection[] renderers, TrackGroupsInfo extractorOutput, Object timestampAdjusters) {
        Preconditions2.checkArgument(params.length == renderers.length);
        context = params;
        activeSlots = renderers.clone();
        handlers = extractorOutput;
        handlersByName = timestampAdjusters;
        programId = params.length;
    }

    /**
     * Must run on a thread with a current GL context. The program is left current after linking,
     * and afterwards context and handlers hold attributes while activeSlots and handlersByName
     * hold uniforms, in both cases by index and by name.
     */
    public ProgramPipeline(String vertexSource, String fragmentSource) throws ValidationException {
        int id = GLES20.glCreateProgram();
        this.programId = id;
        // The creation error is checked before any shader work, so a failed glCreateProgram is
        // reported here rather than as a later compile error.
        FileUtils.checkGlError();

        // The vertex source is compiled and attached before the fragment source; either one
        // failing its compile check stops construction before the link.
        compileAndAttach(vertexSource, id, 35633);
        compileAndAttach(fragmentSource, id, 35632);

        GLES20.glLinkProgram(id);
        int[] out = new int[1];
        GLES20.glGetProgramiv(id, 35714, out, 0);
        // The link status must read exactly 1; the failure message carries the program info log.
        FileUtils.checkCondition("Unable to link shader program: \n" + GLES20.glGetProgramInfoLog(id), out[0] == 1);
        GLES20.glUseProgram(id);

        this.handlers = new HashMap();
        int[] out2 = new int[1];
        GLES20.glGetProgramiv(id, 35721, out2, 0);
        // Sized by the active attribute count; the loop fills each index in order and also files
        // the same object under its name.
        this.context = new PresenterBase[out2[0]];

        // Collect the active vertex attributes by name
        for (int i = 0; i < out2[0]; ++i) {
            int id2 = this.programId;
            int[] maxLength = new int[1];
            // The maximum name length is queried again on each pass, and the buffer has that size,
            // so every name plus its terminator fits.
            GLES20.glGetProgramiv(id2, 35722, maxLength, 0);
            int nameLength = maxLength[0];
            byte[] nameBytes = new byte[nameLength];
            GLES20.glGetActiveAttrib(id2, i, nameLength, new int[1], 0, new int[1], 0, new int[1], 0, nameBytes, 0);

            // The length is cut at the first zero byte: with a 16-byte buffer holding "aPos" and a
            // zero at index 4, nameLength becomes 4 and the string is "aPos". Without a zero, the
            // whole buffer is used.
            for (int pos = 0; pos < nameLength; ++pos) {
                if (nameBytes[pos] == 0) {
                    nameLength = pos;
                    break;
                }
            }

            String name = new String(nameBytes, 0, nameLength);
            GLES20.glGetAttribLocation(id2, name);

            // Every attribute gets a new PresenterBase built with the same argument 19, whatever
            // its location or type.
            PresenterBase presenter = new PresenterBase(19);
            ((PresenterBase[]) this.context)[i] = presenter;
            ((HashMap) this.handlers).put(name, presenter);
        }

        this.handlersByName = new HashMap();
        int[] out3 = new int[1];
        GLES20.glGetProgramiv(id, 35718, out3, 0);
        // Uniforms are indexed the same way as attributes, into a SessionsResponse[] by index and
        // a HashMap by name.
        this.activeSlots = new SessionsResponse[out3[0]];

        // Collect the active uniforms by name
        for (int i = 0; i < out3[0]; ++i) {
            int vid = this.programId;
            int[] maxLength = new int[1];
            GLES20.glGetProgramiv(vid, 35719, maxLength, 0);
            // count keeps the full buffer length as the scan bound, while nameLength may shrink to
            // the first zero byte.
            int count = maxLength[0];
            int[] typeOut = new int[1];
            int nameLength = maxLength[0];
            byte[] nameBytes = new byte[nameLength];
            GLES20.glGetActiveUniform(vid, i, nameLength, new int[1], 0, new int[1], 0, typeOut, 0, nameBytes, 0);

            for (int pos = 0; pos < count; ++pos) {
                if (nameBytes[pos] == 0) {
                    nameLength = pos;
                    break;
                }
            }

            String name = new String(nameBytes, 0, nameLength);
            GLES20.glGetUniformLocation(vid, name);

            // Each uniform gets its own new SessionsResponse, filed both at index i and under its
            // trimmed name; a repeated name would keep only the last object in the map.
            SessionsResponse sessions = new SessionsResponse();
            ((SessionsResponse[]) this.activeSlots)[i] = sessions;
            ((HashMap) this.handlersByName).put(name, sessions);
        }

        // One last error check covers all the attribute and uniform queries above.
        FileUtils.checkGlError();
    }

    /**
     * Compiles one shader of the given type and requires its compile status to be 1; on failure
     * the message holds the info log followed by the source. The shader is deleted right after it
     * is attached, and GL defers that deletion while the program still holds it, so the program
     * keeps it.
     */
    public static void compileAndAttach(String source, int programId, int type) throws ValidationException {
        int id = GLES20.glCreateShader(type);
        GLES20.glShaderSource(id, source);
        GLES20.glCompileShader(id);

        int[] status = new int[1];
        GLES20.glGetShaderiv(id, 35713, status, 0);
        FileUtils.checkCondition(GLES20.glGetShaderInfoLog(id) + ", source: \n" + source, status[0] == 1);
        GLES20.glAttachShader(programId, id);
        GLES20.glDeleteShader(id);
        FileUtils.checkGlError();
    }

    /**
     * handlers must be an ArrayList of ValueLabelEntry. Each entry's owner supplies the chart
     * (activeSlots), the projection (handlersByName), the map (context) and the unit code
     * (programId). A new label replaces entry.label on every call.
     */
    public void updateEntries() {
        Iterator iterator = ((ArrayList) this.handlers).iterator();
        while (iterator.hasNext()) {
            ValueLabelEntry entry = (ValueLabelEntry) iterator.next();
            double value = entry.value;
            ProgramPipeline owner = entry.owner;
            AnnotationIntrospector2 unit = ((ChartContext) owner.activeSlots).unitFormat;
            // The value is scaled with the precision for the owner's unit and rounded to a whole
            // number; a scaled 12.6 becomes 13 and shows as "13".
            String string = Integer.toString((int) Math.round(UnitConversions.toScaledUnit(value,
                    ((Decimals) unit.values).precisionFor(UnitConversions.lookupCode(owner.programId)))));
            // Highlighted entries take style color 703 and the rest take 704.
            int colorKey = entry.highlighted ? 703 : 704;
            ChartContext chart = (ChartContext) owner.activeSlots;
            int color = chart.styleSet.getColor(colorKey);
            MapTextLabel label = new MapTextLabel(string, color);
            entry.label = label;
            // Both projected coordinates depend on latitude and longitude together, so each call
            // gets both inputs.
            double lat = ((Projection) owner.handlersByName).projectLatitude(entry.latitude, entry.longitude);
            double lon = ((Projection) owner.handlersByName).projectLongitude(entry.latitude, entry.longitude);
            label.anchorLat = lat;
            label.anchorLon = lon;
            ((MapController2) owner.context).addOverlay(entry.label);
        }
    }

    @Override
    public void onReceive(AtomReader gt) {
        SparseArray readersByPid = (SparseArray) this.activeSlots;
        SparseIntArray pidMap = (SparseIntArray) this.handlers;
        BitReader bits = (BitReader) this.context;
        TsExtractor extractor = (TsExtractor) this.handlersByName;
        SparseArray payloadReaders = extractor.payloadReaders;
        SparseBooleanArray pidSet = extractor.pidSet;
        // Any section whose first byte is not 2 is ignored without changing the extractor.
        if (gt.readUnsignedByte() != 2) {
            return;
        }

        TimestampAdjuster adjuster = (TimestampAdjuster) extractor.pcrTimestampAdjusters.get(0);
        // The section is also ignored unless the high bit of the next byte is set.
        if ((gt.readUnsignedByte() & 128) == 0) {
            return;
        }

        gt.skipBytes(1);
        // After skipping one byte, a 16-bit program number is read; it later goes into every
        // reader's QuadNode.
        int programNumber = gt.readUnsignedShort();
        gt.skipBytes(3);
        // bits.data serves as a two-byte scratch that is refilled for each field, so the position
        // must go back to 0 before each read.
        gt.readBytes(0, 2, bits.data);
        bits.setPosition(0);
        bits.skipBits(3);
        // After 3 bits are skipped, the 13 bits left give a value from 0 to 8191, stored as the
        // extractor's pcrPid.
        extractor.pcrPid = bits.readBits(13);
        gt.readBytes(0, 2, bits.data);
        bits.setPosition(0);
        bits.skipBits(4);
        // A 12-bit length follows, and that many bytes of program info are skipped without being
        // parsed.
        int programInfoLength = bits.readBits(12);
        gt.skipBytes(programInfoLength);
        // Both maps are cleared so that each section builds its reader set from nothing.
        readersByPid.clear();
        pidMap.clear();

        // Each stream entry takes 5 header bytes plus its descriptor bytes. For example, 20 bytes
        // left and an entry with esInfoLength 6 leave 9 for the next pass.
        int remaining = gt.bytesLeft();
        while (remaining > 0) {
            gt.readBytes(0, 5, bits.data);
            bits.setPosition(0);
            int streamType = bits.readBits(8);
            bits.skipBits(3);
            int elementaryPid = bits.readBits(13);
            bits.skipBits(4);
            int esInfoLength = bits.readBits(12);
            // start and limit bound this stream's descriptor bytes, which are also copied whole
            // into the EsInfo.
            int start = gt.position;
            int limit = start + esInfoLength;
            String language = null;
            ArrayList subtitleInfos = null;
            int descriptorStreamType = -1;
            int audioType = 0;

            // Walk the elementary stream descriptors
            while (gt.position < limit) {
                int lang = gt.readUnsignedByte();
                int info = gt.readUnsignedByte();
                int end = gt.position + info;
                if (end > limit) {
                    break;
                }

                // A 32-bit identifier is compared with four constants; any other value leaves
                // descriptorStreamType as it was.
                if (lang == 5) {
                    long tag = gt.readUnsignedInt();
                    if (tag == 1094921523L) {
                        descriptorStreamType = 129;
                    } else if (tag == 1161904947L) {
                        descriptorStreamType = 135;
                    } else if (tag == 1094921524L) {
                        descriptorStreamType = 172;
                    } else if (tag == 1212503619L) {
                        descriptorStreamType = 36;
                    }
                } else if (lang == 106) {
                    descriptorStreamType = 129;
                } else if (lang == 122) {
                    descriptorStreamType = 135;
                } else if (lang == 127) {
                    // Tag 127 reads one more byte to choose the type; values it does not list
                    // change nothing.
                    int atspcTag = gt.readUnsignedByte();
                    if (atspcTag == 21) {
                        descriptorStreamType = 172;
                    } else if (atspcTag == 14) {
                        descriptorStreamType = 136;
                    } else if (atspcTag == 33) {
                        descriptorStreamType = 139;
                    }
                } else if (lang == 123) {
                    descriptorStreamType = 138;
                } else if (lang == 10) {
                    // The language is three UTF-8 bytes with the padding trimmed, followed by a
                    // one-byte audio type.
                    language = gt.readString(3, StandardCharsets.UTF_8).trim();
                    audioType = gt.readUnsignedByte();
                } else if (lang == 89) {
                    // The body is read as 8-byte records (3 language bytes, 1 skipped byte, 4 init
                    // bytes) until end; a 16-byte body gives two entries.
                    subtitleInfos = new ArrayList();

                    while (gt.position < end) {
                        String subtitleLanguage = gt.readString(3, StandardCharsets.UTF_8).trim();
                        gt.readUnsignedByte();
                        byte[] initData = new byte[4];
                        gt.readBytes(0, 4, initData);
                        subtitleInfos.add(new DvbSubtitleEntry(subtitleLanguage, initData));
                    }
                    descriptorStreamType = 89;
                } else if (lang == 111) {
                    descriptorStreamType = 257;
                }

                info = gt.position;

                // The position jumps to the end of the descriptor, however many body bytes its
                // branch read; a branch that reads nothing skips the whole body.
                gt.skipBytes(end - info);
            }

            gt.setPosition(limit);
            EsInfo descriptor = new EsInfo(descriptorStreamType, language, audioType, subtitleInfos, Arrays.copyOfRange(gt.data, start, limit));
            // Stream types 5 and 6 take their type from the descriptors and keep -1 if none
            // matched. For example, type 6 with tag 106 becomes 129 and gets an Ac3FamilyReader
            // with flag 0.
            int type = streamType == 6 ? descriptorStreamType : streamType == 5 ? descriptorStreamType : streamType;
            esInfoLength += 5;
            // remaining is reduced before the already-seen check, so entries that are skipped
            // still count against the section length.
            remaining -= esInfoLength;

            // A PID that an earlier section already marked in pidSet keeps its existing reader and
            // is left out of this pass.
            if (pidSet.get(elementaryPid)) {
                continue;
            }

            // The extractor's holder turns the descriptor into caption formats for the video
            // readers.
            TaggedHolder holder = extractor.timestampAdjuster;
            Object mediaParser = null;
            // Pick the payload reader for the stream type; unknown types get none
            switch (type) {
                case 2:
                case 128:
                    mediaParser = new PesStreamReader(new H262ElementaryReader(new SeiCaptionReader(1, holder.parseCaptions(descriptor)), "video/mp2t"));
                    break;
                case 3:
                case 4:
                    mediaParser = new PesStreamReader(new MpegAudioElementaryReader(descriptor.computeFlags(), language, "video/mp2t"));
                    break;
                case 15:
                    mediaParser = new PesStreamReader(new AdtsElementaryReader(descriptor.computeFlags(), language, "video/mp2t", false));
                    break;
                case 16:
                    mediaParser = new PesStreamReader(new H263ElementaryReader(new SeiCaptionReader(1, holder.parseCaptions(descriptor))));
                    break;
                case 17:
                    mediaParser = new PesStreamReader(new LatmElementaryReader(language, descriptor.computeFlags()));
                    break;
                case 21:
                    mediaParser = new PesStreamReader(new MetadataStreamReader());
                    break;
                case 27:
                    mediaParser = new PesStreamReader(new H264ElementaryReader(new SeiCaptionReader(0, holder.parseCaptions(descriptor)), false, false));
                    break;
                case 36:
                    mediaParser = new PesStreamReader(new H265ElementaryReader(new SeiCaptionReader(0, holder.parseCaptions(descriptor))));
                    break;
                case 45:
                    mediaParser = new PesStreamReader(new MhasElementaryReader());
                    break;
                case 89:
                    mediaParser = new PesStreamReader(new MetadataStreamReader((List) descriptor.subtitleInfos));
                    break;
                case 129:
                case 135:
                    mediaParser = new PesStreamReader(new Ac3FamilyReader(descriptor.computeFlags(), 0, language, "video/mp2t"));
                    break;
                case 134:
                    // Types 134 and 257 are read as sections through PatReader rather than as PES
                    // through PesStreamReader.
                    mediaParser = new PatReader(new TypedHolder("application/x-scte35", 26));
                    break;
                case 136:
                case 138:
                    mediaParser = new PesStreamReader(new DtsElementaryReader(language, descriptor.computeFlags(), 4096));
                    break;
                case 139:
                    mediaParser = new PesStreamReader(new DtsElementaryReader(language, descriptor.computeFlags(), 5408));
                    break;
                case 172:
                    mediaParser = new PesStreamReader(new Ac3FamilyReader(descriptor.computeFlags(), 1, language, "video/mp2t"));
                    break;
                case 257:
                    mediaParser = new PatReader(new TypedHolder("application/vnd.dvb.ait", 26));
                    break;
            }

            // Each PID maps to itself, and readersByPid may hold null for a type with no reader;
            // the PID is still recorded so it gets marked below.
            pidMap.put(elementaryPid, elementaryPid);
            readersByPid.put(elementaryPid, mediaParser);
        }

        int count = pidMap.size();
        // Index i lines up across pidMap and readersByPid because both sorted sparse maps hold
        // exactly the same keys.
        for (int i = 0; i < count; ++i) {
            int pid = pidMap.keyAt(i);
            int mappedPid = pidMap.valueAt(i);
            pidSet.put(pid, true);
            SparseBooleanArray sparseBooleanArray = extractor.ignoredPids;
            // Every PID from this section is marked both as seen and in ignoredPids, including
            // PIDs that have no reader.
            sparseBooleanArray.put(mappedPid, true);

            PayloadReader payloadReader = (PayloadReader) readersByPid.valueAt(i);
            if (payloadReader != null) {
                Context3 reader = extractor.output;
                // Each reader is initialized with the adjuster taken earlier, the extractor's
                // output and a node made from the program number, the PID and 8192.
                payloadReader.initialize(adjuster, reader, new QuadNode(programNumber, pid, 8192));
                payloadReaders.put(mappedPid, payloadReader);
            }
        }

        // The reader filed under the key held in programId is dropped after the new readers are
        // registered.
        payloadReaders.remove(this.programId);
        extractor.sequence = 0;
        Context3 output = extractor.output;
        // Tracks are ended and the extractor is marked prepared only after every reader has been
        // initialized.
        output.endTracks();
        extractor.prepared = true;
    }

    @Override
    public void onRequest(TimestampAdjuster adjuster, Context3 output, QuadNode node) {
    }

    /**
     * The support check depends only on the channel and the expert setting, never on the session,
     * so either all sessions receive the event or none do.
     */
    public void dispatchSample(int pid, ObdChannel pidInfo) {
        boolean unrestricted = ((AppContainer) this.context).settings.getBoolean("otherExpertObdUnrestrictedCustomPids");

        for (Iterator iterator = ((ArrayList) this.handlers).iterator(); iterator.hasNext(); ) {
            DataSession session = (DataSession) iterator.next();
            if (ObdChannel.isSupported(pidInfo.mode, pidInfo.pid, unrestricted)) {
                session.dispatchEvent(pid, pidInfo);
            }
        }
    }

    /**
     * Channel ids come from the current profile's setting found by (5, pid); ids without a channel
     * are skipped. The rest are gathered first and then each is dispatched with pid, in HashSet
     * order.
     */
    public void dispatchPidSamples(int pid) {
        VehicleProfile registry = ((AppContainer) this.context).vehicleProfiles.getCurrent();
        ArrayList list = new ArrayList();
        Iterator pidIterator = ((HashSet<Integer>) registry.findSetting(5, pid).channelIds).iterator();

        while (pidIterator.hasNext()) {
            Integer idKey = (Integer) pidIterator.next();
            ObdChannel channel = registry.findPid(idKey);
            if (channel != null) {
                list.add(channel);
            }
        }

        for (Iterator channelIterator = list.iterator(); channelIterator.hasNext(); ) {
            ObdChannel channel = (ObdChannel) channelIterator.next();
            this.dispatchSample(pid, channel);
        }
    }

    /**
     * Asks each session to sort its pending queues, in list order.
     */
    public void stopHandlers() {
        for (Iterator iterator = ((ArrayList) this.handlers).iterator(); iterator.hasNext(); ) {
            ((DataSession) iterator.next()).sortPendingQueues();
        }
    }

    /**
     * Closes and drops every session and clears the routing state. programId becomes
     * Integer.MAX_VALUE, so no channel id selects a session until selectHandler runs, and the
     * track repository loses its callbacks.
     */
    public void reset() {
        for (Iterator iterator = ((ArrayList) this.handlers).iterator(); iterator.hasNext(); ) {
            ((DataSession) iterator.next()).close();
        }

        ((ArrayList) this.handlers).clear();
        ((HashMap) this.handlersByName).clear();
        synchronized (this.activeSlots) {
            ((HashSet) this.activeSlots).clear();
        }
        this.programId = Integer.MAX_VALUE;
        ((AppContainer) this.context).trackRepository.session = null;
    }

    /**
     * Starts from reset, so the earlier sessions are closed first. Only primary devices get a
     * session, chosen by protocol; an unknown protocol, or protocol 1 with a mode outside 1 to 3,
     * yields no session and the device is skipped.
     */
    public void createHandlers(ArrayList devices, ControllerCallbacks callbacks, File outputDir, SessionKey key) {
        this.reset();

        Iterator iterator = devices.iterator();
        while (iterator.hasNext()) {
            ExpertDevice device = (ExpertDevice) iterator.next();
            DataSession session = null;
            if (device.primary) {
                File dataFile = null;
                // An output file is made only when the device saves output and a directory is
                // given; otherwise every constructor gets null. Mode 3 gives ".nmea", mode 4 gives
                // ".obd" and any other mode gives ".bin".
                if (device.saveOutput && outputDir != null) {
                    int mode = device.mode;
                    String ext;
                    if (mode != 3) {
                        if (mode != 4) {
                            ext = ".bin";
                        } else {
                            ext = ".obd";
                        }
                    } else {
                        ext = ".nmea";
                    }
                    String fileName = PaintFactory.composeName(device.baseId, "device_output_", ext);
                    dataFile = new File(outputDir, fileName);
                }

                AssetInstaller assetInstaller = ((AppContainer) this.context).assetInstaller;
                boolean enabled = key.enabled;
                AppContainer app = assetInstaller.owner;
                int sourceType = device.protocol;
                ArrayList channels = device.channels;

                switch (sourceType) {
                    case 1: {
                        int mode = device.mode;
                        if (mode == 1 || mode == 2 || mode == 3) {
                            // Mode 2 passes 0 as the last argument and modes 1 and 3 pass 1.
                            session = new LocationHost(assetInstaller.context, app, device, dataFile, enabled, mode == 2 ? 0 : 1);
                        } else {
                            session = null;
                        }
                        break;
                    }
                    case 2:
                        session = new DirectDevice(device, app, dataFile, enabled);
                        break;
                    case 3:
                        session = new VariantDevice(app, device, dataFile, enabled, 0);
                        break;
                    case 4:
                        session = new DualModeDevice(app, device, dataFile, enabled, 1);
                        break;
                    case 5:
                        session = new SensorConnection(device, app, dataFile, enabled);
                        break;
                    case 6:
                        session = new HeartRateMonitor(device, app, dataFile, enabled);
                        break;
                    case 7:
                        session = new DualModeDevice(app, device, dataFile, enabled, 0);
                        break;
                    case 8:
                        session = new BleNotifyDevice(app, device, dataFile, enabled, 0);
                        break;
                    case 9:
                        session = new BleGattConnection(device, app, dataFile, enabled);
                        break;
                    case 10: {
                        BleNotifyDevice bleDevice = new BleNotifyDevice(app, device, dataFile, enabled, 1);
                        session = bleDevice;
                        bleDevice.useDefaults = false;
                        bleDevice.addCharacteristic(0, device.decoder, "0000fff2-0000-1000-8000-00805f9b34fb", 3);
                        bleDevice.addCharacteristic(1, device.decoder, "0000fff3-0000-1000-8000-00805f9b34fb", 3);
                        bleDevice.addCharacteristic(2, device.decoder, "0000fff4-0000-1000-8000-00805f9b34fb", 3);
                        // Both PIDs start at Integer.MAX_VALUE. A channel of kind 1 sets the first
                        // and one of kind 5 sets the second, with the last matching channel
                        // winning; with none they stay at the default.
                        bleDevice.firstChannelPid = Integer.MAX_VALUE;
                        bleDevice.secondChannelPid = Integer.MAX_VALUE;

                        for (Iterator pidIterator = channels.iterator(); pidIterator.hasNext(); ) {
                            Tracker tracker = (Tracker) pidIterator.next();
                            DeviceSelector2 bounds = tracker.bounds;
                            int kind = bounds.kind;
                            int id = bounds.id;
                            if (kind == 1) {
                                bleDevice.firstChannelPid = id;
                            } else if (kind == 5) {
                                bleDevice.secondChannelPid = id;
                            }
                        }
                        break;
                    }
                    case 11:
                        session = new BleTimingDevice(device, app, dataFile, enabled);
                        break;
                    case 12:
                        session = new DeviceSession(device, app, dataFile, enabled);
                        break;
                    case 13:
                        session = new GenericBleDevice(device, app, dataFile, enabled);
                        break;
                    case 14: {
                        BleWriteDevice wearableDevice = new BleWriteDevice(device, app, dataFile, enabled);
                        session = wearableDevice;
                        wearableDevice.addCharacteristic(0, device.decoder, "0000abf1-0000-1000-8000-00805f9b34fb", 2);
                        // This works like protocol 10 but with one characteristic and kind 4 for
                        // the second PID, and the MTU is then fixed at 83.
                        wearableDevice.firstChannelPid = Integer.MAX_VALUE;
                        wearableDevice.secondChannelPid = Integer.MAX_VALUE;
                        for (Iterator channelIterator = channels.iterator(); channelIterator.hasNext(); ) {
                            Tracker tracker = (Tracker) channelIterator.next();
                            DeviceSelector2 bounds = tracker.bounds;
                            int kind = bounds.kind;
                            int id = bounds.id;
                            if (kind == 1) {
                                wearableDevice.firstChannelPid = id;
                            } else if (kind == 4) {
                                wearableDevice.secondChannelPid = id;
                            }
                        }

                        wearableDevice.mtu = 83;
                        break;
                    }
                    case 15:
                        session = new BleSensorDevice(device, app, dataFile, enabled);
                        break;
                    case 16:
                        session = new StreamDevice(device, app, dataFile, enabled);
                        break;
                    case 17:
                        session = new LocationAndSpeedParser(device, app, dataFile, enabled);
                        break;
                    case 18:
                        session = new AccelerometerDevice(device, app, dataFile, enabled);
                        break;
                    case 19:
                        session = new MotionRecorder2(device, app, dataFile, enabled);
                        break;
                    case 20:
                        session = new VariantDevice(app, device, dataFile, enabled, 2);
                        break;
                    case 21:
                        session = new GaugeSensorDevice(device, app, dataFile, enabled);
                        break;
                    case 22:
                        session = new UartRecordDevice(device, app, dataFile, enabled);
                        break;
                    case 23:
                        session = new BleDevice(device, app, dataFile, enabled);
                        break;
                    case 24:
                        session = new WearableDevice(device, app, dataFile, enabled);
                        break;
                    case 25:
                        // Protocol 25 passes the device's demoStream as the variant argument,
                        // where protocols 3 and 20 pass a fixed 0 or 2.
                        session = new VariantDevice(assetInstaller.owner, device, dataFile, enabled, device.demoStream);
                        break;
                    case 26:
                        session = new GpsSerialDevice(device, app, dataFile, enabled);
                        break;
                    default:
                        session = null;
                }
            }

            if (session != null) {
                ((ArrayList) this.handlers).add(session);

                // Every channel id of the device routes to this session. If two devices share an
                // id, the device that comes later in the list takes it over.
                Iterator channelIterator = device.channels.iterator();
                while (channelIterator.hasNext()) {
                    Tracker tracker = (Tracker) channelIterator.next();
                    ((HashMap) this.handlersByName).put(tracker.bounds.id, session);
                }

                // The callbacks are set on the session and on each current listener while holding
                // the session's lock.
                synchronized (session) {
                    session.sessionInput = callbacks;

                    Iterator listenerIterator = session.listeners.iterator();
                    while (listenerIterator.hasNext()) {
                        ((AbstractDataHandler) listenerIterator.next()).setSessionInput(callbacks);
                    }
                }
            }
        }

        ((AppContainer) this.context).trackRepository.session = callbacks;
    }

    /**
     * Records pid as the selected channel. Under the set's lock, it re-attaches parsers to every
     * session, marking the one that pid routes to as selected. The others go into activeSlots, and
     * if pid routes nowhere, all sessions do.
     */
    public void selectHandler(int pid) {
        this.programId = pid;
        synchronized (this.activeSlots) {
            ((HashSet) this.activeSlots).clear();

            Iterator iterator = ((ArrayList) this.handlers).iterator();
            while (iterator.hasNext()) {
                DataSession session = (DataSession) iterator.next();
                boolean selected = session == ((HashMap) this.handlersByName).get(pid);
                this.attachInputs(session, selected);
                if (!selected) {
                    ((HashSet) this.activeSlots).add(session);
                }
            }
        }
    }

    /**
     * The listener's mode comes from the session's own config, so it is the same for every
     * channel. Modes 4, 5 and 6 add one listener per channel; mode 6 always passes true instead of
     * bl. Modes 3 and 9 only remember the last channel, and other modes add nothing.
     */
    public void attachInputs(DataSession session, boolean bl) {
        AppContainer app = (AppContainer) this.context;
        ArrayList channels = session.config.channels;
        AbstractDataHandler handler = null;
        int mode = 0;
        Tracker lastTracker = null;
        // Modes 3 and 9 share one parser for the last channel; the others get one per channel
        for (Iterator channelIterator = channels.iterator(); channelIterator.hasNext(); ) {
            Tracker tracker = (Tracker) channelIterator.next();
            int deviceMode = session.config.mode;

            switch (deviceMode) {
                case 3:
                    mode = 3;
                    break;
                case 4: {
                    DeviceSelector2 bounds = tracker.bounds;
                    session.addListener(new ObdSession(app.components, bounds.id, bounds.kind, tracker.tally), bl);
                    continue;
                }
                case 5:
                    session.addListener(((JavaNativeApiFactory) app.components.nativeApiFactory).createNativeParser(tracker.bounds.id, deviceMode, tracker.tally), bl);
                    continue;
                case 6: {
                    DeviceSelector2 bounds = tracker.bounds;
                    Obd2RequestQueue requestQueue = new Obd2RequestQueue(bounds.id, bounds.kind, app.settings.getSetting("otherExpertACUpdateRateLimit"));
                    session.addListener(requestQueue, true);
                    continue;
                }
                case 9:
                    mode = 9;
                    break;
                default:
                    continue;
            }

            lastTracker = tracker;
        }

        // Modes 3 and 9 add a single listener built from the last channel. For example, mode 3
        // with three channels gets one native parser for the third channel's id and host.
        if (lastTracker != null) {
            NativeHost nativeHost = lastTracker.tally;
            if (mode != 3) {
                if (mode == 9) {
                    handler = new RawDataHandler(nativeHost, 0);
                }
            } else {
                handler = ((JavaNativeApiFactory) app.components.nativeApiFactory).createNativeParser(lastTracker.bounds.id, mode, nativeHost);
            }

            if (handler != null) {
                session.addListener(handler, bl);
            }
        }

    }

    /**
     * Calls stopStream on every session in list order; with an empty list nothing runs.
     */
    public void flushHandlers() {
        if (((ArrayList) this.handlers).size() > 0) {
            for (Iterator iterator = ((ArrayList) this.handlers).iterator(); iterator.hasNext(); ) {
                ((DataSession) iterator.next()).stopStream();
            }
        }
    }

    /**
     * Looks up the named attribute in this program and enables it. A name the program lacks gives
     * -1, and the GL error from enabling that index is then seen by checkGlError.
     */
    public int enableAttribute(String name) throws ValidationException {
        int id = GLES20.glGetAttribLocation(this.programId, name);
        GLES20.glEnableVertexAttribArray(id);
        FileUtils.checkGlError();
        return id;
    }

    /**
     * Prefers the session that the selected channel routes to, unless its state is 3. Otherwise
     * the first session in list order whose state is not 3 is chosen, and null is returned when
     * every session is in state 3 or there are none.
     */
    public DataSession findActiveHandler() {
        Object temp = ((HashMap) this.handlersByName).get(this.programId);
        if (temp != null && ((DataSession) temp).computeState() == 3) {
            temp = null;
        }

        if (temp == null) {
            for (Iterator iterator = ((ArrayList) this.handlers).iterator(); iterator.hasNext(); ) {
                DataSession candidate = (DataSession) iterator.next();
                if (candidate.computeState() != 3) {
                    temp = candidate;
                    break;
                }
            }
        }

        return (DataSession) temp;
    }

    /**
     * Entries at index are equal when both are null or equal by equals. A null other gives false.
     * index must be valid in both objects' arrays.
     */
    public boolean isSameSlot(ProgramPipeline other, int index) {
        if (other == null) {
            return false;
        } else {
            IntBoolPair ownParams = ((IntBoolPair[]) this.context)[index];
            IntBoolPair otherParams = ((IntBoolPair[]) other.context)[index];
            boolean paramsEqual = Objects.equals(ownParams, otherParams);

            SlotSelection ownSelection = ((SlotSelection[]) this.activeSlots)[index];
            SlotSelection otherSelection = ((SlotSelection[]) other.activeSlots)[index];
            boolean selectionsEqual = Objects.equals(ownSelection, otherSelection);

            if (paramsEqual && selectionsEqual) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * True when a parameter is set for that slot; index must be in range.
     */
    public boolean hasSlot(int index) {
        return ((IntBoolPair[]) this.context)[index] != null;
    }

    /**
     * Removes each entry's current label from its owner's map; after updateEntries, these are the
     * labels it just added.
     */
    public void releaseEntries() {
        Iterator iterator = ((ArrayList) this.handlers).iterator();

        while (iterator.hasNext()) {
            ValueLabelEntry entry = (ValueLabelEntry) iterator.next();
            ProgramPipeline owner = entry.owner;
            ((MapController2) owner.context).removeOverlay(entry.label);
        }
    }

    /**
     * Clears each session's state before the channels are pushed again.
     */
    public void resetHandlers() {
        for (Iterator iterator = ((ArrayList) this.handlers).iterator(); iterator.hasNext(); ) {
            DataSession session = (DataSession) iterator.next();
            session.clearState();
        }
    }

    /**
     * The order matters: state is cleared first, then the channels for pid 2 and then pid 1 are
     * dispatched, then every mode-12 channel of the profile is dispatched under pid 2, and the
     * queues are sorted last.
     */
    public void refresh() {
        this.resetHandlers();

        this.dispatchPidSamples(2);
        this.dispatchPidSamples(1);

        VehicleProfile registry = ((AppContainer) this.context).vehicleProfiles.getCurrent();

        for (Iterator iterator = ((ArrayList) registry.getPidsForMode(12, true)).iterator(); iterator.hasNext(); ) {
            ObdChannel channel = (ObdChannel) iterator.next();
            this.dispatchSample(2, channel);
        }

        this.stopHandlers();
    }

    /** Gives every device session the start time of the recording as its clock base. */
    public void setStartTime(long startTime) {
        // Sessions that are not BaseDevice instances are skipped; each device gets 0 as its second
        // argument.
        for (Object session : (ArrayList) this.handlers) {
            if (session instanceof BaseDevice) {
                ((BaseDevice) session).setStartTime(startTime, 0L);
            }
        }
    }

    /** Attaches the parsers of every device session and starts its stream. */
    public void startChannels() {
        // Parsers are attached for the current selection before any stream starts; after reset
        // that selection is Integer.MAX_VALUE, so no session is marked selected.
        this.selectHandler(this.programId);
        for (Object session : (ArrayList) this.handlers) {
            ((DataSession) session).startStream();
        }
    }

    /** Clears what the sessions measured and queues the current vehicle profile's OBD channels again. */
    public void prepareChannels() {
        // Runs the same clearing and dispatch sequence as refresh, in the same order.
        this.refresh();
    }

    /**
     * Leaves every Object field null and programId 0, so the fields must be set to the types a
     * method casts to before it is called.
     */
    public ProgramPipeline() {
    }
}
