/*
 * Shows a video with a gauge overlay and its own playback controls, driven by the
 * VideoOverlayPresenter made in createPresenter. The calls share state and need an order:
 * onActivityCreated builds the ScrubController, handler and zoom Coordinates, onCreateView then
 * binds the views and gives the PlayerView and mask to that controller, and onCreate uses those
 * views to wire buttons, colors and the seek bar. onStart builds the player once and attaches it.
 * updateViews refreshes bindings, timecodes, the waiting message and the progress view from the
 * presenter's ScrubController, and updateZoom rescales the overlay onto the selected item whenever
 * its layout changes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.DrawerView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Host extends PresenterFragment implements View.OnLayoutChangeListener {
    public Animator2 animator;
    /** What is bound to this host (a host-bound MotionPair adds its OwnerListener); held, not called. */
    public final java.util.ArrayList listeners = new java.util.ArrayList();
    public MenuActionHandler playbackControls;
    public Handler handler;
    public Coordinates coordinates;
    public DrawerView drawerView;
    public View emptyView;
    public TextView emptyText;
    public View progressView;
    public TextView durationText;
    public TextView positionText;
    public SeekBar seekBar;
    public View controlsView;
    public View playButton;
    public View pauseButton;
    public ImageView forwardToastIcon;
    public ImageView rewindToastIcon;
    public TextView forwardToastText;
    public TextView rewindToastText;
    public View settingsButton;
    public View overlayView;
    public GestureDetector gestureDetector;
    public ScrubController scrubController;
    /**
     * 50 dp converted to pixels in onActivityCreated, or 50 when there is no context.
     */
    public float minimumSizePx;
    public float lastPinch;
    public DispatchRunnable3 refreshTask;
    /**
     * Built once with the fragment so the same instance can be posted and removed later.
     */
    public final HostTask autoHideRunnable = new HostTask(this, 5);

    /**
     * The state is written into the fragment's arguments Bundle rather than held in a field.
     */
    public static Host newInstance(CoStateBundle bundle) {
        Host host = new Host();
        Bundle args = new Bundle();
        CoStateBundle.writeToBundle(args, bundle);
        host.setArguments(args);
        return host;
    }

    // Sets the stroke of the gradient inside a ripple/inset button background.
    public static void applyStroke(View view, int width, int color) {
        Drawable background = view.getBackground();
        if (background instanceof RippleDrawable) {
            Drawable layer = ((RippleDrawable) background).getDrawable(0);
            if (layer instanceof InsetDrawable) {
                Drawable inner = ((InsetDrawable) layer).getDrawable();
                if (inner instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) inner;
                    gradientDrawable.mutate();
                    gradientDrawable.setStroke(width, color);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PresenterBase presenterBase = this.presenter;
        // Without a presenter nothing is wired and the toasts and progress view keep their layout
        // defaults.
        if ((VideoOverlayPresenter) presenterBase == null) return;
        drawerView.setDrawer(((VideoOverlayPresenter) presenterBase).overlayController);
        // One color, chosen from the presenter's comparisonIndex, tints the button strokes, the
        // seek bar thumb and its progress.
        int color = ColorUtil.getColor(((VideoOverlayPresenter) this.presenter).comparisonIndex, 0, false);
        int strokeWidth = this.getResources().getDimensionPixelSize(R.dimen.analysis_video_button_indicator_stroke_width);
        // Action codes 0, 1 and 2 go to play, pause and settings; updateViews rebinds with the
        // same codes.
        ClickBinder.bind(playButton, new ButtonAction((VideoOverlayPresenter) this.presenter, 0));
        ClickBinder.bind(pauseButton, new ButtonAction((VideoOverlayPresenter) this.presenter, 1));
        ClickBinder.bind(settingsButton, new ButtonAction((VideoOverlayPresenter) this.presenter, 2));
        applyStroke(playButton, strokeWidth, color);
        applyStroke(pauseButton, strokeWidth, color);
        BufferUtil.bindSeekBar(seekBar, ((VideoOverlayPresenter) this.presenter).delayedSeekAction);
        seekBar.setThumbTintList(ColorStateList.valueOf(color));
        seekBar.setProgressTintList(ColorStateList.valueOf(color));
        // 4 is View.INVISIBLE, so the toasts keep their layout space while hidden; 0 is VISIBLE
        // and 8 is GONE.
        forwardToastIcon.setVisibility(4);
        forwardToastText.setVisibility(4);
        rewindToastIcon.setVisibility(4);
        rewindToastText.setVisibility(4);
        emptyView.setVisibility(4);
        // The progress view starts visible until updateViews sets it from the player state.
        progressView.setVisibility(0);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Enable the options menu for this fragment
        if (!hasMenu) {
            hasMenu = true;
            // The activity menu is rebuilt only when the fragment is attached and shown.
            if (this.isAdded() && !this.isHidden()) getActivity().invalidateOptionsMenu();
        }
        scrubController = new ScrubController(this.getContext());
        handler = new Handler();
        refreshTask = new DispatchRunnable3(this, 4);
        coordinates = new Coordinates();
        // A scale of 1 with pivot (0, 0) means no zoom; updateZoom compares against these values
        // to skip animations that change nothing.
        coordinates.valueZ = 1.0f;
        coordinates.valueX = 0.0f;
        coordinates.valueY = 0.0f;
        gestureDetector = new GestureDetector(this.getContext(), new HostGestureListener(this, 0));

        if (this.getContext() != null) {
            // For example, at a display density of 2 this gives 100 px.
            minimumSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, this.getContext().getResources().getDisplayMetrics());
        } else {
            minimumSizePx = 50.0f;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_analysis_video, container, false);
        drawerView = view.findViewById(R.id.gauges);
        emptyView = view.findViewById(R.id.video_empty);
        emptyText = view.findViewById(R.id.video_empty_text);
        progressView = view.findViewById(R.id.progress);
        durationText = view.findViewById(R.id.duration_text);
        positionText = view.findViewById(R.id.position_text);
        seekBar = view.findViewById(R.id.seekbar);
        controlsView = view.findViewById(R.id.controls);
        playButton = view.findViewById(R.id.play_button);
        pauseButton = view.findViewById(R.id.pause_button);
        forwardToastIcon = view.findViewById(R.id.forward_toast_icon);
        rewindToastIcon = view.findViewById(R.id.rewind_toast_icon);
        forwardToastText = view.findViewById(R.id.forward_toast_text);
        rewindToastText = view.findViewById(R.id.rewind_toast_text);
        settingsButton = view.findViewById(R.id.settings);
        overlayView = view.findViewById(R.id.video_with_overlay);
        // onActivityCreated must already have run, or this controller is null and the assignments
        // below throw.
        ScrubController scrubController = this.scrubController;
        PlayerView playerView = view.findViewById(R.id.video);
        View surface = view.findViewById(R.id.video_mask);
        scrubController.playerView = playerView;
        // The PlayerView's built-in controls are turned off because this fragment supplies its own
        // buttons and seek bar.
        playerView.setUseController(false);
        scrubController.controls = surface;
        scrubController.setControlsVisible(true, true);
        // Every layout change of the overlay goes to onLayoutChange, which reruns updateZoom with
        // the new measured size.
        overlayView.addOnLayoutChangeListener(this);
        overlayView.setOnTouchListener(new TouchListener(this, 0));
        return view;
    }

    @Override
    public final void onStart() {
        ScrubController scrubController = this.scrubController;
        // The player is created only once; later onStart calls reuse it while
        // scrubController.player is set.
        if (scrubController.player == null) {
            PresenterBase hook = new PresenterBase(9);
            // The logger is replaced under LogUtil.lock so other threads see a complete
            // assignment.
            synchronized (LogUtil.lock) {
                LogUtil.logger = hook;
            }
            PlayerBuilder builder = new PlayerBuilder(scrubController.context);
            // A builder may build only once; the flag is checked and set before the Core is
            // constructed.
            Preconditions2.checkState(!builder.buildCalled);
            builder.buildCalled = true;
            Core player = scrubController.player = new Core(builder);
            PlayerEventListener listener = new PlayerEventListener(scrubController);
            // The listener is registered before the player is attached to the view.
            player.listeners.add(listener);
            scrubController.playerView.setPlayer(scrubController.player);
        }
        super.onStart();
    }

    public final void updateViews() {
        VideoOverlayPresenter presenter = (VideoOverlayPresenter) this.presenter;
        // Each refresh rebinds the three buttons with new ButtonAction objects using the same
        // codes as onCreate.
        ClickBinder.rebind(playButton, new ButtonAction(presenter, 0));
        presenter = (VideoOverlayPresenter) this.presenter;
        ClickBinder.rebind(pauseButton, new ButtonAction(presenter, 1));
        presenter = (VideoOverlayPresenter) this.presenter;
        ClickBinder.rebind(settingsButton, new ButtonAction(presenter, 2));
        BufferUtil.updateSeekBar(this.seekBar, ((VideoOverlayPresenter) this.presenter).delayedSeekAction);

        TextView textView = this.durationText;
        presenter = (VideoOverlayPresenter) this.presenter;
        ScrubController rs = presenter.playerHolder;
        String str;
        // Read as (editSyncEnabled and not ready) or length unknown; either case shows an empty
        // duration.
        if (presenter.editSyncEnabled && !rs.ready || Double.isNaN(rs.windowLength)) {
            str = "";
        } else {
            str = presenter.appContext.cacheStore.formatTimecode(rs.windowLength, 0, false, false, true);
        }
        textView.setText(str);

        TextView textView1 = this.positionText;
        presenter = (VideoOverlayPresenter) this.presenter;
        rs = presenter.playerHolder;
        String str2;
        if (presenter.editSyncEnabled && !rs.ready || Double.isNaN(rs.windowStart) || Double.isNaN(rs.position)) {
            str2 = "";
        } else {
            // Position is shown relative to the window start, so position 75.5 with windowStart 60
            // gives 15.5 for formatting.
            double elapsed = rs.position - rs.windowStart;
            str2 = presenter.appContext.cacheStore.formatTimecode(elapsed, 0, false, false, true);
        }
        textView1.setText(str2);
        presenter = (VideoOverlayPresenter) this.presenter;
        rs = presenter.playerHolder;
        // The empty view is visible only while not editing the overlay, not locked, a player
        // exists and it is not ready; otherwise it is GONE.
        emptyView.setVisibility(!presenter.isEditingOverlay && !rs.locked && rs.player != null && !rs.ready ? 0 : 8);

        TextView textView2 = this.emptyText;
        presenter = (VideoOverlayPresenter) this.presenter;
        AppContainer appContext = presenter.appContext;
        ScrubController holder = presenter.playerHolder;
        BufferedSampler session = presenter.getCurrentSession();
        // With no session or no buffer the message stays empty.
        TrackBuffer buffer = session == null ? null : session.sampleBuffer;
        str2 = "";
        if (buffer != null) {
            PlaybackTimeline timeline = buffer.getCurrentEntry();
            if (timeline != null) {
                CueSpan track = timeline.getCurrentTrack();
                // A message is chosen only in the same not-ready state as the empty view. Text 101
                // is used when the track and its metadata are available and dragging is set, text
                // 102 when the track is available but its metadata is not.
                if (!holder.locked && holder.player != null && !holder.ready) {
                    if (track != null && track.isAvailable() && track.metadata.available && holder.dragging) {
                        str2 = appContext.fileStorage.getText(101);
                    } else if (track != null && track.isAvailable() && !track.metadata.available) {
                        str2 = appContext.fileStorage.getText(102);
                    } else {
                        // Time left until the next segment starts
                        double target = presenter.targetTime;
                        Measurement2 next = null;
                        if (!Double.isNaN(target)) {
                            // ceilingEntry gives the first segment whose start key is at or after
                            // the target. With segments starting at 10 and 40 and a target of 25,
                            // it gives the segment at 40, so remaining is 15 and the formatted
                            // value goes into text 104.
                            Map.Entry entry = timeline.segmentsByStart.ceilingEntry(target);
                            if (entry != null) {
                                next = (Measurement2) entry.getValue();
                            }
                        }
                        double remaining;
                        if (next != null && !Double.isNaN(target)) {
                            remaining = next.start - target;
                        } else {
                            remaining = Double.NaN;
                        }
                        // Text 103 is used when no later segment exists or the target time is NaN.
                        if (Double.isNaN(remaining)) {
                            str2 = appContext.fileStorage.getText(103);
                        } else {
                            str2 = appContext.fileStorage.formatText(appContext.cacheStore.formatDurationHm(remaining), 104);
                        }
                    }
                }
            }
        }
        textView2.setText(str2);
        View view = this.progressView;
        ScrubController playerHolder = ((VideoOverlayPresenter) this.presenter).playerHolder;
        // The progress view shows while locked or while there is no player, and is GONE otherwise.
        int visibility = playerHolder.locked || playerHolder.player == null ? 0 : 8;

        view.setVisibility(visibility);
    }

    @Override
    public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase parent) {
        // The presenter receives this fragment's scrubController, so it has to be built after
        // onActivityCreated.
        return new VideoOverlayPresenter((AbstractPlaybackFragment) parent, this.scrubController, this);
    }

    /** Redraws the gauge overlay. */
    public final void updateState() {
        drawerView.invalidate();
    }

    public final void hideForwardToast() {
        // Fading runs only when the icon is visible; the text fades in step, and each view gets
        // its own end task after 250 ms.
        if (this.forwardToastIcon.getVisibility() == 0) {
            this.forwardToastIcon.animate().alpha(0.0f).setDuration(250L).withEndAction(new HostTask(this, 1));
            this.forwardToastText.animate().alpha(0.0f).setDuration(250L).withEndAction(new HostTask(this, 2));
        }
    }

    public final void hideRewindToast() {
        if (this.rewindToastIcon.getVisibility() == 0) {
            this.rewindToastIcon.animate().alpha(0.0f).setDuration(250L).withEndAction(new HostTask(this, 3));
            this.rewindToastText.animate().alpha(0.0f).setDuration(250L).withEndAction(new HostTask(this, 4));
        }
    }

    // Zooms the overlay onto the selected item's area (or the box around its gauges), at most 6x.
    public final void updateZoom() {
        // Measured sizes are 0 before the first measure pass, and then the zoom computed below is
        // not finite.
        int width = overlayView.getMeasuredWidth();
        int height = overlayView.getMeasuredHeight();
        VideoOverlayPresenter presenter = (VideoOverlayPresenter) this.presenter;
        VideoOverlayLayer layer = presenter.overlayController;
        CropRect rect = null;
        if (layer != null) {
            // A negative value means there is no selection, so rect stays null and the zoom resets
            // to 1.
            int index = presenter.activityHost.getCount();
            if (index >= 0) {
                // Positions are keyed by item index and by gauge id and are computed for the
                // current overlay size.
                HashMap positions = layer.computePositions((float) width, (float) height);
                CropRect reference = (CropRect) positions.get(index);
                // A rectangle stored for the item itself is used as it is; only when it is missing
                // are the item's gauge rectangles merged.
                if (reference != null) {
                    rect = reference;
                } else {
                    LayoutItem item = (LayoutItem) layer.config.items.get(index);
                    if (item != null) {
                        for (Gauge layout : (Collection<Gauge>) item.gauges.values()) {
                            CropRect now = (CropRect) positions.get(layout.id);
                            if (now != null) {
                                if (rect == null) {
                                    // The first gauge rectangle is copied so that growing the
                                    // union never changes the rectangles in positions.
                                    rect = new CropRect(now);
                                } else {
                                    float l1 = now.left;
                                    float r1 = now.right;
                                    float t1 = now.top;
                                    float b1 = now.bottom;
                                    // Gauge rectangles with no area are skipped, and an
                                    // accumulated rectangle with no area is replaced outright
                                    // instead of merged.
                                    if (l1 < r1 && t1 < b1) {
                                        float l2 = rect.left;
                                        float r2 = rect.right;
                                        float t2 = rect.top;
                                        float b2 = rect.bottom;

                                        if (l2 < r2 && t2 < b2) {
                                            // Each edge moves outward only, so (10, 10, 50, 40)
                                            // merged with (30, 5, 80, 35) becomes (10, 5, 80, 40).
                                            if (l2 > l1) {
                                                rect.left = l1;
                                            }

                                            if (t2 > t1) {
                                                rect.top = t1;
                                            }

                                            if (r2 < r1) {
                                                rect.right = r1;
                                            }

                                            if (b2 < b1) {
                                                rect.bottom = b1;
                                            }
                                        } else {
                                            rect.left = l1;
                                            rect.top = t1;
                                            rect.right = r1;
                                            rect.bottom = b1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (rect != null) {
                    // Inset is given minus a tenth of the width and of the height, so the amount
                    // scales with the area's size.
                    rect.inset(-rect.width() * 0.1f, -rect.height() * 0.1f);
                }
            }
        }

        this.coordinates.reference = rect;
        // With no area the zoom returns to 1, and the animation is skipped when it was already 1.
        if (rect == null) {
            float fzm = this.coordinates.valueZ;
            this.coordinates.valueZ = 1.0f;
            if (1.0f == fzm) {
                return;
            }
        } else {
            // The smaller of the two ratios lets the whole area fit, and it is capped at 6. For a
            // 1000x600 view and a 200x300 area the ratios are 5 and 2, so the zoom is 2.
            float newZoom = (float) width / rect.width();
            float heightZoom = (float) height / this.coordinates.reference.height();
            float zoom = Math.min(newZoom, heightZoom);
            zoom = Math.min(zoom, 6.0f);
            float fzm = this.coordinates.valueZ;

            // A zoom of 1 or less means the area already fills the view, so it resets to no zoom.
            if (zoom <= 1.0f) {
                this.coordinates.valueZ = 1.0f;
                if (1.0f == fzm) {
                    return;
                }
            } else {
                float fzx = this.coordinates.valueX;
                float fzy = this.coordinates.valueY;
                this.coordinates.valueZ = zoom;
                // Pivot that moves the rectangle's center to the view's center at this zoom
                float z1 = coordinates.reference.centerX();
                float z2 = coordinates.reference.centerX() - (float) width * 0.5f;
                float z3 = zoom - 1.0f;
                float z4 = z2 / z3;
                coordinates.valueX = z4 + z1;

                float x1 = this.coordinates.reference.centerY();
                float x2 = this.coordinates.reference.centerY() - (float) height * 0.5f;
                float x3 = x2 / z3;
                float fzy2 = coordinates.valueY = x3 + x1;

                // When zoom and both pivot coordinates are unchanged the animation is skipped.
                if (this.coordinates.valueZ == fzm && this.coordinates.valueX == fzx && fzy2 == fzy) {
                    return;
                }
            }
        }

        this.overlayView.setPivotX(this.coordinates.valueX);
        this.overlayView.setPivotY(this.coordinates.valueY);
        // The pivot is set before the 250 ms scale animation so that both axes scale about the
        // computed point.
        this.overlayView.animate().scaleX(this.coordinates.valueZ).scaleY(this.coordinates.valueZ).setDuration(250L).start();
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.updateZoom();
    }
}
