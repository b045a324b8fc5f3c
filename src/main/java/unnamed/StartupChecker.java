/*
 * Startup step that scans the scheduler's tasks. If any entry, cast to CameraSpec, is both enabled
 * and active, the startup sequence advances. Otherwise, if this step is active, it shows an OK
 * dialog with text from file storage. The static key, built at class load, is passed to the
 * DialogDelegate constructor.
 */
package unnamed;

import com.valrinia.lib.app.ui.startup.StartupSequence;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class StartupChecker extends DialogDelegate {
   public static final String key;
   public final AppStartupState host;

   static {
      byte[] encoded = {};
      int[] table = {};
      byte[] decoded = new byte[encoded.length];
      for (int i = encoded.length - 1; i >= 0; i--) {
         decoded[i] = (byte) table[encoded[i] & 0xff];
      }
      key = new String(decoded, StandardCharsets.UTF_8);
   }

   public StartupChecker(AppStartupState host) {
      super(host, key);
      this.host = host;
   }

   @Override
   public final void start() {
      StartupSequence sequence = this.host;
      AppContainer container = sequence.cache;
      // Every entry in tasks must be a CameraSpec; any other type throws ClassCastException in the
      // loop.
      ArrayList tasks = (ArrayList)container.taskScheduler.tasks;
      int index = 0;
      int size = tasks.size();

      while(index < size) {
         Object item = tasks.get(index);
         ++index;
         CameraSpec spec = (CameraSpec)item;
         // The first entry that is both enabled and active advances the sequence and returns, so
         // no dialog is shown.
         if (spec.isEnabled() && spec.isActive()) {
            sequence.advanceStep();
            return;
         }
      }

      // Reached only when no entry qualified. The title is string 1509, the message is
      // formatString applied to string 0 and 1510, and both listeners are DismissListener2
      // instances bound to this step.
      if (this.isActive()) {
         ActivityNavigator navigator = sequence.dialogHolder;
         String title = container.fileStorage.getString(1509);
         FileStorage strings = container.fileStorage;
         navigator.showOkDialog(title, strings.formatString(strings.getString(0), 1510), new DismissListener2(this, 0), new DismissListener2(this, 0));
      }

   }
}
