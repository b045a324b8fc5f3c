/*
 * Runs EmojiCompat initialization inside a named trace section, only when an instance exists;
 * finally always closes the section.
 */
package unnamed;

import android.os.Trace;

public final class EmojiCompatInitRunnable implements Runnable {
    @Override
    public void run() {
        try {
            Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");

            if (EmojiCompat.instance != null) {
                EmojiCompat.get().init();
            }
        } finally {
            Trace.endSection();
        }
    }
}
