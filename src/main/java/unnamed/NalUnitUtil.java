package unnamed;

import java.util.Arrays;

/**
 * Utility methods for parsing H.264 NAL unit information.
 */
public final class NalUnitUtil {
    /**
     * The start code used for signaling individual NAL units in the Annex B format.
     */

    public static final byte[] ANNEX_B_START_CODE = { 0, 0, 0, 1 };
    /**
     * Holds the sample pixel width to height ratios, indexed by aspect_ratio_idc.
     */

    public static final float[] PIXEL_WIDTH_HEIGHT_RATIOS = {
            1f,
            1f,
            12f / 11f,
            10f / 11f,
            16f / 11f,
            40f / 33f,
            24f / 11f,
            20f / 11f,
            32f / 11f,
            80f / 33f,
            18f / 11f,
            15f / 11f,
            64f / 33f,
            160f / 99f,
            4f / 3f,
            3f / 2f,
            2f };

    /** Guards {@link #escapedPositions}. */
    public static final Object escapeLock = new Object();
    /** Scratch buffer holding the positions of emulation prevention sequences. */
    public static int[] escapedPositions = new int[10];

    /**
     * Finds the first NAL unit start code in {@code data}.
     *
     * <p>{@code prefixFlags} carries state between calls: element 0 is set when the searched data
     * ended with {@code 0x00 0x00 0x01}, element 1 when it ended with {@code 0x00 0x00} and element 2
     * when it ended with {@code 0x00}.
     *
     * @param data The data to search.
     * @param startOffset The start offset (inclusive) of the search.
     * @param endOffset The end offset (exclusive) of the search.
     * @param prefixFlags Flags describing the end of the previously searched data.
     * @return The offset of the start code, which may lie before {@code startOffset}, or
     *     {@code endOffset} if none was found.
     */
    public static int findNalUnitEnd(byte[] data, int startOffset, int endOffset, boolean[] prefixFlags) {
        // A negative length fails the check below. An empty range returns endOffset and leaves
        // prefixFlags untouched.
        int length = endOffset - startOffset;

        Checks.checkArgument(length >= 0);
        if (length == 0) {
            return endOffset;
        }

        // The previous data ended with 00 00 01, so the start code began 3 bytes before
        // startOffset. The result can be below startOffset and even negative.
        if (prefixFlags[0]) {
            clearPrefixFlags(prefixFlags);
            return startOffset - 3; // Return the offset to the zeros before the NAL unit.
        } else if (length > 1 && prefixFlags[1] && data[startOffset] == 1) {
            clearPrefixFlags(prefixFlags);
            return startOffset - 2; // Return the offset to the zeros before the NAL unit.
        } else if (length > 2
                && prefixFlags[2]
                && data[startOffset] == 0
                && data[startOffset + 1] == 1) {
            clearPrefixFlags(prefixFlags);
            return startOffset - 1; // Return the offset to the zeros before the NAL unit.
        }

        // The scan starts at startOffset + 2 so that data[i - 2] is in range.
        int limit = endOffset - 1;
        // The loop normally strides by 3. If data[i] is neither 0 nor 1, no start code can end at
        // i, i+1 or i+2, because each of those needs data[i] to be 0 or 1. Otherwise i -= 2 plus
        // the stride gives a net step of 1.
        for (int i = startOffset + 2; i < limit; i += 3) {
            if ((data[i] & 0xFE) != 0) {
                // data[i] is neither 0 nor 1, so no start code ends at i.
            } else if (data[i - 2] == 0 && data[i - 1] == 0 && data[i] == 1) {
                // Two zeros followed by a one: `i` is pointing to the one.
                clearPrefixFlags(prefixFlags);
                return i - 2;
            } else {
                // Step back so that the positions skipped by the stride are checked too.
                i -= 2;
            }
        }

        // No NAL unit was found. Record the trailing zeros that may start the next one.
        prefixFlags[0] =
                length > 2
                        ? data[endOffset - 3] == 0 && data[endOffset - 2] == 0 && data[endOffset - 1] == 1
                        : length == 2? prefixFlags[2] && data[endOffset - 2] == 0 && data[endOffset - 1] == 1
        : prefixFlags[1] && data[endOffset - 1] == 1;
        // The flags must be assigned in the order 0, 1, 2. Flag 0 reads the old flags 1 and 2, and
        // flag 1 reads the old flag 2. Reversing the order would read values already overwritten.
        prefixFlags[1] =
                length > 1
                        ? data[endOffset - 2] == 0 && data[endOffset - 1] == 0
                        : prefixFlags[2] && data[endOffset - 1] == 0;
        prefixFlags[2] = data[endOffset - 1] == 0;
        return endOffset;
    }

