/*
 * Parses a TTML document from the given byte range with an XML pull parser and keeps a stack of
 * begin and end times in microseconds, one entry for each open element. Each p element's text is
 * collected until its end tag. Then the p becomes a cue in three parallel lists of starts, ends
 * and cue objects, kept in document order. The lists are passed with the callback to
 * WebVttParser.emitByInterval.
 */
package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a TTML document into the cues shown over each span of time: each p element is one cue,
 * timed by its own begin, end or dur and those of the elements around it. Styles, regions and
 * spans' own timing are not applied; br starts a new line.
 */
public final class TtmlDecoder implements SampleReader {
    /**
     * Group 1 is hours (two or more digits), 2 minutes and 3 seconds. Then comes either group 4, a
     * fraction with its leading dot, or group 5, frames, with optional group 6, subframes.
     */
    private static final Pattern CLOCK_TIME = Pattern.compile("^([0-9][0-9]+):([0-9][0-9]):([0-9][0-9])(?:(\\.[0-9]+)|:([0-9][0-9])(?:\\.([0-9]+))?)?$");
    /**
     * A number followed by a unit: "2.5s" gives 2500000 microseconds.
     */
    private static final Pattern OFFSET_TIME = Pattern.compile("^([0-9]+(?:\\.[0-9]+)?)(h|m|s|ms|f|t)$");

    @Override
    public void read(byte[] data, int offset, int length, Function2 callback) {
        // Index i of starts, ends and cues together describes one cue.
        List<Long> starts = new ArrayList<>();
        List<Long> ends = new ArrayList<>();
        List<Object> cues = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(data, offset, length), null);
            // These defaults hold until the tt element's frameRate or tickRate attribute replaces
            // them.
            float frameRate = 30f;
            int tickRate = 1;
            // Each open element's begin and end; an element without end lasts as long as its parent.
            ArrayDeque<long[]> times = new ArrayDeque<>();
            // The root entry begins at 0 and never ends, so top-level elements without timing
            // start at 0 with an open end.
            times.push(new long[] {0L, Long.MAX_VALUE});
            // Non-null only while inside a p element; it gathers that cue's text.
            StringBuilder text = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = localName(parser.getName());
                    if (name.equals("tt")) {
                        String rate = attribute(parser, "frameRate");
                        if (rate != null) {
                            // A value that is not an integer throws NumberFormatException, which
                            // the catch below does not handle.
                            frameRate = Integer.parseInt(rate);
                        }
                        String ticks = attribute(parser, "tickRate");
                        if (ticks != null) {
                            tickRate = Integer.parseInt(ticks);
                        }
                    }
                    // Every start tag pushes an entry, whatever its name, so the pop on each end
                    // tag stays matched.
                    long[] parent = times.peek();
                    long begin = parseTimeUs(attribute(parser, "begin"), frameRate, tickRate);
                    long end = parseTimeUs(attribute(parser, "end"), frameRate, tickRate);
                    long dur = parseTimeUs(attribute(parser, "dur"), frameRate, tickRate);
                    // begin and end are offsets from the parent's begin, end wins over dur, and
                    // with neither the parent's end applies. With parent [10 s, unbounded],
                    // begin="2s" dur="3s" gives [12 s, 15 s], and end="4s" instead gives [12 s, 14
                    // s].
                    long start = parent[0] + (begin == -1 ? 0 : begin);
                    long stop = end != -1 ? parent[0] + end : dur != -1 ? start + dur : parent[1];
                    times.push(new long[] {start, stop});
                    if (name.equals("p")) {
                        text = new StringBuilder();
                    } else if (name.equals("br") && text != null) {
                        text.append('\n');
                    }
                } else if (event == XmlPullParser.TEXT && text != null) {
                    // Runs of whitespace, including source newlines, collapse to one space, so
                    // only br makes a line break.
                    text.append(parser.getText().replaceAll("\\s+", " "));
                } else if (event == XmlPullParser.END_TAG) {
                    // The element's own entry is popped on every end tag, keeping the stack
                    // matched to the open elements.
                    long[] own = times.pop();
                    if (localName(parser.getName()).equals("p") && text != null) {
                        String cueText = text.toString().trim();
                        // A p with no text, or whose end is still unbounded because neither it nor
                        // any ancestor set end or dur, yields no cue.
                        if (!cueText.isEmpty() && own[1] != Long.MAX_VALUE) {
                            starts.add(own[0]);
                            ends.add(own[1]);
                            cues.add(WebVttParser.textCue(cueText));
                        }
                        // Clearing it stops text after the p from being collected.
                        text = null;
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Unable to parse TTML source", e);
        }
        WebVttParser.emitByInterval(starts, ends, cues, callback);
    }

    /**
     * Drops a namespace prefix: "tts:frameRate" gives "frameRate". A name without a colon is
     * returned unchanged.
     */
    private static String localName(String name) {
        int colon = name.indexOf(':');
        return colon == -1 ? name : name.substring(colon + 1);
    }

    /** The attribute with this local name, in any namespace, or null. */
    private static String attribute(XmlPullParser parser, String name) {
        // The first attribute whose local name matches wins.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (localName(parser.getAttributeName(i)).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    /** A clock or offset time expression in microseconds; -1 when absent or malformed. */
    private static long parseTimeUs(String time, float frameRate, int tickRate) {
        if (time == null) {
            return -1;
        }
        time = time.trim();
        Matcher matcher = CLOCK_TIME.matcher(time);
        if (matcher.matches()) {
            // "01:02:03" gives 3600 + 120 + 3 = 3723 seconds.
            double seconds = Long.parseLong(matcher.group(1)) * 3600 + Long.parseLong(matcher.group(2)) * 60
                    + Long.parseLong(matcher.group(3));
            if (matcher.group(4) != null) {
                // Group 4 keeps its dot, so "00:00:01.25" adds 0.25.
                seconds += Double.parseDouble(matcher.group(4));
            }
            if (matcher.group(5) != null) {
                // At 30 frames per second, "00:00:01:15" adds 15 / 30 = 0.5 seconds.
                seconds += Long.parseLong(matcher.group(5)) / frameRate;
            }
            if (matcher.group(6) != null) {
                seconds += Long.parseLong(matcher.group(6)) / frameRate / 100;
            }
            // The cast truncates to whole microseconds.
            return (long) (seconds * 1000000);
        }
        matcher = OFFSET_TIME.matcher(time);
        if (matcher.matches()) {
            double value = Double.parseDouble(matcher.group(1));
            // "s" falls to the default and stays in seconds. "500ms" becomes 0.5 seconds, giving
            // 500000.
            switch (matcher.group(2)) {
                case "h":
                    value *= 3600;
                    break;
                case "m":
                    value *= 60;
                    break;
                case "ms":
                    value /= 1000;
                    break;
                case "f":
                    value /= frameRate;
                    break;
                case "t":
                    // With tickRate 90000, "90000t" is 1 second.
                    value /= tickRate;
                    break;
                default:
                    break;
            }
            return (long) (value * 1000000);
        }
        // Text that matches neither pattern gives -1, the same as an absent attribute.
        return -1;
    }
}
