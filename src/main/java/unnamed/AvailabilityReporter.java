/*
 * Builds a status report for one API call once its session result arrives, and posts it to the
 * manager's handler. The constructor captures the manager, client id, cache key, timeout and start
 * time. onResult gives up without posting if the manager is unavailable, if settings exist but are
 * disabled, or if no client is registered for the key. It also gives up if the connection is not
 * of the expected type, or if a required retry config is missing. Otherwise it combines the
 * session's error codes, the timing values and the retry limits into a ReportRecord, and sends it
 * to the handler as message 18. getRetryConfig is the gate that decides which connection config
 * applies to a client.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

public final class AvailabilityReporter implements ResultCallback7 {
    public final long timeoutMs;
    public final long startTimeMs;
    public final ApiManager manager;
    public final int clientId;
    public final CacheKey key;

    public AvailabilityReporter(ApiManager manager, int clientId, CacheKey key, long timeoutMs, long startTimeMs) {
        this.manager = manager;
        this.clientId = clientId;
        this.key = key;
        this.timeoutMs = timeoutMs;
        this.startTimeMs = startTimeMs;
    }

    /**
     * Returns the connection's config only when it is enabled, allows this client id, and the
     * client's level is still below the config's count. primaryIds acts as an allow list and
     * secondaryIds as a deny list. When neither list is set, every id is allowed. For example,
     * with primaryIds {3, 7}, id 7 passes and id 5 is rejected.
     */
    public static ChannelSpec getRetryConfig(ApiClient client, com.google.android.gms.common.internal.a connection, int clientId) {
        ClientSettings settings = connection.v;
        ChannelSpec config = settings == null ? null : settings.channelSpec;

        if (config == null || !config.enabled) {
            return null;
        }

        boolean allowed;

        if (config.primaryIds != null) {
            allowed = false;
            for (int id : config.primaryIds) {
                if (id == clientId) {
                    allowed = true;
                    break;
                }
            }
        } else {
            int[] second = config.secondaryIds;
            if (second != null) {
                allowed = true;
                for (int id : second) {
                    if (id == clientId) {
                        allowed = false;
                        break;
                    }
                }
            } else {
                allowed = true;
            }
        }

        if (allowed && client.level < config.count) {
            return config;
        }

        return null;
    }

    @Override
    public final void onResult(MuxerSession session) {
        ApiManager manager = this.manager;

        if (!manager.isAvailable()) {
            return;
        }

        FlagsParcelable settings = (FlagsParcelable) PrefsEditor.current().settings;

        if (settings != null && !settings.enabled) {
            return;
        }

        CacheKey key = this.key;
        ApiClient client = (ApiClient) manager.clients.get(key);

        if (client == null) {
            return;
        }

        com.google.android.gms.common.internal.a connection = client.connection;
        // instanceof also rejects a null connection.
        if (!(connection instanceof com.google.android.gms.common.internal.a)) {
            return;
        }

        // The timing fields are reported only when a positive timeout was captured. Settings can
        // later narrow this further.
        boolean shouldRetry = this.timeoutMs > 0L;

        int connectionOptions = connection.p;

        // These are the fallback limits, used only when no settings object exists.
        int maxAttempts = 100;
        int baseDelayMs = 5000;
        int delayStep = 0;

        if (settings != null) {
            boolean useRetry = settings.active && shouldRetry;
            maxAttempts = settings.count;
            baseDelayMs = settings.level;
            delayStep = settings.code;

            // A connection that carries its own settings needs a matching config. If
            // getRetryConfig rejects this client, nothing is reported at all, and the config's
            // flag and count replace the ones from settings.
            if (connection.v != null && !connection.m()) {
                ChannelSpec config = getRetryConfig(client, connection, this.clientId);
                if (config == null) {
                    return;
                }

                useRetry = shouldRetry && config.flagged;
                maxAttempts = config.count;
            }

            shouldRetry = useRetry;
        }

        int subCode = 0;
        int responseCode = 0;

        // On failure, the codes come from the status. A failure that is not a StatusException is
        // reported as 101 with sub-code -1. A success leaves both codes at 0.
        if (!session.isSuccessful()) {
            Exception error;
            // The error is read under the session's lock, which guards that field.
            synchronized (session.lock) {
                error = (Exception) session.audioTrack;
            }
            if (error instanceof StatusException) {
                Status status = ((StatusException) error).status;
                responseCode = status.j;

                ConnectionResult result = status.m;
                if (result != null) {
                    subCode = result.k;
                } else {
                    subCode = -1;
                }
            } else {
                responseCode = 101;
                subCode = -1;
            }
        }

        long timeoutMs = 0L;
        int extraValue = -1;
        long timeMs = 0L;

        // When timing is reported, the duration is measured on the elapsedRealtime clock, so
        // startTimeMs must come from that same clock. For example, a start of 1000 and a now of
        // 3500 gives 2500 ms. Otherwise the timeout, wall time and duration stay 0, 0 and -1.
        if (shouldRetry) {
            timeoutMs = this.timeoutMs;
            long start = this.startTimeMs;
            timeMs = System.currentTimeMillis();
            long now = SystemClock.elapsedRealtime();
            extraValue = (int) (now - start);
        }

        ReportRecord report = new ReportRecord(
                this.clientId,
                responseCode,
                subCode,
                timeoutMs,
                timeMs,
                null,
                null,
                connectionOptions,
                extraValue
        );

        ReportMessage payload = new ReportMessage(report, delayStep, baseDelayMs, maxAttempts);

        Handler handler = manager.handler;
        handler.sendMessage(handler.obtainMessage(18, payload));
    }
}
