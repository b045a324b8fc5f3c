/*
 * Describes one log-file import format chosen by an integer variant, and each public method
 * branches on it, with any value outside 0 to 5 taking the VBO branch. getExtensions lists the
 * accepted suffixes and getState checks the inherited sources list against them. getChannelMap
 * defines the channels, and createSession builds a fresh parser whose NativeHost pairs numbers
 * with the same channel ids 100, 101 and 102 used in that channel map. Variants 0 and 5 both
 * accept CSV files but build different parsers.
 */
package unnamed;

import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class LogFileFormat extends AbstractStreamReader {
    /**
     * Fixed at construction and used to pick the branch in every switch below.
     */
    public final int variant;

    public LogFileFormat(AppContainer appClipboard, File inputFile, int variant) {
        super(appClipboard, inputFile);
        this.variant = variant;
    }

    @Override
    public final List<String> getExtensions() {
        // Suffixes carry a leading dot and are upper case, while getState compares the bare
        // extension after upper-casing it, so matching ignores case. Only variant 2 accepts more
        // than one suffix.
        switch (this.variant) {
            case 0: return Collections.singletonList(".CSV");
            case 1: return Collections.singletonList(".IBT");
            case 2: return Arrays.asList(".NMEA", ".LOG", ".TXT");
            case 3: return Collections.singletonList(".DBN");
            case 4: return Collections.singletonList(".BIN");
            case 5: return Collections.singletonList(".CSV");
            default: return Collections.singletonList(".VBO");
        }
    }

    // Returns 5 when exactly one matching file and nothing else is present, 2 otherwise (1 if nothing counted).
    // Every file beyond the first matching one is added to the sink.
    @Override
    public final int getState(ArrayList sink) {
        ArrayList<FileSourceBase> items = this.sources;
        switch (this.variant) {
            case 0: {
                boolean seenCsv = false;
                int status = 1;
                // An item whose title yields no extension is skipped entirely: it neither changes
                // the status nor reaches the sink.
                for (FileSourceBase item : items) {
                    String ext = ThemeUtils.getExtension(item.getTitle());
                    if (ext != null) {
                        if ("CSV".equals(ext.toUpperCase())) {
                            // Status moves from 1 to 5 on the first match and to 2 on any later
                            // match or any other extension, and never leaves 2. Trace for [a.csv,
                            // b.txt, c.csv]: a gives 5 and stays out of the sink, b is sunk and
                            // gives 2, and c is sunk and keeps 2.
                            status = status == 1 ? 5 : 2;
                            // The first matching file stays out of the sink even when non-matching
                            // files came before it, so [b.txt, a.csv] sinks only b and returns 2.
                            if (seenCsv && sink != null) sink.add(item);
                            seenCsv = true;
                        } else {
                            // sink may be null, in which case only the status is computed.
                            if (sink != null) sink.add(item);
                            status = 2;
                        }
                    }
                }
                return status;
            }
            case 1: {
                boolean seenIbt = false;
                int status = 1;
                for (FileSourceBase item : items) {
                    String ext = ThemeUtils.getExtension(item.getTitle());
                    if (ext != null) {
                        if ("IBT".equals(ext.toUpperCase())) {
                            status = status == 1 ? 5 : 2;
                            if (seenIbt && sink != null) sink.add(item);
                            seenIbt = true;
                        } else {
                            if (sink != null) sink.add(item);
                            status = 2;
                        }
                    }
                }
                return status;
            }
            case 2: {
                boolean seenTxt = false;
                int status = 1;
                for (FileSourceBase item : items) {
                    String ext = ThemeUtils.getExtension(item.getTitle());
                    if (ext != null) {
                        // LOG, TXT and NMEA all count toward the same single-file check, so a.log
                        // plus b.txt returns 2 and sinks b.txt.
                        switch (ext.toUpperCase()) {
                            case "LOG": case "TXT": case "NMEA":
                                status = status == 1 ? 5 : 2;
                                if (seenTxt && sink != null) sink.add(item);
                                seenTxt = true;
                                break;
                            default:
                                if (sink != null) sink.add(item);
                                status = 2;
                                break;
                        }
                    }
                }
                return status;
            }
            case 3: {
                boolean seenDbn = false;
                int status = 1;
                for (FileSourceBase item : items) {
                    String ext = ThemeUtils.getExtension(item.getTitle());
                    if (ext != null) {
                        switch (ext.toUpperCase()) {
                            case "DBN":
                                status = status == 1 ? 5 : 2;
                                if (seenDbn && sink != null) sink.add(item);
                                seenDbn = true;
                                break;
                            default:
                                if (sink != null) sink.add(item);
                                status = 2;
                                break;
                        }
                    }
                }
                return status;
            }
            case 4: {
                boolean seenBin = false;
                int status = 1;
                for (FileSourceBase item : items) {
                    String ext = ThemeUtils.getExtension(item.getTitle());
                    if (ext != null) {
                        switch (ext.toUpperCase()) {
                            case "BIN":
                                status = status == 1 ? 5 : 2;
                                if (seenBin && sink != null) sink.add(item);
                                seenBin = true;
                                break;
                            default:
                                if (sink != null) sink.add(item);
                                status = 2;
                                break;
                        }
                    }
                }
                return status;
            }
            // Same check as variant 0; the two variants differ only in the parser that
            // createSession builds.
            case 5: {
                boolean seenCsv = false;
                int status = 1;
                for (FileSourceBase item : items) {
                    String ext = ThemeUtils.getExtension(item.getTitle());
                    if (ext != null) {
                        if ("CSV".equals(ext.toUpperCase())) {
                            status = status == 1 ? 5 : 2;
                            if (seenCsv && sink != null) sink.add(item);
                            seenCsv = true;
                        } else {
                            if (sink != null) sink.add(item);
                            status = 2;
                        }
                    }
                }
                return status;
            }
            default: {
                // Also reached by any variant outside 0 to 5.
                boolean seenVbo = false;
                int status = 1;
                for (FileSourceBase item : items) {
                    String ext = ThemeUtils.getExtension(item.getTitle());
                    if (ext != null) {
                        if ("VBO".equals(ext.toUpperCase())) {
                            status = status == 1 ? 5 : 2;
                            if (seenVbo && sink != null) sink.add(item);
                            seenVbo = true;
                        } else {
                            if (sink != null) sink.add(item);
                            status = 2;
                        }
                    }
                }
                return status;
            }
        }
    }

    @Override
    public final ChannelMap getChannelMap() {
        // Each call builds a new map. The third ChannelDefinition argument follows the number
        // paired with the same id in createSession: 1 goes with 13, 2 with 19 and 4 with 14, as
        // variants 0, 1 and 4 show.
        switch (this.variant) {
            case 0: {
                ChannelMap cm = new ChannelMap(2);
                cm.add(new ChannelDefinition(100, 502, 1, 0), 0);
                cm.add(new ChannelDefinition(101, 502, 4, 0), 0);
                return cm;
            }
            case 1: {
                ChannelMap cm = new ChannelMap(2);
                cm.add(new ChannelDefinition(100, 502, 1, 0), 0);
                cm.add(new ChannelDefinition(101, 502, 2, 0), 0);
                cm.add(new ChannelDefinition(102, 502, 4, 0), 0);
                return cm;
            }
            case 2: {
                ChannelMap cm = new ChannelMap(2);
                cm.add(new ChannelDefinition(100, 502, 1, 0), 0);
                cm.add(new ChannelDefinition(101, 502, 4, 0), 0);
                return cm;
            }
            case 3: {
                ChannelMap cm = new ChannelMap(2);
                // Variant 3 defines only channel 100, and its createSession passes no host at all.
                cm.add(new ChannelDefinition(100, 502, 1, 0), 0);
                return cm;
            }
            case 4: {
                ChannelMap cm = new ChannelMap(2);
                cm.add(new ChannelDefinition(100, 502, 1, 0), 0);
                cm.add(new ChannelDefinition(101, 502, 2, 0), 0);
                return cm;
            }
            case 5: {
                ChannelMap cm = new ChannelMap(2);
                cm.add(new ChannelDefinition(100, 502, 1, 0), 0);
                cm.add(new ChannelDefinition(101, 502, 4, 0), 0);
                return cm;
            }
            default: {
                ChannelMap cm = new ChannelMap(2);
                cm.add(new ChannelDefinition(100, 502, 1, 0), 0);
                cm.add(new ChannelDefinition(101, 502, 4, 0), 0);
                return cm;
            }
        }
    }

    @Override
    public final DataParser createSession() {
        // Each call returns a new parser. Every NativeHost.put pairs a number with one of the
        // channel ids that getChannelMap defines for the same variant.
        switch (this.variant) {
            case 0: {
                NativeHost host = new NativeHost();
                host.put(13, 100);
                host.put(14, 101);
                return new DataLogParser(host);
            }
            case 1: {
                NativeHost host = new NativeHost();
                host.put(13, 100);
                // Variant 1 maps three ids, 100 to 102, matching its three-entry channel map.
                host.put(19, 101);
                host.put(14, 102);
                return new BinaryLogParser(host);
            }
            case 2: {
                NativeHost host = new NativeHost();
                host.put(13, 100);
                host.put(14, 101);
                // The cast assumes the components' registry is a JavaNativeApiFactory. Any other type
                // throws ClassCastException here.
                return ((JavaNativeApiFactory) appContainer.components.registry).createNativeParser(100, 3, host);
            }
            case 3: {
                // Uses the same registry cast as variant 2 but passes a null host.
                return ((JavaNativeApiFactory) appContainer.components.registry).createNativeParser(100, 7, null);
            }
            case 4: {
                NativeHost host = new NativeHost();
                host.put(13, 100);
                host.put(19, 101);
                return new BinLogParser(host);
            }
            case 5: {
                NativeHost host = new NativeHost();
                host.put(13, 100);
                host.put(14, 101);
                ArrayList<FileSourceBase> items = this.sources;
                // With no sources the title step is skipped and the parser gets only the two
                // channel pairings; otherwise only the first source's title is passed, under
                // number 18.
                if (items.size() > 0) host.putString(items.get(0).getTitle(), 18);
                return new ImportedSessionParser(host);
            }
            default: {
                NativeHost host = new NativeHost();
                host.put(13, 100);
                host.put(14, 101);
                return new VboLogParser(host);
            }
        }
    }
}
