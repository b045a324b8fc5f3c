/*
 * Holds four untyped slots plus a kind code, and each implemented callback casts the slots to its
 * own fixed types, so an instance only works for the callback it was built for. The kind 2
 * constructor prepares a sign-in success handler: it opens HiddenActivity with the response's
 * pending intent, or reports a launch failure on the executor. onFailure passes all four slots and
 * the exception to the credential provider. selectTracks caps video formats by viewport size.
 * apply is a download pipeline: kind 3 writes session.json and fetches every fragment, and each
 * fragment is then handled by a new adapter that writes its file and downloads each channel URL.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Only apply looks at kind; apply2, selectTracks and onFailure use the slots whatever kind holds.
 */
public final class CallbackAdapter implements FailureListener, TrackCandidateFactory, Mapper, ValueMapper {
    /**
     * In apply, 3 picks the session branch and every other value picks the fragment branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public CallbackAdapter(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Sets kind 2 and stores args in first and signal in second, the reverse of the parameter
     * order, to match the casts in apply2.
     */
    public CallbackAdapter(CancellationSignal signal, RequestContext args, Executor executor, ProgressCallback callback) {
        this.kind = 2;
        this.second = signal;
        this.first = args;
        this.third = executor;
        this.fourth = callback;
    }

    @Override
    public Object apply2(Object response) {
        // Every path returns UnitValue.VALUE, and nothing is launched when the signal is already
        // cancelled.
        CancellationSignal signal = (CancellationSignal) this.second;
        RequestContext args = (RequestContext) this.first;
        Context context = args.context;
        Executor executor = (Executor) this.third;
        ProgressCallback outcomeReceiver = (ProgressCallback) this.fourth;
        SignInResult createCredentialResponse = (SignInResult) response;
        if (CancellationChecks.isCancelled(signal)) {
            return UnitValue.VALUE;
        } else {
            // setupIntent is given the result receiver and the BEGIN_SIGN_IN label, and the
            // response's pending intent rides along as an extra for HiddenActivity.
            Intent intent = new Intent(context, HiddenActivity.class);
            IntentHelper.setupIntent(args.resultReceiver, intent, "BEGIN_SIGN_IN");
            intent.putExtra("EXTRA_FLOW_PENDING_INTENT", createCredentialResponse.pendingIntent);
            try {
                context.startActivity(intent);
                return UnitValue.VALUE;
            } catch (Exception e) {
                // A failed launch is reported through a kind 7 CallbackRunnable on the executor,
                // but only if the signal has not been cancelled in the meantime.
                if (!CancellationChecks.isCancelled(signal)) {
                    executor.execute(new CallbackRunnable(outcomeReceiver, 7));
                }
                return UnitValue.VALUE;
            }
        }
    }

    public Object onSuccess(Object response) {
        return apply2(response);
    }

    @Override
    public EmptyGroups selectTracks(int groupIndex, SelectionBounds group, int[] formatSupport) {
        androidx.media3.exoplayer.trackselection.a params = (androidx.media3.exoplayer.trackselection.a) this.first;
        String language = (String) this.second;
        int[] roleIndices = (int[]) this.third;
        Point viewportSize = (Point) this.fourth;

        int preferredRoleIndex = roleIndices[groupIndex];
        // A given viewport point overrides params.lineWidth and params.alarmThreshold as the
        // bounds.
        int maxWidthTmp = (viewportSize != null) ? viewportSize.x : params.lineWidth;
        int maxHeightTmp = (viewportSize != null) ? viewportSize.y : params.alarmThreshold;
        boolean orientationAware = params.keepAlive;

        // Stays at MAX_VALUE if either bound is MAX_VALUE or no format qualifies, and then every
        // format passes the check in the second pass.
        int maxPixelCount = Integer.MAX_VALUE;
        if (maxWidthTmp != Integer.MAX_VALUE && maxHeightTmp != Integer.MAX_VALUE) {
            for (int i = 0; i < group.length; ++i) {
                MediaFormat2 format = group.formats[i];
                int width = format.width;
                int height = format.height;
                if (width <= 0 || height <= 0) {
                    continue;
                }
                int maxWidth = maxWidthTmp;
                int maxHeight = maxHeightTmp;
                // When orientationAware is set and the format's landscape or portrait shape
                // differs from the bounds, width and height limits are swapped.
                if (orientationAware && (width > height) != (maxWidthTmp > maxHeightTmp)) {
                    maxWidth = maxHeightTmp;
                    maxHeight = maxWidthTmp;
                }
                Point bounds;
                // Fits the bounds to the format's aspect ratio; for example, 1920x1080 in
                // 1280x1280 gives 1920*1280 >= 1080*1280, so bounds = (1280, ceil(1280*1080/1920)
                // = 720).
                if (width * maxHeight >= height * maxWidth) {
                    bounds = new Point(maxWidth, Tags.ceilDivide(maxWidth * height, width));
                } else {
                    bounds = new Point(Tags.ceilDivide(maxHeight * width, height), maxHeight);
                }
                int pxCount = width * height;
                // A format qualifies when each side is at least 98% of the fitted bounds (1920 >=
                // 1254, 1080 >= 705 above), and the smallest qualifying count, 2073600 here,
                // becomes the cap.
                if (width >= (int) (bounds.x * 0.98f) && height >= (int) (bounds.y * 0.98f) && pxCount < maxPixelCount) {
                    maxPixelCount = pxCount;
                }
            }
        }

        FutureListBuilder builder = ListFactory.newBuilder();
        for (int i = 0; i < group.length; ++i) {
            MediaFormat2 format = group.formats[i];
            // An unknown side (-1) gives -1, and that fails the cap unless no cap was found.
            int formatPixelCount = format.width != -1 && format.height != -1
                    ? format.width * format.height
                    : -1;
            boolean isWithinConstraints = maxPixelCount == Integer.MAX_VALUE || formatPixelCount != -1 && formatPixelCount <= maxPixelCount;
            builder.add(new VideoTrackCandidate(groupIndex, group, i, params, formatSupport[i], language, preferredRoleIndex, isWithinConstraints));
        }
        return builder.buildFuture();
    }

