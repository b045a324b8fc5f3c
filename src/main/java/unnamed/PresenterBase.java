package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen presenter (kind 12). The hosting activity (BaseAppCompatActivity) or
 * fragment (PresenterFragment) builds it, hands it the launch arguments and the saved state, and
 * forwards its lifecycle callbacks to it. Other kinds are plain tokens (13 the default DRM
 * provider, 16 the no-op authenticator, 19 a shader attribute, 20 the view-model key) and the
 * static helpers below.
 */
public class PresenterBase {
    /** The authenticator that answers no challenge. */
    public static final PresenterBase DEFAULT = new PresenterBase(16);
    /** The creation-extras key of the view model's key. */
    public static final PresenterBase p = new PresenterBase(20);

    public final int kind;

    public PresenterBase(int kind) {
        this.kind = kind;
    }

    /**
     * @param args the launch arguments, or null
     * @param savedState what saveState returned before the host was recreated, or null
     * @return false when the presenter cannot run with these arguments; the host then drops it
     */
    public boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        return true;
    }

    /** @return the state to hand back to restoreState after recreation, or null for none. */
    public CoStateBundle saveState() {
        return null;
    }

    /** An OK result, with its decoded extras, of an activity this presenter started. */
    public void onActivityResult(CoStateBundle result, int requestCode) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onUserInteraction() {
    }

    public void onDestroy() {
    }

    /** Called by the hosting activity when it is destroyed. */
    public void releaseResources() {
        onDestroy();
    }

    /** True when running on Android's runtime. */
    public static boolean isPlatformSupported() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    /** The ALPN names of the protocols, leaving out HTTP/1.0 which ALPN does not name. */
    public static List filterProtocols(List protocols) {
        ArrayList names = new ArrayList();
        for (Object protocol : protocols) {
            String name = protocol.toString();
            if (!name.equals("http/1.0")) {
                names.add(name);
            }
        }
        return names;
    }

    public static List protocolNames(List protocols) {
        return filterProtocols(protocols);
    }

    public static ByteString of(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The source to import a found file from, or null for a file of no known kind. */
    public static FileSourceBase createSource(AppContainer app, MediaFile file) {
        if (file instanceof EventData) {
            return new MediaFileDownload(app, (EventData) file);
        }
        if (file instanceof FileMediaItem) {
            return new TempFileEntry(app.storageStats, (FileMediaItem) file);
        }
        return null;
    }
}
