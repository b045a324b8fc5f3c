/*
 * Walks one packet header check by check and returns the Long.MIN_VALUE + 1 sentinel at the first
 * check that fails.
 */
package unnamed;

/** Reads fields of transport stream packet headers. */
public final class BaseHeaderParser {
    /**
     * The PCR of the packet that starts at startOfPacket when it belongs to pcrPid and its
     * adaptation field carries one, else Long.MIN_VALUE + 1.
     */
    public static long readPcrFromPacket(AtomReader packetBuffer, int startOfPacket, int pcrPid) {
        packetBuffer.setPosition(startOfPacket);
        if (packetBuffer.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int tsPacketHeader = packetBuffer.readInt();
        // Bit 0x800000 of the four header bytes is the transport error indicator; a packet flagged
        // as damaged is not read further.
        if ((tsPacketHeader & 0x800000) != 0) {
            return -9223372036854775807L;
        }
        // The 13-bit PID sits in bits 8 to 20; for example, header 0x47010010 gives pid 0x100.
        int pid = (tsPacketHeader & 0x1FFF00) >> 8;
        if (pid != pcrPid) {
            return -9223372036854775807L;
        }
        boolean adaptationFieldExists = (tsPacketHeader & 0x20) != 0;
        if (!adaptationFieldExists) {
            return -9223372036854775807L;
        }
        int adaptationFieldLength = packetBuffer.readUnsignedByte();
        if (adaptationFieldLength >= 7 && packetBuffer.bytesLeft() >= 7) {
            int flags = packetBuffer.readUnsignedByte();
            boolean pcrFlagSet = (flags & 0x10) == 0x10;
            if (pcrFlagSet) {
                byte[] pcrBytes = new byte[6];
                packetBuffer.readBytes(pcrBytes, 0, pcrBytes.length);
                // The 33-bit PCR base is the first four bytes shifted left by one plus the top bit
                // of the fifth; the remaining bits, the extension, are dropped.
                return ((pcrBytes[0] & 0xFFL) << 25) | ((pcrBytes[1] & 0xFFL) << 17) | ((pcrBytes[2] & 0xFFL) << 9)
                        | ((pcrBytes[3] & 0xFFL) << 1) | ((pcrBytes[4] & 0xFFL) >> 7);
            }
        }
        return -9223372036854775807L;
    }
}
