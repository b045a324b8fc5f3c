/*
 * Decodes run-length coded pixel rows into an int array through a 4-entry palette. decodeRows
 * fills every second row of the clip rectangle, so one call with each flip value covers all rows.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Arrays;

public final class PixelRowDecoder {
        public boolean flipped;
        public boolean inverted;
        public final int[] palette = new int[4];
        public int[] colorTable;
        public int rowStride;
        public Rect clipRect;
        public int rowCount;
        public int previousRow = -1;
        public int previousCol = -1;

        /**
         * An out-of-range index, negative or too large, falls back to the first entry.
         */
        public static int paletteAt(int[] src, int index) {
            if (index < 0 || index >= src.length) return src[0];
            return src[index];
        }

        public static int packColor(int gray, int alpha) {
            // Alpha is scaled by 0x11 into the top byte, so 0xF becomes 0xFF and 0x8 becomes 0x88,
            // over the low 24 bits of gray.
            return (alpha * 0x11 << 24) | (gray & 0xFFFFFF);
        }

        // Decodes every second row starting at 0 (flip) or 1, run-length coded from 4-bit groups
        public final void decodeRows(BitReader reader, boolean flip, Rect clip, int[] output) {
            int width = clip.width();
            int height = clip.height();
            // flip true starts at row 0 and false at row 1; outIndex is that row's first slot in
            // the width-wide output.
            int stepY = flip ? 0 : 1;
            int outIndex = stepY * width;

            for (;;) {
                int pos = 0;
                while (true) {
                    // Nibbles are read while code is below escape and escape is at most 64, and
                    // escape quadruples each time, so a code has 1 to 4 nibbles. For example,
                    // nibble 0x5 alone stops at escape 4, giving run 5>>2 = 1 of palette index 5&3
                    // = 1. Four zero nibbles end at escape 256 with code 0, and a code below 4
                    // means fill the rest of the row.
                    int escape = 1;
                    int code = 0;
                    int paletteIdx;
                    int runLength;
                    while (true) {
                        if (code < escape && escape <= 64) {
                            // With fewer than 4 bits left, the code ends with index -1 and run 0,
                            // so nothing is drawn for it.
                            if (reader.bitsLeft() < 4) {
                                paletteIdx = -1;
                                runLength = 0;
                                break;
                            }
                            code = (code << 4) | reader.readBits(4);
                            escape <<= 2;
                        } else {
                            runLength = code < 4 ? width : code >> 2;
                            paletteIdx = code & 3;
                            break;
                        }
                    }

                    // Runs are clipped to the row's remaining width, so a run never spills into
                    // the next row.
                    int draw = Math.min(runLength, width - pos);
                    if (draw > 0) {
                        int end = outIndex + draw;
                        Arrays.fill(output, outIndex, end, this.palette[paletteIdx]);
                        outIndex = end;
                        pos += draw;
                    }

                    // A finished row moves two rows down; reaching height ends decoding, and each
                    // new row starts at a byte boundary.
                    if (pos >= width) {
                        stepY += 2;
                        if (stepY >= height) {
                            return;
                        }
                        outIndex = stepY * width;
                        reader.alignToByte();
                        break;
                    }
                }
            }
        }
    }
