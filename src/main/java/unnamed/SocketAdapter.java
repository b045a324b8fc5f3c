/*
 * Contract for recognizing an SSLSocket and wrapping it as a PlatformSocket.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
   boolean matchesSocket(SSLSocket sslSocket);

   PlatformSocket buildSocket(SSLSocket sslSocket) throws NoSuchMethodException;
}
