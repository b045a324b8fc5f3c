/*
 * Bundles many small callbacks into one class. The int `type` picks which branch runs and what the
 * shared `target` is cast to, so an instance only works for the methods its type was built for.
 * Player and input-state updates go through `accept2`, graph refresh toggles through
 * `onStateChanged`, and results through `onSuccess`, `handleResult` and `submitAll`. Teardown
 * actions run through `onFinish` and `reset`. `uploadEvents` POSTs a gzip-compressed JSON payload
 * and turns the reply into a status code, an optional redirect URL and a parsed value. Case 21 of
 * `onFinish` builds a type-6 instance whose `apply` post-processes the delete response.
 */
package unnamed;

import android.util.Log;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class UploadHandler implements ResetListener, Finishable, ValueMapper, StateListener, SuccessListener, Mapper, ValueCallback, CandidateFactory {
    /**
     * Branch selector in every switch below. A type that does not match the `target`'s real class
     * fails with ClassCastException when the branch casts it.
     */
    public final int type;
    public final Object target;

    /**
     * The format argument is ignored, so this behaves exactly like the two-argument constructor.
     */
    public UploadHandler(TimelineEvent format, Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public UploadHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object apply2(Object item) {
        ExecutorHolder executor = (ExecutorHolder) this.target;
        Message2 message = (Message2) item;
        // Fails fast with NullPointerException on a null message, before anything is scheduled.
        message.getClass();
        // The message is handled later on the holder's executor. The unit value is returned at
        // once, before that work runs.
        executor.getExecutor().execute(new ExecutorTask(executor, message, 2));
        return UnitValue.INSTANCE;
    }

    @Override
    public final void accept2(Object item) {
        switch (this.type) {
            case 17:
                FormatInfo2 format = (FormatInfo2) this.target;
                InputState input = (InputState) item;
                input.format = format;
                return;
            // Adds the captured delta to the running offsets. For example, offsetX 10 with dx 3
            // becomes 13.
            case 18:
                Delta delta = (Delta) this.target;
                InputState input2 = (InputState) item;
                input2.offsetX += delta.dx;
                input2.offsetY += delta.dy;
                return;
            case 19:
                ((InputState) item).getClass();
                return;
            case 22:
                PlaybackParameters parameters = (PlaybackParameters) this.target;
                ((PlayerListener) item).onPlaybackParametersChanged(parameters);
                return;
            case 23:
                SessionConfig config = (SessionConfig) this.target;
                ((PlayerListener) item).onCuesChanged(config);
                return;
            case 24:
                RecordSet records = (RecordSet) this.target;
                ((PlayerListener) item).onAudioFormatChanged(records);
                return;
            case 25:
                Session2 session2 = (Session2) this.target;
                ((PlayerListener) item).onPlaybackParametersChanged(session2.core.playbackParameters);
                return;
            // Every type code not listed above, including unlisted ones, treats `target` as
            // MediaMetadata.
            default:
                MediaMetadata metadata = (MediaMetadata) this.target;
                ((PlayerListener) item).onMediaMetadataChanged(metadata);
                return;
        }
    }

    // Always builds the type-19 handler; the format and value are not kept.
    public UploadHandler(TimelineEvent format, Object obj, long value) {
        this.type = 19;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(boolean z) {
        switch (this.type) {
            // Type 0 toggles the graph presenter's refresher. Any other type treats `target` as
            // the XY graph fragment instead.
            case 0:
                ((AnalysisGraphPresenter) ((AnalysisGraphFragment) this.target).presenter).refresher.setActive(z);
                return;
            default:
                ((AnalysisXyGraphController) ((AnalysisXyGraphFragment) this.target).presenter).refreshTimer.setActive(z);
                return;
        }
    }

    @Override
    public final EmptyGroups createCandidates(int index, SelectionBounds bounds, int[] params) {
        androidx.media3.exoplayer.trackselection.a arg3 = (androidx.media3.exoplayer.trackselection.a) this.target;
        FutureListBuilder futures = ImmutableArrayList.builder();
        for (int i = 0; i < bounds.length; i++) {
            futures.add(new ScoredItem(index, bounds, i, arg3, params[i]));
        }
        return futures.buildFuture();
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.type) {
            case 12:
                ((Task) this.target).handle(result);
                return;
            case 14:
                // Types 14 and 15 and the default each hand the result to a different
                // credential-provider callback. Every unlisted type falls into the default.
                CredentialProviderPlayServicesImpl.$r8$lambda$7ZFGKvilATWIY5wUZ9wYqBrHTpU((Callback) this.target, result);
                return;
            case 15:
                CredentialProviderPlayServicesImpl.$r8$lambda$J32sPMz85cxGkBJwfxnJCAq067Q((Callback2) this.target, result);
                return;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$ghKlOJ2C3_eb2a7qz75wiFvx2qs((Callback3) this.target, result);
                return;
        }
    }

    @Override
    public final void reset(boolean z) {
        ((MediaFileDownload) this.target).loadTask = null;
    }

    /**
     * Reads the endpoint from `request.primary`, the body from `request.secondary` and an optional
     * key header from `request.tertiary`. Failures while writing come back as status 500 or 400
     * rather than being thrown.
     */
    public final UrlRecord uploadEvents(TypedHolder request) throws IOException {
        try {
            UploadConfig config = (UploadConfig) this.target;
            URL url = (URL) request.primary;
            if (Log.isLoggable("TRuntime.".concat("CctTransportBackend"), 4)) {
                String.format("Making request to: %s", url);
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The connect timeout is fixed at 30 s. The read timeout comes from the upload config.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(config.readTimeout);
            connection.setDoOutput(true);
            // Redirects are not followed, so 301, 302 and 307 reach the code below and their
            // Location can be returned to the caller.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
            // This header must match the GZIPOutputStream wrapped around the body below.
            connection.setRequestProperty("Content-Encoding", "gzip");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept-Encoding", "gzip");
            String keyHeader = (String) request.tertiary;
            if (keyHeader != null) {
                connection.setRequestProperty("X-Goog-Api-Key", keyHeader);
            }
            // Resources close in reverse order, so the gzip stream is finished and its trailer
            // written before the underlying output stream closes.
            try (OutputStream outputStream = connection.getOutputStream();
                 GZIPOutputStream gzip = new GZIPOutputStream(outputStream)) {
                TaggedHolder holder = config.registryHolder;
                Payload payload = (Payload) request.secondary;
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzip));
                JsonAdapterRegistry adapterRegistry = (JsonAdapterRegistry) holder.value;
                JsonWriter jsonWriter = new JsonWriter(bufferedWriter, adapterRegistry.customAdapters, adapterRegistry.builtInAdapters, adapterRegistry.fallbackAdapter, adapterRegistry.lenient);
                jsonWriter.writeValue(payload);
                jsonWriter.finish();
                // The BufferedWriter is never closed itself. Without this flush its buffered JSON
                // would never reach the gzip stream.
                jsonWriter.out.flush();
            } catch (ConnectException | UnknownHostException e) {
                ColorUtil.logError("CctTransportBackend");
                return new UrlRecord(500, null, 0L);
            } catch (EncodingException | IOException e) {
                ColorUtil.logError("CctTransportBackend");
                return new UrlRecord(400, null, 0L);
            }
            int responseCode = connection.getResponseCode();
            Integer num = responseCode;
            if (Log.isLoggable("TRuntime.".concat("CctTransportBackend"), 4)) {
                String.format("Status Code: %d", num);
            }
            ColorUtil.log("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
            ColorUtil.log("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
            // Any status other than the three redirects or 200 returns just the code. For example,
            // 503 gives `UrlRecord(503, null, 0)`.
            if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                if (responseCode != 200) {
                    return new UrlRecord(responseCode, null, 0L);
                }
                try (InputStream inputStream = connection.getInputStream();
                     InputStream inputStream2 = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                    // The returned value is taken from the parsed JSON body. Both streams close
                    // when this block exits.
                    long value = JsonParser.parse(new BufferedReader(new InputStreamReader(inputStream2))).value;
                    UrlRecord urlRecord = new UrlRecord(responseCode, null, value);
                    return urlRecord;
                }
            }
            String headerField = connection.getHeaderField("Location");
            // A redirect without a Location header makes the URL constructor throw, and the outer
            // catch rethrows that.
            return new UrlRecord(responseCode, new URL(headerField), 0L);
        } catch (Throwable th) {
            // `sneakyRethrow` always throws, so this `throw` never runs. It is there only so the
            // compiler sees that the method cannot fall through.
            throw sneakyRethrow(th);
        }
    }

    public final void handleResult(Status2 status) {
        BillingTask billingTask = (BillingTask) this.target;
        // Status code 0 finishes with true, and any other code with false. No error object is
        // passed in either case.
        if (status.code == 0) {
            billingTask.finishWith(Boolean.TRUE, null);
        } else {
            billingTask.finishWith(Boolean.FALSE, null);
        }
    }

    public final void submitAll(List results) {
        ((Presenter2) this.target).finishWith(results, null);
    }

    @Override
    public final Object apply(Object item) {
        NetworkClient apiClient2 = (NetworkClient) this.target;
        SuccessResponse2 successResponse = (SuccessResponse2) item;
        // The deleted account is forgotten only on success. The response is returned unchanged so this works
        // as a map step, as in the type-6 handler built in case 21.
        if (successResponse.success) {
            apiClient2.settings.loginManager.clearCredentials();
        }
        return successResponse;
    }

    @Override
    public final void onFinish() {
        RaceSession raceSession;
        switch (this.type) {
            case 1:
                ImuOrientationPresenter imuOrientationPresenter = (ImuOrientationPresenter) this.target;
                raceSession = imuOrientationPresenter.getSelectedTrack();
                // Does nothing when no track is selected.
                if (raceSession != null) {
                    Registry lapFindLap = raceSession.findLap();
                    imuOrientationPresenter.applyOrientation(lapFindLap, true, true);
                }
                break;
            case 11:
                ((ActivityNavigator) this.target).close();
                break;
            case 21:
                ActionItem2 actionItem2 = (ActionItem2) this.target;
                Coordinator coordinator = (Coordinator) actionItem2.target;
                ListenerRelease listenerRelease = coordinator.pending;
                // Releases and clears any earlier pending request, so only one delete call is
                // tracked at a time.
                if (listenerRelease != null) {
                    listenerRelease.release();
                    coordinator.pending = null;
                }
                NetworkClient apiClient22 = coordinator.host;
                apiClient22.getClass();
                // Sends an empty parameter map to user/delete. The response is mapped through a
                // type-6 handler, whose `apply` clears stored credentials on success, and is then
                // reported to a kind-5 TaskCallback.
                coordinator.pending = apiClient22.fetchAuthenticated(true, SuccessResponse2.class, "user/delete", new HashMap()).map(new UploadHandler(apiClient22, 6)).addCallback(new TaskCallback(actionItem2, 5));
                break;
            case 28:
                ExpertSettingsList expertSettingsList = (ExpertSettingsList) ((ActionItem) this.target).target;
                AxisKind axisKind = expertSettingsList.app.settings;
                // Every expert setting is written back to its default before the activity is
                // finished.
                axisKind.putBoolean("otherExpertExperimentalDevices", false);
                axisKind.putBoolean("otherExpertSaveDeviceOutput", false);
                axisKind.putBoolean("otherExpertForceSecureBluetoothSocket", false);
                axisKind.putString("otherExpertObdInitializeDelay", "2000");
                axisKind.putString("otherExpertObdRequestDelay", "0");
                axisKind.putBoolean("otherExpertObdSlowRequests", false);
                axisKind.putBoolean("otherExpertObdIgnoreCapabilities", false);
                axisKind.putBoolean("otherExpertObdIgnoreNoData", false);
                axisKind.putBoolean("otherExpertObdUnrestrictedCustomPids", false);
                axisKind.putInt("otherExpertCameraApi", 0);
                axisKind.putInt("otherExpertCameraExtraRotation", 0);
                axisKind.putString("otherExpertCameraCompatibilityMode1", "Automatic");
                axisKind.putString("otherExpertCameraCompatibilityMode2", "Automatic");
                axisKind.putString("otherExpertCameraCompatibilityMode3", "Automatic");
                axisKind.putBoolean("otherExpertVideoFixFrameRate", false);
                axisKind.putInt("otherExpertInternalGpsRequiredAccuracy", 0);
                axisKind.putInt("otherExpertInternalUseNmea", 0);
                axisKind.putInt("otherExpertGpsWeekRolloverCompensation", 0);
                axisKind.putString("otherExpertGpsInitString", null);
                axisKind.putInt("otherExpertACUpdateRateLimit", 0);
                axisKind.putInt("otherExpertRfcommUpdateRateWorkaround", 0);
                axisKind.putBoolean("otherExpertSpeedWorkaround", false);
                axisKind.putInt("mapPlatform", 0);
                axisKind.putIntValue("otherExpertLocationApiMode", 0);
                expertSettingsList.activity.finish();
                break;
            default:
                Exporter exporter = (Exporter) this.target;
                // Marks the exporter stopped first. It then gives any pending request a 5000
                // timeout and cancels queued work tagged exportQueueWorker.
                exporter.stopped = true;
                PendingRequest pendingRequest = exporter.pending;
                if (pendingRequest != null) {
                    pendingRequest.setTimeout(5000);
                }
                exporter.queue.manager.cancelByTag("exportQueueWorker");
                break;
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
