/*
 * Reads a UDP stream named by a URI as a byte source. open() binds a socket to the URI's host and
 * port and joins the group when the host is multicast. read() hands out each received datagram
 * over as many calls as needed. Byte counts and transfer start and end go to the base class, and
 * socket failures become UdpSourceException.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

public final class UdpStreamSource extends BaseDataSource2 {

    public final int socketTimeoutMillis = 8000;

    public final DatagramPacket packet;

    public Uri uri;

    /**
     * DatagramSocket truncates datagrams longer than these 2000 bytes.
     */
    public final byte[] packetBuffer = new byte[2000];

    public DatagramSocket socket;

    public MulticastSocket multicastSocket;

    public InetAddress address;

    public boolean opened;

    /**
     * Unread bytes of the current datagram; 0 makes the next read receive a new one.
     */
    public int packetRemaining;

    public UdpStreamSource() {
        super(true);
        this.packet = new DatagramPacket(this.packetBuffer, 0, 2000);
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    /**
     * Errors from leaving the group are ignored. multicastSocket and socket are the same object,
     * so one close serves both. transferEnded fires only after a successful open, so repeated
     * calls report once.
     */
    @Override
    public final void close() {
        this.uri = null;
        MulticastSocket multicastSocket = this.multicastSocket;
        if (multicastSocket != null) {
            try {
                InetAddress inetAddress = this.address;
                inetAddress.getClass();
                multicastSocket.leaveGroup(inetAddress);
            } catch (IOException unused) {
            }
            this.multicastSocket = null;
        }
        DatagramSocket datagramSocket = this.socket;
        if (datagramSocket != null) {
            datagramSocket.close();
            this.socket = null;
        }
        this.address = null;
        this.packetRemaining = 0;
        if (this.opened) {
            this.opened = false;
            transferEnded();
        }
    }

    @Override
    public final long open(DataSpec streamSpec) throws UdpSourceException {
        Uri uri = streamSpec.uri;
        this.uri = uri;
        String host = uri.getHost();
        // getClass() serves as a null check, so a URI without a host fails before any socket
        // exists.
        host.getClass();
        int port = this.uri.getPort();
        transferInitializing();
        try {
            InetAddress byName = InetAddress.getByName(host);
            this.address = byName;
            InetSocketAddress inetSocketAddress = new InetSocketAddress(byName, port);
            // The socket binds to the resolved address, and multicast data arrives after joining
            // the group; both kinds get an 8000 ms receive timeout.
            if (byName.isMulticastAddress()) {
                this.multicastSocket = new MulticastSocket(inetSocketAddress);
                this.multicastSocket.joinGroup(this.address);
                this.socket = this.multicastSocket;
            } else {
                this.socket = new DatagramSocket(inetSocketAddress);
            }
            this.socket.setSoTimeout(this.socketTimeoutMillis);
        } catch (SecurityException e) {
            throw new UdpSourceException(2006, e);
        } catch (IOException e2) {
            throw new UdpSourceException(2001, e2);
        }
        this.opened = true;
        transferStarted(streamSpec);
        // Returns -1 instead of a byte count.
        return -1L;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws UdpSourceException {
        if (i2 == 0) {
            return 0;
        }
        // A new datagram is received only after the last is used up. Timeouts and other I/O errors
        // map to different exception codes.
        if (this.packetRemaining == 0) {
            try {
                DatagramSocket datagramSocket = this.socket;
                datagramSocket.getClass();
                datagramSocket.receive(this.packet);
                int length = this.packet.getLength();
                this.packetRemaining = length;
                bytesTransferred(length);
            } catch (SocketTimeoutException e) {
                throw new UdpSourceException(2002, e);
            } catch (IOException e2) {
                throw new UdpSourceException(2001, e2);
            }
        }
        // The offset is length minus remaining: a 1500-byte datagram read with i2 = 1000 yields
        // bytes 0 to 999, and the next call yields 1000 to 1499.
        int length2 = this.packet.getLength();
        int i3 = this.packetRemaining;
        int min = Math.min(i3, i2);
        System.arraycopy(this.packetBuffer, length2 - i3, bArr, i, min);
        this.packetRemaining -= min;
        return min;
    }
}
