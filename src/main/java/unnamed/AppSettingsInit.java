/*
 * Settings group whose class load registers a SubtitleDecoderFactory built with 21.
 */
package unnamed;

public final class AppSettingsInit extends SettingsGroup {
    static {
        new SubtitleDecoderFactory(21).register();
    }

    public AppSettingsInit(SubtitleDecoderFactory factory) {
        super(factory);
    }
}
