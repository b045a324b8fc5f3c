package unnamed;

/**
 * One text of a campaign or product in one language.
 */
public final class LocalizedString {
    public String resourceId;
    public String languageCode;
    public String displayString;
}
