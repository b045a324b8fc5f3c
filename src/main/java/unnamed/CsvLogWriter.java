/*
 * Exports a recorded session as a text log made of bracketed sections: header, optional video
 * block, comments, session data, lap-timing gates, column names and then one space-separated row
 * per sample. The constructor builds the column list: fixed columns for the channelMap codes on
 * the first session's device, then recorded channels, with duplicates dropped by addColumn and the
 * list sorted. startWriting resolves the video index through loadVideoIndex and writes every
 * section up to "[data]". writeSample is then called for each sample. When both videoIndex and
 * videoSyncs are set, each row also gets a video file number and an offset.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Besides its own fields, it reads firstSession, writer, startDistance and endDistance from
 * BaseExporter.
 */
public final class CsvLogWriter extends BaseExporter {
    public final AppContainer context;
    public final TransferManager session;
    public final TransferFile settings;
    public final DateFormatter converter;
    /**
     * Codes of the fixed columns that are created before any recorded channel; only the keys are
     * read here, the values are stored but never used.
     */
    public final SparseArrayMap channelMap;
    public final SimpleDateFormat timeFormat;
    public final char separator;
    public final String lineEnding;
    public final DecimalFormat integerFormat;
    public final DecimalFormat decimalFormat;
    /**
     * Video clip id to a 1-based number; the same number goes into renamed file names in the
     * comments section and into the first video column of each data row.
     */
    public final TreeMap channelNumbers;
    /**
     * Set only by loadVideoIndex; video output happens only while this and videoSyncs are both
     * non-null.
     */
    public PlaybackTimeline videoIndex;
    public ArrayList videoSyncs;
    public final String filePrefix;
    public final ArrayList columns;

    public CsvLogWriter(AppContainer context, TransferManager session, TransferFile settings, boolean append) {
        super(session, settings, append);
        this.context = context;
        this.session = session;
        this.settings = settings;
        this.converter = new DateFormatter(context, new ChannelLabelTable(context), (AnnotationMap) context.components.annotations);
        SparseArrayMap sam = new SparseArrayMap();
        this.channelMap = sam;
        sam.put(30002, 9);
        this.channelMap.put(20, 8);
        this.channelMap.put(44, 7);
        this.channelMap.put(45, 6);
        this.channelMap.put(4, 5);
        this.channelMap.put(6, 4);
        this.channelMap.put(5, 3);
        this.channelMap.put(8, 2);
        this.channelMap.put(7, 1);
        // UTC, so a sample time is printed without any local offset; writeSample keeps at most 9
        // characters, e.g. "123456.789" becomes "123456.78".
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss.SSS", Locale.US);
        this.timeFormat = sdf;
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.separator = ' ';
        this.lineEnding = "\r\n";
        // Pads to at least four digits, e.g. clip number 7 gives "0007"; decimalFormat pads
        // millisecond offsets to nine digits.
        this.integerFormat = NumberFormats.newFormat("#0000");
        this.decimalFormat = NumberFormats.newFormat("#000000000");
        this.channelNumbers = new TreeMap();
        // Only the low 16 bits of the session's start second are used, as four hex digits. For
        // example, 0x12345 gives "RC2345_".
        this.filePrefix = String.format("RC%04X_", Long.valueOf((session.config.startDate.getTime() / 1000L) & 0xffffL));
        Iterable sessions = session.sessions;
        for (Iterator it = sessions.iterator(); it.hasNext();) {
            RaceSession r = (RaceSession) it.next();
            ArrayList videoList = new ArrayList(r.sessionData.entries);
            // Sorting before numbering makes the numbers follow the comparator's order, not the
            // order in which clips were stored.
            Collections.sort(videoList, new ClipComparator(22));
            for (Iterator itv = videoList.iterator(); itv.hasNext();) {
                ChannelInfo2 v = (ChannelInfo2) itv.next();
                // Numbers are handed out in order of first appearance, starting at 1
                if (!v.isSkipped() && ((Integer) this.channelNumbers.get(v.getId())) == null) {
                    this.channelNumbers.put(v.getId(), this.channelNumbers.size() + 1);
                }
            }
        }
        this.columns = new ArrayList();
        // The fixed columns are bound to the lowest device id in the first session's recorded
        // table.
        int devicePid = this.firstSession.recorded.minValue;
        for (int i = 0; i < this.channelMap.size(); i++) {
            int code = this.channelMap.keyAt(i);
            DeviceSelector tmp = new DeviceSelector(new DeviceSelector2(devicePid, 0, 1, 0), Integer.MAX_VALUE, code);
            String label = TimeUtil.describe(tmp);
            if (code == 20) {
                this.addColumn(new ColumnFormat(this, 1, 1, devicePid, label, code, false));
            } else {
                this.addColumn(new ColumnFormat(this, 2, 1, devicePid, label, code, false));
            }
        }
        // With a first session, only its channels are added; otherwise the channels of every
        // session are merged, relying on addColumn to drop repeats.
        if (this.firstSession != null) {
            this.addChannels(this.firstSession);
        } else {
            for (Iterator it = this.session.sessions.iterator(); it.hasNext();) {
                RaceSession sessionActive = (RaceSession) it.next();
                this.addChannels(sessionActive);
            }
        }
        // Columns are written in this sorted order in the header, in the column names line and in
        // every data row, so all three stay aligned.
        Collections.sort(this.columns, new SortComparator2(this, 3));
    }