    /**
     * Reads the parameter set id at the start of a parameter set NAL unit.
     * Reading always starts at offset 4 of {@code data}.
     *
     * @param data The data to read.
     * @param startOffset Not used.
     * @param endOffset The (exclusive) end of the NAL unit relative to {@code data}.
     * @return The parsed data.
     */
    public static VpsInfo parseVideoParameterSet(byte[] data, int startOffset, int endOffset) {
        // The id is always read from byte 4, whatever startOffset is. The later reads only advance
        // the reader.
        BitReader vpsReader = new BitReader(data, 4, endOffset);
        int parameterSetId = vpsReader.readUnsignedExpGolombCodedInt();
        vpsReader.readUnsignedExpGolombCodedInt();
        vpsReader.skipBit();
        vpsReader.readBit();
        return new VpsInfo(parameterSetId);
    }

    /**
     * Parses an SPS NAL unit.
     *
     * @param data A byte array to search.
     * @param startOffset The start offset of the NAL unit relative to {@code data}.
     * @param endOffset The end offset of the NAL unit relative to {@code data}.
     * @return A parsed representation of the SPS data.
     */
    public static SpsInfo parseSpsConfig(byte[] data, int startOffset, int endOffset) {
        BitReader spsReader = new BitReader(data, startOffset, endOffset);
        // Profile, constraint flags and level are three consecutive 8-bit fields read in stream
        // order, so these reads must not be reordered.
        int profileIdc = spsReader.readBits(8);
        int constraintsFlagsAndReservedZero2Bits = spsReader.readBits(8);
        int levelIdc = spsReader.readBits(8);
        int seqParameterSetId = spsReader.readUnsignedExpGolombCodedInt();

        int chromaFormatIdc = 1;
        // Only these high profiles carry chroma_format_idc and the bit-depth fields. All other
        // profiles keep the default of 1 (4:2:0).
        if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244
                || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118
                || profileIdc == 128 || profileIdc == 138) {
            chromaFormatIdc = spsReader.readUnsignedExpGolombCodedInt();
            if (chromaFormatIdc == 3) {
                spsReader.readBit(); // separate_colour_plane_flag
            }
            spsReader.readUnsignedExpGolombCodedInt(); // bit_depth_luma_minus8
            spsReader.readUnsignedExpGolombCodedInt(); // bit_depth_chroma_minus8
            spsReader.skipBit(); // qpprime_y_zero_transform_bypass_flag
            if (spsReader.readBit()) { // seq_scaling_matrix_present_flag
                // 4:4:4 has 12 scaling lists, other formats have 8. The first six lists hold 16
                // entries and the rest hold 64.
                int scalingListCount = chromaFormatIdc != 3 ? 8 : 12;
                for (int i = 0; i < scalingListCount; i++) {
                    if (spsReader.readBit()) { // seq_scaling_list_present_flag
                        // Skip the scaling list.
                        int listSize = i < 6 ? 16 : 64;
                        int nextScale = 8;
                        int lastScale = 8;
                        for (int j = 0; j < listSize; j++) {
                            if (nextScale != 0) {
                                // Adding 256 keeps the sum non-negative before the modulo. For
                                // example, delta -10 with lastScale 8 gives (-10 + 8 + 256) % 256
                                // = 254. Once nextScale reaches 0, no more deltas are read.
                                nextScale = (spsReader.readSignedExpGolombCodedInt() + lastScale + 256) % 256;
                            }
                            if (nextScale != 0) {
                                lastScale = nextScale;
                            }
                        }
                    }
                }
            }
        }

