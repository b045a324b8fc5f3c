package unnamed;

import java.io.IOException;

/** Receives the load events of a media source's periods, by window index and period key. */
public interface MediaEventListener {
    void onLoadStarted(int windowIndex, MediaPeriodKey key, ImageRequest request, IOErrorInfo info, int count);

    void onLoadCompleted(int windowIndex, MediaPeriodKey key, ImageRequest request, IOErrorInfo info);

    void onLoadCanceled(int windowIndex, MediaPeriodKey key, ImageRequest request, IOErrorInfo info);

    void onLoadError(int windowIndex, MediaPeriodKey key, ImageRequest request, IOErrorInfo info, IOException error, boolean canceled);

    void onFormatChanged(int windowIndex, MediaPeriodKey key, IOErrorInfo info);
}
