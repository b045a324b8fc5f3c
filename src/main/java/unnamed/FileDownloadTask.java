/*
 * Downloads one URL to a file, checking free disk space as it writes and reporting through the
 * dispatcher. run builds a GET request, streams the body into the file in 512,000-byte chunks and
 * posts progress at most about once a second. It then posts one outcome: a CacheWriteRunnable with
 * 0 if cancelled or 1 on success, or else a DispatchTask carrying the failure status. The
 * cancelled flag is read between chunks, so setting it stops the loop after the current read; the
 * file is deleted after any failure.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class FileDownloadTask implements Runnable {
   public final HttpClient httpClient;
   public boolean cancelled;
   public final URL url;
   public final DownloadManager listener;
   public final ValueHolder dispatcher;
   public final File file;

   public FileDownloadTask(ValueHolder dispatcher, HttpClient httpClient, URL url, File file, DownloadManager listener) {
      this.httpClient = httpClient;
      this.url = url;
      this.file = file;
      this.dispatcher = dispatcher;
      this.listener = listener;
   }

   @Override
   public final void run() {
      ValueHolder dispatcher = this.dispatcher;
      File file = this.file;
      // Starts true so every failure path removes the partial file; only success and some
      // cancellation paths clear it.
      boolean deleteFile = true;
      // -1: finished or cancelled, 1: not enough space, 2: not found, 0: other failure
      int status = 0;
      InputStream input = null;

      try {
         ViewBuilder requestBuilder = new ViewBuilder();
         requestBuilder.setUrl(this.url);
         requestBuilder.setRequestMethod("GET", null);
         Request request = requestBuilder.buildRequest();
         Cancelable requestCall = new Cancelable(this.httpClient, request);
         HttpResponse response = requestCall.execute();
         ClosableResource responseBody = response.body;
         int responseCode = response.code;
         if (responseBody == null || responseCode < 200) {
            // response body or its code is invalid
            if (!this.cancelled) {
               if (responseCode == 404) {
                  status = 2;
               }
            } else {
               deleteFile = false;
               status = -1;
            }
         } else {
            input = responseBody.source().inputStream();
            long contentLength = responseBody.length();
            if (file.exists()) {
               file.delete();
            }

            File parentFile = file.getParentFile();
            boolean folderFailed = false;
            boolean lowSpace = false;
            if (!parentFile.exists() && !parentFile.mkdirs()) {
               folderFailed = true;
            } else {
               // keep 200 MB free beyond the download itself
               long requiredSpace = contentLength + 209715200L;
               lowSpace = parentFile.getFreeSpace() < requiredSpace;
               if (!lowSpace) {
                  // Appends when the server answers 206 Partial Content, otherwise overwrites.
                  FileOutputStream output = new FileOutputStream(file, responseCode == 206);
                  try {
                     byte[] buffer = new byte[512000];
                     long lastProgressTime = System.nanoTime();
                     long written = 0L;
                     while (!lowSpace && !this.cancelled) {
                        int read = input.read(buffer);
                        if (read == -1) {
                           break;
                        }

                        output.write(buffer, 0, read);
                        written += read;
                        // Bytes already written count toward the budget: for a 100 MiB body the
                        // requirement is 300 MiB, so after writing 40 MiB the loop stops once free
                        // space drops below 260 MiB.
                        lowSpace = parentFile.getFreeSpace() + written < requiredSpace;
                        long now = System.nanoTime();
                        // Progress is posted at most once per elapsed second of nanoTime.
                        if (lastProgressTime + 1000000000L < now) {
                           dispatcher.post2(new ProgressUpdate(this, written, contentLength));
                           lastProgressTime = now;
                        }
                     }
                  } finally {
                     output.close();
                  }
               }
            }

            // Stopping early for any reason cancels the underlying call.
            if (this.cancelled || lowSpace || folderFailed) {
               requestCall.cancel();
            }

            if (!this.cancelled) {
               if (lowSpace) {
                  status = 1;
               } else if (!folderFailed) {
                  deleteFile = false;
                  status = -1;
               }
            } else {
               status = -1;
            }
         }
      } catch (Exception e) {
         // An exception while cancelled counts as a cancellation and keeps the file; otherwise
         // status stays 0 and the file is deleted.
         boolean cancelled = this.cancelled;
         if (cancelled) {
            status = -1;
         }
         deleteFile = !cancelled;
      } finally {
         if (input != null) {
            try {
               input.close();
            } catch (IOException ignored) {
            }
         }
      }

      // The flag is checked again here, so a cancel arriving after the transfer still reports
      // cancellation.
      if (this.cancelled) {
         dispatcher.post2(new CacheWriteRunnable(this, 0));
      } else if (status != -1) {
         dispatcher.post2(new DispatchTask(status, 0, this));
      } else {
         dispatcher.post2(new CacheWriteRunnable(this, 1));
      }

      if (deleteFile) {
         file.delete();
      }
   }
}
