/*
 * Contract for collecting EventRecords, with a timestamp, start and flush steps, and access to a
 * buffer and source.
 */
package unnamed;

public interface EventBuffer {
    void addRecord(EventRecord eventRecord);

    void flush();

    Object getBuffer();

    Object getSource();

    void setTimestamp(long timestamp);

    void start();
}
