/*
 * A general-purpose task that holds two objects and an int; their meaning depends on the
 * constructor used and the method called. accept2 reports a position discontinuity to a
 * PlayerListener. executeDeferred asks a DialogHost's holder to schedule an upload. apply2 either
 * turns an HTTP response into an AsyncResult (kind 0) or stores a locked orientation on a
 * MotionRecorder (any other kind). Each method casts first and second to the types its constructor
 * stored, so calling it on a task built with other objects throws ClassCastException.
 */
package unnamed;

import java.net.URL;
import java.util.List;

public final class PairTask implements ValueMapper, ValueCallback, GuardedWork {
    public final int kind;
    public final Object first;
    public final int index;
    public final Object second;

    /**
     * With kind 0, first must be a NetworkClient and second the request URL. index is passed into
     * the HttpStatusException on failure.
     */
    public PairTask(int index, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.index = index;
        this.second = second;
    }

    /**
     * index is passed through unchanged as the first argument to onPositionDiscontinuity.
     */
    public PairTask(int index, PositionInfo first, PositionInfo second) {
        this.kind = 1;
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept2(Object aspectRatioFrameLayoutListener) {
        ((PlayerListener) aspectRatioFrameLayoutListener).onPositionDiscontinuity(this.index, (PositionInfo) this.first, (PositionInfo) this.second);
    }

    public PairTask(DialogHost context, DialogParams parameters, int dialogId) {
        this.kind = 3;
        this.first = context;
        this.second = parameters;
        this.index = dialogId;
    }

    @Override
    public Object executeDeferred() {
        ((TypedHolder) ((DialogHost) this.first).holder).scheduleUpload((DialogParams) this.second, this.index + 1, false);
        return null;
    }

    @Override
    public Object apply2(Object parameters) {
        switch (this.kind) {
            case 0: {
                NetworkClient client = (NetworkClient) this.first;
                URL url = (URL) this.second;
                ResponseResult httpResultParamaters = (ResponseResult) parameters;
                LoginManager loginManager = client.settings.loginManager;
                int statusCode = httpResultParamaters.statusCode;
                Exception error = httpResultParamaters.error;
                AsyncResult result;
                // Only status 200 with no error counts as success. A 204, or a 200 that carries an
                // exception, both take the failure path.
                if (statusCode == 200 && error == null) {
                    List<String> responseHeaders = httpResultParamaters.headers;
                    if (responseHeaders != null) {
                        for (String header : responseHeaders) {
                            // The first matching header wins. Attributes after ';' are dropped:
                            // "MY_VALRINIA=abc; Path=/" becomes "MY_VALRINIA=abc".
                            if (header.startsWith("MY_VALRINIA=")) {
                                int semicolonIndex = header.indexOf(';');
                                loginManager.sessionCookie = semicolonIndex >= 0 ? header.substring(0, semicolonIndex) : header;
                                loginManager.persist();
                                break;
                            }
                        }
                    }
                    result = client.resultFactory.success(httpResultParamaters.body);
                } else {
                    // A 403 clears the login state. A missing error is replaced by an
                    // HttpStatusException built from the URL, index and status, so fail() always
                    // receives a non-null exception.
                    if (statusCode == 403) {
                        loginManager.clear();
                    }
                    if (error == null) {
                        error = new HttpStatusException(url.toString(), this.index, httpResultParamaters.statusCode);
                    }
                    result = client.resultFactory.fail(error);
                }
                return result;
            }
            default: {
                MotionRecorder motionRecorder = (MotionRecorder) this.first;
                OrientationData ort = (OrientationData) this.second;
                // The first three rotation values and the scalar are copied into a new
                // four-element array, so later writes to ort.rotation.values do not reach the
                // recorder.
                double[] quat = ort.rotation.values;
                motionRecorder.setLockedOrientation(this.index, new double[]{quat[0], quat[1], quat[2], ort.scalar});
                return true;
            }
        }
    }
}
