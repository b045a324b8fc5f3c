/*
 * Builds two credential request bundles with the same settings, each with auto-select disallowed
 * and type priority 500, plus an empty set of allowed types and a fixed server client ID string.
 */
package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.Set;

public final class CredentialRequestOptions {
   public final Set allowedTypes;
   public final   Bundle primaryBundle;
   public final   Bundle secondaryBundle;
   public final String serverClientId;

   public CredentialRequestOptions() {
      Bundle primary = ThemeUtils.googleIdRequestBundle();
      Bundle secondary = ThemeUtils.googleIdRequestBundle();
      this.primaryBundle = primary;
      this.secondaryBundle = secondary;
      // Collections.emptySet() is immutable, so allowedTypes cannot be added to.
      this.allowedTypes = Collections.emptySet();
      this.primaryBundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
      this.secondaryBundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
      this.primaryBundle.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 500);
      this.secondaryBundle.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 500);
      this.serverClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
   }
}
