/*
 * Lists video documents in a folder picked through the Storage Access Framework, and gives default
 * relative paths for folder setting keys. A folder key picks both the fallback path and the stored
 * tree URI looked up through Preconditions2. listVideos either queries the children of that tree
 * or, when handed a document URI, queries that URI directly. It turns each matching row into a
 * FileEntry.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

public final class ExportFolderLister extends StorageFolder {
   public final String folderKey;
   public final Context context;

   public ExportFolderLister(Context context, String folderKey) {
      this.folderKey = folderKey;
      this.context = context;
   }

   /**
    * Maps a setting key to its built-in relative path: "exportFolder" and "legacyRawVideoFolder"
    * have their own paths, and any other key, including null, falls back to Movies/TrackTimer.
    */
   public static String defaultFolder(String key) {
      if ("exportFolder".equals(key)) {
         return "Movies/TrackTimer exports";
      } else {
         return "legacyRawVideoFolder".equals(key) ? "DCIM/TrackTimer" : "Movies/TrackTimer";
      }
   }

   public static String resolveFolder(Context context, String key) {
      String folder = Preconditions2.getFolderPath(context, key);
      return folder != null ? folder : defaultFolder(key);
   }

   /**
    * The export folder counts as custom even without a stored URI; other keys need one.
    */
   public final boolean hasCustomFolder() {
      return "exportFolder".equals(this.folderKey) || Preconditions2.getFolderUri(this.context, this.folderKey) != null;
   }

   public final ArrayList listVideos(Uri uri, String displayName) {
      ArrayList entries = new ArrayList();
      String[] projection = new String[]{"document_id", "_display_name", "mime_type", "last_modified", "_size"};
      Context context = this.context;
      Uri treeUri;
      Uri childrenUri;
      // A given URI is queried as-is, so treeUri stays null and every returned entry reuses that
      // same URI rather than a per-row document URI.
      if (uri != null) {
         treeUri = null;
         childrenUri = uri;
      } else {
         treeUri = Preconditions2.getFolderUri(context, this.folderKey);
         // No stored tree URI means there is no folder to read, so an empty list is returned
         // without querying.
         if (treeUri == null) {
            return entries;
         }

         childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
      }

      Cursor cursor = context.getContentResolver().query(childrenUri, projection, null, null, null);
      if (cursor != null) {
         try {
            int idColumn = cursor.getColumnIndexOrThrow("document_id");
            int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
            int mimeTypeColumn = cursor.getColumnIndexOrThrow("mime_type");
            int lastModifiedColumn = cursor.getColumnIndexOrThrow("last_modified");
            int sizeColumn = cursor.getColumnIndexOrThrow("_size");
            if (cursor.moveToFirst()) {
               do {
                  String documentId = cursor.getString(idColumn);
                  String name = cursor.getString(nameColumn);
                  String mimeType = cursor.getString(mimeTypeColumn);
                  long lastModified = cursor.getLong(lastModifiedColumn);
                  long size = cursor.getLong(sizeColumn);
                  // with an explicit uri every row is taken, otherwise only videos
                  if ((uri != null || mimeType != null && mimeType.startsWith("video/"))
                          && (displayName == null || displayName.equals(name))) {
                     Uri documentUri = uri != null ? uri : DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
                     entries.add(new FileEntry(this.context, documentUri, name, this.folderKey, lastModified, size, false));
                  }
               } while (cursor.moveToNext());
            }

            cursor.close();
         } catch (Exception ignored) {
         }
      }

      return entries;
   }
}
