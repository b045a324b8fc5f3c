package unnamed;

public final class FormatSettings {
}
