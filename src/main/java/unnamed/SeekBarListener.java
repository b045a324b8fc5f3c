/*
 * Forwards SeekBar events to a MediaTrack: user drags seek to the new progress, and the start and
 * end of a touch are reported.
 */
package unnamed;

import android.widget.SeekBar;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public SeekBarListener(MediaTrack mediatrack) {
        owner = mediatrack;
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Progress set from code arrives with flag false and causes no seek.
        if (!flag)
        {
            return;
        } else
        {
            owner.seekTo(i);
            return;
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
        owner.onSeekStart();
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        owner.onSeekEnd();
    }

    public final MediaTrack owner;
}
