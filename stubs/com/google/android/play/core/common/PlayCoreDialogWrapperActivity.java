// Stand-in for Play Core's PlayCoreDialogWrapperActivity: a plain stand-in.
package com.google.android.play.core.common;

public class PlayCoreDialogWrapperActivity extends android.app.Activity {
}
