package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Play integrity service: it gives no token, so every request fails, as when
 * the service is not on the device.
 */
public final class RequestService {
    public MuxerSession request(IdRequest request) {
        MuxerSession task = new MuxerSession();
        task.setException(new StatusException(new Status(-1, "Integrity service unavailable", null, null)));
        return task;
    }
}