    @Override
    public final int getTrackCount() {
        return 4;
    }

    @Override
    public final HashSet getActiveKeys() {
        // Clearing lastSeen on each column makes the next writeSample look its sample index up
        // again by name.
        HashSet names = new HashSet();
        for (Iterator it = this.columns.iterator(); it.hasNext();) {
            ColumnFormat column = (ColumnFormat) it.next();
            column.lastSeen = Integer.MAX_VALUE;
            // Columns without a name or with code 0 are not reported as active keys.
            if (column.name != null && column.code != 0) {
                names.add(column.name);
            }
        }
        return names;
    }

    @Override
    public final void finishWriting() {
    }

    @Override
    public final void startWriting() throws IOException {
        RaceSession session;
        // loadVideoIndex clears both video fields on each call, so in the loop only the result for
        // the last session remains.
        if (this.firstSession != null) {
            this.loadVideoIndex(this.firstSession);
        } else {
            for (Iterator it = this.session.sessions.iterator(); it.hasNext();) {
                session = (RaceSession) it.next();
                this.loadVideoIndex(session);
            }
        }
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        sdfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss", Locale.US);
        sdfTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        OutputStreamWriter writerHeader = this.writer;
        StringBuilder sb = new StringBuilder();
        // Builds "File created on dd/MM/yyyy at HH:mm:ss" in UTC from the session start; if the
        // start date is null, both the date and the time are left blank.
        sb.append("File created on ");
        SessionInfo config = this.session.config;
        SessionInfo info = this.session.config;
        Date dateValue = info.startDate;
        if (dateValue != null) {
            sb.append(sdfDate.format(dateValue));
        }
        sb.append(" at ");
        Date timeValue = config.startDate;
        if (timeValue != null) {
            sb.append(sdfTime.format(timeValue));
        }
        writerHeader.append(sb.toString()).append(this.lineEnding);
        this.writer.append(this.lineEnding).append("[header]").append(this.lineEnding);
        for (Iterator it = this.columns.iterator(); it.hasNext();) {
            ColumnFormat column = (ColumnFormat) it.next();
            OutputStreamWriter writer2 = this.writer;
            String name;
            // Columns without a suffix that carry a known fixed code get a fixed English name;
            // every other column uses its label.
            if (!column.hasSuffix) {
                switch (column.code) {
                    case 20:
                        name = "time";
                        break;
                    case 30002:
                        name = "satellites";
                        break;
                    case 44:
                        name = "latitude";
                        break;
                    case 45:
                        name = "longitude";
                        break;
                    case 4:
                        name = "velocity";
                        break;
                    case 5:
                        name = "height";
                        break;
                    case 6:
                        name = "heading";
                        break;
                    case 7:
                        name = "lat accel";
                        break;
                    case 8:
                        name = "long accel";
                        break;
                    default:
                        name = column.getLabel();
                        break;
                }
            } else {
                name = column.getLabel();
            }
            String str;
            // A unit is joined to the name only for sortOrder 9 ("kmh") or 25 ("g"), e.g. velocity
            // with sortOrder 9 becomes "velocity" plus "kmh".
            if (column.sortOrder != 9) {
                str = column.sortOrder != 25 ? null : "g";
            } else {
                str = "kmh";
            }
            if (str != null) {
                name = PaintFactory.join(name, " ", str);
            }
            writer2.append(name).append(this.lineEnding);
        }
        // The same condition guards the header, the avi block, the rename list, the column names
        // and the row values, so the two extra video columns show up either everywhere or nowhere.
        if (this.videoIndex != null && this.videoSyncs != null) {
            this.writer.append("avifileindex").append(this.lineEnding);
            this.writer.append("avisynctime").append(this.lineEnding);
        }
        this.writer.append(this.lineEnding);
        if (this.videoIndex != null && this.videoSyncs != null) {
            this.writer.append("[avi]").append(this.lineEnding);
            // Names the prefix shared by the renamed video files and their extension.
            this.writer.append(this.filePrefix).append(this.lineEnding);
            this.writer.append("MP4").append(this.lineEnding).append(this.lineEnding);
        }
        this.writer.append("[comments]").append(this.lineEnding);
        this.writer.append("Generated by ").append(this.context.cacheStore.formatAppVersion(false)).append(this.lineEnding).append("http://laptimer.example/").append(this.lineEnding);
        if (this.videoIndex != null && this.videoSyncs != null) {
            // The track index is 0-based, so index 0 is shown as channel 1.
            this.writer.append("Video channel: ").append(Integer.toString(this.settings.getTrackIndex() + 1)).append(this.lineEnding);
            this.writer.append("Rename following video files:").append(this.lineEnding);
            for (Iterator it4 = this.videoSyncs.iterator(); it4.hasNext();) {
                CueSpan channelInfo = (CueSpan) it4.next();
                int trackIndex = channelInfo.channelIndex;
                String channelName = channelInfo.channelName;
                // Lists only active, valid clips on the selected track that got a number; e.g.
                // number 3 with prefix "RC2345_" gives "clipname => RC2345_0003.MP4".
                if (trackIndex == this.settings.getTrackIndex() && channelInfo.isActive() && channelInfo.isValid()) {
                    Integer vCode = (Integer) this.channelNumbers.get(channelName);
                    if (vCode != null) {
                        this.writer.append(channelName).append(" => ").append(this.filePrefix).append(this.integerFormat.format(vCode)).append(".MP4").append(this.lineEnding);
                    }
                }
            }
        }
        this.writer.append(this.lineEnding).append("[session data]").append(this.lineEnding);
        // Each entry is a key, the separator, then the value; an entry is left out when its value
        // is missing.
        if (config.weatherName != null) {
            this.writer.append("name").append(this.separator).append(config.weatherName).append(this.lineEnding);
        }
        if (StringUtil.emptyToNull(config.sessionName) != null) {
            this.writer.append("driver").append(this.separator);
            String sessionName = StringUtil.emptyToNull(config.sessionName);
            // Square brackets, CR and LF become spaces, so a value can neither open a new section
            // nor break the line.
            this.writer.append(sessionName == null ? "" : sessionName.replaceAll("[\\[\\]\n\r]", " "));
            this.writer.append(this.lineEnding);
        }
        if (StringUtil.emptyToNull(config.fileName) != null || StringUtil.emptyToNull(config.vehicleName) != null) {
            this.writer.append("notes").append(this.separator);
            if (StringUtil.emptyToNull(config.fileName) != null) {
                String fileName = StringUtil.emptyToNull(config.fileName);
                this.writer.append(fileName == null ? "" : fileName.replaceAll("[\\[\\]\n\r]", " "));
            }
            // The colon goes in only when both parts exist, e.g. "file: vehicle"; with a single
            // part, that part stands alone.
            if (StringUtil.emptyToNull(config.fileName) != null && StringUtil.emptyToNull(config.vehicleName) != null) {
                this.writer.append(":").append(this.separator);
            }
            if (StringUtil.emptyToNull(config.vehicleName) != null) {
                String vehicleName = StringUtil.emptyToNull(config.vehicleName);
                this.writer.append(vehicleName == null ? "" : vehicleName.replaceAll("[\\[\\]\n\r]", " "));
            }
            this.writer.append(this.lineEnding);
        }
        this.writer.append(this.lineEnding);
        TrackController2 tracker2 = this.session.tracker;
        // Gates are written only when a track was resolved and the session has samples.
        if (tracker2.resolveTrackId() != Long.MAX_VALUE && this.session.getSampleCount() > 0) {
            Track2 track = (Track2) tracker2.tracksByName;
            if (track != null) {
                this.writer.append("[laptiming]").append(this.lineEnding);
                GeoBounds start = null;
                GeoBounds finish = null;
                for (int i = 0; i < track.splitCount(); i++) {
                    GeoBounds split = track.getSplit(i);
                    // The first start gate wins, unless its rank is 5, in which case a later start
                    // gate replaces it; the first finish gate always wins.
                    if (PermissionChecker.isStart(split.rank) && (start == null || start.rank == 5)) {
                        start = split;
                    }
                    if (PermissionChecker.isFinish(split.rank) && finish == null) {
                        finish = split;
                    }
                }
                // A start gate of rank 3 means no finish line is written.
                if (start != null && start.rank == 3) {
                    finish = null;
                }
                // Gates come out in a fixed order: start, then every split in track order, then
                // finish.
                if (start != null) {
                    this.writeLapSplit(start);
                }
                for (int i = 0; i < track.splitCount(); i++) {
                    GeoBounds split2 = track.getSplit(i);
                    if (PermissionChecker.isSplit(split2.rank)) {
                        this.writeLapSplit(split2);
                    }
                }
                if (finish != null) {
                    this.writeLapSplit(finish);
                }
                this.writer.append(this.lineEnding);
            }
        }
        this.writer.append("[column names]").append(this.lineEnding);
        // The separator goes before every label except the first, so the line neither starts nor
        // ends with a space.
        boolean isFirst = true;
        Iterator it5 = this.columns.iterator();
        while (true) {
            if (!it5.hasNext()) {
                break;
            }
            ColumnFormat column2 = (ColumnFormat) it5.next();
            if (isFirst) {
                isFirst = false;
            } else {
                this.writer.append(this.separator);
            }
            this.writer.append(column2.getLabel());
        }
        if (this.videoIndex != null && this.videoSyncs != null) {
            this.writer.append(this.separator).append("avifileindex").append(this.separator).append("avisynctime");
        }
        // Data rows from writeSample follow the "[data]" line.
        this.writer.append(this.lineEnding).append(this.lineEnding).append("[data]").append(this.lineEnding);
    }

