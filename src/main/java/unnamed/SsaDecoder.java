/*
 * Each read decodes the sample as UTF-8, splits it into lines and turns every usable Dialogue line
 * into a cue with start and end in microseconds, then hands all cues to
 * WebVttParser.emitByInterval. Column positions come from the latest Format line that mentions
 * text, whether it came from initData or from a sample, and they persist across reads. Dialogue
 * lines are ignored until such a line has supplied start, end and text columns.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses SSA/ASS subtitles into the cues shown over each span of time. With initData (as in
 * Matroska), its first entry is the events "Format:" line and the samples hold "Dialogue:" lines;
 * without it, each sample is a whole file. Styles and override tags are not applied.
 */
public final class SsaDecoder implements SampleReader {
    private static final Pattern TIMECODE = Pattern.compile("(?:(\\d+):)?(\\d+):(\\d+)[:.](\\d+)");
    private static final Pattern OVERRIDE = Pattern.compile("\\{[^}]*\\}");

    public int startIndex = -1;
    public int endIndex = -1;
    public int textIndex = -1;
    public int fieldCount;

    public SsaDecoder(List initData) {
        if (initData != null && !initData.isEmpty()) {
            parseFormat(new String((byte[]) initData.get(0), StandardCharsets.UTF_8));
        }
    }

    @Override
    public void read(byte[] data, int offset, int length, Function2 callback) {
        List<Long> starts = new ArrayList<>();
        List<Long> ends = new ArrayList<>();
        List<Object> cues = new ArrayList<>();
        for (String line : new String(data, offset, length, StandardCharsets.UTF_8).split("\r\n|\r|\n")) {
            if (line.startsWith("Format:") && line.toLowerCase().contains("text")) {
                parseFormat(line);
            } else if (line.startsWith("Dialogue:") && this.fieldCount > 0) {
                // Splitting at most fieldCount ways leaves any commas of the last column inside
                // it, so a text placed last may contain commas; lines with fewer columns are
                // skipped below.
                String[] values = line.substring("Dialogue:".length()).split(",", this.fieldCount);
                if (values.length != this.fieldCount) {
                    continue;
                }
                long startUs = parseTimecodeUs(values[this.startIndex].trim());
                long endUs = parseTimecodeUs(values[this.endIndex].trim());
                // Drops lines whose time is malformed or whose cue would last zero or negative
                // time.
                if (startUs == -9223372036854775807L || endUs == -9223372036854775807L || endUs <= startUs) {
                    continue;
                }
                // Override blocks in braces are removed first, then \N and \n become line breaks
                // and \h a no-break space.
                String text = OVERRIDE.matcher(values[this.textIndex]).replaceAll("")
                        .replace("\\N", "\n").replace("\\n", "\n").replace("\\h", "\u00A0");
                starts.add(startUs);
                ends.add(endUs);
                cues.add(WebVttParser.textCue(text));
            }
        }
        WebVttParser.emitByInterval(starts, ends, cues, callback);
    }

    /** Finds the start, end and text columns in a "Format:" line. */
    private void parseFormat(String formatLine) {
        String[] keys = formatLine.substring(formatLine.indexOf(':') + 1).split(",");
        this.startIndex = -1;
        this.endIndex = -1;
        this.textIndex = -1;
        for (int i = 0; i < keys.length; i++) {
            // Keys match after trimming and lower-casing; if a key repeats, its last position
            // wins.
            switch (keys[i].trim().toLowerCase()) {
                case "start":
                    this.startIndex = i;
                    break;
                case "end":
                    this.endIndex = i;
                    break;
                case "text":
                    this.textIndex = i;
                    break;
                default:
                    break;
            }
        }
        boolean complete = this.startIndex != -1 && this.endIndex != -1 && this.textIndex != -1;
        // A fieldCount of 0 switches off Dialogue parsing until a complete Format line arrives.
        this.fieldCount = complete ? keys.length : 0;
    }

    /** Reads "h:mm:ss.cc" (hundredths) as microseconds; Long.MIN_VALUE + 1 when malformed. */
    private static long parseTimecodeUs(String timecode) {
        Matcher matcher = TIMECODE.matcher(timecode);
        if (!matcher.matches()) {
            return -9223372036854775807L;
        }
        long hours = matcher.group(1) != null ? Long.parseLong(matcher.group(1)) : 0L;
        // The hour part is optional and the last group always counts as hundredths. Example:
        // "1:02:03.45" gives 3,600,000,000 + 120,000,000 + 3,000,000 + 450,000 = 3,723,450,000 µs.
        long timestampUs = hours * 3600000000L;
        timestampUs += Long.parseLong(matcher.group(2)) * 60000000L;
        timestampUs += Long.parseLong(matcher.group(3)) * 1000000L;
        timestampUs += Long.parseLong(matcher.group(4)) * 10000L;
        return timestampUs;
    }
}