        spsReader.readUnsignedExpGolombCodedInt(); // log2_max_frame_num_minus4
        int picOrderCntType = spsReader.readUnsignedExpGolombCodedInt();
        if (picOrderCntType == 0) {
            spsReader.readUnsignedExpGolombCodedInt(); // log2_max_pic_order_cnt_lsb_minus4
        } else if (picOrderCntType == 1) {
            spsReader.readBit(); // delta_pic_order_always_zero_flag
            spsReader.readSignedExpGolombCodedInt(); // offset_for_non_ref_pic
            spsReader.readSignedExpGolombCodedInt(); // offset_for_top_to_bottom_field
            // One offset is read per reference frame in the cycle.
            long numRefFramesInPicOrderCntCycle = spsReader.readUnsignedExpGolombCodedInt();
            for (int i = 0; i < numRefFramesInPicOrderCntCycle; i++) {
                spsReader.readUnsignedExpGolombCodedInt();
            }
        }
        spsReader.readUnsignedExpGolombCodedInt(); // max_num_ref_frames
        spsReader.skipBit(); // gaps_in_frame_num_value_allowed_flag

        int picWidthInMbs = spsReader.readUnsignedExpGolombCodedInt() + 1;
        int picHeightInMapUnitsMinus1 = spsReader.readUnsignedExpGolombCodedInt();
        int frameMbsOnlyFlag = spsReader.readBit() ? 1 : 0;
        // cropUnitY is 1 for frame-only streams and 2 for field streams. For field streams the
        // map-unit height is doubled: 33 + 1 = 34 map units give 68 macroblocks, which is 1088 px.
        int cropUnitY = 2 - frameMbsOnlyFlag;
        int frameHeightInMbs = (picHeightInMapUnitsMinus1 + 1) * cropUnitY;
        if (frameMbsOnlyFlag == 0) {
            spsReader.skipBit(); // mb_adaptive_frame_field_flag
        }
        spsReader.skipBit(); // direct_8x8_inference_flag
        // Macroblocks are 16 px wide, so 120 macroblocks give 1920 px.
        int frameWidth = picWidthInMbs * 16;
        int frameHeight = frameHeightInMbs * 16;
        if (spsReader.readBit()) { // frame_cropping_flag
            int frameCropLeftOffset = spsReader.readUnsignedExpGolombCodedInt();
            int frameCropRightOffset = spsReader.readUnsignedExpGolombCodedInt();
            int frameCropTopOffset = spsReader.readUnsignedExpGolombCodedInt();
            int frameCropBottomOffset = spsReader.readUnsignedExpGolombCodedInt();
            int cropUnitX = 1;
            if (chromaFormatIdc != 0) {
                int subWidthC = chromaFormatIdc == 3 ? 1 : 2;
                int subHeightC = chromaFormatIdc == 1 ? 2 : 1;
                // For 4:2:0 the crop unit is 2 horizontally and 2 * cropUnitY vertically. For
                // example, a 1088 px frame-only height with bottom offset 4 gives 1088 - 4 * 2 =
                // 1080.
                cropUnitY *= subHeightC;
                cropUnitX = subWidthC;
            }
            frameWidth -= (frameCropLeftOffset + frameCropRightOffset) * cropUnitX;
            frameHeight -= (frameCropTopOffset + frameCropBottomOffset) * cropUnitY;
        }

