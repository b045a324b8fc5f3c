// Stand-in for Play services GoogleSignInOptions: a plain sign-in stand-in.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
}
