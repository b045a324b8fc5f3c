/*
 * Waits for a scanned device whose address matches address, or whose alternate address matches
 * when matchAltAddress is set, and completes the pending listener task with it. A match stops the
 * scan and clears listener, so each task receives at most one device.
 */
package unnamed;

public final class DeviceMatcher implements StateListener2 {

  public final DeviceScanner channel;
  public final UuidKey serviceUuid;
  public DispatchTask2 listener;
  public boolean matchAltAddress;
  public String address;

  public DeviceMatcher(CameraApi api) {
    this.channel = new DeviceScanner(api.context, this);
    this.serviceUuid = ValueHolder.parseUuid("0000fea6-0000-1000-8000-00805f9b34fb");
    // Registers this matcher for the API's reset and update callbacks.
    api.callbacks.register(this);
  }

  @Override
  public void onReset() {
    DispatchTask2 pending = this.listener;
    if (pending != null) {
      pending.getClass();
    }
  }

  @Override
  public void onUpdate(GattManager device) {
    DispatchTask2 pending = this.listener;
    if (pending != null
        && (StringUtil.areEqual(device.getAddress(), this.address)
        || (this.matchAltAddress && StringUtil.areEqual(device.getAltAddress(), this.address)))) {
      pending.finishWith(new ResultHolder(device), null);
      ((DeviceMatcher) ((ValueHolder) pending.target).first).channel.stopScan();
      ((DeviceMatcher) ((ValueHolder) pending.target).first).listener = null;
    }
  }
}
