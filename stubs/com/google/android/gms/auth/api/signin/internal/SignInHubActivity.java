// Stand-in for Play services SignInHubActivity: a plain sign-in stand-in.
package com.google.android.gms.auth.api.signin.internal;

public class SignInHubActivity extends android.app.Activity {
}
