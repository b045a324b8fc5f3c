package unnamed;

import java.io.IOException;

/**
 * Told of an exchange's I/O failures; its static methods throw the errors of a bad argument or
 * index.
 */
public interface ErrorReporter {
    void report(IOException e);

    static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    static void reportError(String message) {
        throw new IllegalArgumentException(message);
    }

    static void reportRangeError(String prefix, int value, String middle, int limit) {
        throw new IllegalArgumentException(prefix + value + middle + limit);
    }
}
