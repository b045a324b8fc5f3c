/*
 * Imports a folder of FIT and MP4 files by matching videos to sensor data recorded in a FIT file
 * and copying the chosen matches to an output folder. Files are collected through addFile, and
 * getState classifies the collection before extract runs. extract works in three passes: it
 * indexes videos by the id read from each one, decodes the first FIT file with a listener that
 * looks those ids up, and then writes the matched files that the selector accepts. Progress, the
 * open stream and the cancel flag are fields that getProgress and cancel read while extract runs.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class FitImportTask extends AbstractImportTask {
    public final PrefsEditor selector;
    public final File outputDir;
    /**
     * Non-null only while a FIT file is being decoded; getProgress reads it to report progress
     * within the file.
     */
    public ProgressInputStream activeStream;
    public FitDecoder decoder;
    public float progress;
    /**
     * Set during the video pass when the selector accepts any indexed video, and decides whether
     * the write pass runs and whether decoding counts as only half of the progress.
     */
    public boolean hasSelected;
    public boolean cancelled;
    public final ArrayList files = new ArrayList();

    public FitImportTask(AppContainer appContainer, File sourceDir, File outputDir, PrefsEditor selector) {
        super(appContainer, sourceDir);
        this.outputDir = outputDir;
        this.selector = selector;
    }

    @Override
    public final List getExtensions() {
        return Arrays.asList(".FIT", ".MP4");
    }

    @Override
    public final void cancel() {
        // Flags the running decoder as well as the task, so a decode already in progress can stop
        // and not just the loops in extract.
        FitDecoder current = decoder;
        if (current != null) {
            current.cancelRequested = true;
        }
        cancelled = true;
    }

    @Override
    public final void extract() throws IOException {
        HashMap videosById = new HashMap();

        for (Object item : files) {
            FileSourceBase file = (FileSourceBase) item;
            if (cancelled) {
                break;
            }

            // files without an extension are tried both as video and as FIT
            String extension = ThemeUtils.getExtension(file.getTitle());
            if (extension != null && !extension.equalsIgnoreCase("MP4")) {
                continue;
            }

            // Each video's id becomes its key in the map the frame decoder receives, and a later
            // video with the same id replaces the earlier one.
            try (FileInputStream stream = file.openStream()) {
                String fileId = FileIdReader.readFileId(stream);
                if (fileId != null) {
                    videosById.put(fileId, file);
                    if (selector.accepts(file)) {
                        hasSelected = true;
                    }
                }
            } catch (IOException ex) {
                // unreadable videos are skipped
            }
        }

        ArrayList matchedFiles = new ArrayList();

        for (Object item : files) {
            FileSourceBase file = (FileSourceBase) item;
            if (cancelled) {
                break;
            }

            String extension = ThemeUtils.getExtension(file.getTitle());
            // Files without an extension reach this pass too, so the first FIT or extensionless
            // file in list order is the one decoded.
            if (extension != null && !extension.equalsIgnoreCase("FIT")) {
                continue;
            }

            SensorFrameDecoder frameDecoder = new SensorFrameDecoder(appContainer.components, videosById, this);
            FitDecoder fitDecoder = new FitDecoder();
            fitDecoder.definitions = new FitMessageDefinition[16];
            fitDecoder.definitionMap = new HashMap();
            fitDecoder.fieldDefinitions = new HashMap();
            fitDecoder.segmentBuffer = new byte[255];
            fitDecoder.channelMap = new ChannelMap(2);
            fitDecoder.tolerateErrors = false;
            fitDecoder.position = 0;
            ArrayList listeners = new ArrayList();
            fitDecoder.listeners = listeners;
            fitDecoder.sensorHandlers = new ArrayList();
            fitDecoder.pendingMessages = new ArrayList();
            fitDecoder.ready = true;
            fitDecoder.flush();
            fitDecoder.segmentSize = 0;
            fitDecoder.bytesInSegment = 0;
            fitDecoder.buffer = new byte[512];
            Byte defaultByte = FitConstants.DEFAULT_BYTE;
            decoder = fitDecoder;
            // Attaches the frame decoder to the decoder's listeners, so decoded messages reach it
            // and it can resolve them against videosById.
            if (!listeners.contains(frameDecoder)) {
                listeners.add(frameDecoder);
            }

            try {
                activeStream = new ProgressInputStream(new BufferedInputStream(file.openStream(), 104200), file.getSize());

                // Keeps decoding after the stream runs dry while a segment is only partly read, so
                // a trailing segment is still finished.
                while (activeStream.available() > 0 || decoder.bytesInSegment > 0 && decoder.bytesInSegment < decoder.segmentSize) {
                    if (cancelled) {
                        break;
                    }

                    try {
                        decoder.decode(activeStream);
                        decoder.flush();
                    } catch (FitDecodeException ex) {
                        // tolerateErrors is set to false above, so any decode error ends the
                        // import with an exception.
                        if (!decoder.tolerateErrors) {
                            throw ex;
                        }

                        decoder.flush();
                    }
                }
            } finally {
                if (activeStream != null) {
                    try {
                        activeStream.close();
                    } catch (IOException ex) {
                    }

                    // Clearing the field makes getProgress fall back to the stored progress value
                    // once decoding ends.
                    activeStream = null;
                }

            }

            // only the first FIT file is decoded
            matchedFiles = frameDecoder.sensorList;
            break;
        }

        if (hasSelected) {
            progress = 0.5F;

            int selectedCount = 0;

            for (Object item : matchedFiles) {
                if (selector.accepts((FileSourceBase) item)) {
                    ++selectedCount;
                }
            }

            // Splits the second half of the progress evenly between accepted files: with 4 of them
            // each adds 0.125 and progress ends at 1.0. Math.max keeps the divisor at 1 or above
            // when none are accepted.
            float step = 0.5F / Math.max(1, selectedCount);

            for (Object item : matchedFiles) {
                FileSourceBase file = (FileSourceBase) item;
                if (cancelled) {
                    return;
                }

                if (selector.accepts(file)) {
                    try {
                        file.setFile(new File(outputDir, file.getTitle()));
                    } catch (WriteException ex) {}

                    progress += step;
                }
            }
        }
    }

    @Override
    public final float getProgress() {
        ProgressInputStream stream = activeStream;
        // While a file is being decoded and files will also be written, decoding fills only the
        // first half: stream progress 0.6 reports 0.3.
        return stream != null ? (hasSelected ? 0.5F * stream.getProgress() : stream.getProgress()) : progress;
    }

    @Override
    public final int getState(ArrayList unsupported) {
        // The state only moves forward: MP4 turns 1 into 3, a FIT on 1 or 3 gives 4, and any other
        // extension gives 2. A second FIT file, as in FIT then FIT, goes from 4 to 2 and is added
        // to unsupported. Files without an extension leave the state unchanged.
        int state = 1;

        for (Object item : files) {
            FileSourceBase file = (FileSourceBase) item;
            String extension = ThemeUtils.getExtension(file.getTitle());
            if (extension != null) {
                switch (extension.toUpperCase()) {
                    case "FIT":
                        if (state != 1 && state != 3) {
                            state = 2;
                            if (unsupported != null) {
                                unsupported.add(file);
                            }
                            break;
                        }

                        state = 4;
                        break;
                    case "MP4":
                        if (state == 1) {
                            state = 3;
                        }
                        break;
                    default:
                        state = 2;
                        if (unsupported != null) {
                            unsupported.add(file);
                        }
                }
            }
        }

        return state;
    }

    @Override
    public final void addFile(FileSourceBase file) {
        files.add(file);
    }

    @Override
    public final ChannelMap getChannelMap() {
        ChannelMap table = new ChannelMap(2);
        table.add(new DeviceSelector2(100, 502, 1, 0), 0);
        table.add(new DeviceSelector2(101, 502, 5, 0), 0);
        table.add(new DeviceSelector2(102, 502, 2, 0), 0);
        table.add(new DeviceSelector2(103, 502, 3, 0), 0);
        table.add(new DeviceSelector2(104, 502, 8, 0), 0);
        table.add(new DeviceSelector2(105, 502, 14, 0), 0);
        return table;
    }
}
