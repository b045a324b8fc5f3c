// Stand-in for AndroidX Core's FileProvider, which the app carries under its own package.
package com.valrinia.app.engine.files;

public class FileProvider extends android.content.ContentProvider {
}
