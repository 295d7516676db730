/*
 * Holds stream and callback handlers, an MP4 sniffer, audio frame-size tables, a script method
 * call, an APK signing-certificate check and a swipe-dismiss setup, all sharing only static final
 * tables. The stream callbacks accept every header block and throw data away. checkMp4Brand walks
 * box headers from the start of the input, looking for an accepted ftyp brand and for
 * fragmentation, and the frame-size tables feed getMpegFrameSize. verifySignature hashes the
 * single signer's certificate and compares the hash with two stored digests.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Library parts R8 had merged into AppHelper: okhttp push observer, ExoPlayer mp4 sniffing and audio
 * tables, a JS runtime call, an APK signature check and a material swipe setup.
 */
public class AppHelperLib implements StreamListener, CallbackListener {
    /**
     * The handler methods keep no per-stream state, so one shared instance can serve any number of
     * streams.
     */
    public static final AppHelperLib defaultInstance = new AppHelperLib();
    public static final WorkerPool workerPool = new WorkerPool(1);
    public static final ModuleProvider4 dispatcher = new ModuleProvider4(0);
    /**
     * Holds a 32-byte SHA-256 digest of an accepted signing certificate; verifySignature compares
     * it with the digest of the file's certificate.
     */
    public static final byte[] releaseSignature = {(byte) 61, (byte) 122, (byte) 18, (byte) 35, (byte) 1, (byte) -102, (byte) -93, (byte) -99, (byte) -98, (byte) -96, (byte) -29, (byte) 67, (byte) 106, (byte) -73, (byte) -64, (byte) -119, (byte) 107, (byte) -5, (byte) 79, (byte) -74, (byte) 121, (byte) -12, (byte) -34, (byte) 95, (byte) -25, (byte) -62, (byte) 63, (byte) 50, (byte) 108, (byte) -113, (byte) -103, (byte) 74};
    /**
     * Also holds a 32-byte digest, which verifySignature accepts only when Build.TYPE is not
     * "user".
     */
    public static final byte[] debugSignature = new byte[]{(byte) 16, (byte) 57, (byte) 56, (byte) -18, (byte) 69, (byte) 55, (byte) -27, (byte) -98, (byte) -114, (byte) -25, (byte) -110, (byte) -10, (byte) 84, (byte) 80, (byte) 79, (byte) -72, (byte) 52, (byte) 111, (byte) -58, (byte) -77, (byte) 70, (byte) -48, (byte) -69, (byte) -60, (byte) 65, (byte) 95, (byte) -61, (byte) 57, (byte) -4, (byte) -4, (byte) -114, (byte) -63};
    /**
     * Accepted ftyp brands, each a four-byte code compared with the int that readInt returns;
     * checkMp4Brand's scan bound of 29 equals this array's length.
     */
    public static final int[] knownBoxTypes = new int[]{1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793,
            1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462,
            862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808,
            1297305174, 1684175153, 1769172332, 1885955686};
    public static final int[] versionIds = new int[]{1, 2, 3, 6};
    /**
     * Indexed by the first argument of getMpegFrameSize; only these three rates are valid there.
     */
    public static final int[] sampleRates = new int[]{48000, 44100, 32000};
    public static final int[] lowSampleRates = new int[]{24000, 22050, 16000};
    public static final int[] channelCounts = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * Has 19 entries, indexed by half the second argument of getMpegFrameSize; frameSizeTable is
     * indexed the same way.
     */
    public static final int[] bitrateTable = new int[]{32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    public static final int[] frameSizeTable = new int[]{69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};

    public AppHelperLib() {
    }

    /**
     * Fading starts after 10% of the swipe distance and is complete at 60%; in
     * SwipeDismissBehavior, direction 0 is SWIPE_DIRECTION_START_TO_END.
     */
    public AppHelperLib(SwipeDismissBehavior swipeDismissBehavior){
        swipeDismissBehavior.setStartAlphaSwipeDistance(0.1F);
        swipeDismissBehavior.setEndAlphaSwipeDistance(0.6F);
        swipeDismissBehavior.setSwipeDirection(0);
    }

    /**
     * The name must be a ScriptString, otherwise the cast throws. A property on the target takes
     * precedence, so an own property called hasOwnProperty shadows the built-in. Arguments go to a
     * found function unevaluated, while the built-in hasOwnProperty evaluates its single argument
     * in the scope, turns it into a string and tests it against the target.
     */
    public static ScriptValue callMethod(ScriptObject target, ScriptValue name, ScriptScope scope, List arguments) {
        ScriptString methodName = (ScriptString) name;
        if (target.hasProperty(methodName.value)) {
            ScriptValue property = target.getProperty(methodName.value);
            if (!(property instanceof ScriptFunction)) {
                throw new IllegalArgumentException(String.format("%s is not a function", methodName.value));
            }
            return ((ScriptFunction) property).call(scope, arguments);
        }
        if (!"hasOwnProperty".equals(methodName.value)) {
            throw new IllegalArgumentException(String.format("Object has no function %s", methodName.value));
        }
        ScriptArgs.checkArgCount("hasOwnProperty", 1, arguments);
        if (target.hasProperty(scope.evaluate((ScriptValue) arguments.get(0)).asString())) {
            return ScriptValue.TRUE;
        }
        return ScriptValue.FALSE;
    }

    /**
     * Maps 0 to 1, 1 to 2 and 1000 to 1001; every other value, including negative ones, maps to 0.
     */
    public static int mapFlagValue(int value) {
        if (value == 0) {
            return 1;
        }
        if (value == 1) {
            return 2;
        }
        return value != 1000 ? 0 : 1001;
    }
    /**
     * Maps 0 through 4 to 1 through 5; anything else maps to 0.
     */
    public static int mapQualityCode(int value) {
        if (value == 0) {
            return 1;
        }
        if (value == 1) {
            return 2;
        }
        if (value == 2) {
            return 3;
        }
        if (value == 3) {
            return 4;
        }
        return value != 4 ? 0 : 5;
    }

    /**
     * j may range from 0 to 37 (halfIndex up to 18); out-of-range values return -1. At 44100 an
     * odd j adds one to the table value before doubling, so (1, 5) gives (104 + 1) * 2 = 210. For
     * other rates the bitrate is scaled: (0, 4) gives 48 * 4 = 192 and (2, 4) gives 48 * 6 = 288.
     */
    public static int getMpegFrameSize(int i, int j){
        int halfIndex = j / 2;
        if (i < 0 || i >= 3 || j < 0 || halfIndex >= 19) {
            return -1;
        }
        int sampleRate = sampleRates[i];
        if (sampleRate == 44100) {
            int i2 = frameSizeTable[halfIndex] + (j & 1);
            return i2 + i2;
        }
        int bitrate = bitrateTable[halfIndex];
        if (sampleRate == 32000) {
            return bitrate * 6;
        }
        return bitrate * 4;
    }

    @Override
    public boolean onStreamRequestHeaders(int i, List list){
        Intrinsics.checkNotNullParameter(list, "requestHeaders");
        return true;
    }

    @Override
    public boolean onResponseHeaders(int i, List list, boolean z) {
        Intrinsics.checkNotNullParameter(list, "responseHeaders");
        return true;
    }

    /**
     * Skips the given byte count so the source advances past the frame, and returns true, which
     * accepts the data while discarding it.
     */
    @Override
    public boolean onData(int i, DataSource dataSource, int i2, boolean z) {
        Intrinsics.checkNotNullParameter(dataSource, "source");
        ((SourceBuffer) dataSource).skip(i2);
        return true;
    }

    @Override
    public void onCallbackResult(Object result) {
        ((CallbackResult) result).process();
    }

    @Override
    public void onRstStream(int i, ErrorCode errorCode) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
    }


