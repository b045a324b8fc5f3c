package unnamed;

import android.os.IBinder;

/**
 * Proxy for a remote service reached through a binder.
 *
 */
public final class BinderServiceProxy extends BinderProxyBase {

  /**
   * Creates a new service proxy for the given binder and descriptor.
   *
   * @param binder       Binder to obtain the service from.
   * @param descriptor   Interface descriptor.
   * @param version      Version value passed to the base class.
   */
  public BinderServiceProxy(
      final IBinder binder, final String descriptor,
      final int version) {
    // Every argument is passed on unchanged; this class keeps no state of its own.
    super(binder, descriptor, version);
  }
}
