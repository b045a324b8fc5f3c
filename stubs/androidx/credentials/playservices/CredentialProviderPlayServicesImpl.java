// Stand-in for AndroidX Credentials' Play services provider: a plain sign-in stand-in.
package androidx.credentials.playservices;

public final class CredentialProviderPlayServicesImpl {
}
