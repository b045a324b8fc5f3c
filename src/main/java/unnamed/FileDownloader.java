/*
 * Downloads one URL to a file over HTTP and exposes progress through volatile fields that other
 * threads can poll. Each call builds a fresh client, bound to a specific network when the entry is
 * EventData, and runs a single GET. The body is streamed into the file while bytesDownloaded and
 * contentLength are updated. A finally block resets every progress field and tears the client
 * down, whether the call succeeded or threw.
 */
package unnamed;

import android.net.Network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FileDownloader {
    /**
     * Non-null only while a download is running, so another thread can reach the in-flight call
     * through it.
     */
    public volatile Cancelable activeRequest;
    public volatile long bytesDownloaded;
    public volatile long contentLength;
    public final AppContainer owner;

    public FileDownloader(AppContainer videoRecorder) {
        this.owner = videoRecorder;
    }

    public final void download(
            RemoteEntry remoteEntry,
            File entry) throws IOException {
        URL url;
        try {
            // The entry's name is used as the URL; a malformed one is rethrown as an IOException
            // with the name in the message.
            url = new URL(remoteEntry.name);
        } catch (MalformedURLException e) {
            throw new IOException("Invalid download URL: " + remoteEntry.name, e);
        }
        // Only EventData entries are routed through the recorder's network; every other entry uses
        // the default route.
        Network network = remoteEntry instanceof EventData
                ? this.owner.videoRecorder.getNetwork()
                : null;
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        // The connect timeout is 30 seconds and the read timeout is 45 seconds, both given in
        // milliseconds.
        httpClientBuilder.connectTimeout = Durations.checkDuration(30L * 1000L);
        httpClientBuilder.readTimeout = Durations.checkDuration(45L * 1000L);
        PrefsEditor cpm = new PrefsEditor(1, 30L * 1000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.connectionPool = cpm;
        if (network != null) {
            httpClientBuilder.setSocketFactory(network.getSocketFactory());
        }
        HttpClient httpClient = new HttpClient(httpClientBuilder);
        ViewBuilder requestBuilder = new ViewBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.setRequestMethod("GET", null);
        Request request = requestBuilder.buildRequest();
        // The progress fields are published before the request runs, so pollers see zero rather
        // than values left from an earlier call.
        activeRequest = new Cancelable(httpClient, request);
        bytesDownloaded = 0L;
        contentLength = 0L;
        try {
            try (HttpResponse okHttpResponse = activeRequest.execute()) {
                int code = okHttpResponse.code;
                ClosableResource okHttpResponseBody = okHttpResponse.body;
                // Only codes from 200 to 206 with a body are accepted; a 304 or a 404, for
                // example, ends in an IOException.
                if (okHttpResponseBody == null || code < 200 || code > 206) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                contentLength = okHttpResponseBody.length();
                File file = entry.getParentFile();
                // Missing parent directories are created first, so that FileOutputStream can open
                // the target.
                if (file != null && !file.exists()) {
                    file.mkdirs();
                }
                try (InputStream inputStream = okHttpResponseBody.source().inputStream();
                     FileOutputStream fileOutputStream = new FileOutputStream(entry)) {
                    // Data is copied in 512000-byte chunks, and the running total is published
                    // after each write.
                    byte[] bArr = new byte[512000];
                    long j = 0;
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read == -1) {
                            // Returning here closes both streams and the response, then runs the
                            // finally block.
                            return;
                        }
                        fileOutputStream.write(bArr, 0, read);
                        j += read;
                        bytesDownloaded = j;
                    }
                }
            }
        } finally {
            // Reset runs on success and on failure alike, and the client's calls and pooled
            // connections are dropped so nothing outlives this download.
            activeRequest = null;
            bytesDownloaded = 0L;
            contentLength = 0L;
            httpClient.cancelAll();
            httpClient.connectionPool.evictAll();
        }
    }
}
