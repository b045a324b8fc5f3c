// Stand-in for AndroidX ProfileInstaller's ProfileInstallReceiver: there is no ahead-of-time profile to install here, so a request only gets its result code.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
