package unnamed;

public final class CameraSpec {
    public final AppContainer app;
    public final ConnectionSettings settings;

    public CameraSpec(AppContainer app) {
        this(app, new ConnectionSettings());
    }

    public CameraSpec(AppContainer app, ConnectionSettings settings) {
        this.app = app;
        this.settings = settings;
    }
}
