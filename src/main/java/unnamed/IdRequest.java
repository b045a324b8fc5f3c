package unnamed;

/** A token request to the device's integrity service, for one nonce. */
public final class IdRequest {
    public final String nonce;

    public IdRequest(String nonce) {
        this.nonce = nonce;
    }
}
