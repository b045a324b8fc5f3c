/*
 * Holds the outcome of a new-track request: a success flag and the new id.
 */
package unnamed;

public final class NewTrackResponse {
    public boolean success;
    public long newTrackId;
}
