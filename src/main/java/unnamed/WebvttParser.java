/*
 * Holds only static helpers and no state. parseCue splits a settings string on whitespace, cuts
 * each token at its first colon and writes line, position, size and alignment into a
 * WebvttCueInfoBuilder, using parsePercent for percentages and anchor for the part after a comma.
 * parseText scans cue markup one character at a time. It keeps a stack of open tags, each with the
 * output offset where it began. When a tag closes, or the text ends, applySpan turns that range
 * into a bold, italic or underline span.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayDeque;
import java.util.List;
import java.util.regex.Pattern;

/** Parses the settings and the text of WebVTT cues. */
public final class WebvttParser {
    /** A cue's timing line: start, end and the settings after them. */
    public static final Pattern CUE_PATTERN = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$");

    /**
     * Not meant to be instantiated; every member is static.
     */
    private WebvttParser() {
    }

    /** Reads settings such as "line:10% position:50% align:center size:80%" into builder; unknown ones are skipped. */
    public static void parseCue(String settings, WebvttCueInfoBuilder builder) {
        for (String setting : settings.trim().split("\\s+")) {
            int colon = setting.indexOf(':');
            // Skips tokens with no colon or an empty name, such as "align" or ":50%", and the
            // single empty token that blank settings split into.
            if (colon <= 0) {
                continue;
            }
            String name = setting.substring(0, colon);
            String value = setting.substring(colon + 1);
            try {
                switch (name) {
                    case "line": {
                        // The part after a comma is the anchor, so "line:10%,end" gives the number
                        // "10%" and the anchor "end".
                        int comma = value.indexOf(',');
                        String number = comma >= 0 ? value.substring(0, comma) : value;
                        // "10%" becomes a line of 0.1f with lineType 0, and "-1" becomes -1.0f
                        // with lineType 1. lineType changes only after the number parses, because
                        // a throw skips the assignments after it.
                        if (number.endsWith("%")) {
                            builder.line = parsePercent(number);
                            builder.lineType = 0;
                        } else {
                            builder.line = (float) Integer.parseInt(number);
                            builder.lineType = 1;
                        }
                        if (comma >= 0) {
                            builder.lineAnchor = anchor(value.substring(comma + 1));
                        }
                        break;
                    }
                    case "position": {
                        int comma = value.indexOf(',');
                        // "position:50%,start" gives 0.5f and anchor 0. A value without % throws
                        // in parsePercent and leaves position as it was.
                        builder.position = parsePercent(comma >= 0 ? value.substring(0, comma) : value);
                        if (comma >= 0) {
                            builder.positionAnchor = anchor(value.substring(comma + 1));
                        }
                        break;
                    }
                    case "size":
                        builder.size = parsePercent(value);
                        break;
                    case "align":
                        // "start" or "left" map to ALIGN_NORMAL and "end" or "right" to
                        // ALIGN_OPPOSITE. Any other value, "middle" included, sets ALIGN_CENTER
                        // rather than keeping the previous alignment.
                        builder.textAlignment = "start".equals(value) || "left".equals(value) ? Layout.Alignment.ALIGN_NORMAL
                                : "end".equals(value) || "right".equals(value) ? Layout.Alignment.ALIGN_OPPOSITE
                                : Layout.Alignment.ALIGN_CENTER;
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                // A malformed value leaves that setting at its default.
            }
        }
    }

    /**
     * Needs a trailing % and divides by 100, so "80%" gives 0.8f. Values outside 0–100% pass
     * through, so "150%" gives 1.5f.
     */
    private static float parsePercent(String value) {
        if (!value.endsWith("%")) {
            throw new NumberFormatException("Percentages must end with %");
        }
        return Float.parseFloat(value.substring(0, value.length() - 1)) / 100.0f;
    }

    /**
     * Maps start/line-left to 0, center/middle to 1 and end/line-right to 2. An unknown word
     * returns Cue.TYPE_UNSET, which then overwrites any anchor set before.
     */
    private static int anchor(String value) {
        switch (value) {
            case "start":
            case "line-left":
                return 0;
            case "center":
            case "middle":
                return 1;
            case "end":
            case "line-right":
                return 2;
            default:
                return Cue.TYPE_UNSET;
        }
    }

    /**
     * The cue text with its markup applied: b and i become bold and italic, u underline, other tags
     * are dropped, and the entities &lt; &gt; &amp; &nbsp; are decoded. id and styles are not used here.
     */
    public static CharSequence parseText(String id, String markup, List styles) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        // Each entry is {tag name, offset in out where the tag opened}, with the innermost tag on
        // top.
        ArrayDeque<Object[]> open = new ArrayDeque<>();
        int i = 0;
        while (i < markup.length()) {
            char c = markup.charAt(i);
            if (c == '<') {
                int end = markup.indexOf('>', i);
                // A '<' with no later '>' ends the scan, and the rest of the markup is dropped.
                // Tags still open are closed by the loop after it.
                if (end < 0) {
                    break;
                }
                String tag = markup.substring(i + 1, end).trim();
                i = end + 1;
                if (tag.startsWith("/")) {
                    String name = tag.substring(1).trim();
                    // Pops until the matching name, closing the inner unclosed tags at the same
                    // point: in "<b><i>x</b>", both i and b span "x". A closing tag with no match
                    // empties the whole stack.
                    while (!open.isEmpty()) {
                        Object[] start = open.pop();
                        applySpan(out, (String) start[0], (Integer) start[1]);
                        if (start[0].equals(name)) {
                            break;
                        }
                    }
                } else if (!tag.isEmpty()) {
                    // Keeps the text before the first whitespace or dot, so "c.yellow" opens "c"
                    // and "v Bob" opens "v". An empty "<>" opens nothing.
                    String name = tag.split("[\\s.]")[0];
                    open.push(new Object[] {name, out.length()});
                }
            } else if (c == '&') {
                int end = markup.indexOf(';', i);
                String entity = end < 0 ? "" : markup.substring(i + 1, end);
                String decoded = "lt".equals(entity) ? "<" : "gt".equals(entity) ? ">" : "amp".equals(entity) ? "&"
                        : "nbsp".equals(entity) ? " " : null;
                // An unknown or unterminated entity is kept literally. Only the '&' is consumed,
                // so "&foo;" appears unchanged.
                if (decoded == null) {
                    out.append(c);
                    i++;
                } else {
                    out.append(decoded);
                    i = end + 1;
                }
            } else {
                out.append(c);
                i++;
            }
        }
        while (!open.isEmpty()) {
            Object[] start = open.pop();
            applySpan(out, (String) start[0], (Integer) start[1]);
        }
        return out;
    }

    private static void applySpan(SpannableStringBuilder text, String tag, int start) {
        int end = text.length();
        // An empty range, as in "<b></b>", gets no span.
        if (start >= end) {
            return;
        }
        // Only b, i and u give spans. Other tags, such as c or v, only mark where their text was.
        switch (tag) {
            case "b":
                text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "i":
                text.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "u":
                text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            default:
                break;
        }
    }
}
