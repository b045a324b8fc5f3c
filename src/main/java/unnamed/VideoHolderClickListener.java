package unnamed;

import android.view.View;

/** A tap on a video list row (kind 0 a file, 1 the import prompt, 2 the shared folders row) applies its item. */
public final class VideoHolderClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoListViewHolder holder;

    public VideoHolderClickListener(int kind, VideoListViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        EditorHost video = this.holder.video;
        if (video != null) {
            video.apply();
        }
    }
}
