package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

public final class FileDescriptors {
    /** A read-only descriptor of the content, or null when the provider gives none. */
    public static ParcelFileDescriptor openForRead(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        return resolver.openFileDescriptor(uri, "r");
    }
}
