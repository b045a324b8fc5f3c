/*
 * Presenter for a playback toolbar that wires its seek bar, play and pause buttons and progress
 * text, and rebinds them on channel events. onResume attaches the adapter factory and registers
 * with the channel's listeners before binding; onPause reverses both, so channel events arrive
 * only between those calls. A state restore, and channel events of type 0 or 1, clear the stored
 * scale, position and value through resetValues. Types 3, 10, 11, 14 and 15 only rebind.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public final class SeekBarPresenter extends PresenterBase implements ChannelListener {
   public final ClickableAdapterFactory adapterFactory;
   public final ChannelController channel;
   public final AppContainer app;
   public double lastX;
   public float scale;
   public double value;
   public final PlaybackToolbarFragment views;

   public SeekBarPresenter(AbstractPlaybackFragment fragment, PlaybackToolbarFragment toolbar) {
      super(12);
      this.channel = fragment.getAdapter();
      this.app = fragment.getApp();
      this.views = toolbar;
      this.adapterFactory = new ClickableAdapterFactory(this.channel);
      this.scale = 0.0F;
      this.lastX = 0.0D;
      this.value = 0.0D;
   }

   public final void bindControls() {
      PlaybackToolbarFragment toolbar = this.views;
      if (toolbar != null) {
         SeekBar seekBar = toolbar.seekBar;
         // Handlers are built for the presenter stored on the toolbar, which need not be this
         // instance.
         SeekBarPresenter presenter = (SeekBarPresenter) toolbar.presenter;
         presenter.getClass();
         BufferUtil.bindSeekBar(seekBar, new DualModeProperty(presenter, 1));
         View button = toolbar.playButton;
         SeekBarPresenter buttonPresenter = (SeekBarPresenter) toolbar.presenter;
         buttonPresenter.getClass();
         ViewBinder.updateViewState(button, new ToolbarAction(buttonPresenter, 0));
         button = toolbar.pauseButton;
         buttonPresenter = (SeekBarPresenter) toolbar.presenter;
         buttonPresenter.getClass();
         ViewBinder.updateViewState(button, new ToolbarAction(buttonPresenter, 1));
         TextView progressText = toolbar.progressText;
         presenter = (SeekBarPresenter) toolbar.presenter;
         // The progress text shows the stored value as formatted by cacheStore.formatValue; right
         // after resetValues that value is 0.
         ViewBinder.setLocalizedText(progressText, presenter.app.cacheStore.formatValue(presenter.value, 2, true));
      }
   }

   @Override
   public final boolean restoreState(CoStateBundle previous, CoStateBundle current) {
      this.adapterFactory.reload();
      this.resetValues();
      return true;
   }

   @Override
   public final void onStop() {
      this.adapterFactory.release();
   }

   @Override
   public final void onPause() {
      this.channel.listeners.remove(this);
      this.adapterFactory.attached = false;
   }

   @Override
   public final void onResume() {
      this.adapterFactory.attached = true;
      this.channel.listeners.add(this);
      this.bindControls();
   }

   @Override
   public final boolean onChannelEvent(int event, int arg1, int arg2) {
      int eventType = PaintFactory.toEventType(event);
      // Every event returns false, whether it was handled or not.
      if (eventType == 0 || eventType == 1) {
         this.resetValues();
         this.bindControls();
         return false;
      } else if (eventType == 3 || eventType == 10 || eventType == 11 || eventType == 14 || eventType == 15) {
         this.bindControls();
         return false;
      } else {
         return false;
      }
   }

   public final void resetValues() {
      Layer layer = this.adapterFactory.getHolder(1);
      // When the factory has no holder for 1, the stored values are left untouched.
      if (layer != null) {
         layer.scaler.apply(null, 2, false);
         this.scale = 0.0F;
         this.lastX = 0.0D;
         this.value = 0.0D;
      }
   }
}
