/*
 * Playback toolbar whose seek bar and play and pause buttons drive a SeekBarPresenter.
 * onCreateView inflates the layout and keeps the four views, createPresenter wraps the base
 * presenter, and onCreate binds the kept views to that presenter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrinia.app.R;

/**
 * A {@link PresenterFragment} that handles the UI for playback.
 */
public class PlaybackToolbarFragment extends PresenterFragment {

  public SeekBar seekBar;
  public View playButton;
  public View pauseButton;
  public TextView progressText;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.fragment_playback_toolbar, container, false);
    seekBar = view.findViewById(R.id.seekbar);
    playButton = view.findViewById(R.id.play_button);
    pauseButton = view.findViewById(R.id.pause_button);
    progressText = view.findViewById(R.id.progress_text);
    return view;
  }

  @Override
  public final PresenterBase createPresenter(ActivityNavigator activityNav,
      PresenterBase basePresenter) {
    // The cast throws ClassCastException if the base presenter is not an AbstractPlaybackFragment.
    return new SeekBarPresenter((AbstractPlaybackFragment) basePresenter, this);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // No bindings are made when there is no presenter or no attached activity.
    if ((SeekBarPresenter) presenter != null) {
      if (getActivity() != null) {
        // The seek bar binds through DualModeProperty mode 1; the play button gets ToolbarAction
        // mode 0 and the pause button mode 1.
        BufferUtil.bindSeekBar(seekBar,
            new DualModeProperty((SeekBarPresenter) presenter, 1)
        );

        ViewBinder.bindClick(playButton,
            new ToolbarAction((SeekBarPresenter) presenter, 0)
        );

        ViewBinder.bindClick(pauseButton,
            new ToolbarAction((SeekBarPresenter) presenter, 1)
        );
      }
    }
  }
}
