/*
 * Abstract base that turns numbers, durations, file sizes, device settings and packed channel
 * codes into display strings. Words come from the resources ValueStack through numeric ids, and
 * digit formats come from one NumberFormats whose formatter instances the constructor creates once
 * and every call then shares. formatValue leads to formatMeasure and then to formatNumber, which
 * also serves direct callers; formatTitle and formatKey decode the same packed code. Subclasses
 * supply the version, the app name and date and time formatting. Java's SimpleDateFormat and
 * DecimalFormat are not synchronized, so concurrent use of one instance needs outside locking.
 */
package unnamed;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MediaFormatter {

    /**
     * Vehicle type names mapped to resource ids, read by formatTrackType for type 8; the "other"
     * id is also its fallback for unknown names.
     */
    public static final VehicleTypeMap vehicleTypeIds;
    
    static {
        VehicleTypeMap map = new VehicleTypeMap();
        map.put("car", 3425);
        map.put("motorcycle", 3426);
        map.put("boat", 3427);
        map.put("kart", 3428);
        map.put("other", 3429);
        vehicleTypeIds = map;
    }

    public final SimpleDateFormat timeFormat;
   
    public final SimpleDateFormat timeFormatTenths;
    public final SimpleDateFormat timeFormatHundredths;
    public final SimpleDateFormat timeFormatMillis;
    
    public final DecimalFormat hourFormat;
    public final DecimalFormat minuteFormat;
    public final DecimalFormat hundredthFormat;
    public final DecimalFormat tenthFormat;
    public final DecimalFormat thousandthFormat;
    public final DecimalFormat decimalFormat;
    public final ValueStack resources;
    public final NumberFormats numberFormats;
    public final AnnotationMap stringSource;
    /** The scale of the lap list's text, 1 by default. */
    public float textSizeFactor = 1.0f;

    public final void setTextSizeFactor(float factor) {
        textSizeFactor = factor;
    }
    
    public abstract String getVersion();
    
    public abstract String getAppName();
    
    public abstract String formatDate(Date date);
    
    public abstract String formatTime(Date date);
    
    
    public final String formatValue(double value, int unitCode, boolean sign) {
        // Passing -1 decimals lets formatNumber pick a default for the unit.
        return formatMeasure(value, UnitConversions.lookupCode(unitCode), -1, sign);
    }
    
    public final String formatMeasure(double value, int unitCode, int decimals, boolean sign) {
        // The cast requires resources.values to be a Decimals; the code it returns both rescales
        // the value and becomes the scaleCode whose unit name formatNumber appends.
        int decimal = ((Decimals)this.resources.values).getDecimals(unitCode);
        value = UnitConversions.toScaledUnit(value, decimal);
        return formatNumber(value, unitCode, decimals, decimal, sign, StringUtil.isAltUnit(unitCode));
    }
    
    public static String formatResolution(Event2 se) {
        int w, h;
        int r = se.rotation;
        // A 90 or 270 degree rotation swaps the sides, so 1920 by 1080 rotated 90 prints as
        // 1080x1920; Locale.US keeps ASCII digits.
        if (r == 90 || r == 270) {
            w = se.height;
            h = se.width;
        } else {
            w = se.width;
            h = se.height;
        }
        return String.format(Locale.US, "%dx%d", (Object[])new Object[] { Integer.valueOf(w), Integer.valueOf(h) });
    }
    
    public final String formatAppVersion(boolean withName) {
        // Resource 0 is the same text describeError places into its generic message.
        String version = resources.formatInt(0) + " v" + getVersion();
        if (withName)
            return StringUtils.withSeparator(version, " (").append(getAppName()).append(")").toString();
        return version;
        
    }
    
    public final String formatTimecode(double value, int level, boolean withSign, boolean roundHalfUp, boolean showMinutes) {
        // level is the number of fraction digits, 0 to 5; negative levels act as 0 and levels
        // above 5 print no fraction.
        int level1 = Math.max(level, 0);
        StringBuilder builder = new StringBuilder();
        // half of the last shown digit, used for rounding
        long mode = 50000L;
        for (int i = 0; i < level1; i++)
            mode /= 10L;
        // work in units of 10 microseconds
        long rounded = Math.round(100000.0D * value);
        boolean negative;
        // Rounding works on the magnitude, so negative values round away from zero just like
        // positive ones.
        if ((negative = (rounded < 0)) != false)
            rounded *= -1L;
        if (roundHalfUp)
            rounded += mode;
        // The sign is written only if the rounded magnitude is at least one unit of the last shown
        // digit (10^(5 - level)), so a value that displays as zero never gets a minus.
        if (rounded >= Math.pow(10.0D, (5 - level1))) {
            if (negative) {
                builder.append('-');
            } else if (withSign) {
                builder.append('+');
            } 
        } 
        // Example: 3725.456 s at level 2 with roundHalfUp gives 372545600 + 500 = 372546100, which
        // splits into 1 hour, 2 minutes, 5 seconds and a remainder of 46100, shown as fraction 46.
        long hours = rounded / 360000000L;
        long remain0 = rounded % 360000000L;
        long minutes = remain0 / 6000000L;
        long remain1 = remain0 % 6000000L;
        long seconds = remain1 / 100000L;
        long remain2 = remain1 % 100000L;
        NumberFormat fmt1 = this.hourFormat;
        NumberFormat fmt2 = this.minuteFormat;
        if (hours > 0L) {
            builder.append(fmt1.format(hours));
            builder.append(":");
        } 
        // Once an hour is shown, minutes and seconds use minuteFormat; without hours the leading
        // field uses hourFormat.
        if (hours > 0L) {
            builder.append(fmt2.format(minutes));
            builder.append(":");
        } else if (minutes > 0L || showMinutes) {
            builder.append(fmt1.format(minutes));
            builder.append(":");
        } 
        if (hours > 0L || minutes > 0L || showMinutes) {
            builder.append(fmt2.format(seconds));
        } else {
            builder.append(fmt1.format(seconds));
        } 
        NumberFormats symbols = this.numberFormats;
        // Each case divides the 0 to 99999 remainder down to level digits and formats it with the
        // formatter that was created with level as its first argument.
        switch (level1) {
            case 4:
                builder.append(symbols.decimalSeparator);
                builder.append(this.tenthFormat.format(remain2 / 10L));
                break;
            case 3:
                builder.append(symbols.decimalSeparator);
                builder.append(this.hundredthFormat.format(remain2 / 100L));
                break;
            case 5:
                builder.append(symbols.decimalSeparator);
                builder.append(this.thousandthFormat.format(remain2));
                break;
            case 1:
                builder.append(symbols.decimalSeparator);
                builder.append(this.hourFormat.format(remain2 / 10000L));
                break;
            case 2:
                builder.append(symbols.decimalSeparator);
                builder.append(this.minuteFormat.format(remain2 / 1000L));
                break;
        } 
        return builder.toString();
    }

    public final String formatFrameDuration(final long duration) {
        // Zero returns a resource string instead of dividing by zero; integer division truncates,
        // so a duration of 33 yields 30.
        if (duration == 0L)
            return this.resources.formatInt(804); 
        return 1000L / duration + " " + getUnitName(26);
    }
    
    public final String formatTrackType(ActivityTypeInfo track) {
        if (track == null)
            return "";
        String name = "";
        int type = track.typeId;
        String groupName = track.typeName;
        // Type 8 names a vehicle: a null typeName is looked up as the empty string, and any name
        // not in vehicleTypeIds falls back to id 3429.
        if (type == 8) {
            String srcName = (groupName != null) ? groupName : name;
            Integer i = (Integer) MediaFormatter.vehicleTypeIds.get(srcName);
            return (i != null) ? this.resources.formatInt(i.intValue()) : this.resources.formatInt(3429);
        } 
        if (groupName != null)
            name = groupName; 
        int n = 0;
        // Types 6 and 7 append a unit name after the group name; every other type returns the name
        // alone, which is empty when typeName is null.
        switch (type) {
            case 6:
                n = 33;
                break;
            case 7:
                n = 34;
                break;
        } 
        if (n == 0)
            return name; 
        return (new StringBuilder()).append(StringUtils.withSeparator(name, " ")).append(getUnitNameFor(n)).toString();
    }
    
    public MediaFormatter(ValueStack resources, AnnotationMap stringSource) {
        this.resources = resources;
        this.stringSource = stringSource;
        this.numberFormats = new NumberFormats();
        this.timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        char decimalSeparator;
        // The decimal separator from NumberFormats is inserted into the patterns; the dates
        // themselves are formatted in Locale.US.
        this.timeFormatTenths = new SimpleDateFormat("HH:mm:ss" + (decimalSeparator = this.numberFormats.decimalSeparator) + "S", Locale.US);
        this.timeFormatHundredths = new SimpleDateFormat("HH:mm:ss" + decimalSeparator + "SS", Locale.US);
        this.timeFormatMillis = new SimpleDateFormat("HH:mm:ss" + decimalSeparator + "SSS", Locale.US);
        // The first argument of create matches the fraction level that formatTimecode chooses each
        // formatter for, so the field names do not describe digit counts.
        this.hourFormat = this.numberFormats.create(1, 0);
        this.minuteFormat = this.numberFormats.create(2, 0);
        this.hundredthFormat = this.numberFormats.create(3, 0);
        this.tenthFormat = this.numberFormats.create(4, 0);
        this.thousandthFormat = this.numberFormats.create(5, 0);
        this.decimalFormat = this.numberFormats.create(1, 1);
    }

    public final String formatCodecs(VehicleProfile info) {
        ActivityTypeInfo track5 = info.getGroup(5);
        ActivityTypeInfo track1 = info.getGroup(1);
        ActivityTypeInfo track2 = info.getGroup(2);
        ActivityTypeInfo track3 = info.getGroup(3);
        StringBuilder sb = new StringBuilder();
        // Groups are joined in the order 5, 1, 2, 3 with single spaces; group 8 is used only when
        // those produced no text, and a missing group 8 yields an empty string.
        if (track5 != null)
            sb.append(formatTrackType(track5)); 
        if (track1 != null) {
            if (sb.length() > 0)
                sb.append(' '); 
            sb.append(formatTrackType(track1));
        } 
        if (track2 != null) {
            if (sb.length() > 0)
                sb.append(' '); 
            sb.append(formatTrackType(track2));
        } 
        if (track3 != null) {
            if (sb.length() > 0)
                sb.append(' '); 
            sb.append(formatTrackType(track3));
        } 
        if (sb.length() == 0)
            sb.append(formatTrackType(info.getGroup(8))); 
        return sb.toString();
    }
    
    public final String formatTrackNumber(int number) {
        // Integer.MAX_VALUE marks a special entry with its own text; other numbers are shown
        // one-based, so 0 prints as 1.
        return (number == Integer.MAX_VALUE) ? this.resources.formatInt(19) : (resources.formatInt(20) + " " + Integer.toString(number + 1));
    }
    
    public final String formatNumber(double value, int unitCode, int minDecimals, int scaleCode, boolean sign, boolean isAlt) {
        // Only the low 15 bits of unitCode choose the default count of decimals; case 4 depends on
        // scaleCode 43 and cases 1 and 41 on whether unitCode is an alternate unit.
        if (minDecimals == -1)
            switch (unitCode & 0x7FFF) {
                case 21:
                    minDecimals = 5;
                    break;
                case 2:
                    minDecimals = 3;
                    break;
                case 35:
                case 30:
                case 29:
                case 26:
                case 23:
                case 17:
                case 15:
                case 14:
                case 3:
                    minDecimals = 2;
                    break;
                case 4:
                    minDecimals = (scaleCode == 43) ? 2 : 1;
                    break;
                case 41:
                case 1:
                    minDecimals = StringUtil.isAltUnit(unitCode) ? 2 : 1;
                    break;
                case 42:
                case 37:
                case 31:
                case 28:
                case 25:
                case 24:
                case 20:
                case 16:
                case 12:
                case 8:
                case 7:
                case 6:
                    minDecimals = 0;
                    break;
                default:
                    minDecimals = 1;
                    break;
            }  
        NumberFormat fmt = this.numberFormats.create(1, minDecimals);
        // The magnitude is formatted first and compared with formatted zero; when they match, the
        // unsigned text is kept, so -0.04 with one decimal shows as zero without a minus.
        String zero = fmt.format(0L);
        String formatted = fmt.format(Math.abs(value));
        boolean isZero = zero.equals(formatted);
        if (!isZero)
            formatted = fmt.format(value); 
        // Alternate units prefix positive non-zero values with a plus; when sign is true the unit
        // name for scaleCode follows after a space in both branches.
        if (isAlt && value > 0.0D && !isZero)
            return sign ? ("+" + formatted + " " + getUnitName(scaleCode)) : PaintFactory.concat("+", formatted); 
        return sign ? StringUtils.withSeparator(formatted, " ").append(getUnitName(scaleCode)).toString() : formatted;
    }

    public final String formatTitle(int code) {
        int channel = code & 0x7FFF;
        // the high bit marks a difference channel
        boolean diff = ((code & Integer.MIN_VALUE) != 0);
        String type = diff ? this.resources.formatValue(12, channel, channel) : this.resources.formatValue(3, channel, 0);
        if (diff && StringUtil.isBlank(type))
            type = PaintFactory.concat("\u0394 ", this.resources.formatValue(3, channel, 0)); 
        int count = BufferUtil.count(code);
        int unit = BufferUtil.unitCode(code);
        // Result forms are "type", "type unit count", "type count" or "type unit", chosen by
        // whether the count is positive and the unit non-zero.
        if (count == 0 && unit == 0)
            return type; 
        if (count > 0) {
            if (unit != 0)
                return String.format(Locale.US, "%s %s %d", new Object[] { type, this.resources.formatValue(11, unit, 0), Integer.valueOf(count) }); 
            return String.format(Locale.US, "%s %d", new Object[] { type, Integer.valueOf(count) });
        } 
        return String.format(Locale.US, "%s %s", new Object[] { type, this.resources.formatValue(11, unit, 0) });
    }
    
    public final String formatFileSize(long fileSize) {
        // Sizes are truncated to whole kilobytes first, so anything under 1024 bytes shows 0 in
        // the first unit.
        long kb = fileSize / 1024L;
        if (kb < 1000L)
            return Long.valueOf(kb) + " " + getUnitName(27); 
        DecimalFormat fmt = this.decimalFormat;
        // 10188 is about 9.95 × 1024 and 1023488 is 999.5 × 1024; the one-decimal form applies
        // below about 10 megabytes, whole megabytes below 999.5, and larger sizes use gigabytes
        // with one decimal.
        if (kb < 10188L)
            return fmt.format(kb / 1024.0D) + " " + getUnitName(28); 
        if (kb < 1023488L)
            return hourFormat.format(kb / 1024.0D) + " " + getUnitName(28);
        return fmt.format(kb / 1048576.0D) + " " + getUnitName(29);
    }
    
    public final String formatStatus(CameraSpec cameraSpec, SessionKey key) {
        ConnectionSettings settings1 = cameraSpec.settings;
        // settings1 and settings2 refer to the same object.
        ConnectionSettings settings2 = cameraSpec.settings;
        String status;
        switch (settings1.type) {
            case 100:
                status = resources.formatInt(2604);
                break;
            case 300:
                status = resources.formatInt(2617);
                break;
            case 400:
                status = resources.formatInt(2605);
                break;
            case 404:
                // Type 404 starts from the sub-status text, which is empty for unknown
                // sub-statuses, and adds one word for each protocol type 1 to 6 found in
                // protocolTypes, in that order.
                status = formatSubStatus(settings1.connectionType);
                if (settings1.protocolTypes.contains(Integer.valueOf(1)))
                    status = StringUtils.withSeparator(status, " ").append(this.resources.formatInt(2629)).toString();
                if (settings1.protocolTypes.contains(Integer.valueOf(2)))
                    status = StringUtils.withSeparator(status, " ").append(this.resources.formatInt(2630)).toString();
                if (settings1.protocolTypes.contains(Integer.valueOf(3)))
                    status = StringUtils.withSeparator(status, " ").append(this.resources.formatInt(2631)).toString();
                if (settings1.protocolTypes.contains(Integer.valueOf(4)))
                    status = StringUtils.withSeparator(status, " ").append(this.resources.formatInt(2632)).toString();
                if (settings1.protocolTypes.contains(Integer.valueOf(5)))
                    status = StringUtils.withSeparator(status, " ").append(this.resources.formatInt(2633)).toString();
                if (settings1.protocolTypes.contains(Integer.valueOf(6)))
                    status = StringUtils.withSeparator(status, " ").append(this.resources.formatInt(2639)).toString();
                // The address is appended only if the spec has a host and a non-blank IP; the port
                // is added only when hasPort holds and the number is not negative.
                if (cameraSpec.hasHost() && !StringUtil.isBlank(settings2.ipAddress))
                    if (cameraSpec.hasPort() && settings2.portNumber >= 0) {
                        status = PaintFactory.newBuilder(status).append(String.format(Locale.US, " (%s:%d)", new Object[] { settings1.ipAddress, Integer.valueOf(settings1.portNumber) })).toString();
                    } else {
                        status = PaintFactory.newBuilder(status).append(String.format(Locale.US, " (%s)", new Object[] { settings1.ipAddress })).toString();
                    }  
                break;
            default:
                // A non-blank configured name wins over the generic text for the type.
                status = StringUtil.isBlank(settings1.name) ? getStatusText(settings1.type) : settings1.name;
                if (cameraSpec.hasHost() && !StringUtil.isBlank(settings2.ipAddress))
                    if (cameraSpec.hasPort() && settings2.portNumber >= 0) {
                        status = PaintFactory.newBuilder(status).append(String.format(Locale.US, " (%s:%d)", new Object[] { settings1.ipAddress, Integer.valueOf(settings1.portNumber) })).toString();
                    } else {
                        status = PaintFactory.newBuilder(status).append(String.format(Locale.US, " (%s)", new Object[] { settings1.ipAddress })).toString();
                    }  
                break;
        } 
        // A bond notice takes precedence; the auto-connect notice is added only for type 101 when
        // no bond is needed, and cameraSpec.device must be non-null whenever key is not compact.
        if (!key.compact) {
            GpsDeviceModel device = cameraSpec.device;
            if (device.needsBond) {
                status = StringUtils.withSeparator(status, " ").append(this.resources.formatIntPair(2601, 5)).toString();
            } else if (device.autoConnect && settings1.type == 101) {
                status = StringUtils.withSeparator(status, " ").append(this.resources.formatIntPair(2640, 10)).toString();
            } 
        } 
        return status;
    }
    
    /**
     * Order of choice: modelName, then name when padded, then the Wi-Fi name of a network device, then the status
     * text. padded is true for code 404 with sub-status 1 or 2, and otherwise follows
     * device.flagY.
     */
    public final String formatDisplayName(CameraSpec spec) {
        ConnectionSettings settings1 = spec.settings;
        ConnectionSettings settings2 = spec.settings;
        if (!StringUtil.isBlank(settings1.modelName))
            return settings1.modelName; 
        boolean padded;
        if (settings2.type == 404) {
            padded = false;
            switch (settings2.connectionType) {
                default:
                    break;
                case 1:
                case 2:
                    padded = true;
                    break;
            } 
        } else {
            padded = spec.device.flagY;
        } 
        if (padded && !StringUtil.isBlank(settings1.name))
            return settings1.name; 
        if (spec.isNetwork() && !StringUtil.isBlank(settings2.wifiName))
            return settings1.wifiName; 
        return getStatusText(settings1.type);
    }
    
    public final String getStatusText(int code) {
        // Table 8 of the resources holds one text per status code.
        return this.resources.formatValue(8, code, 0);
    }
    
    public final String formatSubStatus(int status) {
        // Sub-statuses 1 to 4 have texts; any other value gives an empty string.
        switch (status) {
            case 3:
                return this.resources.formatInt(2627);
            case 1:
                return this.resources.formatInt(2625);
            case 2:
                return this.resources.formatInt(2626);
            case 4:
                return this.resources.formatInt(2628);
        } 
        return "";
    }
    
    public final String formatKey(int code) {
        // Builds a machine-readable key with the same decoding as formatTitle, but uses
        // stringSource names, underscores and a "delta_" prefix in place of the delta sign.
        int channel = code & 0x7FFF;
        boolean diff = ((code & Integer.MIN_VALUE) != 0);
        String name = diff ? "delta_" : "";
        name = name.concat(this.stringSource.lookup(3, channel));
        int count = BufferUtil.count(code);
        int unit = BufferUtil.unitCode(code);
        if (count == 0 && unit == 0)
            return name; 
        if (count > 0) {
            if (unit != 0)
                return String.format(Locale.US, "%s_%s_%d", new Object[] { name, this.stringSource.lookup(11, unit), Integer.valueOf(count) }); 
            return String.format(Locale.US, "%s_%d", new Object[] { name, Integer.valueOf(count) });
        } 
        return String.format(Locale.US, "%s_%s", new Object[] { name, this.stringSource.lookup(11, unit) });
    }
    
    public String describeError(String message, Throwable e) {
        // Checks run in order: HTTP status first, where 403 prefers the caller's message, and any
        // other code is placed into resource 2402. Network and connection failures follow, and
        // anything else, including null, gets the generic message.
        if (e instanceof HttpException) {
            int code = ((HttpException)e).statusCode;
            if (code == 403) {
                if (message != null)
                    return message; 
                return resources.formatInt(2405);
            } 
            return resources.formatIntPair(2402, code);
        } 
        if (e instanceof NetworkException)
            return resources.formatInt(2409);
        if (e instanceof ConnectException || e instanceof UnknownHostException)
            return resources.formatInt(2403);
        return resources.formatStringArg(resources.formatInt(0), 2404);
    }
    
    public final String formatDurationHm(double seconds) {
        // Rounds to whole seconds; under a minute prints seconds, otherwise hours when at least
        // one, then minutes with leftover seconds dropped, so 3725 s shows 1 hour 2 minutes.
        long duration = Math.round(seconds);
        if (duration < 60L)
            return Long.valueOf(duration) + " " + formatPlural(1, (int)duration); 
        StringBuilder sb = new StringBuilder();
        if (duration >= 3600L) {
            int hours = (int)(duration / 3600L);
            sb.append(String.valueOf(hours) + " " + formatPlural(3, hours) + " ");
            duration %= 3600L;
        } 
        int minutes = (int)(duration / 60L);
        return sb.append(String.valueOf(minutes) + " " + formatPlural(2, minutes)).toString();
    }
    
    public final String formatDurationWithDays(double seconds) {
        long duration = Math.round(seconds);
        if (duration < 60L)
            return Long.valueOf(duration) + " " + formatPlural(1, (int)duration); 
        // Only the largest unit is shown; days are rounded while hours and minutes are truncated,
        // so 129600 s gives 2 days but 7199 s gives 1 hour.
        if (duration >= 86400L) {
            int days = Math.round(duration / 86400.0F);
            return Integer.valueOf(days) + " " + formatPlural(4, days);
        } 
        if (duration >= 3600L) {
            int hours = (int)(duration / 3600L);
            return Integer.valueOf(hours) + " " + formatPlural(3, hours);
        } 
        int minutes = (int)(duration / 60L);
        return Integer.valueOf(minutes) + " " + formatPlural(2, minutes);
    }
    
    public final String formatDurationCompact(double seconds) {
        long duration = Math.round(seconds);
        // Same split as formatDurationHm, but with bare unit names and no plural forms.
        if (duration < 60L)
            return Long.valueOf(duration) + " " + getUnitName(1); 
        StringBuilder sb = new StringBuilder();
        if (duration >= 3600L) {
            long hours = duration / 3600L;
            sb.append(String.valueOf(hours) + " " + getUnitName(3) + " ");
            duration %= 3600L;
        } 
        long minutes = duration / 60L;
        return sb.append(String.valueOf(minutes) + " " + getUnitName(2)).toString();
    }

    public final String formatRange(Channel range) {
        double end = range.value();
        int startVal = range.index;
        // A NaN end marks an open range shown as "start - *"; otherwise the end is a timecode with
        // two decimals, rounded half up and always showing minutes.
        if (!Double.isNaN(end)) {
            String endString = formatTimecode(range.value(), 2, false, true, true);
            return PaintFactory.concat3(formatIndex(startVal, true), " - ", endString);
        } 
        String startString = formatIndex(startVal, true);
        return startString + " - *";
    }
    
    public final String formatIndex(int index, boolean convert) {
        // Integer.MAX_VALUE and negative indexes get resource texts, the negative one with the
        // magnitude; String.format here uses the default locale, unlike the Locale.US calls
        // elsewhere.
        if (index == Integer.MAX_VALUE)
            return this.resources.formatInt(314); 
        if (index < 0)
            return this.resources.formatIntPair(315, -index); 
        return String.format(convert ? "#%d" : "%d", new Object[] { Integer.valueOf(index) });
    }
    
    public final String formatDateTime(Date time) {
        // Null, zero and Long.MAX_VALUE times are all treated as missing and print resource 14.
        if (time != null && time.getTime() != 0L && time.getTime() != Long.MAX_VALUE) {
            String date = formatDate(time);
            String timeString = formatTime(time);
            return (new StringBuilder()).append(date).append(" ").append(timeString).toString();
        } 
        return this.resources.formatInt(14);
    }
    
    public final String formatPlural(int unitId, int n) {
        String unit = getUnitName(unitId);
        // The unit name, its id and the count go to resources.formatString, which builds the
        // counted phrase.
        return this.resources.formatString(unit, unitId, n);
    }
    
    public final String getLabel(int labelId) {
        return this.resources.formatValue(6, labelId, 0);
    }
    
    public final String getUnitName(int unit) {
        return this.resources.formatValue(0, unit, 0);
    }
    
    public final String getUnitNameFor(int code) {
        // Maps the code through the same Decimals table as formatMeasure before looking up the
        // unit name.
        return getUnitName(((Decimals)this.resources.values).getDecimals(code));
    }
    
    public final String formatItemName(SessionInfo info) {
        // Fallback chain: normalized file name, weather name, driver name, start date and time,
        // then resource 3.
        if (!StringUtil.isBlank(StringUtil.normalize(info.fileName)))
            return StringUtil.normalize(info.fileName); 
        if (!StringUtil.isBlank(info.weatherName))
            return info.weatherName; 
        if (!StringUtil.isBlank(info.driverName))
            return info.driverName; 
        if (info.startDate != null)
            return formatDateTime(info.startDate); 
        return this.resources.formatInt(3);
    }
    
    public final String formatCount(SessionFragment piece) {
        // A session id of 0 gets its own text; any other id is passed into resource 5.
        if (piece.sessionId == 0)
            return this.resources.formatInt(4); 
        return this.resources.formatIntPair(5, piece.sessionId);
    }
}
