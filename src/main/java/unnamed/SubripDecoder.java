/*
 * Decodes a SubRip byte range as UTF-8 and gives the callback one Segment per cue. Each Segment
 * holds a single Cue along with its start time and duration in microseconds. read scans the lines
 * in order: a line that parses as an integer opens a block, the next line must match TIMING, and
 * the non-blank lines after that form the cue text. A block that fails either check is skipped.
 * parseTimecodeUs turns the matched groups into microseconds.
 */
package unnamed;

import android.text.Html;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a SubRip file: each numbered block gives one cue with its own start and end. Position
 * tags such as {\an8} are dropped; b, i, u and font tags are applied.
 */
public final class SubripDecoder implements SampleReader {
    /**
     * Groups 2 to 5 hold the start time's optional hours, then minutes, seconds and fraction.
     * Groups 7 to 10 hold the same parts of the end time.
     */
    private static final Pattern TIMING = Pattern.compile(
            "\\s*((?:(\\d+):)?(\\d+):(\\d+)(?:[,.](\\d+))?)\\s*-->\\s*((?:(\\d+):)?(\\d+):(\\d+)(?:[,.](\\d+))?)\\s*(.*)?");
    private static final Pattern ALIGNMENT_TAG = Pattern.compile("\\{\\\\.*?\\}");

    @Override
    public void read(byte[] data, int offset, int length, Function2 callback) {
        String text = new String(data, offset, length, StandardCharsets.UTF_8);
        // A leading byte-order mark would stop the first index line from parsing as a number.
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        String[] lines = text.split("\r\n|\r|\n", -1);
        int i = 0;
        while (i < lines.length) {
            String line = lines[i++].trim();
            if (line.isEmpty()) {
                continue;
            }
            try {
                Integer.parseInt(line);
            } catch (NumberFormatException e) {
                continue;
            }
            // An index on the last line has no timing line after it.
            if (i >= lines.length) {
                break;
            }
            Matcher matcher = TIMING.matcher(lines[i++]);
            if (!matcher.matches()) {
                continue;
            }
            long startUs = parseTimecodeUs(matcher, 2);
            long endUs = parseTimecodeUs(matcher, 7);
            StringBuilder cueText = new StringBuilder();
            while (i < lines.length && !lines[i].trim().isEmpty()) {
                if (cueText.length() > 0) {
                    // The lines are joined with <br> so that Html.fromHtml keeps the line breaks.
                    cueText.append("<br>");
                }
                cueText.append(ALIGNMENT_TAG.matcher(lines[i].trim()).replaceAll(""));
                i++;
            }
            Cue cue = WebVttParser.textCue(Html.fromHtml(cueText.toString()));
            callback.accept(new Segment(startUs, endUs - startUs, Collections.singletonList(cue)));
        }
    }

    /** The time whose hours, minutes, seconds and milliseconds are the groups from group on. */
    private static long parseTimecodeUs(Matcher matcher, int group) {
        String hours = matcher.group(group);
        String millis = matcher.group(group + 3);
        long timestampMs = hours != null ? Long.parseLong(hours) * 3600000L : 0L;
        timestampMs += Long.parseLong(matcher.group(group + 1)) * 60000L;
        timestampMs += Long.parseLong(matcher.group(group + 2)) * 1000L;
        if (millis != null) {
            // The fraction is added as a count of milliseconds: 00:01:02,500 gives 60000 + 2000 +
            // 500 = 62500 ms, or 62500000 µs.
            timestampMs += Long.parseLong(millis);
        }
        return timestampMs * 1000L;
    }
}
