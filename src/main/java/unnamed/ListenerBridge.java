/*
 * Relays StateListener2 callbacks to the host presenter by posting tasks to its adapterHost,
 * instead of handling them on the calling thread.
 */
package unnamed;

public final class ListenerBridge implements StateListener2 {
    public final DeviceScanPresenter host;

    public ListenerBridge(DeviceScanPresenter host) {
        this.host = host;
    }

    @Override
    public void onUpdate(GattManager state) {
        DeviceScanPresenter outer = this.host;
        outer.adapterHost.post2(new IndexedTask(this, 17, state));
    }

    @Override
    public void onReset() {
        DeviceScanPresenter outer = this.host;
        outer.adapterHost.post2(new MultiTaskRunnable(this, 19));
    }
}
