/*
 * Reads Opus audio carried in Ogg. readHeaders builds the track format from the packet matching
 * HEAD_PACKET_MAGIC and merges metadata from the first packet matching TAGS_PACKET_MAGIC into it.
 * Any other packet makes it return false, which ends header reading. getDurationUs sizes each
 * audio packet from its first two bytes. reset(true) lets the tags packet be read again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class OpusPayloadReader
extends OggPayloadReaderBase {
	public static final byte[] HEAD_PACKET_MAGIC;
	public static final byte[] TAGS_PACKET_MAGIC;
	public boolean headersRead;
	
	static {
		TAGS_PACKET_MAGIC = new byte[]{
			79, 112, 117, 115, 84, 97, 103, 115
		};
		HEAD_PACKET_MAGIC = new byte[]{
			79, 112, 117, 115, 72, 101, 
			97, 100
		};
	}
	
	public OpusPayloadReader() {}
	
	public static boolean matchesPrefix(
	final AtomReader source, final byte[] prefix) {
		// Too few bytes left is a mismatch, and nothing is read.
		if(source.bytesLeft() < prefix.length) {
			return false;
		}
		int srcPosition = source.position;
		byte[] extractedBuffer = new byte[prefix.length];
		source.readBytes(0, prefix.length, extractedBuffer);
		// The position is restored so a check never consumes the packet.
		source.setPosition(srcPosition);
		return Arrays.equals(extractedBuffer, prefix);
	}
	
	@Override
	public long getDurationUs(AtomReader packet) {
		byte[] bufferData;
		{
			bufferData = packet.data;
		}
		int buf0 = bufferData[0];
		byte secondByte;
		// A one-byte packet uses 0 as the second byte.
		if(bufferData.length <= 1) {
			secondByte = 0;
		} else {
			secondByte = bufferData[1];
		}
		long opusDuration = ThemeUtils.computeOpusDuration(
			(byte) buf0, secondByte);
		// The long cast on sampleRate keeps the product from overflowing; 48000 and a duration of
		// 20000 give 960.
		return (long) this.sampleRate * opusDuration / 1000000;
	}
	
	@Override
	public boolean readHeaders(
	AtomReader data, long currentPosition, CacheHolder setupData) 
	throws ParsingException {
		boolean headPacketFlag = matchesPrefix(data, HEAD_PACKET_MAGIC);
		if(headPacketFlag) {
			// The packet is copied up to its limit; byte 9 of the Opus ID header is the channel
			// count.
			byte[] packetData = Arrays.copyOf(data.data, data.limit);
			int channelCount = packetData[9] & 0xFF;
			ArrayList packetList;
			packetList = ThemeUtils.buildPacketList(packetData);
			// The format is built only once; a later ID header is accepted without changing it.
			if(setupData.format == null) {
				{
					final FormatBuilder formatBuilder;
					formatBuilder = new FormatBuilder();
					formatBuilder.sampleMimeType = MimeTypes.normalize("audio/ogg");
					formatBuilder.codecs = MimeTypes.normalize("audio/opus");
					formatBuilder.channelCount = channelCount;
					formatBuilder.sampleRate = 48000; // Opus sample rate
					formatBuilder.initializationData = packetList;
					setupData.format = new MediaFormat2(formatBuilder);
				}
				return true;
			}
			return true;
		} else {
			boolean tagsPacketFlag;
			tagsPacketFlag = matchesPrefix(data, TAGS_PACKET_MAGIC);
			if(!tagsPacketFlag) {
				((MediaFormat2) setupData.format).getClass();
				// The getClass call above throws NullPointerException when no format exists yet,
				// so reaching this point needs an ID header first.
				return false;
			} else {
				((MediaFormat2) setupData.format).getClass();
				// Only the first tags packet is parsed; later ones are accepted and ignored.
				if(!this.headersRead) {
					this.headersRead = true;
					// Skips the 8-byte magic so the comment header is read from its start.
					data.skipBytes(8);
					final MediaMetadata metadata;
					{
						Object metadataArray;
						metadataArray = IntParser.readCommentHeader(
							data, false, false
						).comments;
						metadata = IntParser.parseComments(
							ImmutableList.copyOf(
								(String[]) metadataArray));
					}
					if (metadata != null) {
						FormatBuilder builder;
						{
							final MediaFormat2 formatReader;
							{
								formatReader = (MediaFormat2) 
									setupData.format;
							}
							builder = formatReader.buildUpon();
							MediaMetadata currentMetadata = formatReader.metadata;
							{
								final MediaMetadata mergedMetadata;
								{
									mergedMetadata = metadata.merge(currentMetadata);
								}
								builder.metadata = mergedMetadata;
							}
							setupData.format = new MediaFormat2(builder);
						}
						return true;
					}
					return true;
				}
				return true;
			}
		}
	}
	
	@Override
	public void reset(boolean inputId) {
		super.reset(inputId);
		// Only a true argument clears headersRead.
		if(inputId) {
			this.headersRead = false;
		}
	}
}
