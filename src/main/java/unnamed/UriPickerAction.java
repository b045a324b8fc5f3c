/*
 * launch starts a picker for a result, using request code 2000 in mode 0 and 2001 otherwise. The
 * host must pass the result on to onPickResult, and setListener must have stored a callback by
 * then. onPickResult looks up a display name for each returned URI and reports one PickerResult
 * per named item. Items whose name lookup fails are skipped without notice.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Lets the user pick documents (mode 0) or videos (other modes) and reports each
 * picked item with its display name.
 */
public final class UriPickerAction implements PickerAction {
   public final String title;
   public final Activity activity;
   public HostActivity2 resultCallback;

   /**
    * The requestCode argument is stored as the title that getName returns. The actual request
    * codes are the fixed values used in launch.
    */
   public UriPickerAction(Activity activity, String requestCode, int mode) {
      this.mode = mode;

      this.activity = activity;
      this.title = requestCode;
   }
   public final int mode;

   @Override
   public final void setListener(ResultListener callback) {
      // Both branches store the same cast, so the callback must be a HostActivity2, and any other
      // type throws ClassCastException.
      switch (mode) {
         case 0: {
            resultCallback = (HostActivity2) callback;
            break;
         }
         default: {
            resultCallback = (HostActivity2) callback;
            break;
         }
      }
   }

   @Override
   public final String getName() {
      switch (mode) {
         case 0: {
            return title;
         }
         default: {
            return title;
         }
      }
   }

   @SuppressWarnings("deprecation")
   @Override
   public final void launch() {
      switch (mode) {
         case 0: {
            final Intent chooseFile;
            // CATEGORY_OPENABLE limits results to URIs that can be opened as streams, and any MIME
            // type is accepted. Multiple selection is allowed, so results may arrive as ClipData.
            chooseFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
            chooseFile.setType("*/*");
            chooseFile.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            activity.startActivityForResult(chooseFile, 2000);
            break;
         }
         default: {
            final Intent i;
            // Opens the system photo picker filtered to video, allowing as many items as the
            // platform limit.
            i = new Intent(MediaStore.ACTION_PICK_IMAGES);
            i.setType("video/*");
            i.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, MediaStore.getPickImagesMaxLimit());
            activity.startActivityForResult(i, 2001);
            break;
         }
      }
   }

   @Override
   public final void restore(CoStateBundle o) {
      int mode = this.mode;
   }

   /**
    * This gets the display name of the file via querying the content provider.
    */
   public String readDisplayName(Uri uri) {
      // MediaStore's DISPLAY_NAME column has the same column name as OpenableColumns.DISPLAY_NAME,
      // so the query also works on document URIs.
      final String column = android.provider.MediaStore.Video.Media.DISPLAY_NAME;
      final String[] projection = new String[]{column};

      // query can return null, which leads to a null result. Otherwise the finally block closes
      // the cursor on both return paths.
      Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
      if (cursor != null) {
         try {
            // A missing column throws, and that exception is swallowed into a null result; an
            // empty cursor also gives null.
            int index = cursor.getColumnIndexOrThrow(column);
            if (cursor.moveToFirst()) {
               return cursor.getString(index);
            }
         } catch (Exception ignored) {
         } finally {
            cursor.close();
         }
      }
      return null;
   }

   /**
    * Handles the result of the picker started by {@link #launch()}.
    */
   public final void onPickResult(int requestCode, int resultCode, Intent data) {
      int mode = this.mode;
      switch (mode) {
         case 0: {
            // The request code must match the mode, so mode 0 ignores 2001 and other modes ignore
            // 2000. A cancelled picker or missing data reports nothing.
            if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
               ClipData clip = data.getClipData();
               Context ctx = activity;

               if (clip != null) { //Multiple items
                  for (int i = 0; i < clip.getItemCount(); i++) {
                     ClipData.Item item = clip.getItemAt(i);
                     if (item != null) {
                        Uri uri = item.getUri();
                        if (uri != null) {
                           // Queries each URI separately, and calls onSuccess once per named item,
                           // in clip order.
                           String disp = readDisplayName(uri);

                           if (disp != null) {
                              ((ResultListener) resultCallback).onSuccess(new PickerResult(AppContainer.instance.storageStats, uri, disp));
                           }
                        }
                     }
                  }
               } else { //One item
                  Uri uri = data.getData();
                  if (uri != null) {
                     String disp = readDisplayName(uri);

                     if (disp != null) {
                        ((ResultListener) resultCallback).onSuccess(new PickerResult(AppContainer.instance.storageStats, uri, disp));
                     }
                  }
               }
            }
            break;
         }
         default: {
            // Mirrors mode 0 except for request code 2001: ClipData items when present, otherwise
            // the single URI from getData.
            if (requestCode == 2001 && resultCode == Activity.RESULT_OK && data != null) {
               ClipData clip = data.getClipData();
               if (clip != null) { //Multiple items
                  for (int i = 0; i < clip.getItemCount(); i++) {
                     ClipData.Item item = clip.getItemAt(i);
                     if (item != null) {
                        Uri uri = item.getUri();
                        if (uri != null) {
                           String disp = readDisplayName(uri);

                           if (disp != null) {
                              ((ResultListener) resultCallback).onSuccess(new PickerResult(AppContainer.instance.storageStats, uri, disp));
                           }
                        }
                     }
                  }
               } else { //One item
                  Uri uri = data.getData();
                  if (uri != null) {
                     String disp = readDisplayName(uri);

                     if (disp != null) {
                        ((ResultListener) resultCallback).onSuccess(new PickerResult(AppContainer.instance.storageStats, uri, disp));
                     }
                  }
               }
            }
            break;
         }
      }
   }
}
