/*
 * Value naming one connection path: an address, a proxy and a socket address. equals and hashCode
 * use all three, toString only the socket address.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class Route {
  public final Address address;
  public final Proxy proxy;
  public final InetSocketAddress socketAddress;

  /**
   * Only socketAddress is checked; a null address or proxy is stored, and equals or hashCode then
   * throw NullPointerException.
   */
  public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
    if (socketAddress == null) {
      throw new NullPointerException();
    }
    this.address = address;
    this.proxy = proxy;
    this.socketAddress = socketAddress;
  }

  @Override public boolean equals(Object obj) {
    if (!(obj instanceof Route)) return false;
    Route other = (Route) obj;
    return other.address.equals(address)
        && other.proxy.equals(proxy)
        && AnnotationMapBuilder.objectsEqual(other.socketAddress, socketAddress);
  }

  /**
   * Standard 17/31 combination, in the same field order as equals.
   */
  @Override public int hashCode() {
    int result = 17;
    result = 31 * result + address.hashCode();
    result = 31 * result + proxy.hashCode();
    result = 31 * result + socketAddress.hashCode();
    return result;
  }

  @Override public String toString() {
    return "Route{" + socketAddress + "}";
  }
}
