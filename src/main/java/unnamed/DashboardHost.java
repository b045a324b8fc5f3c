package unnamed;

public final class DashboardHost {
}
