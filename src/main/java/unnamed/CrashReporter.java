/*
 * Process-wide uncaught exception handler that saves a crash log through the native bridge, then
 * passes the exception on to the wrapped handler, or exits with status 1 when none was given.
 */
package unnamed;

import com.valrinia.app.HandheldApplication;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
   public final Thread.UncaughtExceptionHandler defaultHandler;

   public CrashReporter(HandheldApplication application, Thread.UncaughtExceptionHandler defaultHandler) {
      this.defaultHandler = defaultHandler;
   }

   @Override
   public final void uncaughtException(Thread thread, Throwable throwable) {
      int defaultValue = HandheldApplication.DEFAULT_VALUE;

      // Any failure while saving is swallowed so the exception still reaches the chained handler.
      try {
         AppContainer.instance.nativeBridge.saveCrashLog(thread, throwable);
      } catch (Exception ignored) {
      }

      Thread.UncaughtExceptionHandler handler = this.defaultHandler;
      if (handler != null) {
         handler.uncaughtException(thread, throwable);
      } else {
         System.exit(1);
      }
   }
}
