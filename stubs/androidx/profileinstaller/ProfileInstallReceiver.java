// Stand-in for AndroidX ProfileInstaller's ProfileInstallReceiver.
package androidx.profileinstaller;

public class ProfileInstallReceiver extends android.content.BroadcastReceiver {
}
