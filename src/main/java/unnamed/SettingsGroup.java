package unnamed;

/** Settings set up from one shared factory. */
public abstract class SettingsGroup {
    public final SubtitleDecoderFactory factory;

    protected SettingsGroup(SubtitleDecoderFactory factory) {
        this.factory = factory;
    }
}
