/*
 * Sends content that a keyboard commits through commitContent into the receive-content path of the
 * view held by the SwitchingDelegate. The content info is wrapped, read permission is requested
 * when the flags ask for it, and a ClipData is built from its description and URI. A payload
 * builder suited to the API level is then filled and passed to ViewCompat.performReceiveContent.
 * When the permission request fails or the content is not fully handled, the call falls through to
 * the wrapped connection.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final SwitchingDelegate commitCallback;

    public ContentCommitConnection(InputConnection inputConnection, SwitchingDelegate switchingDelegate) {
        // With the mutable flag false, the wrapped target cannot be replaced later through
        // setTarget.
        super(inputConnection, false);
        this.commitCallback = switchingDelegate;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        Bundle bundle2;
        MediaAdapter mediaAdapter;
        if (inputContentInfo == null) {
            mediaAdapter = null;
        } else {
            mediaAdapter = new MediaAdapter(new ContentInfoHolder(inputContentInfo), 20);
        }
        android.view.View clipSession = (android.view.View) this.commitCallback.target;
        // Bit 1 is InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION. Permission is
        // requested before any dispatch, and if the request throws, the original call goes to the
        // wrapped connection.
        if ((i & 1) != 0) {
            try {
                ((InputContentInfo) ((ContentInfoHolder) mediaAdapter.target).info).requestPermission();
            } catch (Exception unused) {
                return super.commitContent(inputContentInfo, i, bundle);
            }
            InputContentInfo permittedInfo = (InputContentInfo) ((ContentInfoHolder) mediaAdapter.target).info;
            // Extras are copied, or created new, so the caller's bundle is never changed. The
            // content info is then stored under the androidx key for receivers.
            if (bundle == null) {
                bundle2 = new Bundle();
            } else {
                bundle2 = new Bundle(bundle);
            }
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", permittedInfo);
        } else {
            bundle2 = bundle;
        }
        InputContentInfo inputContentInfo2 = (InputContentInfo) ((ContentInfoHolder) mediaAdapter.target).info;
        ClipData clipData = new ClipData(inputContentInfo2.getDescription(), new ClipData.Item(inputContentInfo2.getContentUri()));
        MediaItemBuilder contentBuilder;
        // From API 31 a MediaAdapter with kind 2 builds the payload. Below that, a
        // LegacyContentBuilder takes the clip and source 2 directly.
        if (Build.VERSION.SDK_INT >= 31) {
            contentBuilder = new MediaAdapter(clipData, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            contentBuilder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        contentBuilder.setArtwork(inputContentInfo2.getLinkUri());
        contentBuilder.setExtras(bundle2);
        // A null result is taken to mean the content was handled, so true is returned. Any other
        // result falls back to the wrapped connection with the original arguments.
        if (ViewCompat.performReceiveContent(clipSession, contentBuilder.build()) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
