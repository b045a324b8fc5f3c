package unnamed;

public final class LogUtil {
}
