/*
 * Holds one timed-text node tree and renders what is active at a given time in separate passes.
 * collectTimestamps gathers the times at which the output can change. To build cues for a time,
 * collectSpans must run first: it appends paragraph text to one CaptionBuilder per region in a
 * TreeMap and records, in each node's starts and ends maps, every region's text length before and
 * after its children. collectLayers then walks the same tree and sets spans over those recorded
 * ranges from the node's resolved style. collectBitmaps separately lists the images active at the
 * time.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A node of a timed-text (TTML) document: an element (tag) or a run of text, active from
 * startTimeUs to endTimeUs (UNSET for open), in the region root, with its own style, the ids of
 * the shared styles it uses and, for an image, the id of the image.
 */
public final class CaptionParser {
    /**
     * Marks an open start or end; isActive treats it as no bound on that side.
     */
    public static final long UNSET = -9223372036854775807L;

    public final String tag;
    public final String text;
    public final boolean isTextNode;
    public final long startTimeUs;
    public final long endTimeUs;
    public final TextStyle style;
    public final String[] styleIds;
    public final String root;
    public final String imageId;
    public final CaptionParser parent;
    public final ArrayList<CaptionParser> children = new ArrayList<>();
    public final HashMap<String, Integer> starts = new HashMap<>();
    public final HashMap<String, Integer> ends = new HashMap<>();

    public CaptionParser(String tag, String text, long startTimeUs, long endTimeUs, TextStyle style, String[] styleIds,
            String regionId, String imageId, CaptionParser parent) {
        this.tag = tag;
        this.text = text;
        this.isTextNode = text != null;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.style = style;
        this.styleIds = styleIds;
        // An empty region means the node inherits one; regionOf then uses the region passed down
        // from its parent.
        this.root = regionId == null ? "" : regionId;
        this.imageId = imageId;
        this.parent = parent;
    }

    public final void addChild(CaptionParser child) {
        children.add(child);
    }

    public final boolean isActive(long timeUs) {
        // The start is inclusive and the end exclusive: a node from 1000 to 2000 is active at 1000
        // but not at 2000.
        return (startTimeUs == UNSET || startTimeUs <= timeUs) && (endTimeUs == UNSET || timeUs < endTimeUs);
    }

    /** Adds the times at which this node or, inside a paragraph, its descendants start or end. */
    public final void collectTimestamps(TreeSet<Long> out, boolean descendantOfP) {
        boolean isP = "p".equals(tag);
        boolean isDiv = "div".equals(tag);
        // Outside paragraphs only image divs add times, so the timing of other containers alone
        // produces no timestamps.
        if (descendantOfP || isP || (isDiv && imageId != null)) {
            if (startTimeUs != UNSET) {
                out.add(startTimeUs);
            }
            if (endTimeUs != UNSET) {
                out.add(endTimeUs);
            }
        }
        for (CaptionParser child : children) {
            child.collectTimestamps(out, descendantOfP || isP);
        }
    }

    private String regionOf(String inherited) {
        return root.isEmpty() ? inherited : root;
    }

    /** Adds (region, image id) for each image active at timeUs. */
    public final void collectBitmaps(long timeUs, String regionId, ArrayList out) {
        String region = regionOf(regionId);
        if (isActive(timeUs) && "div".equals(tag) && imageId != null) {
            out.add(new Pair(region, imageId));
            // An active image div is taken whole; its children are not searched for further
            // images.
            return;
        }
        for (CaptionParser child : children) {
            child.collectBitmaps(timeUs, region, out);
        }
    }

    private static CaptionBuilder builderFor(String region, TreeMap out) {
        CaptionBuilder builder = (CaptionBuilder) out.get(region);
        if (builder == null) {
            builder = new CaptionBuilder();
            builder.text = new SpannableStringBuilder();
            out.put(region, builder);
        }
        return builder;
    }

