/*
 * Collects static helpers with little in common, plus one small OffsetProvider implementation. The
 * largest part estimates when a video was recorded. readStartTime and readTimeOffset read the mvhd
 * box through CharacteristicHolder and GpmfTrack, then use either the clock text in the meta track
 * samples or fixed-size records in a file trailer found by findFooter and findTrailerRecord.
 * Another group reads a Parcel field by field from size-carrying headers: readObjectHeader gives
 * the object's end, the typed readers consume one field each, and enforceNoOverread checks that
 * end when reading finishes. The rest builds state drawables on top of adjustColorBrightness,
 * binds MediaTrack values to text views, and holds hashing, hex, XML, resource-copy and
 * system-service helpers; the only shared mutable state this code touches is the static
 * audioManager.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.StrictMode;
import android.util.Log;
import android.util.StateSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.valrinia.app.ui.session.EditableTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Instances matter only as an OffsetProvider; every other member is static and needs no instance.
 */
public final class MiscUtils implements OffsetProvider {
    /**
     * Written by getAudioManager, either directly or by the ContextTask it runs on the executor;
     * that method reads it back after waiting, so the task has to store its result here.
     */
    public static AudioManager audioManager;
    public static boolean enabled;
    public static int mode;
    public static Boolean cachedResult;
    /**
     * Lower-case digits indexed by value, so HEX_DIGITS[n] for n in 0..15 is the inverse of
     * hexDigitValue for lower-case input.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    // time zone offsets in minutes
    public static final int[] timeZoneOffsets = {-720, -660, -600, -570, -540, -480, -420, -360, -300, -240, -210, -180,
            -120, -60, 0, 60, 120, 180, 210, 240, 270, 300, 330, 345, 360, 390, 420, 480, 525, 540, 570, 600, 630, 660,
            720, 765, 780, 840};
    /**
     * Factors that readStartTime multiplies with each timeZoneOffsets entry to form candidate
     * shifts; factor 0 always yields a zero shift.
     */
    public static final int[] dstOffsets = {-2, -1, 0, 1, 2};
    public static final byte[] DENOISE_BASE_NOISE_CODE = {48, 49, 53, 0};
    public static final byte[] UNITY_CURVE_CODE = {48, 49, 48, 0};
    public static final byte[] TONE9_CURVE_CODE = {48, 48, 57, 0};
    public static final byte[] TONE5_CURVE_CODE = {48, 48, 53, 0};
    public static final byte[] TONE1_CURVE_CODE = {48, 48, 49, 0};
    public static final byte[] TONE1_COLOR_NOISE_CURVE_CODE = {48, 48, 49, 0};
    public static final byte[] TONE5_BUILTIN_CURVE_CODE = {48, 48, 50, 0};
    public static final Object BLUR_LOOP_CODE = new Object();
    /**
     * Final and set to 1 by the only constructor, so getVerticalOffset always takes its default
     * branch.
     */
    public final int direction;

    public MiscUtils() {
        this.direction = 1;
    }

    /**
     * Builds the same prefixed tag that logDebug passes to Log.isLoggable.
     */
    public static String tagFor(String tag) {
        return "TRuntime.".concat(tag);
    }

