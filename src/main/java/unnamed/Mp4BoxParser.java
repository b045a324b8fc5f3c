/*
 * Parses a byte range into a linked tree of Variable records, each an 8-byte header followed by a
 * payload of item size times count bytes. Type 0 payloads are parsed again as a child chain. Zero
 * padding is skipped, and then the next sibling is parsed from the rest of the range. DATE_FORMAT
 * is a shared formatter fixed to UTC.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class Mp4BoxParser {
	public static final SimpleDateFormat 
		DATE_FORMAT = new SimpleDateFormat("yyMMddHHmmss.SSS", Locale.US);

	static {
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	public Variable box;
	
	public static Variable parseBox(int offset, int limit, byte[] data) {
		final Variable box;
		{
			box = new Variable();
		}
		// A range shorter than the 8-byte header gives null.
		final int chunkLen = offset + 8;
		if(!(limit < chunkLen)) {
			box.name = new String(data, offset, 4);
			box.type = data[offset + 4];
			final byte m;
			{
				m = data[offset + 5];
			}
			final int countOffset = offset + 6;
			if(data.length < chunkLen) {
				DebugLog.fail("Invalid data length");
				return null;
			}
			final int count = PermissionChecker.readUInt16(countOffset, data);
			box.data = data;
			box.offset = chunkLen;
			// The payload length is item size times count; item size 4 and count 3 give 12 bytes.
			final int size = box.extra = m * count;
			
			{
				final int type = box.type;
				// Type 99 with item size 1 is kept as a single item whose dimensions equal the
				// count.
				if(type == 99 && m == 1) {
					box.count = 1;
					box.dimensions = count;
				} else {
					box.count = count;
					box.dimensions = m / Variable.typeSize(type);
				}
			}
			// A payload running past limit makes this box null, so it and any following siblings
			// are dropped.
			if(!(limit < size + chunkLen)) {
				if(box.type == 0) {
					final int start;
					start = box.offset;
					box.firstChild = parseBox(start, box.extra + start, data);
				} else {
					box.firstChild = null;
				}

				// skip zero padding before the next box
				int next;
				for(next = chunkLen + box.extra; 
					limit > next
				&& data[next] == 0; ++next) {}

				if(limit > next) {
					box.nextSibling = parseBox(next, limit, data);
					return box;
				}
				box.nextSibling = null;
				return box;
			}
		}
		return null;
	}
	
	@Override
	public String toString() {
		// box must be set before toString is called.
		return box.dump(0);
	}

}
