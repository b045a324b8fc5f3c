package unnamed;

/** One channel of a stored session: the file that holds its data, its download address and sizes. */
public final class ChannelInfo {
    public String filename;
    public String url;
    public long compressedSize;
    public int channelId;
}
