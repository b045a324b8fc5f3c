/*
 * Logging contract in which error and warn take a throwable while info and debug take only a
 * message; it also holds a shared DEFAULT SessionsResponse.
 */
package unnamed;

public interface LogSink {
    public static final SessionsResponse DEFAULT = new SessionsResponse();

    void error(String str, Throwable th);

    void info(String str);

    void warn(String str, Throwable th);

    void debug(String str);
}
