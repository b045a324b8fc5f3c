/*
 * Reads Ogg page headers from a DataReader. readHeader peeks the 27-byte fixed header and then the
 * segment table into scratch, filling the page fields. skipToPageHeader moves the reader byte by
 * byte until the capture pattern is next. Both peek rather than consume the header, so the caller
 * must skip the page bytes itself.
 */
package unnamed;

import java.io.EOFException;

public final class OggPageReader {
	public final int[] segmentSizes = new int[255];
	public final AtomReader scratch = new AtomReader(255);
	public int headerType;
	public long granulePosition;
	public int pageSegmentCount;
	public int pageHeaderSize;
	public int payloadSize;
	
	public boolean readHeader(DataReader input, boolean quiet) 
	throws EOFException, ParsingException {
	    // The fields are reset first, so a false return leaves them zeroed.
	    headerType = 0;
	    granulePosition = 0;
	    pageSegmentCount = 0;
	    pageHeaderSize = 0;
	    payloadSize = 0;
	    scratch.reset(27);
	    boolean eof;
	    // With quiet set, an EOF becomes a false return instead of an exception.
	    try { eof = !input.peekFully(scratch.data, 0, 27, quiet); }
	    catch(EOFException e) { if(!quiet) throw e; eof = true; }
	    // "OggS" capture pattern
	    if(eof || scratch.readUnsignedInt() != 1332176723L) return false;
	    if(scratch.readUnsignedByte() != 0x00L) {
	    	if(quiet) return false;
	    	throw ParsingException.create("unsupported bit stream revision");
	    }
	    headerType = scratch.readUnsignedByte();
	    granulePosition = scratch.readLittleEndianLong();
	    // Per the Ogg format these are the stream serial number, page sequence number and
	    // checksum, which are read and discarded.
	    scratch.readLittleEndianUnsignedInt();
	    scratch.readLittleEndianUnsignedInt();
	    scratch.readLittleEndianUnsignedInt();
	    pageSegmentCount = scratch.readUnsignedByte();
	    // For example, 3 segments give a 30-byte header.
	    pageHeaderSize = 27 + pageSegmentCount;
	    scratch.reset(pageSegmentCount);
	    try {
	        eof = !input.peekFully(scratch.data, 0, pageSegmentCount, quiet);
	    } 
	    catch(EOFException e) { if(!quiet) throw e; eof = true; }	    
	    if(eof) return false;
	    for(int i=0; i<pageSegmentCount; ++i) {
	    	segmentSizes[i] = scratch.readUnsignedByte();
	    	// The payload size is the sum of the lacing values; 255, 255 and 10 give 520.
	    	payloadSize += segmentSizes[i];
	    }
	    return true;
	}
	
	public boolean skipToPageHeader(DataReader input, long limit) {
		// Peek and read positions must match so the scan starts at the current byte.
		BufferUtil.checkState(input.getPosition() == input.getPeekPosition());
	    scratch.reset(4);
	    // A limit of -1 means unbounded; otherwise four bytes must fit before limit.
	    while(-1==limit || (input.getPosition() + 4) < limit) {
	    	boolean read = false;
	        try { read = input.peekFully(scratch.data, 0, 4, true); } 
	        catch(EOFException ignored) {}
	        if(!read) break;
	        scratch.setPosition(0);
	        if(scratch.readUnsignedInt() == 1332176723L) {
	            // The reader stays at the pattern with peek reset, so readHeader can peek it from
	            // there.
	            input.resetPeekPosition();
	            return true;
	        } else {
	            input.skipFully(1);
	        }
	    }
	    // With no pattern found, the reader is moved to limit or to the end of input.
	    while((-1==limit || input.getPosition() < limit) && input.skipByte() != -1) {}
	    return false;
	}
}
