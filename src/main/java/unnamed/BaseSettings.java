package unnamed;

/** Settings that a copy takes over whole from other. */
public class BaseSettings {
    public BaseSettings() {
    }

    public BaseSettings(BaseSettings other) {
    }
}
