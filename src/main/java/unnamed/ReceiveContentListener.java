package unnamed;

import android.view.View;

/** Set on a view (tag_on_receive_content_listener) to see content before the view does; returns what remains. */
public interface ReceiveContentListener {
    ContentPayload onReceiveContent(View view, ContentPayload payload);
}