    /**
     * The result is true only when an accepted ftyp brand is found and the input's fragmentation
     * matches the fragmented argument.
     */
    public static boolean checkMp4Brand(ExtractorInput extractorInput, boolean fragmented, boolean unusedFlag) {
        long inputLength = extractorInput.getLength();
        long length = inputLength;
        // getLength returns -1 when the length is unknown; in that case, or when the input is
        // longer, the scan window is the first 4096 bytes.
        int bytesToSearch = (int) (length != -1L && inputLength <= 4096L ? inputLength : 4096L);
        ParsableByteArray parsableByteArray = new ParsableByteArray(64);
        int bytesSearched = 0;
        int foundGoodFileType = 0;
        boolean isFragmented;
        while (true) {
            if (bytesSearched < bytesToSearch) {
                parsableByteArray.reset(8);
                // With allowEndOfInput true, a clean end of input returns false rather than
                // throwing, and the input counts as unfragmented.
                if (!extractorInput.readFullyOrEnd(parsableByteArray.data, 0, 8, true)) {
                    isFragmented = false;
                    break;
                }
                long atomSize = parsableByteArray.readUnsignedInt();
                int atomType = parsableByteArray.readInt();
                int headerSize = 16;
                // A size of 1 means a 64-bit size follows the type, so the header is 16 bytes.
                if (atomSize == 1L) {
                    extractorInput.readFully(parsableByteArray.data, 8, 8);
                    parsableByteArray.setLimit(16);
                    atomSize = parsableByteArray.readLong();
                } else {
                    // A size of 0 means the box runs to the end of the input; if that end is
                    // unknown, the size stays 0 and the check below rejects it.
                    if (atomSize == 0L) {
                        long endPosition = extractorInput.getLength();
                        if (endPosition != -1L) {
                            atomSize = endPosition - extractorInput.getPosition() + 8L;
                        }
                    }
                    headerSize = 8;
                }
                long headerLength = headerSize;
                // A size smaller than its own header cannot be a valid box.
                if (atomSize < headerLength) {
                    return false;
                }
                bytesSearched += headerSize;
                // 'moov'
                if (atomType == 1836019574) {
                    // Only the header is consumed, so the box's children are read next; the window
                    // grows by the box size and is capped at the known input length.
                    bytesToSearch += (int) atomSize;
                    if (length != -1L && bytesToSearch > inputLength) {
                        bytesToSearch = (int) inputLength;
                    }
                    continue;
                }
                // 'moof' or 'mvex'
                if (atomType == 1836019558 || atomType == 1836475768) {
                    isFragmented = true;
                    break;
                }
                // A box body that runs past the window ends the scan as unfragmented.
                if (bytesSearched + atomSize - headerLength < bytesToSearch) {
                    int atomDataSize = (int) (atomSize - headerLength);
                    bytesSearched += atomDataSize;
                    // 'ftyp'
                    if (atomType == 1718909296) {
                        // Shorter than 8 bytes cannot hold a major brand plus the minor version.
                        if (atomDataSize < 8) {
                            return false;
                        }
                        parsableByteArray.reset(atomDataSize);
                        extractorInput.readFully(parsableByteArray.data, 0, atomDataSize);
                        // A 16-byte body gives 4 entries: the major brand, the minor version and
                        // two compatible brands.
                        int brandCount = atomDataSize >> 2;
                        int brandIndex = 0;
                        while (true) {
                            scanBrands: {
                                if (brandIndex < brandCount) {
                                    nextBrand: {
                                        if (brandIndex != 1) {
                                            int brand = parsableByteArray.readInt();
                                            // brands starting with '3gp' are accepted directly
                                            if (brand >>> 8 != 3368816) {
                                                if (brand == 1751476579) {
                                                    brand = 1751476579;
                                                }
                                                int[] brands = knownBoxTypes;
                                                int index = 0;
                                                while (true) {
                                                    if (index >= 29) {
                                                        break nextBrand;
                                                    }
                                                    if (brands[index] == brand) {
                                                        break;
                                                    }
                                                    index++;
                                                }
                                            }
                                            foundGoodFileType = 1;
                                            break scanBrands;
                                        }
                                        // the second entry is the minor version, not a brand
                                        parsableByteArray.skipBytes(4);
                                    }
                                    brandIndex++;
                                    continue;
                                }
                            }
                            // The first accepted brand ends the brand scan and the box walk goes
                            // on; if no brand is accepted, the file is rejected at once.
                            if (foundGoodFileType != 0) {
                                break;
                            }
                            return false;
                        }
                    } else if (atomDataSize != 0) {
                        // Skipping the body keeps the input position aligned with the next box
                        // header.
                        extractorInput.skipFully(atomDataSize);
                    }
                    continue;
                }
            }
            isFragmented = false;
            break;
        }
        return foundGoodFileType != 0 && fragmented == isFragmented;
    }

    /**
     * Any failure to read signatures is wrapped in GeneralSecurityException. Any signer count
     * other than one throws; otherwise the result tells whether the certificate's digest matches
     * an accepted one.
     */
    public boolean verifySignature(File file) throws GeneralSecurityException {
        X509Certificate[][] signatures;
        String absolutePath = file.getAbsolutePath();
        try {
            signatures = AppFlags.getSignatures(absolutePath);
        } catch (PackageNotSignedException e) {
            throw new GeneralSecurityException("Package is not signed", e);
        } catch (IOException | RuntimeException e2) {
            throw new GeneralSecurityException("Failed to verify signatures", e2);
        }
        if (signatures.length != 1) {
            throw new GeneralSecurityException("APK has more than one signature.");
        }
        // Only the first certificate of the single chain is hashed, over its encoded form.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0][0].getEncoded());
        // The debug digest is accepted only on non-"user" builds such as eng or userdebug.
        if (Arrays.equals(releaseSignature, digest) || (!"user".equals(Build.TYPE) && Arrays.equals(debugSignature, digest))) {
            return true;
        }
        return false;
    }

}