        float pixelWidthHeightRatio;
        // vui_parameters_present_flag and aspect_ratio_info_present_flag
        if (spsReader.readBit() && spsReader.readBit()) {
            int aspectRatioIdc = spsReader.readBits(8);
            // Extended SAR carries an explicit 16-bit width and height. If either is zero, the
            // ratio falls back to 1.
            if (aspectRatioIdc == 255 /* Extended_SAR */) {
                int sarWidth = spsReader.readBits(16);
                int sarHeight = spsReader.readBits(16);
                if (sarWidth != 0 && sarHeight != 0) {
                    pixelWidthHeightRatio = (float) sarWidth / sarHeight;
                } else {
                    pixelWidthHeightRatio = 1.0F;
                }
            } else if (aspectRatioIdc < PIXEL_WIDTH_HEIGHT_RATIOS.length) {
                pixelWidthHeightRatio = PIXEL_WIDTH_HEIGHT_RATIOS[aspectRatioIdc];
            } else {
                StringUtil.logWarning("Unexpected aspect_ratio_idc value: ", aspectRatioIdc, "NalUnitUtil");
                pixelWidthHeightRatio = 1.0F;
            }
        } else {
            pixelWidthHeightRatio = 1.0F;
        }

        return new SpsInfo(profileIdc, constraintsFlagsAndReservedZero2Bits, levelIdc, seqParameterSetId, frameWidth, frameHeight, pixelWidthHeightRatio);
    }

    /**
     * Removes the emulation prevention bytes (the 0x03 of each 0x00 0x00 0x03 sequence) from the
     * first {@code length} bytes of {@code data}, in place.
     *
     * @param data The data to unescape.
     * @return The length of the unescaped data.
     */
    public static int unescapeStream(byte[] data, final int length) {
        int unescapedLength;

        // synchronized to ensure the shared position buffer is only used by one thread at a time.
        synchronized (escapeLock) {
            int scanPosition = 0;
            int escapeCount = 0;
            // This is the first of two passes: it collects escape positions, and the second pass
            // compacts the data in place.
            while (scanPosition < length) {
                // Find the next 0x00 0x00 0x03 sequence.
                while (scanPosition < length - 2
                        && (data[scanPosition] != 0 || data[scanPosition + 1] != 0 || data[scanPosition + 2] != 3)) {
                    scanPosition++;
                }
                // Fewer than 3 bytes remain, so no further sequence can fit and the scan jumps to
                // the end.
                if (scanPosition >= length - 2) {
                    scanPosition = length;
                }
                if (scanPosition < length) {
                    int bufSize = escapedPositions.length;
                    // The shared buffer doubles when full, for example from 10 to 20 slots on the
                    // 11th escape. It is never shrunk.
                    if (bufSize <= escapeCount) {
                        escapedPositions = Arrays.copyOf(escapedPositions, bufSize + bufSize);
                    }
                    escapedPositions[escapeCount++] = scanPosition;
                    // The scan resumes after the 03, so in 00 00 03 00 00 03 both escapes are
                    // found.
                    scanPosition += 3;
                }
            }

            unescapedLength = length - escapeCount;
            int readPosition = 0;
            int writePosition = 0;
            // Each step copies the bytes before an escape and rewrites its two zeros, dropping the
            // 03. For example, 00 00 03 01 with length 4 becomes 00 00 01 with length 3.
            for (int i = 0; i < escapeCount; i++) {
                int lengthToCopy = escapedPositions[i] - readPosition;
                System.arraycopy(data, readPosition, data, writePosition, lengthToCopy);
                writePosition += lengthToCopy;
                data[writePosition++] = 0;
                data[writePosition++] = 0;
                readPosition += lengthToCopy + 3; // there are 3 bytes for 0x00 0x00 0x03
            }

            // Copies the tail that follows the last escape; with no escapes this copies everything
            // onto itself.
            System.arraycopy(data, readPosition, data, writePosition, unescapedLength - writePosition);
        }
        return unescapedLength;
    }

    /**
     * Called whenever a start code is returned, so the next call does not reuse stale
     * trailing-zero state.
     */
    public static void clearPrefixFlags(boolean[] prefixFlags) {
        prefixFlags[0] = false;
        prefixFlags[1] = false;
        prefixFlags[2] = false;
    }

}
