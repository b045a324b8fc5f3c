package unnamed;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/** Null-safe equality, emphasised label text, and the caption-bearing SEI reader. */
public final class Hashing {
    private Hashing() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** The text in bold. */
    public static CharSequence style(String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Reads the SEI messages left in data and writes the CEA-608 cc_data of each registered
     * ITU-T T.35 "GA94" message (country 181, provider 49, type 3) to every output as one key
     * frame at timeUs.
     */
    public static void consume(long timeUs, AtomReader data, OggTrackOutput[] outputs) {
        while (data.bytesLeft() > 1) {
            int payloadType = readSeiValue(data);
            int payloadSize = readSeiValue(data);
            int next = data.getPosition() + payloadSize;
            if (payloadSize == -1 || payloadSize > data.bytesLeft()) {
                next = data.limit;
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = data.readUnsignedByte();
                int providerCode = data.readUnsignedShort();
                int userIdentifier = providerCode == 49 ? data.readInt() : 0;
                int userDataType = data.readUnsignedByte();
                if (countryCode == 181 && providerCode == 49 && userIdentifier == 0x47413934 && userDataType == 3) {
                    int ccCount = data.readUnsignedByte() & 0x1F;
                    data.skipBytes(1);
                    int sampleLength = ccCount * 3;
                    int sampleStart = data.getPosition();
                    for (OggTrackOutput output : outputs) {
                        data.setPosition(sampleStart);
                        output.sampleData(sampleLength, data);
                        if (timeUs != -9223372036854775807L) {
                            output.sampleMetadata(timeUs, 1, sampleLength, 0, null);
                        }
                    }
                }
            }
            data.setPosition(next);
        }
    }

    /** A SEI type or size: 0xFF bytes each add 255, ended by the first other byte; -1 at the end. */
    private static int readSeiValue(AtomReader data) {
        int value = 0;
        int b;
        do {
            if (data.bytesLeft() == 0) {
                return -1;
            }
            b = data.readUnsignedByte();
            value += b;
        } while (b == 255);
        return value;
    }
}
