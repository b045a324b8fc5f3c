package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** Reads the picture size from an H.264 sequence parameter set NAL unit. */
public final class BasicPayloadParser {

    private static int readSe(Cache bits) throws IOException {
        int codeNum = bits.readUe();
        return (codeNum & 1) == 1 ? (codeNum + 1) / 2 : -(codeNum / 2);
    }

    /** Only NAL type 7 (SPS) is parsed; for other types out is left unchanged. */
    public final void parse(byte[] nalUnit, ReusableBuffer out) throws IOException {
        Cache bits = new Cache(new ByteArrayInputStream(nalUnit));
        bits.readBits(3); // forbidden zero bit and nal ref idc
        if ((int) bits.readBits(5) != 7) {
            return;
        }
        int profileIdc = (int) bits.readBits(8);
        bits.readBits(16); // constraint flags and level idc
        bits.readUe(); // seq parameter set id
        int chromaFormatIdc = 1;
        boolean separateColourPlane = false;
        if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244 || profileIdc == 44
                || profileIdc == 83 || profileIdc == 86 || profileIdc == 118 || profileIdc == 128
                || profileIdc == 138 || profileIdc == 139 || profileIdc == 134 || profileIdc == 135) {
            chromaFormatIdc = bits.readUe();
            if (chromaFormatIdc == 3) {
                separateColourPlane = bits.readFlag();
            }
            bits.readUe(); // bit depth luma
            bits.readUe(); // bit depth chroma
            bits.readFlag(); // qpprime y zero transform bypass
            if (bits.readFlag()) { // scaling matrix present
                int lists = chromaFormatIdc != 3 ? 8 : 12;
                for (int i = 0; i < lists; i++) {
                    if (bits.readFlag()) {
                        int size = i < 6 ? 16 : 64;
                        int lastScale = 8;
                        int nextScale = 8;
                        for (int j = 0; j < size; j++) {
                            if (nextScale != 0) {
                                nextScale = (lastScale + readSe(bits) + 256) % 256;
                            }
                            lastScale = nextScale == 0 ? lastScale : nextScale;
                        }
                    }
                }
            }
        }
        bits.readUe(); // log2 max frame num minus 4
        int picOrderCntType = bits.readUe();
        if (picOrderCntType == 0) {
            bits.readUe(); // log2 max pic order cnt lsb minus 4
        } else if (picOrderCntType == 1) {
            bits.readFlag(); // delta pic order always zero
            readSe(bits); // offset for non-ref pic
            readSe(bits); // offset for top to bottom field
            int cycle = bits.readUe();
            for (int i = 0; i < cycle; i++) {
                readSe(bits);
            }
        }
        bits.readUe(); // max num ref frames
        bits.readFlag(); // gaps in frame num allowed
        int widthInMbs = bits.readUe() + 1;
        int heightInMapUnits = bits.readUe() + 1;
        boolean frameMbsOnly = bits.readFlag();
        if (!frameMbsOnly) {
            bits.readFlag(); // mb adaptive frame field
        }
        bits.readFlag(); // direct 8x8 inference
        int width = widthInMbs * 16;
        int height = (frameMbsOnly ? 1 : 2) * heightInMapUnits * 16;
        if (bits.readFlag()) { // frame cropping
            int left = bits.readUe();
            int right = bits.readUe();
            int top = bits.readUe();
            int bottom = bits.readUe();
            int chromaArrayType = separateColourPlane ? 0 : chromaFormatIdc;
            // Offsets count in chroma samples: 1080p is coded as 1088 lines with a bottom offset of 4.
            int cropX = chromaArrayType == 0 || chromaFormatIdc == 3 ? 1 : 2;
            int cropY = (chromaArrayType == 1 ? 2 : 1) * (frameMbsOnly ? 1 : 2);
            width -= (left + right) * cropX;
            height -= (top + bottom) * cropY;
        }
        out.width = width;
        out.height = height;
    }
}
