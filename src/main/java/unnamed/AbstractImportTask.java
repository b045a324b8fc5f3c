package unnamed;

import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

/**
 * Base of the importers that turn the picked files into one session in sourceDir. The subclass's
 * extract() hands every record to setHandler, which writes it into the session data, and adds a
 * SessionFilter to sessions for each recording it finds; migrate() then stores the channels, the
 * recordings and the session info beside the data.
 */
public abstract class AbstractImportTask implements ImportSource, ControllerCallbacks {
    public final AppContainer appContainer;
    public final File sourceDir;
    public final ArrayList sessions = new ArrayList();
    public final TaggedHolder stats = new TaggedHolder(11);
    public boolean cancelled;
    public float progress;
    public MotionRecorder recorder;

    public AbstractImportTask(AppContainer appContainer, File sourceDir) {
        this.appContainer = appContainer;
        this.sourceDir = sourceDir;
    }

    /** The channels the imported records carry, with the flags of each. */
    public abstract ChannelMap getChannelMap();

    /** Fills in what the files tell of the session; most formats tell nothing. */
    public void loadSession(SessionInfo sessionInfo) {
    }

    /** 2, the state that opens the imported session, or 1 when no record was imported. */
    @Override
    public int migrate() {
        if (this.recorder == null) {
            return 1;
        }
        close();
        JsonStore store = this.appContainer.getJsonStore();
        SessionFragment fragment = SessionFragment.loadOrCreate(store, this.sourceDir, 0);
        fragment.addChannels(getChannelMap());
        for (Object session : this.sessions) {
            fragment.recordEntry((SessionFilter) session);
        }
        fragment.save();
        SessionInfo info = SessionInfo.load(store, this.sourceDir);
        loadSession(info);
        info.dirty = true;
        info.save();
        return 2;
    }

    @Override
    public boolean isValid() {
        return getState(null) >= 3;
    }

    @Override
    public void close() {
        MotionRecorder recorder = this.recorder;
        if (recorder != null) {
            this.recorder = null;
            recorder.close();
        }
    }

    /** Writes one record into the session data, which is opened in sourceDir on the first one. */
    @Override
    public void setHandler(BinaryRecordBuffer record) {
        if (this.recorder == null) {
            this.sourceDir.mkdirs();
            MotionRecorder recorder = ((JavaNativeApiFactory) this.appContainer.components.registry).createNativeSessionFragment(0);
            if (!recorder.open(this.sourceDir.getAbsolutePath() + File.separator, null, false, false)) {
                throw new IllegalStateException("Cannot open session in " + this.sourceDir);
            }
            this.recorder = recorder;
        }
        this.recorder.pushRecordedValues(record);
    }

    @Override
    public void setCallback(SessionFilter recording) {
        this.sessions.add(recording);
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public TaggedHolder getState() {
        return this.stats;
    }

    /** Integer.MAX_VALUE: an import has no live monitors. */
    @Override
    public int findIndex(String key) {
        return Integer.MAX_VALUE;
    }

    @Override
    public void updateSelection(int index, Set keys) {
    }
}
