package unnamed;

public final class MimeDefaults {
}
