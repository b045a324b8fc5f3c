/*
 * Looks up four methods of one SSL socket class by reflection once, then calls them on sockets of
 * that class or its subclasses to turn on session tickets, set the hostname, offer ALPN protocols
 * and read back the one selected. Sockets of any other class are left untouched by the setter and
 * give null from the getter.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Sets up ALPN on sockets of one OpenSSL socket class through the hidden methods that class
 * declares.
 */
public final class OpenSslSocketAdapter implements PlatformSocket {
    public final Class sslSocketClass;
    public final Method setUseSessionTickets;
    public final Method setHostname;
    public final Method getAlpnSelectedProtocol;
    public final Method setAlpnProtocols;

    public OpenSslSocketAdapter(Class sslSocketClass) throws NoSuchMethodException {
        this.sslSocketClass = sslSocketClass;
        // setUseSessionTickets is looked up among the class's own declared methods, the rest among
        // its public ones including inherited; any missing method makes the constructor throw
        // NoSuchMethodException.
        this.setUseSessionTickets = sslSocketClass.getDeclaredMethod("setUseSessionTickets", boolean.class);
        this.setHostname = sslSocketClass.getMethod("setHostname", String.class);
        this.getAlpnSelectedProtocol = sslSocketClass.getMethod("getAlpnSelectedProtocol");
        this.setAlpnProtocols = sslSocketClass.getMethod("setAlpnProtocols", byte[].class);
    }

    @Override
    public boolean isSupportedSocket(SSLSocket sslSocket) {
        return this.sslSocketClass.isInstance(sslSocket);
    }

    @Override
    public boolean isAlpnSupported() {
        return PresenterBase.isPlatformSupported();
    }

    @Override
    public void setAlpnProtocols(SSLSocket sslSocket, String hostname, List protocols) {
        if (!isSupportedSocket(sslSocket)) {
            return;
        }
        try {
            this.setUseSessionTickets.invoke(sslSocket, true);
            if (hostname != null) {
                this.setHostname.invoke(sslSocket, hostname);
            }
            // Each protocol name goes out as one length byte and its bytes.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For example h2 and http/1.1 become the bytes 2, 'h', '2', 8, 'h', 't', 't', 'p',
            // '/', '1', '.', '1'.
            for (Object protocol : PresenterBase.filterProtocols(protocols)) {
                byte[] name = ((String) protocol).getBytes(StandardCharsets.UTF_8);
                out.write(name.length);
                out.write(name, 0, name.length);
            }
            // The cast to Object passes the array as the single argument instead of spreading it
            // as the varargs array.
            this.setAlpnProtocols.invoke(sslSocket, (Object) out.toByteArray());
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String selectAlpnProtocol(SSLSocket sslSocket) {
        if (!isSupportedSocket(sslSocket)) {
            return null;
        }
        try {
            byte[] alpn = (byte[]) this.getAlpnSelectedProtocol.invoke(sslSocket);
            // A null byte array gives null, not an empty string.
            return alpn != null ? new String(alpn, StandardCharsets.UTF_8) : null;
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            // A socket that is already closed has no SSL state left.
            Throwable cause = e.getCause();
            // Only that exact NullPointerException message is treated this way; any other cause is
            // rethrown wrapped in an AssertionError.
            if (cause instanceof NullPointerException && "ssl == null".equals(cause.getMessage())) {
                return null;
            }
            throw new AssertionError(e);
        }
    }
}
