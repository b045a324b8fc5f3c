/*
 * Uses one class for two asynchronous callbacks on a VideoListViewHolder. Each kind first clears
 * its own task field on the holder, so a finished or failed load no longer counts as pending. The
 * result is applied only if the row still has a video.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Kind 0 takes the video's metadata and hands it to the row's item; kind 1 takes the thumbnail
 * and shows it in the row.
 */
public final class VideoThumbnailCallback implements FailureCallback {
    public final int kind;
    public final VideoListViewHolder holder;

    public VideoThumbnailCallback(int kind, VideoListViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onFailure(Object result, Exception exception) {
        VideoListViewHolder holder = this.holder;
        if (this.kind == 0) {
            // Kind 0 clears thumbnailTask and kind 1 clears downloadTask; both happen before any
            // result check, so a failure still ends the task.
            holder.thumbnailTask = null;
            if (result instanceof Event2 && holder.video != null) {
                holder.video.setSelection((Event2) result);
            }
            return;
        }
        holder.downloadTask = null;
        // The result may be an AspectSize wrapping a bitmap or a plain Bitmap; anything else,
        // including null on failure, leaves the row unchanged.
        Bitmap bitmap = result instanceof AspectSize ? ((AspectSize) result).bitmap
                : result instanceof Bitmap ? (Bitmap) result : null;
        if (bitmap == null || holder.video == null) {
            return;
        }
        holder.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.thumbnailImage.setImageBitmap(bitmap);
        holder.thumbnailImage.setRotation(holder.video.getIndex());
        holder.thumbnailImage.setAlpha(1.0f);
        // The image replaces the placeholder text, and the overlaid text shows only when the video
        // reports itself visible.
        holder.thumbnailText.setAlpha(0.0f);
        holder.overlaidThumbnailText.setAlpha(holder.video.isVisible() ? 1.0f : 0.0f);
        holder.thumbnailLoaded = true;
    }
}
