package unnamed;

public final class dq1 {
}
