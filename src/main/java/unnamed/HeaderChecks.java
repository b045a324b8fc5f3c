package unnamed;

public final class HeaderChecks {
}
