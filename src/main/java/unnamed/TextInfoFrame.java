/*
 * Models a comment frame labelled "COMM" that carries a language, a description and the text, with
 * value equality over those three. equals requires the exact same class and compares each field
 * with Objects.equals, so a null matches only a null. hashCode combines the same fields, so equal
 * frames always hash equally.
 */
package unnamed;

import java.util.Objects;

/**
 * Comment frame: a language, a description and the text.
 */
public final class TextInfoFrame extends LabeledItem {
    public final String language;
    public final String description;
    public final String text;

    public TextInfoFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TextInfoFrame.class != obj.getClass()) {
            return false;
        }
        TextInfoFrame other = (TextInfoFrame) obj;
        return Objects.equals(description, other.description) && Objects.equals(language, other.language) && Objects.equals(text, other.text);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31, the usual seed of 17 already multiplied for the first step; a null field
        // adds 0.
        int hash = 527 + (language != null ? language.hashCode() : 0);
        hash = hash * 31 + (description != null ? description.hashCode() : 0);
        return hash * 31 + (text != null ? text.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return label + ": language=" + language + ", description=" + description + ", text=" + text;
    }
}
