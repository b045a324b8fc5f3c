package unnamed;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

/**
 * Stand-in for the player's playback thread. It owns the thread and its handler, delivers the
 * player messages sent to it and quits on release; the other commands change nothing here, since
 * the stand-in renders nothing.
 */
public final class Dashboard implements Handler.Callback {
    public static final long RELEASE_TIMEOUT_MS = 500L;

    public final Core core;
    public final Looper playbackThread;
    public final Looper playbackLooper;
    public final MessagePoster handler;
    public final MessagePoster messageHandler;
    public final Dispatcher2 dispatcher;
    public final Dispatcher2 events;
    public final Slot[] slots = new Slot[0];
    public final long timeout = RELEASE_TIMEOUT_MS;
    public final long quitTimeout = RELEASE_TIMEOUT_MS;
    public Object pendingTask;
    public boolean hasPendingTask;
    public boolean isActive;
    public boolean released;

    public Dashboard(Core core) {
        this.core = core;
        HandlerThread thread = new HandlerThread("ExoPlayer:Playback", Process.THREAD_PRIORITY_AUDIO);
        thread.start();
        this.playbackThread = thread.getLooper();
        this.playbackLooper = playbackThread;
        this.handler = new MessagePoster(new Handler(playbackLooper, this));
        this.messageHandler = handler;
        this.dispatcher = core.dispatcher;
        this.events = dispatcher;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                released = true;
                isActive = false;
                playbackLooper.quitSafely();
                ((ReleaseMessage) msg.obj).done();
                return true;
            case 14:
                PlayerMessage message = (PlayerMessage) msg.obj;
                try {
                    message.target.handleMessage(message.c, message.d);
                } catch (PlaybackFailure e) {
                    core.messageHandlerHolder.post(new ErrorReport(core, e));
                } finally {
                    message.a(true);
                }
                return true;
            default:
                return true;
        }
    }

    /** The stand-in renders no frames, so frame metadata is not used. */
    public void onFormat(long presentationTimeUs, long releaseTimeNs, MediaFormat2 format, MediaFormat mediaFormat) {
    }

    /** One renderer of the playback thread. */
    public static final class Slot {
        public Object renderer;
    }

    /** Reports an error of the playback thread to the player on its own thread. */
    public static final class ErrorReport implements Runnable {
        public final Core core;
        public final PlaybackFailure error;

        public ErrorReport(Core core, PlaybackFailure error) {
            this.core = core;
            this.error = error;
        }

        @Override
        public void run() {
            core.onError(error);
        }
    }
}