    /** Appends the text active at timeUs to the builder of its region, noting where each node starts and ends. */
    public final void collectSpans(long timeUs, boolean descendantOfP, String regionId, TreeMap out) {
        // Cleared first so that a node skipped this time keeps no ranges from an earlier time, and
        // collectLayers styles nothing for it.
        starts.clear();
        ends.clear();
        if ("metadata".equals(tag)) {
            return;
        }
        String region = regionOf(regionId);
        // Text and br nodes are appended without their own isActive check; they are only reached
        // through an active ancestor.
        if (isTextNode && descendantOfP) {
            ((SpannableStringBuilder) builderFor(region, out).text).append(text);
        } else if ("br".equals(tag) && descendantOfP) {
            ((SpannableStringBuilder) builderFor(region, out).text).append('\n');
        } else if (isActive(timeUs)) {
            for (Object entry : out.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                // Records each region's length before the children run; a region first created by
                // a child has no start entry, which collectLayers reads as 0.
                starts.put((String) e.getKey(), ((CaptionBuilder) e.getValue()).text.length());
            }
            boolean isP = "p".equals(tag);
            for (CaptionParser child : children) {
                child.collectSpans(timeUs, descendantOfP || isP, region, out);
            }
            if (isP) {
                SpannableStringBuilder text = (SpannableStringBuilder) builderFor(region, out).text;
                int last = text.length() - 1;
                // Trailing spaces are skipped, so a paragraph ending "Hi " still gets a newline,
                // while text already ending in '\n' or holding only spaces gets none.
                while (last >= 0 && text.charAt(last) == ' ') {
                    last--;
                }
                if (last >= 0 && text.charAt(last) != '\n') {
                    text.append('\n');
                }
            }
            for (Object entry : out.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                ends.put((String) e.getKey(), ((CaptionBuilder) e.getValue()).text.length());
            }
        }
    }

    /** Applies the styles of the nodes active at timeUs to the text each added to its region. */
    public final void collectLayers(long timeUs, Map globalStyles, HashMap regions, String regionId, TreeMap out) {
        if (!isActive(timeUs)) {
            return;
        }
        String region = regionOf(regionId);
        for (Map.Entry<String, Integer> e : ends.entrySet()) {
            Integer start = starts.get(e.getKey());
            int from = start == null ? 0 : start;
            int to = e.getValue();
            // Equal positions mean this node added no text to that region, so no spans are set.
            if (from != to) {
                CaptionBuilder builder = (CaptionBuilder) out.get(e.getKey());
                if (builder != null) {
                    applyStyle(resolveStyle(globalStyles), (SpannableStringBuilder) builder.text, from, to, builder);
                }
            }
        }
        for (CaptionParser child : children) {
            child.collectLayers(timeUs, globalStyles, regions, region, out);
        }
    }

    private TextStyle resolveStyle(Map globalStyles) {
        TextStyle resolved = new TextStyle();
        // Starts from the node's own style, then merges each referenced global style in the order
        // listed.
        resolved.mergeFrom(style);
        if (styleIds != null) {
            for (String id : styleIds) {
                resolved.mergeFrom((TextStyle) globalStyles.get(id));
            }
        }
        return resolved;
    }

    private static void applyStyle(TextStyle s, SpannableStringBuilder text, int from, int to, CaptionBuilder builder) {
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (s.hasColor) {
            text.setSpan(new ForegroundColorSpan(s.color), from, to, flags);
        }
        // Bold and italic combine into one StyleSpan: with both set the bits are BOLD | ITALIC,
        // which is 3.
        int styleBits = (s.bold == 1 ? Typeface.BOLD : 0) | (s.italic == 1 ? Typeface.ITALIC : 0);
        if (styleBits != 0) {
            text.setSpan(new StyleSpan(styleBits), from, to, flags);
        }
        if (s.underline == 1) {
            text.setSpan(new UnderlineSpan(), from, to, flags);
        }
        if (s.strikethrough == 1) {
            text.setSpan(new StrikethroughSpan(), from, to, flags);
        }
        if (s.textAlignment != null) {
            // Alignment applies to the region's whole cue, so the last styled node that sets one
            // wins.
            builder.textAlignment = s.textAlignment;
        }
    }
}
