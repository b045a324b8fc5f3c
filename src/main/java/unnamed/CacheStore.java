package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;

import com.valrinia.app.R;

import java.util.Date;

/**
 * The app's formatter: MediaFormatter with the installed version, the app name and the device's
 * date and time formats.
 */
public final class CacheStore extends MediaFormatter {
    public final Context context;
    public final String versionName;

    public CacheStore(Context context, FileStorage strings, AnnotationMap annotations) {
        super(strings, annotations);
        this.context = context;
        String name = null;
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The installed package always has an entry; the version stays null otherwise.
        }
        this.versionName = name;
    }

    @Override
    public String getVersion() {
        return versionName;
    }

    @Override
    public String getAppName() {
        return context.getString(R.string.rc_app_name);
    }

    @Override
    public String formatDate(Date date) {
        return DateFormat.getDateFormat(context).format(date);
    }

    @Override
    public String formatTime(Date date) {
        return DateFormat.getTimeFormat(context).format(date);
    }
}
