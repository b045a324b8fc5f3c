// Stand-in for Play services identity GetCredentialRequest: a plain sign-in stand-in.
package com.google.android.gms.identitycredentials;

public final class GetCredentialRequest {
}
