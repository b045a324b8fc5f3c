/*
 * Builds requests to one fixed server and returns AsyncResult chains for login, session,
 * example-video and nearby-track calls. Most calls first run authenticate, which resolves at once
 * or performs a login POST, and then chain a request object that performs the real fetch. Request
 * URLs are resolved against baseUrl from BASE_URL, usually with PATH_PREFIX placed before the
 * path. Shared mutable state is the last queried location, used to keep nearby queries stable,
 * plus the session and resultFactory fields, which must be assigned before any request method
 * runs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NetworkClient {
    public static final String BASE_URL;
    public static final String PATH_PREFIX;
    public final URL baseUrl;
    public final Context context;
    public double lastLatitude;
    public double lastLongitude;
    public HttpClient session;
    public final AppContainer settings;
    /**
     * Produces the resolved or failed AsyncResults returned directly, without a network call.
     */
    public ChannelCache resultFactory;

    static {
        // Decodes the obfuscated constants.
        byte[] encoded = {-58, 18, -4, 20, -1, 67, 38, -116, 20, 39, 65, -8, -92, 45, -78, -2, -123, -72, 84, 21, 52, 42,
                37, -106, 20};
        // Each byte is restored with its own add, subtract or XOR step, masked to 8 bits, then
        // read as UTF-8.
        byte[] decoded = {(byte) (encoded[0] - 94 & 0xff), (byte) (encoded[1] ^ 0x66),
                (byte) (encoded[2] + 120 & 0xff), (byte) (encoded[3] + 92 & 0xff), (byte) (encoded[4] + 116 & 0xff),
                (byte) (encoded[5] ^ 0x79), (byte) (encoded[6] + 9 & 0xff), (byte) (encoded[7] - 93 & 0xff),
                (byte) (encoded[8] ^ 0x79), (byte) (encoded[9] + 82 & 0xff), (byte) (encoded[10] - 19 & 0xff),
                (byte) (encoded[11] + 122 & 0xff), (byte) (encoded[12] - 67 & 0xff), (byte) (encoded[13] ^ 0x4e),
                (byte) (encoded[14] - 77 & 0xff), (byte) (encoded[15] + 101 & 0xff), (byte) (encoded[16] - 29 & 0xff),
                (byte) (encoded[17] - 70 & 0xff), (byte) (encoded[18] + 27 & 0xff), (byte) (encoded[19] ^ 0x7b),
                (byte) (encoded[20] ^ 0x5b), (byte) (encoded[21] + 4 & 0xff), (byte) (encoded[22] ^ 0x46),
                (byte) (encoded[23] - 39 & 0xff), (byte) (encoded[24] ^ 0x79)};
        BASE_URL = new String(decoded, StandardCharsets.UTF_8);

        byte[] prefixData = {125, 52, 35, 100, -67, -37, -70, -95};
        byte[] prefixMask = {82, 85, 83, 13, -110, -83, -120, -114};
        byte[] prefixBytes = new byte[8];
        // Each prefix byte is the XOR of the matching data and mask bytes.
        for (int index = 7; index >= 0; index--) {
            prefixBytes[index] = (byte) (prefixData[index] ^ prefixMask[index]);
        }
        PATH_PREFIX = new String(prefixBytes, StandardCharsets.UTF_8);
    }

    public NetworkClient(Context context, AppContainer settings) {
        super();
        this.settings = settings;
        URL url = null;

        try {
            url = new URL(BASE_URL);
        } catch (MalformedURLException ignored) {
            ;
        }

        // Stays null if BASE_URL fails to parse, since the exception is swallowed.
        this.baseUrl = url;
        // NaN marks "no location yet", so the first fetchNearbyTraps call always stores its
        // coordinates.
        this.lastLatitude = Double.NaN;
        this.lastLongitude = Double.NaN;
        this.context = context;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
    }

    public static String getExampleVideoUrl(String name, boolean highQuality) {
        return PaintFactory.concat(BASE_URL, highQuality ? "/files/example_videos/high_res/" : "/files/example_videos/low_res/", name);
    }

    public AsyncResult authenticate(boolean requireAuth) {
        LoginManager loginManager = this.settings.loginManager;
        if (!requireAuth) {
            // Resolution with FALSE means no login was needed: auth not required, or a session
            // cookie already exists.
            return this.resultFactory.resolve(Boolean.FALSE);
        } else if (!loginManager.loggedIn) {
            return this.resultFactory.fail(new AuthException("Not logged in"));
        } else if (loginManager.sessionCookie != null) {
            return this.resultFactory.resolve(Boolean.FALSE);
        } else {
            AccountType accountType = loginManager.accountType;
            SignUpRequest request = new SignUpRequest();
            request.email = loginManager.userId;
            request.appleUserId = loginManager.appleUserId;
            request.password = accountType != AccountType.EmailPassword ? null : loginManager.password;
            request.onlyCheckStatus = false;
            request.homeCall = this.buildDeviceInfo();
            if (accountType == AccountType.Google) {
                request.googleToken = loginManager.googleToken;
            } else if (accountType == AccountType.Apple) {
                loginManager.getClass();
                request.appleToken = null;
            }

            // Passes requireAuth false so the login POST's own authenticate call resolves
            // immediately instead of trying to log in again.
            return this.postAuthenticated(false, MessageResponse.class, "auth/login", request, SignUpRequest.class).map(new DerException(7));
        }
    }

    public AsyncResult fetchAuthenticated(boolean requireAuth, Class responseClass, String path, Map params) {
        // The request runs only after authentication succeeds; an authentication failure
        // propagates without issuing it.
        return this.authenticate(requireAuth).chain(new NetworkRequest(this, requireAuth, responseClass, path, params));
    }

    public AsyncResult fetchRelative(String path) {
        AsyncResult result;
        try {
            // Unlike buildUrl, this resolves the path against baseUrl without PATH_PREFIX and
            // appends the query string built from null.
            result = this.fetchUrl(new URL(this.baseUrl, path + FileUtils.queryString(null)));
        } catch (MalformedURLException e) {
            return this.resultFactory.fail(e);
        }

        return result;
    }

    public AsyncResult fetchCached(boolean isCacheable, boolean useCache, Class responseType, String path, HashMap params, long maxAge) {
        // When true, the cache headers below are skipped and the request goes through the normal
        // authenticated path, with useCache acting as requireAuth.
        if (isCacheable) {
            return this.fetchAuthenticated(useCache, responseType, path, params);
        } else {
            HashMap headers = new HashMap();
            headers.put("Accept", Collections.singletonList("application/json;charset=UTF-8"));
            // Per HTTP, only-if-cached asks for a stored response only, accepting one stale by up
            // to maxAge seconds.
            headers.put("Cache-Control", Arrays.asList("only-if-cached", "max-stale=" + maxAge));
            if (useCache) {
                // The session cookie is attached only when useCache is true; no login is attempted
                // on this path.
                headers.put("Cookie", Collections.singletonList(this.settings.loginManager.sessionCookie));
            }

            try {
                AsyncResult result = this.session.request(1, this.buildUrl(path, params), headers, null, null, false).chain(new NetworkRequest(this, responseType, useCache, path, params));
                return result;
            } catch (MalformedURLException e) {
                return this.resultFactory.fail(e);
            }
        }
    }

    public AsyncResult postAuthenticated(boolean requireAuth, Class responseClass, String path, Object body, Class bodyClass) {
        return this.authenticate(requireAuth).chain(new PostRequest(this, requireAuth, responseClass, path, body, bodyClass));
    }

    public AsyncResult fetchExampleVideos(boolean shouldCache, ConfigFlag flag) {
        // Decodes the endpoint path.
        byte[] encoded = {21, -107, 62, -83, 79, 71, -96, 111, 32, -97, -34, 77, -108};
        byte[] decoded = new byte[13];
        // The 13 bytes are XORed with the low byte of a seed that changes each step as seed * 75 +
        // 26249, wrapping on int overflow.
        int seed = 56441;
        for (int index = 0; index < 13; index++) {
            decoded[index] = (byte) (encoded[index] ^ seed & 0xff);
            seed = seed * 75 + 26249;
        }

        return this.postAuthenticated(shouldCache, ConfigFlag.class, new String(decoded, StandardCharsets.UTF_8), flag, ConfigFlag.class);
    }

    public AsyncResult fetchSession(long sessionId, boolean includeDetails) {
        HashMap params = new HashMap();
        params.put("sessionId", Long.toString(sessionId));
        params.put("includeUrls", Boolean.toString(includeDetails));
        return this.fetchAuthenticated(true, SessionResponse.class, "session/get", params);
    }

    public AsyncResult fetchSessionFragment(int fragmentId, long sessionId) {
        HashMap params = new HashMap();
        params.put("sessionId", Long.toString(sessionId));
        // Integer.MAX_VALUE acts as a sentinel meaning "no fragment", so the sessionFragmentId
        // parameter is omitted.
        if (fragmentId != Integer.MAX_VALUE) {
            params.put("sessionFragmentId", Integer.toString(fragmentId));
        }

        return this.authenticate(true).chain(new TaskDispatcher(this, 5, params));
    }

    public AsyncResult fetchNearbyTraps(boolean forceRefresh, double latitude, double longitude) {
        Double distance = null;
        // Distance is computed only when a previous location exists. The scale 6.371E06 is Earth's
        // mean radius in metres.
        if (GeoPoint.areFinite(this.lastLatitude, this.lastLongitude)) {
            GeoPoint2 current = new GeoPoint2(TimeUtil.toRadians(latitude), TimeUtil.toRadians(longitude));
            GeoPoint2 last = new GeoPoint2(TimeUtil.toRadians(this.lastLatitude), TimeUtil.toRadians(this.lastLongitude));
            distance = current.distanceTo(last) * 6.371E06;
        }

        // The stored location moves only on a forced refresh, on the first call, or after moving
        // more than 5000 m. A move of 3000 m keeps the old coordinates, so the query below stays
        // the same.
        if (forceRefresh || distance == null || distance > 5000.0) {
            this.lastLatitude = latitude;
            this.lastLongitude = longitude;
        }

        HashMap params = new HashMap();
        // The query uses the stored coordinates, not the arguments, which differ when the update
        // above was skipped.
        params.put("lat", Integer.toString(TimeUtil.toMicroDegrees(this.lastLatitude)));
        params.put("lng", Integer.toString(TimeUtil.toMicroDegrees(this.lastLongitude)));
        params.put("pageSize", Integer.toString(30));
        params.put("fullTraps", Boolean.toString(true));
        // forceRefresh feeds fetchCached's isCacheable flag. A forced refresh therefore takes the
        // plain unauthenticated fetch, and otherwise a cached response up to 1209600 seconds (14
        // days) stale is requested.
        return this.fetchCached(forceRefresh, false, TrackListRequest.class, "track/nearby", params, 1209600L);
    }

    public DeviceInfo buildDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        Context context = this.context;

        // uid1 and uid2 both carry the same ANDROID_ID value.
        info.uid1 = info.uid2 = Settings.Secure.getString(context.getContentResolver(), "android_id");
        info.deviceOs = "android";
        info.deviceOsVersionSdk = Build.VERSION.SDK_INT;
        info.deviceOsVersionRelease = Build.VERSION.RELEASE;
        info.deviceManufacturer = Build.MANUFACTURER;
        info.deviceModel = Build.MODEL;
        info.deviceBrand = Build.BRAND;
        info.deviceProduct = Build.PRODUCT;

        // If the package lookup fails, the app package fields keep their defaults.
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.appPackageName = pkgInfo.packageName;
            info.appVersionCode = pkgInfo.versionCode;
            info.appVersionName = pkgInfo.versionName;
        } catch (Resources.NotFoundException notFound) {
        } catch (PackageManager.NameNotFoundException nameNotFound) {
        }

        LoginManager loginManager = this.settings.loginManager;
        // Yields userId when logged in and userId is not null, and null in every other case.
        info.loggedInEmail = loginManager.loggedIn && (loginManager.loggedIn ? loginManager.userId : null) != null && loginManager.loggedIn ? loginManager.userId : null;
        return info;
    }

    public URL buildUrl(String path, Map map) throws MalformedURLException {
        String fullPath = PATH_PREFIX + path + FileUtils.queryString(map);
        URL baseUrl = this.baseUrl;

        // Throws MalformedURLException when the combined path cannot be resolved, which callers
        // turn into a failed result.
        return new URL(baseUrl, fullPath);
    }

    public AsyncResult fetchUrl(URL url) {
        HashMap headers = new HashMap();
        // Allows a cached response up to 1209600 seconds (14 days) stale, without only-if-cached,
        // so the network can still be used.
        headers.put("Cache-Control", Collections.singletonList("max-stale=1209600"));
        return this.session.request(1, url, headers, null, null, false).chain(new TaskDispatcher(this, 3, url));
    }

    public HashMap buildAppInfo(boolean isUpgrade) {
        Context context = this.context;
        HashMap info = new HashMap();
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("packageName", packageInfo.packageName);
            info.put("appVersionCode", Integer.toString(packageInfo.versionCode));
        } catch (Resources.NotFoundException | PackageManager.NameNotFoundException e) {
            info.put("packageName", "");
            info.put("appVersionCode", "0");
        }

        info.put("upgrade", Boolean.toString(isUpgrade));
        info.put("os", "android");
        info.put("osVersionSdk", Integer.toString(Build.VERSION.SDK_INT));
        // includePrivate is always sent as false.
        info.put("includePrivate", Boolean.toString(false));
        return info;
    }
}
