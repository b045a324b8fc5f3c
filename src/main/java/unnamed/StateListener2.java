/*
 * Callback pair: `onUpdate` receives a `GattManager`; `onReset` takes no argument.
 */
package unnamed;

public interface StateListener2 {
	void onUpdate(GattManager connectable);
	void onReset();
}
