package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * The fields hold the values from the last parse call and are reset at its start.
 */
public final class HeaderParser {
  public int localOutput1;
  public int localOutput2;
  public int localOutput3;
  public int localOutput4;
  public boolean localOutput5;
  public boolean localOutput6;
  public int localOutput7;
  public int localOutput8;
  public int localOutput9;

  public HeaderParser() {}

  /** Reads the picture size from an HEVC sequence parameter set NAL unit. */
  public final void parse(
      byte[] nalUnitStream,
      ReusableBuffer out
  ) throws IOException {
    int chromaArrayType = 0;
    // With no SPS parsed, the chroma format stays 1 and all other fields stay 0 or false.
    localOutput2 = 1;
    localOutput5 = false;
    localOutput1 = 0;
    localOutput3 = 0;
    localOutput6 = false;
    localOutput7 = 0;
    localOutput8 = 0;
    localOutput9 = 0;
    localOutput4 = 0;

    ByteArrayInputStream sbi = new ByteArrayInputStream(
            nalUnitStream);

    Cache bitArray = new Cache(sbi);

    bitArray.readBits(1); // forbidden zero bit
    // Only NAL type 33 (SPS) is parsed. For other types, out is left unchanged.
    int nal_unit_type = (int) bitArray.readBits(6);
    bitArray.readBits(9); // layer id and temporal id

    // sequence parameter set
    if (nal_unit_type == 33) {
      bitArray.readBits(4); // video parameter set id
      int max_sub_layers_minus1 = (int) bitArray.readBits(3);
      bitArray.readBits(1); // temporal id nesting flag
      bitArray.readBits(8); // profile space, tier flag and profile idc
      bitArray.readBits(32); // profile compatibility flags
      bitArray.readBits(48); // constraint flags
      bitArray.readBits(8); // level idc

      // This is a 3-bit field, so there are at most 7 sub-layer flag pairs.
      boolean[] sub_layer_profile_present = new boolean[max_sub_layers_minus1];
      boolean[] sub_layer_level_present = new boolean[max_sub_layers_minus1];
      for (int i = 0; i < max_sub_layers_minus1; i++) {
        sub_layer_profile_present[i] = bitArray.readFlag();
        sub_layer_level_present[i] = bitArray.readFlag();
      }
      // With sub-layers present, the flag pairs are padded to 8 with 2 reserved bits each. For
      // example, 2 sub-layers add 6 * 2 = 12 bits.
      if (max_sub_layers_minus1 > 0) {
        for (int i = max_sub_layers_minus1; i < 8; i++) {
          bitArray.readBits(2); // reserved
        }
      }
      for (int i = 0; i < max_sub_layers_minus1; i++) {
        if (sub_layer_profile_present[i]) {
          bitArray.readBits(8);
          bitArray.readBits(32);
          bitArray.readBits(48);
        }
        if (sub_layer_level_present[i]) {
          bitArray.readBits(8);
        }
      }

      // readUe reads unsigned Exp-Golomb values, so each of these has a variable width.
      bitArray.readUe(); // seq parameter set id
      localOutput2 = bitArray.readUe(); // chroma format idc
      if (localOutput2 == 3) {
        localOutput5 = bitArray.readFlag(); // separate colour plane
      }
      localOutput1 = bitArray.readUe(); // width in luma samples
      localOutput3 = bitArray.readUe(); // height in luma samples

      localOutput6 = bitArray.readFlag(); // conformance window
      if (localOutput6) {
        localOutput7 = bitArray.readUe();
        localOutput8 = bitArray.readUe();
        localOutput9 = bitArray.readUe();
        localOutput4 = bitArray.readUe();
      }

      int localOutput142 = localOutput1;
      int localOutput143 = localOutput3;

      // the conformance window offsets are given in chroma samples
      if (localOutput6) {
        // With separate colour planes, chromaArrayType stays 0 and the offsets count in luma
        // samples.
        if (!localOutput5) {
          chromaArrayType = localOutput2;
        }
        int horizontalCrop;
        if (chromaArrayType != 0) {
          // Chroma is halved horizontally for formats 1 and 2.
          horizontalCrop = (localOutput2 == 1 || localOutput2 == 2) ? 2 : 1;
        } else {
          horizontalCrop = 1;
        }

        // Chroma is halved vertically only for format 1.
        int verticalCrop = chromaArrayType != 0 && localOutput2 == 1 ? 2 : 1;

        // Example: height 1088, format 1, bottom offset 4 gives 1088 - 4 * 2 = 1080.
        localOutput142 -=
            (localOutput7 + localOutput8) *
                horizontalCrop;
        localOutput143 -=
            (localOutput9 + localOutput4) *
                verticalCrop;
      }

      // actual dimensions
      out.width = localOutput142;
      out.height = localOutput143;

    }
  }
}
