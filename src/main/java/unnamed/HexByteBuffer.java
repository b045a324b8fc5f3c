package unnamed;

/**
 * Parses space-separated hex strings into a fixed-size byte buffer.
 */
public final class HexByteBuffer
{

    public byte[] buffer;
    public int position;

    public HexByteBuffer()
    {
        buffer = new byte[4096];
    }

    /**
     * Valid when bits 0, 1 and 4 of position are clear; for example, 8 and 32 pass, 16 and 2 fail.
     */
    public boolean isValid()
    {
        return (position & 1) == 0 && (position & 2) == 0 && (position & 0x10) == 0;
    }

    public void parseHex(String hex)
    {
    	int start = 0;//start of the current hex group
    	int size = hex.length();//length of the input
    	// Any bad group resets position to 0, so a parse either fully succeeds or leaves an empty
    	// result.
    	position = 0;
        for(int p = 0; p < size; p++) {
            // Groups are split on single spaces. Two spaces in a row give an empty group, which is
            // accepted.
            if(hex.charAt(p) != ' ')
                continue;
            if(!appendHexDigits(hex, start, p - start)) {
            	this.position = 0;
                return;
            }
            // Once the buffer is full, the rest of the input is ignored.
            if(buffer.length == position) {
                return;
            }
            start = p + 1;
        }
        if(!appendHexDigits(hex, start, size - start)) {
        	this.position = 0;
        }
    }

    public boolean appendHexDigits(String hex, int start, int size)
    {
    	// For example, "ABC" yields 0x0A then 0xBC.
    	int hd = -1;//high digit(0x0-0xF)
    	int p = start;//current position
        if(size <= 0)
            return true;
        else if(size % 2 == 0) 
			hd = -1;
        else 
            hd = 0; // Odd length: the first char becomes the low digit of a zero-padded byte
        for(; p < start + size; p++) {
            char c = hex.charAt(p);
        	if(Character.digit(c, 16) == -1)
        		return false;
            else if(hd == -1)
            	hd = Character.digit(c, 16);
            else {
            	// A full buffer truncates silently and still reports success.
            	if(buffer.length == position)
            		return true;
	            buffer[position] = (byte)((hd << 4) | Character.digit(c, 16));
	            position++;
	            hd = -1;
            }
        }
        return true;
    }

    /**
     * buffer stays null, so parseHex throws NullPointerException until buffer is assigned.
     */
    public HexByteBuffer(int unused)
    {
        // Leaves the buffer unallocated
    }
}
