package unnamed;

/** What GattTransferHandler.parseTsPacket reads from one 188-byte MPEG-TS packet header. */
public final class TsPacketHeader {
    public boolean payloadUnitStart;
    public boolean hasPayload;
    public int adaptationLength;
    public int payloadSize;
}
