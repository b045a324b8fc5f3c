package unnamed;

import android.os.IInterface;

/** A credential service's binder interface, as a client's h() hands it out. */
public interface CredentialService extends IInterface {
}
