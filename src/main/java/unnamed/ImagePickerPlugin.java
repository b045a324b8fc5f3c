/*
 * Presents an image picker and remembers across state saves whether the picker was already
 * launched. restoreState reloads the id, the texts and the launched flag, then creates a fresh
 * temporary directory; saveState writes the flag back, and onStart uses it to launch the picker
 * only once. onReset cancels the background picker work and binds the picked file to the preview.
 */
package unnamed;

import java.io.File;
import java.util.Locale;

public final class ImagePickerPlugin extends PresenterBase implements PluginCallbacks {
    public PickerResult pickResult;
    public String pickerId;
    public File tempDir;
    public boolean pickLaunched;
    public PendingRequest pendingRequest;
    public final AppContainer context;
    public final ActivityNavigator host;
    public final ChannelCache logger;
    public final SubtitleDecoderFactory settings;
    public final ImagePickerDialogFragment callback;
    public String titleText;
    public String helpText;
    public File imageFile;

    public static final int STATE_IDLE = 0;

    public ImagePickerPlugin(AppContainer context, ActivityNavigator host, ImagePickerDialogFragment callback) {
        super(12);
        this.context = context;
        this.host = host;
        this.logger = ChannelCache.forTag(context.components, "zz0", true);

        this.settings = context.eventCounter;
        this.callback = callback;
    }

    @Override
    public final void onReset(CancellableTask2 task) {
        context.sessionManager.cancelWork("imagePickerWorker");
        pendingRequest = null;
        // pickResult must be set before a reset, or this dereference throws.
        imageFile = pickResult.getFile();
        callback.bindPreview();
    }

    @Override
    public final boolean restoreState(CoStateBundle savedInstanceState, CoStateBundle viewState) {
        pickerId = savedInstanceState.bundle.getString("id");
        titleText = savedInstanceState.bundle.getString("titleText");
        helpText = savedInstanceState.bundle.getString("helpText");

        // With no view state, such as on a first start, pickLaunched keeps its current value.
        if (viewState != null) {
            pickLaunched = viewState.bundle.getBoolean("pickLaunched", false);
        }

        // Each session gets its own uniquely named picker directory
        Locale locale = Locale.US;
        // The name is image_picker_ plus System.nanoTime(), so a second restore creates another
        // directory rather than reusing the first one.
        File file = new File(AnnotationMapBuilder.createStorageDirectories(context.appContext).getDir(2), StringUtils.concat("image_picker_", System.nanoTime()));
        tempDir = file;
        file.mkdirs();

        return true;
    }

    @Override
    public final void onMeasure(int width, int height) {

    }

    @Override
    public final CoStateBundle saveState() {
        // Only pickLaunched is written here; the id and texts are read from the other bundle in
        // restoreState.
        CoStateBundle state = context.createSaveState();
        state.putBoolean("pickLaunched", pickLaunched);
        return state;
    }

    @Override
    public final void onStart() {
        // The flag is set after a launch and restored from saved state, so recreating the
        // presenter does not open the picker a second time.
        if (pickLaunched) return;

        PickerListener listener = this.callback.launcher;
        if (listener != null) {
            PickerIntentBuilder builder = new PickerIntentBuilder();
            PickerEvent event = new PickerEvent();
            event.intentBuilder = builder;
            listener.onEvent(event);
        }

        // Set even when no listener exists, so a missing launcher is not retried on the next
        // start.
        pickLaunched = true;
    }
}
