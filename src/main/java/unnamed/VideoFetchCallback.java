package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps a fetched video's answer in the loader's registry by its id and points the request at the
 * video's remote entry; an answer with no video leaves the request's media as it was.
 */
public final class VideoFetchCallback implements ValueMapper {
    public final MediaLoader loader;
    public final long videoId;
    public final Event2 request;
    public final String videoKey;

    public VideoFetchCallback(MediaLoader loader, long videoId, Event2 request, String videoKey) {
        this.loader = loader;
        this.videoId = videoId;
        this.request = request;
        this.videoKey = videoKey;
    }

    @Override
    public final Object apply2(Object value) {
        VideoResponse response = (VideoResponse) value;
        if (response != null) {
            ((ConcurrentHashMap) this.loader.registry).put(this.videoId, response);
            MetaEntry meta = response.video;
            if (meta != null) {
                this.request.file = new RemoteEntry(meta.name, null, meta.format, this.videoKey);
            }
        }
        return this.request;
    }
}
