/*
 * Provides static wrappers around the API 31 View content-receiving calls, converting between
 * ContentPayload and the platform ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

/** View calls of API 31. */
public final class ViewApi31 {
    public static String[] getReceiveContentMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ContentPayload performReceiveContent(View view, ContentPayload payload) {
        ContentInfo remaining = view.performReceiveContent(payload.toContentInfo());
        // A null remainder means the view consumed all of the content, and it is passed on as
        // null.
        return remaining == null ? null : ContentPayload.of(remaining);
    }
}
