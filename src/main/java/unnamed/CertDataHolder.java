package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import java.util.Arrays;

/**
 * Binder stub exposing certificate data. Two holders are equal when their
 * certificate bytes are equal.
 *
 */
public abstract class CertDataHolder extends BaseStub3 implements IInterface {

  /** Hash code of the certificate bytes. */
  public final int certHash;

  /**
   * Constructor for the cert, given the certificate data from a signature.
   *
   * @param certBytes Certificate bytes, must be 25 bytes long.
   */
  public CertDataHolder(final byte[] certBytes) {
    super("com.google.android.gms.common.internal.ICertData", 6);
    Preconditions3.checkArgument(certBytes.length == 25);

    // The hash is taken once from the constructor bytes. getCertBytes() must return the same
    // content, or equals and hashCode disagree.
    certHash = Arrays.hashCode(certBytes);
  }

  @Override
  public final boolean equals(final Object other) {
    if (!(other instanceof CertDataHolder)) {
      return false;
    }

    final CertDataHolder otherCert = (CertDataHolder)other;
    // Unequal hashes settle the comparison cheaply. Equal hashes still need the byte comparison,
    // since different bytes can collide.
    if (otherCert.certHash != certHash) {
      return false;
    }

    final byte[] certBytes = otherCert.getCertBytes();
    final ByteWrapper theirBuff = new ByteWrapper(certBytes);
    final byte[] theirBytes = (byte[])ByteWrapper.unwrap(theirBuff);

    final byte[] myCertBytes = getCertBytes();
    return Arrays.equals(myCertBytes, theirBytes);
  }

  @Override
  public final boolean onTransact(
      final int code, final Parcel dr, final Parcel reply) {
    // Code 1 answers with the wrapped certificate bytes and code 2 with the hash. Any other code
    // is reported as not handled.
    switch (code) {
      case 1: {
        final byte[] certBytes = getCertBytes();
        final ByteWrapper ib = new ByteWrapper(certBytes);
        // The no-exception marker must precede the payload in a binder reply.
        reply.writeNoException();
        ParcelWriter.writeStrongInterface(reply, ib);
        return true;
      }
      case 2:
        reply.writeNoException();
        reply.writeInt(certHash);
        return true;
      default:
        return false;
    }
  }

  /**
   * Returns the array of bytes of this certificate.
   *
   * @return An array of bytes.
   */
  public abstract byte[] getCertBytes();

  /** Returns the hash code generated from the certificate bytes. */
  @Override
  public final int hashCode() {
    // Equal bytes give equal Arrays.hashCode, which keeps this consistent with equals.
    return certHash;
  }
}
