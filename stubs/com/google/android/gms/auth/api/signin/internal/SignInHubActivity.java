// Stand-in for Play services' SignInHubActivity: a plain sign-in stand-in; it finishes with the result it holds, canceled unless set.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;

public class SignInHubActivity extends Activity {
    /** The result code to finish with. */
    public int J = Activity.RESULT_CANCELED;
    /** The result data to finish with. */
    public Intent K;
}
