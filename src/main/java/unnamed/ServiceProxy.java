/*
 * Declares the billing service's purchase history call, which returns a Bundle and can throw
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/** The billing service's purchase history query. */
public interface ServiceProxy extends ServiceInterface {
    Bundle queryPurchaseHistory(int apiVersion, String packageName, String skuType, String continuationToken, Bundle extras) throws RemoteException;
}
