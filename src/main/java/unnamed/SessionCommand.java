/*
 * Menu command whose behavior is chosen by kind, with owner and target cast differently per kind.
 * Kinds 0 to 2 take a SessionPresenter and a Channel. Kind 0 removes a route copy's matching
 * marker layers, kind 1 changes the recorder's mode for the channel, and kind 2 opens export for
 * the channel's lap. Any other kind takes a RingState whose fragment is a VideoSourceFragment and
 * a LazySessionHolder, and opens SessionActivity. Label, enabled and visible states fall back to
 * BaseHandler2 for kinds they do not handle.
 */
package unnamed;

import android.view.View;

import com.valrinia.app.ui.export.ExportSessionActivity;
import com.valrinia.app.ui.session.SessionActivity;

import java.util.ArrayList;

public final class SessionCommand extends BaseHandler2 {
    public final int kind;
    public final Object owner;
    public final Object target;

    public SessionCommand(Object owner, int kind, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public String getLabel() {
        switch (this.kind) {
            case 3:
                // The label is the cache store's formatted name for the holder's key.
                return ((VideoSourceFragment) ((RingState) this.owner).fragment).app.cacheStore.formatItemName(((LazySessionHolder) this.target).key);
            default:
                return super.getLabel();
        }
    }

    @Override
    public boolean isEnabled() {
        switch (this.kind) {
            case 2:
                // Export is enabled only while the session is not active.
                return !((SessionPresenter) this.owner).session.isActive();
            default:
                return super.isEnabled();
        }
    }

    @Override
    public boolean isVisible() {
        switch (this.kind) {
            case 0:
                return ((Channel) this.target).isAdded();
            case 1:
                {
                    Channel channel = (Channel) this.target;
                    Recorder recorder = ((SessionPresenter) this.owner).session.sampleSource.tileRenderer;
                    // && binds tighter than ||, so the channel is always visible in mode 1. In
                    // mode 3 it is visible when unpinned and not the reference. In mode 2 it is
                    // visible when not the reference. Any other mode hides it.
                    return recorder.getMode() == 1 || recorder.getMode() == 3 && !channel.pinned && channel != recorder.getReference(null) || recorder.getMode() == 2 && channel != recorder.getReference(null);
                }
            case 2:
                {
                    Channel channel = (Channel) this.target;
                    // Shown only for unlocked channels that are not yet added.
                    return !channel.locked && !channel.isAdded();
                }
            default:
                return super.isVisible();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    SessionPresenter sessionPresenter = (SessionPresenter) this.owner;
                    Channel channel = (Channel) this.target;
                    // Only an added RouteCopy goes on. For any other channel the click does
                    // nothing.
                    if (channel.isAdded() && channel instanceof RouteCopy) {
                        // If the channel being removed is the mode 3 reference, the recorder first
                        // drops back to mode 1 with no limit.
                        if (sessionPresenter.session.sampleSource.tileRenderer.getMode() == 3 && sessionPresenter.session.sampleSource.tileRenderer.getReference(null) == channel) {
                            Recorder recorder = sessionPresenter.session.sampleSource.tileRenderer;
                            recorder.mode = 1;
                            recorder.limit = Integer.MAX_VALUE;
                            recorder.refresh();
                            recorder.refresh();
                        }
                        TransferManager session = sessionPresenter.session;
                        SessionFolder ownerLayer = ((RouteCopy) channel).ownerLayer;
                        SessionInfo config = session.config;
                        ArrayList layers = config.markers;
                        if (layers != null) {
                            // Iterating backwards lets remove(i) drop matches without skipping the
                            // element shifted into place. dirty is set only when something was
                            // removed.
                            for (int i = layers.size() - 1; i >= 0; i--) {
                                if (((SessionFolder) layers.get(i)).matches(ownerLayer)) {
                                    layers.remove(i);
                                    config.dirty = true;
                                }
                            }
                        }
                        ArrayList listeners = session.listeners.samples;
                        int size = listeners != null ? listeners.size() : 0;
                        int i = 0;
                        while (i < size) {
                            // Listeners are held weakly, so cleared references are skipped. Every
                            // live one is notified before the config is saved.
                            Object listener = ((java.lang.ref.WeakReference) listeners.get(i)).get();
                            i++;
                            if (listener != null) ((Notifiable) listener).notifyChanged();
                        }
                        sessionPresenter.session.config.save();
                    }
                    return;
                }
            case 1:
                {
                    Recorder recorder = ((SessionPresenter) this.owner).session.sampleSource.tileRenderer;
                    Channel current = recorder.getCurrent();
                    Channel channel = (Channel) this.target;
                    // Clicking the current channel switches to mode 2 with no limit. Any other
                    // channel switches to mode 3 with its index as the limit, so index 4 gives
                    // limit 4.
                    if (current == channel) {
                        recorder.mode = 2;
                        recorder.limit = Integer.MAX_VALUE;
                        recorder.refresh();
                        recorder.refresh();
                    } else {
                        int lapIndex = channel.index;
                        recorder.mode = 3;
                        recorder.limit = lapIndex;
                        recorder.refresh();
                    }
                    return;
                }
            case 2:
                {
                    SessionPresenter sessionPresenter = (SessionPresenter) this.owner;
                    ActivityNavigator navigator = sessionPresenter.navigator;
                    AppContainer app = sessionPresenter.services;
                    Channel channel = (Channel) this.target;
                    RaceSession session = channel.getSession();
                    int folderId = (session != null ? session.getOwner() : null).mode;
                    RaceSession namedSession = channel.getSession();
                    String folderName = (namedSession != null ? namedSession.getOwner() : null).config.directory;
                    int sessionIndex = channel.sessionId;
                    int lapIndex = channel.index;
                    // The channel's index is passed as both start and end, so the export covers a
                    // single lap.
                    navigator.startActivityThrottled(ExportRequestFactory.createExportArgs(app, folderId, folderName, SessionKind.Laps, sessionIndex, lapIndex, lapIndex), ExportSessionActivity.class);
                    return;
                }
            default:
                {
                    VideoSourceFragment fragment = (VideoSourceFragment) ((RingState) this.owner).fragment;
                    ActivityNavigator host = fragment.host;
                    AppContainer app = fragment.app;
                    LazySessionHolder lazySessionHolder = (LazySessionHolder) this.target;
                    // The session opens from the holder's slot and its key's directory.
                    host.startActivityThrottled(SessionPresenter.createArgs(app, lazySessionHolder.slot, lazySessionHolder.key.directory), SessionActivity.class);
                    return;
                }
        }
    }
}
