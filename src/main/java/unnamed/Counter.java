package unnamed;

import android.app.Activity;
import android.content.Intent;

/** An activity result contract; kind 0 picks an image and gives its Uri (null when cancelled). */
public final class Counter {
    public final int kind;

    public Counter(int kind) {
        this.kind = kind;
    }

    public final Intent createIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
    }

    public final Object parseResult(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
    }
}
