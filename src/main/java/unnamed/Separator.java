/*
 * Joins parts into a builder with the separator between neighbours, turning each part to text with
 * String.valueOf, so a null part appears as "null".
 */
package unnamed;

import java.util.Iterator;

/** Joins the strings of parts with separator between each two. */
public final class Separator {
    public final String separator;
    public final int kind;

    public Separator(String separator, int kind) {
        this.separator = separator;
        this.kind = kind;
    }

    /**
     * Appends in place and returns the same builder; no parts leave it unchanged. Example: a, b, c
     * with ", " gives "a, b, c".
     */
    public final StringBuilder appendTo(StringBuilder builder, Iterator parts) {
        if (parts.hasNext()) {
            builder.append(String.valueOf(parts.next()));
            while (parts.hasNext()) {
                builder.append(this.separator).append(String.valueOf(parts.next()));
            }
        }
        return builder;
    }
}
