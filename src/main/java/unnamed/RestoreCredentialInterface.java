package unnamed;

import android.os.IInterface;

/** The binder interface of the restore-credential service. */
public interface RestoreCredentialInterface extends IInterface {
}