    @Override
    public void onFailure(Exception e) {
        CredentialProviderPlayServicesImpl.$r8$lambda$ZiuN7M7j6nhSxISGIiu1ycEfVYw((CredentialProviderPlayServicesImpl) this.first,
                (CancellationSignal) this.second, (Executor) this.third, (ProgressCallback) this.fourth, e);
    }

    @Override
    public Object apply(Object input) {
        switch (this.kind) {
            case 3: {
                Document document = (Document) this.first;
                File sessionPath = (File) this.second;
                BufferSegment segment = (BufferSegment) this.third;
                Session session = (Session) this.fourth;

                byte[] json = (byte[]) input;
                ChannelCache executor = (ChannelCache) document.cache;
                AsyncResult result;
                try {
                    // session.json is written under index 0 before any fragment is fetched, and an
                    // IOException turns the whole result into a failed one.
                    Document.writeFile(sessionPath, 0, "session.json", json, false);
                    // Advances segment by 10240 for each JSON file written, in this branch and the
                    // fragment branch alike.
                    segment.advance(10240L);

                    ArrayList ids = new ArrayList<>();
                    ArrayList futures = new ArrayList<>();

                    java.util.List fragments = session.fragments;
                    int size = fragments.size();
                    int i = 0;
                    while (i < size) {
                        SessionFragment2 fragment = (SessionFragment2) fragments.get(i);

                        // Each fetch chains a kind 4 adapter, handled by the default branch, with
                        // the fragment in third and segment in fourth, the reverse of this
                        // branch's slot order.
                        futures.add(((AppContainer) document.context).networkClient
                                .fetchSessionFragment(fragment.fragmentId, session.id)
                                .then(new CallbackAdapter(document, sessionPath, fragment, segment, 4))
                                .onErrorResume(new ThrowHelper(18)));
                        // ids grow in step with futures, one fragment id string for each future.
                        ids.add(Integer.toString(fragment.fragmentId));

                        i++;
                    }

                    result = AsyncResult.combine(executor, futures, ids);
                } catch (IOException e) {
                    result = executor.failed(e);
                }
                return result;
            }
            default: {
                Document document = (Document) this.first;
                File folder = (File) this.second;
                SessionFragment2 sessionFragment = (SessionFragment2) this.third;
                BufferSegment segment = (BufferSegment)  this.fourth;

                byte[] json = (byte[]) input;
                ChannelCache executor = (ChannelCache) document.cache;
                AsyncResult result;
                try {
                    // Each fragment's file is written under its fragmentId rather than 0.
                    Document.writeFile(folder, sessionFragment.fragmentId, "sessionfragment.json", json, false);
                    segment.advance(10240L);

                    ArrayList ids = new ArrayList<>();
                    ArrayList futures = new ArrayList<>();

                    ArrayList channelsFiles = sessionFragment.channels;
                    int size = channelsFiles.size();
                    int i = 0;
                    while (i < size) {
                        // The index is advanced inside the get call.
                        ChannelInfo channel = (ChannelInfo) channelsFiles.get(i++);

                        AsyncResult future;
                        try {
                            URL channelUrl = new URL(channel.url);

                            // The channel is requested by URL, passed through a kind 26
                            // TaskDispatcher, and then through a CredentialCallback that gets the
                            // folder, fragment, channel and segment.
                            future = ((HttpRequester) document.httpClient)
                                    .request(1, channelUrl, null, null, null, false)
                                    .then(new TaskDispatcher(document, 26, channelUrl))
                                    .then(new CredentialCallback(document, folder, sessionFragment, channel, segment, 2));
                        } catch (MalformedURLException e) {
                            // A bad URL fails only this channel's future, and the other channels
                            // are still requested.
                            future = executor.failed(e);
                        }

                        futures.add(future);
                        // Each channel future is keyed by the channel's filename.
                        ids.add(channel.filename);
                    }

                    result = AsyncResult.combine(executor, futures, ids);
                } catch (IOException e) {
                    result = executor.failed(e);
                }
                return result;
            }
        }
    }
}