    @Override
    public final void writeSample(RaceSession raceSession, double start, int index, String itemCount, HashMap sampleExtent, TaggedHolder form) throws IOException {
        double columnValue;
        // A sample without a position writes nothing at all, not even an empty line.
        if (Double.isNaN(start)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        boolean startOfRow = true;
        for (Object item : this.columns) {
            ColumnFormat column = (ColumnFormat) item;
            if (startOfRow) {
                startOfRow = false;
            } else {
                builder.append(this.separator);
            }
            int type = column.index;
            int code = column.code;
            // Kind 0 writes the time and kind 1 writes a channel value; any other kind leaves an
            // empty field, but the separator is still written, so the columns stay aligned.
            switch (PaintFactory.kindOf(type)) {
                case 0:
                    Date time = new Date(raceSession.sessionData.fromSeconds(start));
                    String timeString = this.timeFormat.format(time);
                    builder.append(timeString, 0, Math.min(timeString.length(), 9));
                    break;
                case 1:
                    // The sample index is looked up by column name once and cached;
                    // Integer.MAX_VALUE means not resolved yet or not present in sampleExtent.
                    if (column.lastSeen == Integer.MAX_VALUE) {
                        Integer lastSeen = (Integer)sampleExtent.get(column.name);
                        column.lastSeen = lastSeen != null ? lastSeen : Integer.MAX_VALUE;
                    }
                    columnValue = Double.NaN;
                    if (column.lastSeen != Integer.MAX_VALUE) {
                        columnValue = form.getDouble(column.lastSeen);
                    }
                    // A missing value is written as 0, except for code 30002, which gets 8.
                    if (Double.isNaN(columnValue)) {
                        columnValue = (double)(code == 30002 ? 8 : 0);
                    }
                    if (column.type == 21) {
                        // For type 21 the value is divided by 6e6 and then multiplied by 60 for
                        // code 44 or by -60 otherwise, e.g. 3e8 gives 3000 for code 44 and -3000
                        // for the others.
                        columnValue = columnValue / 6.0E6 * (code == 44 ? 60.0 : -60.0);
                    } else {
                        columnValue = UnitConversions.toScaledUnit(columnValue, column.sortOrder);
                    }
                    builder.append(column.format.format(columnValue));
                    break;
            }
        }
        if (this.videoIndex != null && this.videoSyncs != null) {
            // Moves the video timeline to the sample position so that the current clip matches
            // this row.
            this.videoIndex.seek(start);
            CueSpan videoChannelInfo = this.videoIndex.getCurrentTrack();
            Integer vCode;
            double vTime;
            if (videoChannelInfo != null && videoChannelInfo.metadata.available) {
                vCode = (Integer) this.channelNumbers.get(videoChannelInfo.channelName);
                vTime = videoChannelInfo.getStartTime();
            } else {
                vCode = null;
                vTime =  -1;
            }
            if (vCode != null) {
                // The offset is the time since the clip start in milliseconds, e.g. start 12.5 and
                // clip start 10.0 give "000002500".
                builder.append(this.separator).append(this.integerFormat.format(vCode)).append(this.separator).append(this.decimalFormat.format((start - vTime)*1000.0));
            } else {
                // When no numbered clip covers the sample, the row gets clip "0000" and a fixed
                // "-00000001" offset.
                builder.append(this.separator).append(this.integerFormat.format(0)).append(this.separator).append("-00000001");
            }
        }
        builder.append(this.lineEnding);
        this.writer.append((CharSequence)builder);
    }

    /**
     * Linear scan using equals; the first equal column wins and later ones are dropped, so the
     * fixed columns added first take priority over recorded channels.
     */
    public final void addColumn(ColumnFormat column) {
        for (Iterator it = this.columns.iterator(); it.hasNext();) {
            ColumnFormat item = (ColumnFormat) it.next();
            if (item.equals(column)) {
                return;
            }
        }
        this.columns.add(column);
    }

    public final void addChannels(RaceSession raceSession) {
        RaceSessionTable session = raceSession.recorded;
        if (session != null) {
            int devicePidComp = session.minValue;
            for (Iterator it = ((Collection) session.getValues()).iterator(); it.hasNext();) {
                ContainerNode node = (ContainerNode) it.next();
                // Nodes whose layout type is 15 contribute no columns.
                if (node.layout.type == 15) {
                    continue;
                }
                // Channels from any device other than the table's lowest id are flagged with true
                // as the last argument.
                boolean main = node.layout.pid == devicePidComp;
                ArrayList node2 = node.children;
                if (node2 != null) {
                    for (Iterator it2 = node2.iterator(); it2.hasNext();) {
                        ChannelEntry2 node3 = (ChannelEntry2) it2.next();
                        boolean isHiddenType = node3.visible;
                        int devicePid = node3.subDeviceId;
                        int code = node3.channelId;
                        // A channel is kept only if it is visible, not hidden and has flag bit 0
                        // clear. Codes 20 and 2 are always excluded, and code 15 is kept only when
                        // the sub-device id is Integer.MAX_VALUE.
                        if (isHiddenType && !node3.hidden && (node3.flags & 1) == 0 && code != 20 && code != 2 && (devicePid == Integer.MAX_VALUE || code != 15)) {
                            DeviceSelector tmp = new DeviceSelector(node.layout, devicePid, code);
                            String label = TimeUtil.describe(tmp);
                            this.addColumn(new ColumnFormat(this, 2, node.layout.type, node.layout.pid, label, node3.channelId, !main));
                        }
                    }
                }
            }
        }
    }

    public final void writeLapSplit(GeoBounds split) throws IOException {
        // Each kind of gate gets an 8-character label; a gate that is none of the three kinds
        // writes nothing.
        if (PermissionChecker.isStart(split.rank)) {
            this.writer.append("Start   ");
        } else if (PermissionChecker.isFinish(split.rank)) {
            this.writer.append("Finish  ");
        } else if (PermissionChecker.isSplit(split.rank)) {
            this.writer.append("Split   ");
        }
        else {
            return;
        }
        // Signed, with at least three integer digits and six decimals, e.g. 60 gives "+060.000000"
        // and -60 gives "-060.000000".
        NumberFormat format = NumberFormats.newFormat("+#,##000.000000;-#");
        double lat = TimeUtil.toRadians(split.centerLat);
        double lon = TimeUtil.toRadians(split.centerLng);
        double brng = split.headingDegrees();
        // The reversed bearing is reduced modulo 2π and moved into the range -π to π.
        double alt = FileUtils.normalizeDegrees(brng + 180.0) % 6.283185307179586;
        if (alt > 3.141592653589793) {
            alt -= 6.283185307179586;
        }
        // Other end of the gate: project from the centre along the reversed heading by the radius
        double r = AnnotatedBase.toMeters(split.radiusMm) / 6371000.0;
        // Great-circle destination point: r is the angular distance on a sphere of radius 6371000
        // metres.
        double lat2 = Math.asin(Math.sin(lat) * Math.cos(r) + Math.cos(lat) * Math.sin(r) * Math.cos(alt));
        double lon2 = lon + Math.atan2(Math.sin(alt) * Math.sin(r) * Math.cos(lat), Math.cos(r) - Math.sin(lat) * Math.sin(lat2));
        // Writes the centre and then the other end, each as longitude times -60 followed by
        // latitude times 60.
        this.writer.append(format.format(FileUtils.toDegrees(lon) * -60.0));
        this.writer.append(" ");
        this.writer.append(format.format(FileUtils.toDegrees(lat) * 60.0));
        this.writer.append(" ");
        this.writer.append(format.format(FileUtils.toDegrees(lon2) * -60.0));
        this.writer.append(" ");
        this.writer.append(format.format(FileUtils.toDegrees(lat2) * 60.0));
        // The "¬" mark separates the coordinates from the gate label.
        this.writer.append(" \u00ac ");
        this.writer.append(split.label);
        this.writer.append(this.lineEnding);
    }

    public final void loadVideoIndex(RaceSession session) {
        this.videoIndex = null;
        this.videoSyncs = null;
        // With a track index of Integer.MAX_VALUE, no video is used and both fields stay null.
        if (this.settings.getTrackIndex() != Integer.MAX_VALUE) {
            SessionFragment sessionData = session.sessionData;
            ArrayList videoChannels = TrackBuffer.selectActiveCues(sessionData.entries, null, sessionData.sessionId, 9.223372036854776E18);
            ArrayList videos = this.context.appComponents.filter(this.context.listStorageRoots(), videoChannels);
            double start = this.startDistance;
            // A NaN range bound falls back to the start or the end of the session.
            if (Double.isNaN(start)) {
                start = 0.0;
            }
            double end = this.endDistance;
            if (Double.isNaN(end)) {
                end = session.getDistance();
            }
            // The window is widened by 1001 on each side and clamped to the session, e.g. start
            // 5000 gives 3999 and start 500 gives 0.
            double minPosition = Math.max(0.0, start - 1.0 - 1000.0);
            double maxPosition = Math.min(session.getDistance(), end + 1.0 + 1000.0);
            TrackBuffer state = new TrackBuffer(4, false);
            state.setHead(this.settings.getTrackIndex());
            state.updateCues(videos, session, minPosition, maxPosition, true);
            this.videoIndex = state.getCurrentEntry();
            this.videoSyncs = (ArrayList) state.values;
            // A partial result is discarded: without data for the selected head or without any
            // sync entries, both fields are cleared together.
            if (!state.hasDataFor(state.head) || this.videoSyncs == null || this.videoSyncs.isEmpty()) {
                this.videoIndex = null;
                this.videoSyncs = null;
            }
        }
    }
}
