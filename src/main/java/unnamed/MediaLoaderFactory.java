/*
 * Maps one input to an asynchronous result for a MediaLoader, and kind picks what the input is: 1
 * resolves a video request, 0 submits a billing task, and any other value loads from a file
 * stream. Each branch finishes through the loader's ChannelCache, either at once with completed or
 * by submitting a task. Branch 1 first checks the loader's registry of video responses and only
 * goes to the network on a miss.
 */
package unnamed;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class MediaLoaderFactory implements ValueMapper {

    public final MediaLoader owner;
    public final int kind;

    public MediaLoaderFactory(MediaLoader mediaLoader, int kind) {
        this.kind = kind;
        this.owner = mediaLoader;
    }

    @Override
    public final Object apply2(Object a) {
        int type = kind;
        switch (type) {
            case 1:
                Event2 request = (Event2) a;
                MediaLoader loader = owner;
                ChannelCache settings = (ChannelCache) loader.settings;
                MediaFile data = request.file;
                // Requests whose file is not a NamedEntry need no lookup and complete unchanged.
                if (!(data instanceof NamedEntry)) {
                    return settings.completed(request);
                } else {
                    NamedEntry nameEntry = (NamedEntry) data;
                    long videoId = nameEntry.videoId;
                    String videoKey = nameEntry.key;
                    ConcurrentHashMap registry = (ConcurrentHashMap) loader.registry;
                    // videoId is boxed to a Long here, so registry keys must be Long values for a
                    // hit.
                    VideoResponse videoResponse = (VideoResponse) registry.get(videoId);
                    if (videoResponse != null) {
                        MetaEntry meta = videoResponse.video;
                        // When the cached response has no video metadata, the request keeps its
                        // original file.
                        if (meta != null) {
                            request.file = new RemoteEntry(meta.name, null, meta.format, videoKey);
                        }
                        return settings.completed(request);
                    } else {
                        NetworkClient client = ((AppContainer) loader.owner).networkClient;
                        long videoIdLong = nameEntry.videoId;
                        client.getClass();
                        HashMap params = new HashMap();
                        params.put("videoId", Long.toString(videoIdLong));
                        // On a miss the id is sent as a decimal string, e.g. 42 becomes "42".
                        // VideoFetchCallback gets the loader, id, request and key so it can finish
                        // the same request.
                        return client.fetchAuthenticated(true, VideoResponse.class, "session/video/get", params)
                                .then(new VideoFetchCallback(loader, videoId, request, videoKey));
                    }
                }
            case 0:
                ResponseResult responseResult = (ResponseResult) a;
                MediaLoader loader0 = owner;
                ChannelCache settings0 = (ChannelCache) loader0.settings;
                BillingTask billingTask = new BillingTask(loader0, 6, responseResult);
                // getClass() throws NullPointerException before anything is submitted if the
                // loader has no settings.
                settings0.getClass();
                return AsyncResult.submit(settings0, billingTask);
            default:
                FileInputStream oldStream = (FileInputStream) a;
                MediaLoader loader2 = owner;
                ChannelCache settings2 = (ChannelCache) loader2.settings;
                if (oldStream != null) {
                    FileLoadTask task = new FileLoadTask(oldStream, 4);
                    settings2.getClass();
                    return AsyncResult.submit(settings2, task);
                } else {
                    // A null stream completes at once with a MediaInfo built from
                    // Long.MAX_VALUE fields, and no file is read.
                    MediaInfo empty = new MediaInfo(Long.MAX_VALUE, Long.MAX_VALUE, 0, null);
                    return settings2.completed(empty);
                }
        }
    }
}
