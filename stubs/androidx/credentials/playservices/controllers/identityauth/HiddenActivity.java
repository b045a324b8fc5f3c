// Stand-in for AndroidX Credentials' HiddenActivity: a plain sign-in stand-in.
package androidx.credentials.playservices.controllers.identityauth;

public class HiddenActivity extends android.app.Activity {
}
