/*
 * Settings for one track: index, volume, label and enabled flag, each with a getter and a setter.
 */
package unnamed;

public interface TrackSettings {
    void setIndex(int trackIndex);
    void setVolume(float volume);
    String getLabel();
    void setEnabled(boolean enabled);
    float getVolume();
    int getIndex();
    boolean isEnabled();
    void setLabel(String label);
}
