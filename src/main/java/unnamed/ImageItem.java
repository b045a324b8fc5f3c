package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Either an image of a downloaded session, loaded from imageUrl for the presenter's gallery, or
 * the metadata entry of a motion photo: where the still image and the embedded video lie in the
 * file.
 */
public final class ImageItem extends MediaTrack implements MetadataItem {
    public final SessionDownloadPresenter owner;
    public final String imageUrl;
    public final long photoStartPosition;
    public final long photoSize;
    public final long photoPresentationTimestampUs;
    public final long videoStartPosition;
    public final long videoSize;

    public ImageItem(SessionDownloadPresenter owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
        this.photoStartPosition = 0L;
        this.photoSize = 0L;
        this.photoPresentationTimestampUs = -9223372036854775807L;
        this.videoStartPosition = 0L;
        this.videoSize = 0L;
    }

    public ImageItem(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.owner = null;
        this.imageUrl = null;
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    /** Fetches the image; a malformed URL gives a failed result. */
    @Override
    public AsyncResult getStyle() {
        NetworkClient client = this.owner.context.networkClient;
        try {
            return client.fetchUrl(new URL(this.imageUrl));
        } catch (MalformedURLException e) {
            return client.resultFactory.failed(e);
        }
    }
}
