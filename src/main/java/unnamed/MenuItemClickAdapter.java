/*
 * Adapts a menu click either to a method invoked by reflection or to another listener that
 * receives a wrapped menu item. The constructor used fixes type, and type picks the path.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickAdapter implements MenuItem.OnMenuItemClickListener {

	public static final Class<?>[] PARAM_TYPES = new Class<?>[] { MenuItem.class };

	public final int type;
	public Object _original;
	public Object _referent;

	/**
	 * Reflective mode: _original must hold the Method and _referent its target before the first
	 * click.
	 */
	public MenuItemClickAdapter() {
		this.type = 0;
	}

	public MenuItemClickAdapter(final MenuItemWrapper e, final MenuItem.OnMenuItemClickListener listener) {
		this.type = 1;
		this._original = e;
		this._referent = listener;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		switch (this.type) {
		case 0: {
			// Reflective handler: _original holds the Method, _referent the target object
			final Object referent = this._referent;
			final Method method = (Method) this._original;
			boolean result = false;
			try {
				// A method returning boolean decides the result. Any other return type counts as
				// handled. Any exception is reported and yields false.
				if (method.getReturnType() == Boolean.TYPE) {
					result = ((Boolean) method.invoke(referent, new Object[] { item })).booleanValue();
				} else {
					method.invoke(referent, new Object[] { item });
					result = true;
				}
			} catch (Exception pe) {
				DebugLog.report(pe);
			}
			return result;
		}
		default: {
			return ((MenuItem.OnMenuItemClickListener) this._referent).onMenuItemClick(((MenuItemWrapper) this._original).getMenuItemWrapper(item));
		}
		}
	}
}
