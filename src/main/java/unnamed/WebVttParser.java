package unnamed;

import android.text.Html;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a WebVTT file into the cues shown over each span of time. Cue settings, styles and
 * regions are not applied; b, i and u tags are.
 */
public final class WebVttParser implements SampleReader {
    private static final Pattern TIMING = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+).*$");

    @Override
    public void read(byte[] data, int offset, int length, Function2 callback) {
        String text = new String(data, offset, length, StandardCharsets.UTF_8);
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        String[] lines = text.split("\r\n|\r|\n", -1);
        if (lines.length == 0 || !lines[0].startsWith("WEBVTT")) {
            throw new IllegalArgumentException("Expected WEBVTT, got: " + (lines.length == 0 ? "" : lines[0]));
        }
        List<Long> starts = new ArrayList<>();
        List<Long> ends = new ArrayList<>();
        List<Object> cues = new ArrayList<>();
        int i = 1;
        while (i < lines.length) {
            // A block runs to the next blank line; a cue block has its timing in its first or second line.
            while (i < lines.length && lines[i].trim().isEmpty()) {
                i++;
            }
            int blockStart = i;
            while (i < lines.length && !lines[i].trim().isEmpty()) {
                i++;
            }
            if (blockStart == i) {
                continue;
            }
            int timingLine = -1;
            for (int j = blockStart; j < Math.min(i, blockStart + 2); j++) {
                if (lines[j].contains("-->")) {
                    timingLine = j;
                    break;
                }
            }
            Matcher matcher = timingLine == -1 ? null : TIMING.matcher(lines[timingLine]);
            if (matcher == null || !matcher.matches() || lines[blockStart].startsWith("NOTE")) {
                continue;
            }
            long startUs;
            long endUs;
            try {
                startUs = parseTimestampUs(matcher.group(1));
                endUs = parseTimestampUs(matcher.group(2));
            } catch (NumberFormatException e) {
                continue;
            }
            StringBuilder cueText = new StringBuilder();
            for (int j = timingLine + 1; j < i; j++) {
                if (cueText.length() > 0) {
                    cueText.append("<br>");
                }
                cueText.append(lines[j].trim());
            }
            starts.add(startUs);
            ends.add(endUs);
            cues.add(textCue(Html.fromHtml(cueText.toString())));
        }
        emitByInterval(starts, ends, cues, callback);
    }

    /** Reads "[hh:]mm:ss.ttt" as microseconds. */
    private static long parseTimestampUs(String timestamp) {
        String[] parts = timestamp.split("\\.", 2);
        long value = 0;
        for (String subpart : parts[0].split(":")) {
            value = value * 60 + Long.parseLong(subpart);
        }
        value *= 1000;
        if (parts.length == 2) {
            value += Long.parseLong(parts[1]);
        }
        return value * 1000;
    }

    /** A cue of plain text with every position and size left to the renderer. */
    public static Cue textCue(CharSequence text) {
        return new Cue(text, null, null, null, -3.4028235E38f, 0x80000000, 0x80000000, -3.4028235E38f, 0x80000000,
                0x80000000, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, false, 0xFF000000, 0x80000000, 0.0f, 0);
    }

    /**
     * Hands callback one Segment for each span between two successive cue start or end times,
     * holding the cues shown over that span (none, for a gap), in the order they were given.
     */
    public static void emitByInterval(List<Long> starts, List<Long> ends, List<Object> cues, Function2 callback) {
        long[] times = new long[starts.size() * 2];
        for (int i = 0; i < starts.size(); i++) {
            times[2 * i] = starts.get(i);
            times[2 * i + 1] = ends.get(i);
        }
        Arrays.sort(times);
        for (int t = 0; t + 1 < times.length; t++) {
            long spanStart = times[t];
            long spanEnd = times[t + 1];
            if (spanStart == spanEnd) {
                continue;
            }
            List<Object> active = new ArrayList<>();
            for (int i = 0; i < cues.size(); i++) {
                if (starts.get(i) <= spanStart && ends.get(i) >= spanEnd) {
                    active.add(cues.get(i));
                }
            }
            callback.accept(new Segment(spanStart, spanEnd - spanStart, active));
        }
    }
}
