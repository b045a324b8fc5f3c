package unnamed;

public final class CaptionParser {
}
