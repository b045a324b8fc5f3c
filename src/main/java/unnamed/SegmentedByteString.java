/*
 * Presents a sequence of byte-array slices as one ByteString, holding the arrays instead of
 * joining them. For segment i, directory[i] is the running byte total through that segment and
 * directory[segments.length + i] is the start offset inside segments[i]. Methods walk the segments
 * with these two halves, using AnnotatedBase.segmentIndex to find the segment holding a position.
 * base64, toString, toAsciiLowercase and toByteArray first copy everything into one array through
 * internalArray.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

public final class SegmentedByteString extends ByteString {
	public final transient byte[][] segments;
	public final transient int[] directory;
	
	public SegmentedByteString(byte[][] segments, int[] directory) {
		// The inherited data is the empty array, and the content lives only in segments and
		// directory.
		super(ByteString.EMPTY.data);
		this.segments=segments;
		this.directory=directory;
	}
	
	@Override
	public final String utf8() {
		throw null;
	}

	@Override
	public final ByteString digest(String str) throws NoSuchAlgorithmException {
		MessageDigest messageDigest=MessageDigest.getInstance(str);
		byte[][] segments=this.segments;
		int length=segments.length;
		int i=0;
		for(int i2=0; i2<length; i2++) {
			// Each segment contributes directory[i] minus the previous total, starting at its
			// offset. With directory {4, 10, 0, 2}, that is 4 bytes from offset 0 of segments[0],
			// then 6 bytes from offset 2 of segments[1].
			int i3=this.directory[length+i2];
			int i4=this.directory[i2];
			messageDigest.update(segments[i2], i3, i4-i);
			i=i4;
		}
		byte[] digest=messageDigest.digest();
		return new ByteString(Objects.requireNonNull(digest));
	}

	@Override
	public final int size() {
		// The size is the last running total, which is 10 in that example.
		return this.directory[this.segments.length-1];
	}

	@Override
	public final String base64() {
		return new ByteString(internalArray()).base64();
	}

	@Override
	public final byte[] toByteArray() {
		return internalArray();
	}

	@Override
	public final boolean equals(Object o) {
		if(o==this) {
			return true;
		}
		if(o instanceof ByteString) {
			ByteString byteString=(ByteString)o;
			// Equality needs equal sizes and equal bytes, so it does not depend on how either side
			// splits its data.
			if(byteString.size()==size() && regionMatches(byteString, size())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final byte getByte(int i) {
		byte b;
		// The position is bounds-checked against the total size before a segment is looked up.
		BufferUtil.checkOffsetAndCount(this.directory[this.segments.length-1], i, 1L);
		int segment=AnnotatedBase.segmentIndex(this, i);
		int i2=segment==0?0:this.directory[segment-1];
		int i3=this.directory[this.segments.length+segment];
		// Position i maps to i − segment start + segment offset. With directory {4, 10, 0, 2}, i =
		// 5 falls in segment 1 and reads index 5 − 4 + 2 = 3.
		b=this.segments[segment][(i-i2)+i3];
		return b;
	}

	@Override
	public final boolean rangeEquals(int i, int i2, int i3, byte[] other) {
		int min;
		byte[] bytes=other;
		bytes.getClass();
		// If either range falls outside its data, the method returns false instead of reading.
		if(i>=0 && i<=size()-i3 && i2>=0 && i2<=bytes.length-i3) {
			int segment=AnnotatedBase.segmentIndex(this, i);
			int i4=i3+i;
			int i5=i2;
			while(i<i4) {
				int i6=i;
				int[] directory=this.directory;
				int i7=segment==0?0:directory[segment-1];
				int i8=directory[segment];
				byte[][] segments=this.segments;
				int i9=directory[segments.length+segment];
				// Each pass compares up to the end of the current segment or of the requested
				// range, whichever comes first, then moves on to the next segment.
				min=Math.min(i4, i7+(i8-i7))-i6;
				byte[] data=segments[segment];
				int i10=(i6-i7)+i9;
				data.getClass();
				for(int i11=0; i11<min; i11++) {
					if(data[i11+i10]!=bytes[i11+i5]) {
						return false;
					}
				}
				i5+=min;
				i=i6+min;
				segment++;
				bytes=other;
			}
			return true;
		}
		return false;
	}

	@Override
	public final boolean regionMatches(ByteString byteString, int i) {
		byteString.getClass();
		// A request for more bytes than this string holds cannot match.
		if(size()-i<0) {
			return false;
		}
		int segment=AnnotatedBase.segmentIndex(this, 0);
		int i2=0;
		for(int i3=0; i3<i; segment++) {
			int[] directory=this.directory;
			int i4=segment==0?0:directory[segment-1];
			// Each segment slice goes to the other string's rangeEquals, so the other side may
			// itself be segmented.
			int min=Math.min(i, (directory[segment]-i4)+i4)-i3;
			byte[][] segments=this.segments;
			int i5=directory[segments.length+segment];
			byte[] data=segments[segment];
			if(!byteString.rangeEquals(i2, (i3-i4)+i5, min, data)) {
				return false;
			}
			i2+=min;
			i3+=min;
		}
		return true;
	}
	
	@Override
	public final int hashCode() {
		// Zero means the hash has not been cached, so a true hash of 0 is recomputed on every
		// call.
		int i=this.cachedHashCode;
		if(i!=0) {
			return i;
		}
		int i2=1;
		byte[][] segments=this.segments;
		int length=segments.length;
		int i3=0;
		for(int i4=0; i4<length; i4++) {
			int i5=this.directory[length+i4];
			int i6=this.directory[i4];
			byte[] data=segments[i4];
			int i7=(i6-i3)+i5;
			while(i5<i7) {
				// The hash starts at 1 and applies hash·31 + byte over all bytes in order. For
				// example, bytes {1, 2} give (31 + 1)·31 + 2 = 994.
				i2=(i2*31)+data[i5];
				i5++;
			}
			i3=i6;
		}
		this.cachedHashCode=i2;
		return i2;
	}

	@Override
	public final ByteString toAsciiLowercase() {
		return new ByteString(internalArray()).toAsciiLowercase();
	}

	@Override
	public final void write(Buffer2 buffer, int i) {
		int segment=AnnotatedBase.segmentIndex(this, 0);
		int i2=0;
		for(int i3=0; i3<i; segment++) {
			int[] directory=this.directory;
			int i4=segment==0?0:directory[segment-1];
			int min=Math.min(i, (directory[segment]-i4)+i4)-i2;
			byte[][] segments=this.segments;
			int i5=directory[segments.length+segment];
			byte[] data=segments[segment];
			// Each new Segment2 wraps a slice of the existing segment array, not a copy of it.
			Segment2 newSegment=new Segment2(data, (i2-i4)+i5, ((i2-i4)+i5)+min, true);
			Segment2 head=buffer.head;
			// An empty buffer gets the segment as a one-element circular list. Otherwise the
			// segment is pushed after the current tail, head.prev.
			if(head==null) {
				newSegment.prev=newSegment;
				newSegment.next=newSegment;
				buffer.head=newSegment;
			} else {
				head.prev.getClass();
				head.prev.push(newSegment);
			}
			i2+=min;
			i3+=min;
		}
		// The buffer size grows by the full count once, after all slices are linked.
		buffer.size+=i;
	}

	public final byte[] internalArray() {
		byte[] result=new byte[size()];
		byte[][] segments=this.segments;
		int length=segments.length;
		int i=0;
		int i2=0;
		int i3=0;
		while(i<length) {
			int[] directory=this.directory;
			int i4=directory[length+i];
			int i5=directory[i];
			// Each segment's slice is copied into result at the running position i2, so result
			// holds the bytes in order.
			ArrayUtil.copyBytes(i2, i4, (i5-i3)+i4, segments[i], result);
			i2+=i5-i3;
			i++;
			i3=i5;
		}
		return result;
	}

	@Override
	public final String toString() {
		return new ByteString(internalArray()).toString();
	}
}
