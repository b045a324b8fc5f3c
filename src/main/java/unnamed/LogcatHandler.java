/*
 * java.util.logging Handler that writes each record to Android's Log. The tag comes from
 * AndroidLogConfig.tagOverrides, or else from the logger name cut to 23 characters, and any thrown
 * exception's stack trace is appended to the message. close and flush do nothing.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class LogcatHandler extends Handler
{

    public LogcatHandler()
    {
    }


    public final void close() {}


    public final void flush() {}


    public final void publish(LogRecord logrecord)
    {
        logrecord.getClass();
        CopyOnWriteArraySet loggers = AndroidLogConfig.configuredLoggers;
        String loggerName = logrecord.getLoggerName();
        loggerName.getClass();
        int priority;
        // Levels above INFO map to priority 5 (Log.WARN), exactly INFO maps to 4 (Log.INFO), and
        // anything lower maps to 3 (Log.DEBUG).
        if (logrecord.getLevel().intValue() > Level.INFO.intValue())
            priority = 5;
        else
        if (logrecord.getLevel().intValue() == Level.INFO.intValue())
            priority = 4;
        else
            priority = 3;
        String message = logrecord.getMessage();
        message.getClass();
        Throwable thrown = logrecord.getThrown();
        String tag = (String)AndroidLogConfig.tagOverrides.get(loggerName);
        if (tag == null)
            tag = StringOps.truncate(loggerName, 23);

        // Nothing is built or printed when Log.isLoggable rejects the tag at that priority.
        if (!Log.isLoggable(tag, priority))
            return;
        if (thrown != null)
            message = message + "\n" + Log.getStackTraceString(thrown);
        int length = message.length();
        int start = 0;
        // logs line by line, cutting long lines into pieces of at most 4000 chars
        while (start < length)
        {
            int lineEnd = StringOps.indexOfChar(message, '\n', start, 4);
            if (lineEnd == -1)
                lineEnd = length;
            while (true)
            {
                // A 9000-character line is printed as pieces 0–4000, 4000–8000 and 8000–9000;
                // start then moves past the newline, so the newline itself is never printed.
                int end = Math.min(lineEnd, start + 4000);
                Log.println(priority, tag, message.substring(start, end));
                if (end >= lineEnd)
                {
                    start = end + 1;
                    break;
                }
                start = end;
            }
        }
    }

    public static final LogcatHandler INSTANCE = new LogcatHandler();
}
