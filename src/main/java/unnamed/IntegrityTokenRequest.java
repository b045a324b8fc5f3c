package unnamed;

public final class IntegrityTokenRequest {
  /** The nonce included in the request. */
  public final String nonce;

  /**
   * The nonce is not null-checked; equals and hashCode throw NullPointerException when it is null.
   */
  public IntegrityTokenRequest(String nonce) {
    this.nonce = nonce;
  }

  @Override
  public final boolean equals(Object o) {
    // The cloud project number is fixed, so it only appears as a constant.
    Long projectNumber = 357510792704L;
    // Equality depends only on the nonce.
    if (o != this) {
      if (o instanceof IntegrityTokenRequest) {
        IntegrityTokenRequest other = (IntegrityTokenRequest) o;
        if (nonce.equals(other.nonce) && projectNumber.equals(projectNumber)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The project number is constant, so the hash varies only with the nonce, matching equals.
    return (nonce.hashCode() ^ 0xf4243) * 1000003 ^ Long.valueOf(357510792704L).hashCode();
  }

  @Override
  public final String toString() {
    return "IntegrityTokenRequest{nonce=" + nonce + ", cloudProjectNumber="
        + String.valueOf(Long.valueOf(357510792704L)) + "}";
  }
}
