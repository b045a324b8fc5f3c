/*
 * Accepts an incoming view intent for an .rcz file and hands the import to a headless
 * ShareFragment, which reports back through handleImportPath. onCreate takes the file name from a
 * file or content URI, checks its extension, and finishes early if any piece is missing. The
 * fragment is kept under the tag "shareIn", so a recreated activity reattaches to it instead of
 * starting a new import. handleImportPath then opens either the imported session or the imported
 * track and closes this activity.
 */
package com.valrinia.app.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.io.File;
import java.util.List;

import unnamed.ImportListener;
import unnamed.ShareFragment;
import unnamed.TrackFile;

public class ImportActivity extends SherlockFragmentActivity implements ImportListener {

    private static final String TAG = SessionActivity.class.getSimpleName();

    private ShareFragment shareFragment;

    @Override
    public final void handleImportPath(final String path) {
        if (path != null) {
            // path is used as a directory prefix by plain concatenation, so it must end with a
            // separator, as in "/x/import/" + "session.json".
            if (new File(path + "session.json").exists()) {
                SessionActivity.start(this, path);
            } else {
                TrackFile trackFile = TrackFile.fromFile(path + "trackId.json");
                if (trackFile != null) {
                    TrackActivity.start(this, trackFile);
                }
            }
        }
        // Finishes in every case, including a null path or a track file that fromFile could not
        // read.
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        String intentInfo = "Intent action=" + action + " type=" + type + " scheme=" + scheme
                + " data=" + uri;
        if (uri == null) {
            finish();
            return;
        }
        String file = null;
        if (scheme.equals("file")) {
            List<String> segments = uri.getPathSegments();
            if (segments.size() > 0) {
                file = segments.get(segments.size() - 1);
            }
        }
        if (scheme.equals("content")) {
            ContentResolver resolver = getContentResolver();
            Cursor cursor = resolver.query(uri, new String[] {
                OpenableColumns.DISPLAY_NAME
            }, null, null, null);
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (idx >= 0) {
                file = cursor.getString(idx);
            }
        }
        String fileInfo = "Intent filename=" + file;
        if (file == null) {
            finish();
            return;
        }
        String extension = null;
        int idx = file.lastIndexOf('.');
        // idx > 0 means a name that starts with the dot, such as ".rcz", has no extension; "b.rcz"
        // has idx 1 and gives "rcz". The later match is case-sensitive, so "B.RCZ" is rejected.
        if (idx > 0) {
            extension = file.substring(idx + 1);
        }
        String extensionInfo = "Intent extension=" + extension;
        if (extension == null || !extension.equals("rcz")) {
            // File type is not supported at this time
            finish();
            return;
        }
        // Create the share writer/reader fragment if needed
        FragmentManager fm = getSupportFragmentManager();
        shareFragment = (ShareFragment) fm.findFragmentByTag("shareIn");
        if (shareFragment == null) {
            // Share In task
            shareFragment = ShareFragment.newInstance(uri);
            fm.beginTransaction().add(shareFragment, "shareIn").commit();
        }
        // Set every time, including on a reused fragment, so results are delivered to this
        // activity instance.
        shareFragment.setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
