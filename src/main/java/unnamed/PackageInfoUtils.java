/*
 * Fetches this app's own PackageInfo by its package name with no extra flags, and throws
 * NameNotFoundException if the lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageInfoUtils
{
  public static PackageInfo getPackageInfo(PackageManager pm, Context context) throws PackageManager.NameNotFoundException
  {
    return pm.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
  }

}
