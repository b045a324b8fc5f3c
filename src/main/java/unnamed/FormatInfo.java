package unnamed;

public final class FormatInfo {
}
