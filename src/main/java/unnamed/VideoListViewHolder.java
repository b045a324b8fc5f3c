/*
 * Binds one item of a video list to its views, with mode deciding which views exist and how
 * updateView fills them. The constructor looks up every view for modes 0 and 3, only the title for
 * mode 4 and none for mode 2, and attaches a click listener whose variant depends on the mode. The
 * video field must be set before updateView or showOverflowMenu runs. In mode 0, updateView
 * releases the subscriptions of the previous binding and then starts at most one new thumbnail
 * load, keeping its handle in thumbnailTask or downloadTask so the next binding can release it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinia.app.R;

import java.util.ArrayList;
import java.util.List;

public final class VideoListViewHolder extends ViewHolder {
    public final ThumbnailAdapter adapter;
    // Item layout type; selects which views are bound.
    public final int mode;

    public EditorHost video;
    /**
     * Set true by the mode 3 binding and by the folder-icon case; while it is false, mode 0 clears
     * any earlier image and may start a download.
     */
    public boolean thumbnailLoaded;
    public ListenerRelease thumbnailTask;
    public ListenerRelease downloadTask;

    public TextView titleText;
    public TextView fileInfoText;
    public TextView linkedText;
    public TextView thumbnailText;
    public TextView overlaidThumbnailText;
    public View overflowButton;
    public ImageButton channelButton;
    public ImageView thumbnailImage;
    public View syncPointLayout;

    public VideoListViewHolder(ThumbnailAdapter adapter, View view, int mode) {
        super(view);

        this.adapter = adapter;
        this.mode = mode;

        // Any mode other than 0, 2, 3 and 4 gets no views and no click listener.
        switch (mode) {
        case 4:
            this.titleText = view.findViewById(R.id.title_text);
            view.setOnClickListener(new VideoHolderClickListener(2, this));
            break;
        case 0:
        case 3:
            this.titleText = view.findViewById(R.id.title_text);
            this.fileInfoText = view.findViewById(R.id.file_info_text);
            this.linkedText = view.findViewById(R.id.linked_text);
            this.thumbnailText = view.findViewById(R.id.thumbnail_text);
            this.overlaidThumbnailText = view.findViewById(R.id.overlaid_thumbnail_text);
            this.overflowButton = view.findViewById(R.id.overflow_button);
            this.channelButton = view.findViewById(R.id.channel_button);
            this.thumbnailImage = view.findViewById(R.id.thumbnail_image);
            this.syncPointLayout = view.findViewById(R.id.sync_point_layout);

            view.setOnClickListener(new VideoHolderClickListener(0, this));
            break;
        case 2:
            view.setOnClickListener(new VideoHolderClickListener(1, this));
            break;
        }
    }

    public final void showOverflowMenu(Object v) {
        // Ten fixed entries come first, each tied to a handler from the video's style binding, and
        // the extensions follow in list order.
        ArrayList<RequestSpec> adapterItems = new ArrayList<>();

        ProviderSet binding = video.getStyle();

        adapterItems.add(RequestSpec.ofFlagged(R.drawable.ic_share_black_24dp, R.string.menu_share, true,
            binding.getFallback()));
        adapterItems.add(RequestSpec.ofFlagged(R.drawable.ic_file_download_black_24dp,
            R.string.menu_download, true, binding.getCodec()));
        adapterItems.add(RequestSpec.ofFlagged(R.drawable.ic_clear_black_24dp,
            R.string.menu_cancel_download, true, binding.getTransformer()));
        adapterItems.add(RequestSpec.ofFlagged(R.drawable.google_photos_black_24dp,
            R.string.menu_move_to_media_store, true, binding.getUpdater()));
        adapterItems.add(RequestSpec.ofFlagged(R.drawable.ic_rotate_right_black_24dp,
            R.string.menu_rotate_video, true, binding.getRenderer()));
        adapterItems.add(RequestSpec.ofFlagged(R.drawable.rename_black_24dp, R.string.menu_rename, true,
            binding.getReader()));
        adapterItems.add(RequestSpec.ofFlagged(R.drawable.action_link_intact_black_24dp,
            R.string.menu_link_after, true, binding.getSerializer()));
        adapterItems.add(RequestSpec.ofFlagged(R.drawable.ic_refresh_black_24dp,
            R.string.menu_reset_sync, true, binding.getPipe()));
        adapterItems.add(RequestSpec.ofFlagged(R.drawable.action_link_broken_black_24dp,
            R.string.menu_unlink, true, binding.getDecoder()));
        adapterItems.add(RequestSpec.ofFlagged(R.drawable.ic_delete_black_24dp,
            R.string.session_video_delete_file, true, binding.getWriter()));

        List<BaseHandler2> extensions = binding.getExtensions();
        for (int index = 0, count = extensions.size(); index < count; ++index) {
            BaseHandler2 extension = extensions.get(index);

            // Extension entries pass 0 as the string resource and use the extension's own label
            // text instead.
            adapterItems.add(new RequestSpec(R.drawable.action_data_black_24dp,
                0, extension.getLabel(), true, false, extension));
        }

        // The anchor is cast to View, so the argument must be the clicked view.
        AnnotatedBase.showPopupMenu(this.adapter.themedContext, (View) v, adapterItems, true, true);
    }

    public final void updateView() {
        switch (mode) {
        // Mode 3 fills the same texts as mode 0 but hides every thumbnail view, shows the sync
        // point layout and marks the thumbnail as loaded, so nothing is fetched.
        case 3: {
            ViewBinder.updateViewState(this.channelButton, video.getHost());

            // Update icon.
            int count = video.getCount();
            // A count of 1 shows the "two" icon and 2 the "3" icon, while 0 or any other count
            // shows "one"; for counts 0 to 2 the icon reads count plus one.
            this.channelButton.setImageResource(count == 1 ? R.drawable.ic_looks_two_black_24dp
                : count == 2 ? R.drawable.ic_looks_3_black_24dp : R.drawable.ic_looks_one_black_24dp);

            ViewBinder.updateViewState(this.overflowButton, video.getParent());

            this.titleText.setText(video.getName2());
            FragmentBase.showText(this.fileInfoText, video.getLabel());
            FragmentBase.showText(this.linkedText, video.getTitle());
            this.applyLinkedTextStyle(video);

            this.thumbnailText.setAlpha(0.0f);
            this.overlaidThumbnailText.setAlpha(0.0f);
            this.thumbnailImage.setAlpha(0.0f);
            this.syncPointLayout.setVisibility(View.VISIBLE);
            this.thumbnailLoaded = true;
            break;
        }
        case 0: {
            video.reset2();

            // With no thumbnail marked loaded, the image may still hold a bitmap from an earlier
            // item, so it is recycled and cleared, and any pending download is released before new
            // data is bound.
            if (!this.thumbnailLoaded) {
                Drawable thumbnailDrawable = this.thumbnailImage.getDrawable();
                if (thumbnailDrawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) thumbnailDrawable).getBitmap();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    this.thumbnailImage.setImageBitmap(null);
                }
                if (this.downloadTask != null) {
                    this.downloadTask.release();
                    this.downloadTask = null;
                }
                this.thumbnailImage.clearAnimation();
                this.thumbnailImage.setAlpha(0.0f);
                this.thumbnailText.setAlpha(1.0f);
                this.overlaidThumbnailText.setAlpha(0.0f);
            }

            // A thumbnail subscription left from the previous binding is released whether or not a
            // thumbnail was loaded.
            if (this.thumbnailTask != null) {
                this.thumbnailTask.release();
                this.thumbnailTask = null;
            }
            ViewBinder.updateViewState(this.channelButton, video.getHost());

            // Update icon.
            int count = video.getCount();
            this.channelButton.setImageResource(count == 1 ? R.drawable.ic_looks_two_black_24dp
                : count == 2 ? R.drawable.ic_looks_3_black_24dp : R.drawable.ic_looks_one_black_24dp);

            ViewBinder.updateViewState(this.overflowButton, video.getParent());

            // Update name and description.
            this.titleText.setText(video.getName2());
            String title = video.getText(false);
            this.thumbnailText.setText(title);
            this.overlaidThumbnailText.setText(title);

            FragmentBase.showText(this.fileInfoText, video.getLabel());
            FragmentBase.showText(this.linkedText, video.getTitle());
            this.applyLinkedTextStyle(video);

            // Rotate thumbnail.
            this.thumbnailImage.setRotation(video.getIndex());
            // The overlaid title shows only when the video is visible and a thumbnail is already
            // loaded.
            this.overlaidThumbnailText.setAlpha(video.isVisible() && this.thumbnailLoaded ? 1.0f : 0.0f);

            // Load thumbnail.
            if (video.isValid()) {
                this.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER);
                this.thumbnailImage.setAlpha(0.5f);
                this.thumbnailImage.setImageResource(R.drawable.folder_black_32dp);
                this.thumbnailLoaded = true;
            }
            else if (video.hasThumbnailCache()) {
                // The handle is kept so the next updateView can release it.
                this.thumbnailTask = video.getFilter().subscribe(new VideoThumbnailCallback(0, this));
            }
            else if (video.isEnabled()) {
                // A download starts only when nothing is loaded and the video returns non-null
                // options; when a thumbnail is already loaded, only the rotation is refreshed.
                if (!this.thumbnailLoaded) {
                    AsyncResult config = video.getOptions();
                    if (config != null) {
                        this.downloadTask = config.subscribe(new VideoThumbnailCallback(1, this));
                    }
                }
                else {
                    this.thumbnailImage.setRotation(video.getIndex());
                }
            }
            break;
        }
        case 4:
            titleText.setText(video.getName2());
            break;
        }
    }

    public final void applyLinkedTextStyle(EditorHost video) {
        TextView linkedText = this.linkedText;
        // Modes 2 and 4 never look this view up, so it stays null there and styling is skipped.
        if (linkedText != null) {
            // Style 1 is Typeface.BOLD, so changed videos get bold text in the message colour and
            // others get normal text in the normal colour.
            int type = video.isChanged() ? 1 : 0;
            linkedText.setTextColor(itemView.getContext().getColor(type != 0
                ? R.color.text_message : R.color.text_normal));
            linkedText.setTypeface(null, type);
        }
    }

}
