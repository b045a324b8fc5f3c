package unnamed;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/** The loggers sent to logcat, and the tags given to logger names that are not their own tag. */
public final class AndroidLogConfig {
    public static final CopyOnWriteArraySet configuredLoggers = new CopyOnWriteArraySet();
    public static final HashMap tagOverrides = new HashMap();
}
