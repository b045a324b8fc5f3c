package unnamed;

import android.os.IInterface;

public interface Gate extends IInterface {
}
