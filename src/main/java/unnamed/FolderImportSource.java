package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Imports a logger's own log file: variant 0 a Race Technology DL1 run file (.RUN), variant 1 a
 * RenaultRS log. A run file is a stream of messages, each a type byte, its data and a checksum
 * byte (the low byte of the sum of all the bytes before it); the stream is read message by
 * message, and a byte that starts no valid message of a known type is skipped.
 */
public final class FolderImportSource extends AbstractImportTask {
    /** The message types read here: sector time, lap marker, time stamp, GPS position, event time. */
    public static final int TYPE_SECTOR = 4, TYPE_LAP_MARKER = 5, TYPE_TIME = 9, TYPE_POSITION = 10, TYPE_EVENT_TIME = 97;

    public final int variant;
    public final ArrayList entries = new ArrayList();
    public CountingInputStream stream;

    public FolderImportSource(AppContainer appContainer, File sourceDir, int variant) {
        super(appContainer, sourceDir);
        this.variant = variant;
    }

    /** The whole length of a message of this type, or 0 for a type not read here. */
    public static int messageLength(int type) {
        switch (type) {
            case TYPE_SECTOR:
                return 12;
            case TYPE_LAP_MARKER:
                return 21;
            case TYPE_TIME:
                return 5;
            case TYPE_POSITION:
                return 14;
            case TYPE_EVENT_TIME:
                return 8;
            default:
                return 0;
        }
    }

    /** RenaultRS logs have no reader here, so that variant takes no file. */
    @Override
    public List getExtensions() {
        return variant == 0 ? Collections.singletonList(".RUN") : Collections.emptyList();
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }

    /** Reads the first run file among the files. */
    @Override
    public void extract() throws IOException {
        if (variant != 0) {
            throw new IOException("RenaultRS logs cannot be read");
        }
        for (Object item : entries) {
            FileSourceBase entry = (FileSourceBase) item;
            if (this.cancelled) {
                return;
            }
            if (isRunFile(entry)) {
                byte[] data;
                try {
                    this.stream = new CountingInputStream(new BufferedInputStream(entry.openStream(), 102400), entry.getSize());
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[65536];
                    int count;
                    while (!this.cancelled && (count = this.stream.read(buffer, 0, buffer.length)) > 0) {
                        out.write(buffer, 0, count);
                    }
                    data = out.toByteArray();
                } finally {
                    if (this.stream != null) {
                        this.stream.close();
                    }
                }
                if (!this.cancelled) {
                    readRun(data, entry.file.lastModified());
                }
                return;
            }
        }
    }

    /**
     * Writes one record per position of the run. Times in the file count from the start of the
     * run in hundredths of a second; the run is placed so that it ends when the file was last
     * written. Speed and course follow from consecutive positions.
     */
    public void readRun(byte[] data, long fileTime) {
        ArrayList times = new ArrayList();
        ArrayList positions = new ArrayList();
        long runTime = Long.MAX_VALUE;
        int i = 0;
        while (i < data.length && !this.cancelled) {
            int type = data[i] & 0xFF;
            int length = messageLength(type);
            if (length == 0 || i + length > data.length || !checksumMatches(data, i, length)) {
                i++;
                continue;
            }
            if (type == TYPE_TIME) {
                runTime = 10L * (((data[i + 1] & 0xFF) << 16) | ((data[i + 2] & 0xFF) << 8) | (data[i + 3] & 0xFF));
            } else if (type == TYPE_POSITION && runTime != Long.MAX_VALUE) {
                times.add(runTime);
                positions.add(new double[] {readInt(data, i + 5) * 1e-7, readInt(data, i + 1) * 1e-7});
            }
            i += length;
        }
        if (times.isEmpty()) {
            return;
        }
        long base = fileTime > 0 ? fileTime - (Long) times.get(times.size() - 1) : 0L;
        double lastLat = Double.NaN;
        double lastLon = Double.NaN;
        long lastTime = Long.MAX_VALUE;
        for (int k = 0; k < times.size(); k++) {
            long time = base + (Long) times.get(k);
            double lat = ((double[]) positions.get(k))[0];
            double lon = ((double[]) positions.get(k))[1];
            double speed = Double.NaN;
            double course = Double.NaN;
            if (!Double.isNaN(lastLat) && time > lastTime) {
                double lat1 = FileUtils.toRadians(lastLat);
                double lat2 = FileUtils.toRadians(lat);
                double dLon = FileUtils.toRadians(lon) - FileUtils.toRadians(lastLon);
                speed = new GeoPoint2(lat1, FileUtils.toRadians(lastLon)).distanceTo(new GeoPoint2(lat2, FileUtils.toRadians(lon))) * 6.371E06 / ((time - lastTime) / 1000.0);
                course = FileUtils.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(lat2), Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon)));
                if (course < 0.0d) {
                    course += 360.0d;
                }
            }
            BinaryRecordBuffer record = new BinaryRecordBuffer();
            record.setVersion(1);
            record.putInt(0, 100);
            record.writeLong(1, time);
            record.writePair(TimeUtil.round(lat * 6E06), TimeUtil.round(lon * 6E06));
            record.writeFixedDouble(speed, 4);
            record.writeFixedDouble(course, 6);
            setHandler(record);
            lastLat = lat;
            lastLon = lon;
            lastTime = time;
        }
    }

    public static boolean checksumMatches(byte[] data, int start, int length) {
        int sum = 0;
        for (int k = start; k < start + length - 1; k++) {
            sum += data[k] & 0xFF;
        }
        return (sum & 0xFF) == (data[start + length - 1] & 0xFF);
    }

    /** A signed 32-bit value, most significant byte first. */
    public static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    public boolean isRunFile(FileSourceBase entry) {
        String ext = ThemeUtils.getExtension(entry.getTitle());
        return variant == 0 && ext != null && ext.toUpperCase().equals("RUN");
    }

    @Override
    public float getProgress() {
        return this.stream != null ? this.stream.getProgress() : 0.0f;
    }

    /** 1 with no files; 5 for a single run file and nothing else; 2 otherwise. Every file but the first run file goes into list when given. */
    @Override
    public int getState(ArrayList list) {
        boolean found = false;
        int state = 1;
        for (Object item : entries) {
            FileSourceBase entry = (FileSourceBase) item;
            if (isRunFile(entry) && !found) {
                found = true;
                state = state == 1 ? 5 : 2;
                continue;
            }
            if (list != null) {
                list.add(entry);
            }
            state = 2;
        }
        return state;
    }

    @Override
    public void addFile(FileSourceBase source) {
        entries.add(source);
    }

    @Override
    public ChannelMap getChannelMap() {
        ChannelMap config = new ChannelMap(2);
        config.add(new DeviceSelector2(100, 502, 1, 0), 0);
        return config;
    }
}
