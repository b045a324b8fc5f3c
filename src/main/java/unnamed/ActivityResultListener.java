/*
 * Callback contract that receives an activity result code together with its Intent.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int code, Intent data);
}
