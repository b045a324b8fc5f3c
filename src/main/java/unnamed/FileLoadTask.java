/*
 * Runs one background load chosen by kind and reports the outcome through finishWith, each time
 * with a null second argument. Kinds 0 and 1 decode an image file from a plugin held by a
 * StateFlowProducer and finish with the bitmap or null. Kind 2 regenerates a MotionRecorder and
 * finishes with true, and kind 3 finishes with a stream opened from a VideoFile. Any other kind
 * treats source as a FileInputStream, works out start and end times, a record id and a hex string,
 * closes the stream and finishes with a MediaInfo.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileLoadTask extends BaseWorker {

    /**
     * Decides how doWork casts source; a source of the wrong type throws ClassCastException.
     */
    public final int kind;
    public final Object source;

    public FileLoadTask(Object src, int kind) {
        this.kind = kind;
        this.source = src;
    }

    @Override
    public final void doWork() throws IOException {
        switch(this.kind) {
            case 0: {
                StateFlowProducer producer = (StateFlowProducer) this.source;
                // A missing imageFile and a failed decode both finish with null.
                ImagePickerPlugin plugin = (ImagePickerPlugin) producer.source;
                File file = plugin.imageFile;

                if(file != null) {
                    AspectSize bitmap = SubtitleDecoderFactory.decodeBitmapFile(file);

                    if(bitmap != null) {
                        this.finishWith(bitmap, null);
                        return;
                    }
                }

                this.finishWith(null, null);
                return;
            }
            case 1: {
                StateFlowProducer producer = (StateFlowProducer) this.source;
                HostedPlugin provider = (HostedPlugin) producer.source;
                // The file is fileRef's name inside the provider directory; it finishes with null
                // when the file is absent or undecodable.
                File file = new File(provider.directory, provider.fileRef.getFileName());

                if(file.exists()) {
                    AspectSize bitmap = SubtitleDecoderFactory.decodeBitmapFile(file);

                    if(bitmap != null) {
                        this.finishWith(bitmap, null);
                        return;
                    }
                }

                this.finishWith(null, null);
                return;
            }
            case 2: {
                MotionRecorder recorder = (MotionRecorder) this.source;
                recorder.regenerate(true);
                this.finishWith(true, null);
                return;
            }
            case 3: {
                this.finishWith(((VideoFile) this.source).openInputStream(), null);
                return;
            }
            default: {
                FileInputStream file = (FileInputStream) this.source;
                // Long.MAX_VALUE marks an unknown time; each reader runs only when the one before
                // found nothing.
                long startTime = MiscUtils.readStartTime(file);
                if(startTime == Long.MAX_VALUE) {
                    startTime = MiscUtils.readTimeOffset(file);
                    if(startTime == Long.MAX_VALUE) {
                        startTime = DurationProbe.probeDurationFallback(file);
                    }
                }

                long creationTime = Long.MAX_VALUE;
                int recordId = 0;
                String guid = null;

                if(startTime == Long.MAX_VALUE) {
                    String line = DurationProbe.readHeaderString(file);
                    UrlRecord record = null;

                    // Header name ends in "..._<hex time>_<type>_<x>_<y>"; type 1 counts seconds from 1989-12-31 UTC
                    if(line != null) {
                        // Walks back over the last four underscores, all of which must lie after
                        // index 0. Example: "clip_3E8_1_5_6" gives hex "3E8" (1000) and type "1",
                        // so creationTime = 1000 * 1000 + 631065600000 = 631066600000. Any other
                        // type still yields a record but with time Long.MAX_VALUE, and unparsable
                        // fields yield no record.
                        int end = line.lastIndexOf('_');
                        if(end > 0) {
                            int start = line.lastIndexOf('_', end - 1);
                            if(start > 0) {
                                int guidEnd = line.lastIndexOf('_', start - 1);
                                if(guidEnd > 0) {
                                    int guidStart = line.lastIndexOf('_', guidEnd - 1);
                                    if(guidStart > 0) {
                                        String guidStr = line.substring(guidStart + 1, guidEnd);
                                        String utcStr = line.substring(guidEnd + 1, start);
                                        try {
                                            long guidVal = Long.parseLong(guidStr, 16);
                                            int utcVal = Integer.parseInt(utcStr);
                                            creationTime = (utcVal == 1) ? (guidVal * 1000L + 631065600000L) : Long.MAX_VALUE;
                                            record = new UrlRecord();
                                            record.timestamp = creationTime;
                                            record.id = utcVal;
                                            record.url = guidStr;
                                        } catch(NumberFormatException ignored) {
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if(record != null) {
                        startTime = record.timestamp;
                        recordId = record.id;
                        guid = (String) record.url;
                    }
                }

                long duration = Long.MAX_VALUE;
                if(startTime != Long.MAX_VALUE) {
                    double dur = FileCopier.getDurationSeconds(file);
                    if(!Double.isNaN(dur)) {
                        // Despite its name, duration holds the start plus the length in
                        // milliseconds, an end time: a start of 631066600000 and 12.5 s give
                        // 631066612500. It stays Long.MAX_VALUE when the start is unknown or the
                        // length is NaN.
                        duration = startTime + (long)(dur * 1000.0);
                    }
                }

                try {
                    // This branch closes the stream it was given; a failing close is ignored so
                    // the MediaInfo is still delivered.
                    file.close();
                } catch(IOException e) {
                }

                MediaInfo meta = new MediaInfo(startTime, duration, recordId, guid);
                this.finishWith(meta, null);
                return;
            }
        }
    }
}
