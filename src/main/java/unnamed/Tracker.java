/*
 * Builds a DeviceSelector2 from four ints and exposes it as both bounds and selector, which are
 * the same object. record stores int pairs in a NativeHost.
 */
package unnamed;

public final class Tracker {
	public final DeviceSelector2 bounds;
	public final DeviceSelector2 selector;
	public final NativeHost tally;
    
	public Tracker(int i, int i2, int i3, int i4) {
		this.bounds=new DeviceSelector2(i, i2, i3, i4);
		this.selector=this.bounds;
		this.tally=new NativeHost();
	}

	public final void record(int i, int i2) {
		this.tally.put(i, i2);
	}
}
