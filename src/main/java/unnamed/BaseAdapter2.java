/*
 * Abstract Android Adapter that declares nothing; concrete subclasses implement every Adapter
 * method.
 */
package unnamed;

import android.widget.Adapter;

public abstract class BaseAdapter2 implements Adapter {
}