    /**
     * Tries names ending in 0 to 99 in the cache directory. createNewFile succeeds only for a name
     * that did not exist yet, so an existing file is never returned, and an IOException on one
     * name just moves on to the next. Returns null when there is no cache directory or all 100
     * names fail.
     */
    public static File createTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Process and thread ids make the names differ between processes and threads, so
        // concurrent callers rarely compete for the same candidates.
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Returns the recording start in epoch milliseconds, or Long.MAX_VALUE when the meta track
     * found by findDjiMetaTrack yields no readable sample time. It makes two passes over the same
     * stream: first the mvhd creation time, then the clock text embedded in the meta track
     * samples. When both exist, their difference is snapped to a time zone shift, and that shift
     * is removed from the track time.
     */
    public static long readStartTime(FileInputStream fileInputStream) {
        long mvhdStartMs = Long.MAX_VALUE;
        if (fileInputStream != null) {
            try {
                CharacteristicHolder src = new CharacteristicHolder(fileInputStream);
                GpmfTrack mvhd = ((GpmfTrack) src.root).findChild("moov/mvhd");
                if (mvhd != null) {
                    byte[] data = mvhd.readData(src, 1048576);
                    if (data.length >= 4) {
                        // Version 0 stores a 32-bit creation time after the 4 bytes of version and
                        // flags, and version 1 stores a 64-bit one, so 8 or 12 bytes are needed.
                        boolean version0 = (data[0] & 255) == 0;
                        if (data.length >= (version0 ? 8 : 12)) {
                            long creationTime = version0
                                    ? ByteReader.readUnsigned(data, 4, 4, false)
                                    : ByteReader.readLong(4, data);
                            // MP4 times count seconds from 1904
                            long unixSec = creationTime - 2082844800L;
                            // ignore creation times before 2010
                            if (unixSec >= 1262304000L) {
                                mvhdStartMs = unixSec * 1000L;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // only the MP4 reader's IOException is ignored
                if (!(e instanceof IOException)) {
                    throw (RuntimeException) e;
                }
            }
        }
        long[] djiOffsets;
        try {
            // A second reader over the same stream; an IOException here or in the sample index
            // ends with an empty array, which makes the method fall back to mvhdStartMs.
            CharacteristicHolder srcDji = new CharacteristicHolder(fileInputStream);
            GpmfTrack djiTrak = findDjiMetaTrack(srcDji);
            djiOffsets = null;
            if (djiTrak != null) {
                // MediaSeekIndex builds the track's sample list; each SampleInfo carries a media
                // time in seconds, which the code turns into milliseconds by multiplying by 1000.
                ArrayList djiSamples = new MediaSeekIndex(srcDji, djiTrak).samples;
                if (!djiSamples.isEmpty()) {
                    GregorianCalendar calDji = new GregorianCalendar();
                    calDji.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Finds the first sample whose text parses as a time; if none does,
                    // firstLocalMs stays Long.MAX_VALUE and djiOffsets stays null.
                    int iSample = 0;
                    double firstSampleTime;
                    long firstLocalMs;
                    while (true) {
                        if (iSample >= djiSamples.size()) {
                            firstSampleTime = 0.0;
                            iSample = -1;
                            firstLocalMs = Long.MAX_VALUE;
                            break;
                        }
                        SampleInfo item = (SampleInfo) djiSamples.get(iSample);
                        Long localTime = parseSampleTime(srcDji, item, calDji);
                        if (localTime != null) {
                            firstLocalMs = localTime;
                            firstSampleTime = item.time;
                            break;
                        }
                        iSample++;
                    }
                    if (firstLocalMs != Long.MAX_VALUE) {
                        djiOffsets = new long[5];
                        // Each entry is the sample clock minus its media time, so a steady clock
                        // gives equal entries; e.g. a clock of 100,000 ms on a sample at 1.5 s
                        // gives 98,500.
                        djiOffsets[0] = firstLocalMs - Math.round(firstSampleTime * 1000.0);
                        // Further entries come only from samples at least 2 s apart, up to five
                        // entries in total, and only within 10 s of the first sample.
                        double nextThreshold = firstSampleTime + 2.0;
                        int iNext = iSample + 1;
                        boolean anomalyFound = false;
                        int count = 1;
                        boolean consistent = true;
                        double lastSampleTime = firstSampleTime;
                        while (iNext < djiSamples.size()) {
                            SampleInfo item = (SampleInfo) djiSamples.get(iNext);
                            double sampleTime = item.time;
                            double elapsed = sampleTime - firstSampleTime;
                            if (elapsed > 10.0) {
                                break;
                            }
                            Long localTime = parseSampleTime(srcDji, item, calDji);
                            if (localTime != null) {
                                // Only the first change of the clock value is tested: it must
                                // match the elapsed media time within 2000 ms. E.g. a jump of 3000
                                // ms after 2.4 s is 600 ms off and passes, while a jump of 5000 ms
                                // fails.
                                if (localTime.longValue() != firstLocalMs && !anomalyFound) {
                                    consistent = Math.abs(localTime.longValue() - firstLocalMs
                                            - Math.round(elapsed * 1000.0)) <= 2000L;
                                    anomalyFound = true;
                                }
                                if (count < 5 && sampleTime >= nextThreshold) {
                                    djiOffsets[count] = localTime - Math.round(sampleTime * 1000.0);
                                    nextThreshold = sampleTime + 2.0;
                                    count++;
                                }
                            }
                            iNext++;
                            lastSampleTime = sampleTime;
                        }
                        // At least 8 s must have been scanned before a clock with no change counts
                        // as frozen; a shorter stretch without a change keeps the entries.
                        if (!anomalyFound && lastSampleTime - firstSampleTime >= 8.0) {
                            // the embedded clock never advanced
                            djiOffsets = new long[0];
                        } else if (anomalyFound && !consistent) {
                            // A first change that disagrees with the media time by more than 2000
                            // ms discards the whole track clock.
                            djiOffsets = new long[0];
                        } else if (count < 5) {
                            // Fewer than five entries were filled, so the array is cut down to
                            // those entries.
                            long[] djiTrimmed = new long[count];
                            System.arraycopy(djiOffsets, 0, djiTrimmed, 0, count);
                            djiOffsets = djiTrimmed;
                        }
                    }
                }
            }
        } catch (IOException e) {
            djiOffsets = new long[0];
        }
        // No meta track, no samples or no parsable time: the result is Long.MAX_VALUE even if
        // mvhdStartMs was found.
        if (djiOffsets == null) {
            return Long.MAX_VALUE;
        }
        // An empty array (frozen or inconsistent clock, or a read failure) skips to the final
        // return of mvhdStartMs.
        if (djiOffsets.length != 0) {
            if (mvhdStartMs == Long.MAX_VALUE) {
                // Without an mvhd time nothing can calibrate the zone, so the first track offset
                // is returned uncorrected.
                return djiOffsets[0];
            }
            int length = djiOffsets.length;
            long[] djiSnapped = new long[length];
            long bestSnappedDiff = Long.MAX_VALUE;
            for (int iDiff = 0; iDiff < djiOffsets.length; iDiff++) {
                // diffMs is how far the track clock is ahead of the mvhd time. The loops below try
                // every one of the 38 zone entries with each of the 5 factors and keep the closest
                // candidate; e.g. 7,199,000 ms snaps to 120 min × 1 = 7,200,000 with a delta of
                // 1,000.
                long diffMs = djiOffsets[iDiff] - mvhdStartMs;
                long bestSnapped = 0L;
                long bestDelta = Long.MAX_VALUE;
                // snap the difference to the nearest plausible time zone offset
                for (int iZone = 0; iZone < 38; iZone++) {
                    int tzOffsetMin = timeZoneOffsets[iZone];
                    for (int iDst = 0; iDst < 5; iDst++) {
                        // A candidate is the zone offset in minutes times the factor, converted to
                        // milliseconds; e.g. -300 with factor 2 gives -36,000,000.
                        long totalMs = (long) tzOffsetMin * dstOffsets[iDst] * 60000L;
                        long delta = Math.abs(diffMs - totalMs);
                        if (delta < bestDelta) {
                            bestSnapped = totalMs;
                            bestDelta = delta;
                        }
                    }
                }
                djiSnapped[iDiff] = bestSnapped;
                if (bestDelta < bestSnappedDiff) {
                    bestSnappedDiff = bestDelta;
                }
            }
            // Snapping is used only if at least one entry lands within 1,800,000 ms (30 minutes)
            // of a candidate; otherwise the mvhd time is returned.
            if (bestSnappedDiff <= 1800000L) {
                // use the most frequent correction
                long bestCorrection = djiSnapped[0];
                int bestCount = 0;
                for (int iCorr = 0; iCorr < length; iCorr++) {
                    int iCount = 0;
                    for (int iN = 0; iN < length; iN++) {
                        if (djiSnapped[iN] == djiSnapped[iCorr]) {
                            iCount++;
                        }
                    }
                    // Strict greater-than keeps the earliest value on ties, and because bestCount
                    // starts at 0 the value at index 0 is always taken first.
                    if (iCount > bestCount) {
                        bestCorrection = djiSnapped[iCorr];
                        bestCount = iCount;
                    }
                }
                // The first track offset minus the chosen shift, e.g. 10,000,000 - 7,200,000 =
                // 2,800,000.
                return djiOffsets[0] - bestCorrection;
            }
        }
        return mvhdStartMs;
    }

    /**
     * Estimates the recording start as the time of the last parsable trailer record minus the mvhd
     * duration, in milliseconds. Returns Long.MAX_VALUE when the duration or any such record is
     * missing. The duration is read through the box parser, and the trailer is then found by
     * seeking on the raw channel of the same stream.
     */
    public static long readTimeOffset(FileInputStream fileInputStream) {
        long durationMs;
        try {
            CharacteristicHolder src = new CharacteristicHolder(fileInputStream);
            GpmfTrack mvhd = ((GpmfTrack) src.root).findChild("moov/mvhd");
            if (mvhd != null) {
                byte[] data = mvhd.readData(src, 128);
                long timescale;
                long duration;
                // A version 1 mvhd holds 64-bit times, which puts the timescale at byte 20 and a
                // 64-bit duration at byte 24; version 0 has them at 12 and 16. E.g. timescale 600
                // with duration 36,000 gives 60,000 ms.
                if ((data[0] & 255) == 1) {
                    timescale = ByteReader.readUnsigned(data, 20, 4, false);
                    duration = ByteReader.readLong(24, data);
                } else {
                    timescale = ByteReader.readUnsigned(data, 12, 4, false);
                    duration = ByteReader.readUnsigned(data, 16, 4, false);
                }
                // A timescale of zero would divide by zero, so it counts as a missing duration.
                if (timescale > 0L) {
                    durationMs = duration * 1000L / timescale;
                } else {
                    durationMs = Long.MAX_VALUE;
                }
            } else {
                durationMs = Long.MAX_VALUE;
            }
        } catch (Exception e) {
            // only the MP4 reader's IOException is ignored
            if (!(e instanceof IOException)) {
                throw (RuntimeException) e;
            }
            durationMs = Long.MAX_VALUE;
        }
        if (durationMs != Long.MAX_VALUE) {
            try {
                FileChannel djiChannel = fileInputStream.getChannel();
                TimeRange djiFooter = findFooter(djiChannel);
                if (djiFooter != null) {
                    IndexedTimestamp recordBlock = findTrailerRecord(djiChannel, djiFooter);
                    if (recordBlock != null) {
                        // The block holds fixed 53-byte records, and bytes short of a full record
                        // are ignored; e.g. a size of 1,100 gives 20 records.
                        int djiRecordTotal = recordBlock.size / 53;
                        byte[] djiRecordBuffer = new byte[53];
                        // search the records from the last one backwards
                        for (int iRecord = djiRecordTotal - 1; iRecord >= 0; iRecord--) {
                            // Positions are absolute in the file: record n starts at offset + n ×
                            // 53.
                            djiChannel.position(iRecord * 53L + recordBlock.offset);
                            if (djiChannel.read(ByteBuffer.wrap(djiRecordBuffer)) == 53) {
                                MotionSample motionSample = FeatureRegistry.parseGpsRecord(djiRecordBuffer);
                                if (motionSample != null) {
                                    // The latest record that parses wins; a read shorter than 53
                                    // bytes or a null parse moves on to the record before it.
                                    return motionSample.time - durationMs;
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
            }
        }
        return Long.MAX_VALUE;
    }

    /**
     * Event type 3 is XmlPullParser.END_TAG; the short-circuit && compares the name only once the
     * type matches.
     */
    public static boolean isEndTag(XmlPullParser xmlPullParser, String str) throws XmlPullParserException {
        return xmlPullParser.getEventType() == 3 && xmlPullParser.getName().equals(str);
    }

    /**
     * Event type 2 is XmlPullParser.START_TAG; the name is compared only after the type matches.
     */
    public static boolean isStartTag(XmlPullParser xmlPullParser, String str) throws XmlPullParserException {
        return xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(str);
    }

    /**
     * Maps the whole content read-only. The mapping stays usable after the try blocks close the
     * stream and the descriptor, because a FileChannel mapping does not depend on its channel.
     * Returns null for a null descriptor or any IOException, including a missing file.
     */
    public static MappedByteBuffer mapReadOnlyFile(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor fd = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (fd == null) {
                return null;
            }
            try (FileInputStream input = new FileInputStream(fd.getFileDescriptor())) {
                FileChannel channel = input.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Below alpha 192 only the alpha is recomputed, as alpha + (1 - f) × 256 clamped to 0..255;
     * e.g. alpha 128 with f 0.7 gives 205, and with f 1.4 gives 26. At alpha 192 or more, the
     * other three channels are each multiplied by f and clamped; e.g. 200 × 1.4 gives 255 and 200
     * × 0.7 gives 140.
     */
    public static int adjustColorBrightness(int i, float f) {
        int alpha = i >>> 24;
        if (alpha < 192) {
            return ColorMath.packArgb(Math.min(255, Math.max(0, Math.round((1.0F - f) * 256.0F + alpha))),
                    ColorMath.getSecondByte(i), ColorMath.getRed(i), i & 255);
        }
        return ColorMath.packArgb(alpha, Math.min(255, Math.max(0, Math.round(ColorMath.getRed(i) * f))),
                Math.min(255, Math.max(0, Math.round(ColorMath.getSecondByte(i) * f))),
                Math.min(255, Math.max(0, Math.round((i & 255) * f))));
    }

    /**
     * Reads the sample's bytes, parses them as a cue, and turns text of the form year-month-day
     * hour:minute:second into epoch milliseconds, treating that wall time as UTC. Returns null for
     * an unparsable cue, bad or out-of-range text, or a failed position check. An IOException from
     * readBytes itself propagates to the caller.
     */
    public static Long parseSampleTime(CharacteristicHolder source, SampleInfo timedChunk,
            GregorianCalendar calendar) throws IOException {
        byte[] data = timedChunk.readBytes(source);
        SubtitleCue cue;
        try {
            cue = BufferUtil.parseCue(data);
        } catch (IOException e) {
            return null;
        }
        // When positionType is 1, the coordinates scaled by 6E06 must pass
        // GeoPoint.inRange, or the sample is skipped.
        if (cue != null && cue.valid && cue.text != null
                && (cue.positionType != 1 || GeoPoint.inRange(cue.latitude * 6E06, cue.longitude * 6E06))) {
            // Exactly one space must separate date and time; any extra space yields more than two
            // parts and rejects the sample.
            String[] textParts = cue.text.split(" ");
            if (textParts.length == 2) {
                String[] yearMonthDay = textParts[0].split("-");
                String[] hourMinuteSecond = textParts[1].split(":");
                if (hourMinuteSecond.length == 3 && yearMonthDay.length == 3) {
                    try {
                        int year2 = Integer.parseInt(yearMonthDay[0]);
                        int month = Integer.parseInt(yearMonthDay[1]);
                        int day = Integer.parseInt(yearMonthDay[2]);
                        int hour = Integer.parseInt(hourMinuteSecond[0]);
                        int minute = Integer.parseInt(hourMinuteSecond[1]);
                        int second = Integer.parseInt(hourMinuteSecond[2]);
                        // The day is only checked against 1..31 and the year not at all; the
                        // calendar is lenient by default, so an impossible day rolls over into the
                        // next month.
                        if (month >= 1 && month <= 12 && day >= 1 && day <= 31 && hour >= 0 && hour <= 23
                                && minute >= 0 && minute <= 59 && second >= 0 && second <= 59) {
                            // clear drops fields left over from the previous sample, since
                            // readStartTime reuses one calendar for every sample. Fields 1, 2, 5
                            // and 11 to 15 are YEAR, MONTH (0-based, hence month - 1),
                            // DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND, MILLISECOND and
                            // ZONE_OFFSET.
                            calendar.clear();
                            calendar.set(1, year2);
                            calendar.set(2, month - 1);
                            calendar.set(5, day);
                            calendar.set(11, hour);
                            calendar.set(12, minute);
                            calendar.set(13, second);
                            calendar.set(14, 0);
                            calendar.set(15, 0);
                            return calendar.getTimeInMillis();
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * Picks an input type from the ordinal of track.getColor(); ordinals 0, 6 and 8, and any above
     * 9, get the default. The table has to stay in step with applyEditableInputType. Every call
     * adds another MultiTextWatcher, so binding the same view twice leaves two watchers on it.
     */
    public static void applyInputType(EditText view, MediaTrack track) {
        int inputType;
        switch (track.getColor().ordinal()) {
            case 1:
                inputType = 528385;
                break;
            case 2:
                inputType = 16385;
                break;
            case 3:
                inputType = 655505;
                break;
            case 4:
                inputType = 2;
                break;
            case 5:
                inputType = 129;
                break;
            case 7:
                inputType = 97;
                break;
            case 9:
                inputType = 33;
                break;
            default:
                inputType = 524433;
                break;
        }
        view.setInputType(inputType);
        view.addTextChangedListener(new MultiTextWatcher(track, 3));
    }

    /**
     * Uses the same ordinal table as applyInputType, with 131072
     * (InputType.TYPE_TEXT_FLAG_MULTI_LINE) added to every choice; the track label becomes the
     * text shown when the view is empty.
     */
    public static void applyEditableInputType(EditableTextView view, MediaTrack track) {
        int inputType;
        switch (track.getColor().ordinal()) {
            case 1:
                inputType = 528385;
                break;
            case 2:
                inputType = 16385;
                break;
            case 3:
                inputType = 655505;
                break;
            case 4:
                inputType = 2;
                break;
            case 5:
                inputType = 129;
                break;
            case 7:
                inputType = 97;
                break;
            case 9:
                inputType = 33;
                break;
            default:
                inputType = 524433;
                break;
        }
        view.setInputType(131072 | inputType);
        view.setEmptyText(track.getLabel());
        view.setListener(new EditableTextCallback(track));
    }

    /**
     * The field must be exactly 4 bytes, and any non-zero int reads as true.
     */
    public static boolean readBoolean(Parcel parcel, int i) {
        enforceFieldSize(parcel, i, 4);
        return parcel.readInt() != 0;
    }

    /**
     * The value is stored as a full 4-byte int, and the cast keeps only its low 8 bits; e.g. 300
     * reads as 44.
     */
    public static byte readByte(Parcel parcel, int i) {
        enforceFieldSize(parcel, i, 4);
        return (byte) parcel.readInt();
    }

    public static float readFloat(Parcel parcel, int i) {
        enforceFieldSize(parcel, i, 4);
        return parcel.readFloat();
    }

    /**
     * A size of 0 encodes a null Float; any other size must be exactly 4.
     */
    public static Float readFloatObject(Parcel parcel, int i) {
        int fieldSize = readFieldSize(parcel, i);
        if (fieldSize == 0) {
            return null;
        }
        enforceSize(parcel, fieldSize, 4);
        return parcel.readFloat();
    }

    /**
     * The position after the header is saved so that the cursor can be set to the field end,
     * however many bytes readStrongBinder consumed. A size of zero returns null without consuming
     * anything beyond the header.
     */
    public static IBinder readBinder(Parcel parcel, int i) {
        int fieldSize = readFieldSize(parcel, i);
        int i2 = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(i2 + fieldSize);
        return readStrongBinder;
    }

    public static int readInt(Parcel parcel, int i) {
        enforceFieldSize(parcel, i, 4);
        return parcel.readInt();
    }

    public static Integer readIntegerObject(Parcel parcel, int i) {
        int fieldSize = readFieldSize(parcel, i);
        if (fieldSize == 0) {
            return null;
        }
        enforceSize(parcel, fieldSize, 4);
        return parcel.readInt();
    }

    /**
     * The field must be exactly 8 bytes.
     */
    public static long readLong(Parcel parcel, int i) {
        enforceFieldSize(parcel, i, 8);
        return parcel.readLong();
    }

    /**
     * The header keeps the field size in its high 16 bits. All ones there (0xFFFF) means the real
     * size follows as the next int. E.g. 0x00080002 gives 8, while 0xFFFF0002 reads the next int
     * and advances the parcel by 4.
     */
    public static int readFieldSize(Parcel parcel, int i) {
        // sizes that do not fit the header are stored in a following int
        return (i & -65536) != -65536 ? (char) (i >> 16) : parcel.readInt();
    }

    /**
     * Pushes the elevation and the card's two padding flags into the i62 background only when one
     * of them changed, and then sets the padding on source. The padding is zero without compat
     * padding; otherwise it comes from the background's e (which holds the elevation just set) and
     * a. E.g. with corner overlap allowed and e = 4, horizontal padding is 4 and vertical padding
     * is ceil(6.0) = 6.
     */
    public static void updateCardViewPadding(CharacteristicHolder source, float elevation) {
        i62 roundRectDrawable = (i62) source.background;
        CardView cardView = (CardView) source.root;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        if (elevation != roundRectDrawable.e || roundRectDrawable.f != useCompatPadding
                || roundRectDrawable.g != preventCornerOverlap) {
            roundRectDrawable.e = elevation;
            roundRectDrawable.f = useCompatPadding;
            roundRectDrawable.g = preventCornerOverlap;
            roundRectDrawable.b(null);
            roundRectDrawable.invalidateSelf();
        }
        if (!cardView.getUseCompatPadding()) {
            source.setPadding(0, 0, 0, 0);
            return;
        }
        i62 background = (i62) source.background;
        float padding = background.e;
        float radius = background.a;
        float horizontal;
        if (cardView.getPreventCornerOverlap()) {
            horizontal = (float) ((1.0 - ShadowConstants.shadowMultiplier) * radius + padding);
        } else {
            int offset = ShadowConstants.shadowOffset;
            horizontal = padding;
        }
        // Math.ceil rounds fractional padding up; e.g. 3.3 becomes 4, and its 1.5-fold value 4.95
        // becomes 5.
        int horizontalPadding = (int) Math.ceil(horizontal);
        int verticalPadding = (int) Math.ceil(cardView.getPreventCornerOverlap()
                ? (float) ((1.0 - ShadowConstants.shadowMultiplier) * radius + padding * 1.5F)
                : padding * 1.5F);
        source.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Skips a field without reading it, after first consuming the extra size int when the header
     * holds 0xFFFF.
     */
    public static void skipField(Parcel parcel, int i) {
        int fieldSize = readFieldSize(parcel, i);
        parcel.setDataPosition(parcel.dataPosition() + fieldSize);
    }

    /**
     * XORs right-shifted copies of the value into itself so that high bits reach the low bits.
     * E.g. two inputs that differ only in bit 20 also differ in bit 0 of the result.
     */
    public static int mixHash(int i) {
        int i2 = i ^ (i >>> 20 ^ i >>> 12);
        return i2 >>> 4 ^ (i2 >>> 7 ^ i2);
    }

    /**
     * A null object counts as hash 0, and its hash is XORed with i before mixing.
     */
    public static int hashCombine(int i, Object obj) {
        return mixHash(i ^ (obj != null ? obj.hashCode() : 0));
    }

    public static int hashOf(Object obj) {
        return mixHash(obj != null ? obj.hashCode() : 0);
    }

    /**
     * Returns true when bytes is a prefix of startsWith, so the longer array comes first. A null
     * bytes, or one longer than startsWith, gives false; an empty bytes gives true.
     */
    public static boolean startsWithBytes(byte[] startsWith, byte[] bytes) {
        if (bytes != null && startsWith.length >= bytes.length) {
            for (int i = 0; i < bytes.length; i++) {
                if (startsWith[i] != bytes[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Reads one attribute from the platform Animation.Activity style, giving -1 when it is unset;
     * the TypedArray is recycled before returning.
     */
    public static int getActivityAnimationResource(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        int resourceId = array.getResourceId(0, -1);
        array.recycle();
        return resourceId;
    }

    /**
     * Visibility 0 and 8 are View.VISIBLE and View.GONE. The text is replaced only when it
     * differs, which keeps the cursor in place and fires no text watchers for an unchanged value;
     * a null text leaves the field as it is.
     */
    public static void updateEditText(EditText view, MediaTrack track) {
        view.setVisibility(track.isVisible() ? 0 : 8);
        view.setEnabled(track.isEnabled());
        String text = track.getText();
        if (text != null && !text.equals(view.getText().toString())) {
            view.setText(text);
            view.setSelection(text.length());
        }
    }

    /**
     * ':' follows '9' and 'g' follows 'f', so those bounds are exclusive ends. 'W' is 'a' - 10 and
     * '7' is 'A' - 10; e.g. 'c' gives 12 and 'F' gives 15.
     */
    public static final int hexDigitValue(char c) {
        if ('0' <= c && c < ':') {
            return c - '0';
        }
        if ('a' <= c && c < 'g') {
            return c - 'W';
        }
        if ('A' > c || c >= 'G') {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return c - '7';
    }

    /**
     * Unlike updateEditText, this always passes text, hint and unit to bind, even when they are
     * unchanged or null.
     */
    public static void updateEditableTextView(EditableTextView view, MediaTrack track) {
        view.setVisibility(track.isVisible() ? 0 : 8);
        view.setEnabled(track.isEnabled());
        view.bind(track.getText(), track.getHint(), track.getUnit());
        view.setEmptyText(track.getLabel());
    }

    /**
     * Returns a replacement exception rather than throwing it. A PatternSplitter input becomes a
     * new PatternSplitter whose type string ends with type.typeName, and a br0 input becomes a new
     * br0 for the type. Any other exception makes this method throw CredentialProviderException.
     */
    public static final Exception wrapException(CredentialType type, String message, Exception exception) {
        if (exception instanceof PatternSplitter) {
            String typeName = "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(type.typeName);
            PatternSplitter wrapped = new PatternSplitter(message, typeName);
            if (typeName.length() <= 0) {
                ErrorUtil.illegalArgument("type must not be empty");
                throw null;
            }
            return wrapped;
        }
        if (!(exception instanceof br0)) {
            throw new CredentialProviderException();
        }
        return new br0(type, message);
    }

    /**
     * Reads the object header and returns the parcel position where the object ends; callers read
     * fields up to that position and then check it with enforceNoOverread. Throws fh0 when the low
     * 16 bits are not 20293, or when the end overflows int or lies past dataSize.
     */
    public static int readObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int fieldSize = readFieldSize(parcel, header);
        int i = parcel.dataPosition();
        if ((header & 65535) != 20293) {
            String hexString = Integer.toHexString(header);
            StringBuilder sb = new StringBuilder("Expected object header. Got 0x");
            sb.append(hexString);
            String message = sb.toString();
            throw new fh0(message, parcel);
        }
        int i2 = fieldSize + i;
        // end < start catches int overflow from a huge size; e.g. start 100 with size 0x7FFFFFF0
        // wraps to a negative end.
        if (i2 < i || i2 > parcel.dataSize()) {
            int length = String.valueOf(i).length();
            int length2 = String.valueOf(i2).length();
            StringBuilder sb2 = new StringBuilder(32 + length + length2);
            sb2.append("Size read is invalid start=").append(i).append(" end=").append(i2);
            throw new fh0(sb2.toString(), parcel);
        }
        return i2;
    }

    /**
     * Checks only the first count entries and reports the first null by its index; a count above
     * the array length throws ArrayIndexOutOfBoundsException.
     */
    public static void checkElementsNotNull(int count, Object[] array) {
        for (int i = 0; i < count; i++) {
            if (array[i] == null) {
                Failures.throwNullPointer(Texts.concat("at index ", i));
                break;
            }
        }
    }

    /**
     * Sums the element hashes, counting null as 0. This is the rule java.util.Set.hashCode
     * follows, so iteration order does not change the result; overflow wraps around.
     */
    public static int hashCodeOf(SimpleSet set) {
        Iterator iterator = set.iterator();
        int hash = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            hash += item != null ? item.hashCode() : 0;
        }
        return hash;
    }

    /**
     * An int[] is widened into a new array, while a long[] comes back as the same instance, so
     * later writes to the result show up in the input. Anything else, including null, gives null.
     */
    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] ints = (int[]) serializable;
            long[] longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                longs[i] = ints[i];
            }
            return longs;
        }
        if (serializable instanceof long[]) {
            return (long[]) serializable;
        }
        return null;
    }

    /**
     * Reads the size from the header and requires it to equal i2; e.g. a mismatch throws fh0 with
     * "Expected size 4 got 8 (0x8)".
     */
    public static void enforceFieldSize(Parcel parcel, int i, int i2) {
        int fieldSize = readFieldSize(parcel, i);
        if (fieldSize != i2) {
            String hexString = Integer.toHexString(fieldSize);
            int length = String.valueOf(i2).length();
            int length2 = String.valueOf(fieldSize).length();
            int length3 = String.valueOf(hexString).length();
            StringBuilder sb = new StringBuilder(length + 19 + length2 + 4 + length3 + 1);
            sb.append("Expected size ").append(i2).append(" got ").append(fieldSize).append(" (0x").append(hexString).append(")");
            throw new fh0(sb.toString(), parcel);
        }
    }

    /**
     * Overwrites file with the raw resource in 1024-byte chunks. Returns true at end of input and
     * false on any IOException while opening, reading or writing. StrictMode allows disk writes
     * during the copy, and the previous thread policy is restored in finally after the output is
     * closed. A missing resource id throws from openRawResource before anything is written.
     */
    public static boolean copyRawResource(File file, Resources resources, int i) {
        InputStream inputStream = resources.openRawResource(i);
        try {
            StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskWrites();
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file, false);
                byte[] bArr = new byte[1024];
                while (true) {
                    int iRead = inputStream.read(bArr);
                    if (iRead == -1) {
                        return true;
                    }
                    outputStream.write(bArr, 0, iRead);
                }
            } catch (IOException e) {
                e.getMessage();
                return false;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Same check as enforceFieldSize, but for a size the caller has already read.
     */
    public static void enforceSize(Parcel parcel, int i, int i2) {
        if (i != i2) {
            String hexString = Integer.toHexString(i);
            int length = String.valueOf(i2).length();
            int length2 = String.valueOf(i).length();
            int length3 = String.valueOf(hexString).length();
            StringBuilder sb = new StringBuilder(length + 19 + length2 + 4 + length3 + 1);
            sb.append("Expected size ").append(i2).append(" got ").append(i).append(" (0x").append(hexString).append(")");
            throw new fh0(sb.toString(), parcel);
        }
    }

    /**
     * After readBundle the cursor is set to the field end, so the Bundle's own length handling
     * cannot shift later fields.
     */
    public static Bundle readBundle(Parcel parcel, int i) {
        int fieldSize = readFieldSize(parcel, i);
        int i2 = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(i2 + fieldSize);
        return bundle;
    }

    /**
     * A size of zero means null; an empty array is distinct from it, since it still has a non-zero
     * size for its length int.
     */
    public static byte[] readByteArray(Parcel parcel, int i) {
        int fieldSize = readFieldSize(parcel, i);
        int i2 = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        byte[] byteArray = parcel.createByteArray();
        parcel.setDataPosition(i2 + fieldSize);
        return byteArray;
    }

    /**
     * z chooses a darker (0.7) or lighter (1.4) shade for the adjusted oval. With a stroke, the
     * normal look is an oval filled with opaque black (-16777216 is Color.BLACK) under a ring in
     * color. The ring is inset by half the stroke width, rounded up, so it stays inside the
     * bounds; e.g. width 5 gives inset 3. The adjusted oval is shown for the focused state, and
     * its color tints the ripple.
     */
    public static StateListDrawable createOvalStateDrawable(int color, int strokeWidth, boolean z) {
        int pressedColor = adjustColorBrightness(color, z ? 0.7F : 1.4F);
        ShapeDrawable fillColor = new ShapeDrawable(new OvalShape());
        fillColor.getPaint().setColor(pressedColor);
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        Drawable normal = shape;
        if (strokeWidth != 0) {
            ShapeDrawable strip = new ShapeDrawable(new OvalShape());
            strip.getPaint().setStrokeWidth(strokeWidth);
            strip.getPaint().setStyle(Paint.Style.STROKE);
            strip.getPaint().setColor(color);
            shape.getPaint().setColor(-16777216);
            LayerDrawable drawable = new LayerDrawable(new Drawable[]{normal, strip});
            int inset = (strokeWidth + 1) / 2;
            drawable.setLayerInset(1, inset, inset, inset, inset);
            normal = drawable;
        } else {
            shape.getPaint().setColor(color);
        }
        return createStateDrawable(normal, fillColor, pressedColor);
    }

    /**
     * A flat-color version of the same three-state drawable.
     */
    public static StateListDrawable createColorStateDrawable(int color, boolean z) {
        int pressedColor = adjustColorBrightness(color, z ? 0.7F : 1.4F);
        return createStateDrawable(new ColorDrawable(color), new ColorDrawable(pressedColor), pressedColor);
    }

    /**
     * Delegates to the creator and then jumps to the field end, so a creator that reads fewer
     * bytes than were written does not shift later fields.
     */
    public static Parcelable readParcelable(Parcel parcel, int i, Parcelable.Creator creator) {
        int fieldSize = readFieldSize(parcel, i);
        int i2 = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        Parcelable createFromParcel = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(i2 + fieldSize);
        return createFromParcel;
    }

    /**
     * StateListDrawable uses the first entry that matches, so order matters. Disabled (the negated
     * state_enabled) shows normal, focused shows the second drawable, and every other state gets a
     * rippleColor ripple over normal. Moving the wildcard entry earlier would hide the other two.
     */
    public static StateListDrawable createStateDrawable(Drawable normal, Drawable focused, int rippleColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focused);
        stateListDrawable.addState(StateSet.WILD_CARD, new RippleDrawable(ColorStateList.valueOf(rippleColor), normal, null));
        return stateListDrawable;
    }

    /**
     * Rectangle variant using the darker 0.7 shade, inset only at top and bottom.
     */
    public static InsetDrawable createInsetStateDrawable(int color, int inset) {
        int pressedColor = adjustColorBrightness(color, 0.7F);
        ShapeDrawable normal = new ShapeDrawable(new RectShape());
        ShapeDrawable pressed = new ShapeDrawable(new RectShape());
        normal.getPaint().setColor(color);
        pressed.getPaint().setColor(pressedColor);
        return new InsetDrawable(createStateDrawable(normal, pressed, pressedColor), 0, inset, 0, inset);
    }

    /**
     * A size of zero returns null; otherwise the cursor ends at the field end, whatever readString
     * consumed.
     */
    public static String readString(Parcel parcel, int i) {
        int fieldSize = readFieldSize(parcel, i);
        int i2 = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        String readString = parcel.readString();
        parcel.setDataPosition(i2 + fieldSize);
        return readString;
    }

    /**
     * A size of zero returns null rather than an empty array.
     */
    public static Object[] readTypedArray(Parcel parcel, int i, Parcelable.Creator creator) {
        int fieldSize = readFieldSize(parcel, i);
        int i2 = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        Object[] createTypedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(i2 + fieldSize);
        return createTypedArray;
    }

    /**
     * A size of zero returns null rather than an empty list.
     */
    public static ArrayList readTypedList(Parcel parcel, int i, Parcelable.Creator creator) {
        int fieldSize = readFieldSize(parcel, i);
        int i2 = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        ArrayList createTypedArrayList = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(i2 + fieldSize);
        return createTypedArrayList;
    }

    /**
     * Formats only when the prefixed tag is loggable at level 3, which is Log.DEBUG.
     */
    public static void logDebug(String tag, String format, Object arg) {
        if (Log.isLoggable("TRuntime.".concat(tag), 3)) {
            String.format(format, arg);
        }
    }

    /**
     * Looks at display 0 (Display.DEFAULT_DISPLAY) and returns true only if it reports HDR and
     * lists HDR type 1 among its supported types. A missing display service, display or capability
     * object gives false.
     */
    public static boolean supportsDolbyVision(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        Display display;
        if (displayManager != null) {
            display = displayManager.getDisplay(0);
        } else {
            display = null;
        }
        if (display != null && display.isHdr()) {
            Display.HdrCapabilities hdrCapabilities = display.getHdrCapabilities();
            if (hdrCapabilities == null) {
                return false;
            }
            int[] supportedHdrTypes = hdrCapabilities.getSupportedHdrTypes();
            for (int hdrType : supportedHdrTypes) {
                if (hdrType == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires the cursor to sit exactly on the end returned by readObjectHeader, so stopping
     * short fails just as reading past it does.
     */
    public static void enforceNoOverread(Parcel parcel, int i) {
        if (parcel.dataPosition() != i) {
            StringBuilder sb = new StringBuilder(26 + String.valueOf(i).length());
            sb.append("Overread allowed size end=").append(i);
            throw new fh0(sb.toString(), parcel);
        }
    }

    /**
     * Walks the range backwards from bounds.end and returns the start and size of the first
     * payload tagged 7 that it meets. Returns null when the walk reaches bounds.start, a read is
     * short, or a size does not fit.
     */
    public static IndexedTimestamp findTrailerRecord(FileChannel channel, TimeRange bounds) throws IOException {
        long cursor = bounds.end;
        long floor = bounds.start;
        byte[] hdr = new byte[6];
        // walk the records backwards from the end of the range
        while (true) {
            long pos = cursor - 6L;
            if (pos < floor) {
                return null;
            }
            channel.position(pos);
            if (channel.read(ByteBuffer.wrap(hdr)) != 6) {
                return null;
            }
            // In the 6-byte header, byte 1 is the tag and bytes 2..5 the payload size, read as
            // unsigned; byte 0 is not used. The payload sits just before its header.
            int tag = hdr[1] & 255;
            long size = ByteReader.readInt(2, hdr) & 0xffffffffL;
            // The size must fit between floor and the header, so a corrupt size ends the search
            // instead of seeking outside the range.
            if (size > cursor - floor - 6L) {
                return null;
            }
            cursor = pos - size;
            // E.g. end 9,928 with size 530 puts the header at 9,922 and the payload at
            // 9,392..9,921; the next header is read at 9,386.
            if (tag == 7) {
                return new IndexedTimestamp(cursor, (int) size);
            }
        }
    }

    /**
     * Reads the last 72 bytes as a little-endian footer and returns the range from the trailing
     * section's start to the footer's start, or null when the file is shorter than 72 bytes, the
     * read is short or the footer does not match.
     */
    public static TimeRange findFooter(FileChannel channel) throws IOException {
        long fileSize = channel.size();
        if (fileSize >= 72L) {
            ByteBuffer footer = ByteBuffer.allocate(72);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            long footerStart = fileSize - 72L;
            channel.position(footerStart);
            if (channel.read(footer) == 72) {
                ((Buffer) footer).flip();
                byte[] sig = new byte[32];
                ((Buffer) footer).position(40);
                footer.get(sig);
                // Bytes 40..71 of the footer must equal AnnotationMapBuilder.encodedKey exactly.
                if (Arrays.equals(sig, AnnotationMapBuilder.encodedKey)) {
                    ((Buffer) footer).position(32);
                    // The int at byte 32 is the trailing section's length counted back from the
                    // end of the file; the int at 36 is read only to step past it. E.g. a file of
                    // 10,000 bytes with length 1,072 gives the range 8,928 to 9,928.
                    long arrayLength = footer.getInt() & 0xffffffffL;
                    footer.getInt();
                    long offset = fileSize - arrayLength;
                    // The section must start inside the file and before the footer, which needs a
                    // length greater than 72.
                    if (offset >= 0L && offset < footerStart) {
                        return new TimeRange(offset, footerStart);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first attribute whose name equals name, compared without namespace, or null when
     * there is none.
     */
    public static String getAttributeValueByName(XmlPullParser parser, String name) {
        int count = parser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Synchronized on the class. On a thread with its own looper other than the main one, the
     * lookup runs as a ContextTask on FragmentBase's executor while this thread blocks on
     * BlockingResult, and the result is then read from audioManager. The main thread and threads
     * without a looper call getSystemService directly. A null manager throws NullPointerException
     * on either path.
     */
    public static synchronized AudioManager getAudioManager(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            MiscUtils.audioManager = null;
        }
        AudioManager audioManager2 = MiscUtils.audioManager;
        if (audioManager2 != null) {
            return audioManager2;
        }
        Looper currentLooper = Looper.myLooper();
        if (currentLooper != null && currentLooper != Looper.getMainLooper()) {
            // load on the executor and wait for it
            BlockingResult condVar = new BlockingResult();
            FragmentBase.getExecutor().execute(new ContextTask(appContext, 4, condVar));
            condVar.await();
            AudioManager audioManager3 = MiscUtils.audioManager;
            Objects.requireNonNull(audioManager3);
            return audioManager3;
        }
        AudioManager audioManager4 = (AudioManager) appContext.getSystemService("audio");
        MiscUtils.audioManager = audioManager4;
        Objects.requireNonNull(audioManager4);
        return audioManager4;
    }

    /**
     * When z is true a single fixed color is used; otherwise i2 from 0 to 3 picks a palette entry,
     * and any other value gets the last one. In a dark theme, as judged by
     * FeatureRegistry.isDarkTheme(i), the color goes through adjustColorBrightness with 0.66; e.g.
     * at alpha 192 or more, a channel of 200 becomes 132.
     */
    public static int pickTrackColor(int i, int i2, boolean z) {
        if (z) {
            if (FeatureRegistry.isDarkTheme(i)) {
                return adjustColorBrightness(-4473925, 0.66F);
            }
            return -4473925;
        }
        int i3;
        switch (i2) {
            case 0:
                i3 = -7678480;
                break;
            case 1:
                i3 = -2707989;
                break;
            case 2:
                i3 = -5905843;
                break;
            case 3:
                i3 = -9856;
                break;
            default:
                i3 = -27500;
                break;
        }
        if (FeatureRegistry.isDarkTheme(i)) {
            return adjustColorBrightness(i3, 0.66F);
        }
        return i3;
    }

    /**
     * Returns the first moov/trak whose hdlr payload has the handler type "meta" at bytes 8..11
     * and, at bytes 24..31, a name starting with the prefix checked below; otherwise returns null.
     */
    public static GpmfTrack findDjiMetaTrack(CharacteristicHolder src) {
        for (GpmfTrack trak : (List<GpmfTrack>) ((GpmfTrack) src.root).findChildren("moov/trak")) {
            GpmfTrack hdlr = trak.findChild("mdia/hdlr");
            if (hdlr != null) {
                byte[] data = hdlr.readData(src, 1048576);
                if (data.length >= 12 && AsciiReader.readAscii(8, 4, data).equals("meta")
                        && AsciiReader.readAscii(24, 8, data).startsWith("DJI meta")) {
                    return trak;
                }
            }
        }
        return null;
    }

    /**
     * Moves the card by the container's full height from its current translationY. Since direction
     * is 1 it moves down, as positive Y points down; direction 0 would move it up.
     */
    @Override
    public final float getVerticalOffset(ViewGroup container, View draggedCard) {
        switch (this.direction) {
            case 0:
                return draggedCard.getTranslationY() - container.getHeight();
            default:
                return draggedCard.getTranslationY() + container.getHeight();
        }
    }

    /**
     * The horizontal offset is the current translationX unchanged, with no shift based on the
     * container.
     */
    @Override
    public float getHorizontalOffset(ViewGroup viewGroup, View view) {
        return view.getTranslationX();
    }
}
