package unnamed;

/** Asks a provider to forget the signed-in user's credential state. */
public final class ClearCredentialRequest {
}
