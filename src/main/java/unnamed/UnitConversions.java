/*
 * Tables map integer codes to unit numbers and describe each code's display: maximum value, field
 * width, type and format code. Only the low 15 bits of a code (code & 32767) select an entry;
 * lookupCode also keeps the sign bit on the unit it returns. getUnitFactor gives a multiplier per
 * unit, which toScaledUnit, fromUnit and roundUpNice apply, with an added offset for unit 15. The
 * maps are filled once by the static block, and getMaxValue depends on getFieldWidth.
 */
package unnamed;

import java.util.HashMap;

public abstract class UnitConversions {
    /**
     * Code-to-unit table, keyed and valued by boxed Integers; it is read only by lookupCode.
     */
    public static final HashMap codeToUnit = new HashMap();
    /**
     * Gets an entry only from addMappingWithAlt, so codes added with addMapping have no entry
     * here.
     */
    public static final HashMap codeToAlt = new HashMap();
    /** The same map as codeToAlt, read as the title specifier of a code. */
    public static final HashMap titleSpecifiers = codeToAlt;

    /**
     * HashMap put replaces the unit of a code that was registered before, so the last call for a
     * code wins.
     */
    public static void addMapping(int code, int unit) {
        codeToUnit.put(code, unit);
    }

    /**
     * Records both the unit and the alternate value under the same code.
     */
    public static void addMappingWithAlt(int code, int unit, int alt) {
        codeToUnit.put(code, unit);
        codeToAlt.put(code, alt);
    }

    static {
        // Each entry is keyed by a value below 32768, so every key can be reached by the masked
        // lookup in lookupCode.
        addMapping(1, 31);
        addMapping(20, 1);
        addMapping(2, 2);
        addMapping(3, 21);
        addMapping(4, 5);
        addMapping(5, 3);
        addMapping(6, 11);
        addMapping(7, 17);
        addMapping(8, 17);
        addMapping(9, 17);
        addMapping(10, 17);
        addMapping(11, 17);
        addMapping(12, 22);
        addMapping(13, 22);
        addMapping(14, 22);
        addMapping(15, 18);
        addMapping(16, 5);
        addMapping(17, 1);
        addMapping(18, 23);
        addMapping(19, 23);
        addMapping(32030, 30);
        addMapping(24, 19);
        addMapping(25, 19);
        addMapping(26, 19);
        addMapping(27, 19);
        addMapping(28, 27);
        addMapping(29, 27);
        addMapping(30, 27);
        addMapping(37, 11);
        addMapping(38, 11);
        addMapping(39, 11);
        addMapping(41, 28);
        addMapping(43, 17);
        addMapping(44, 21);
        addMapping(45, 21);
        addMapping(46, 6);
        addMappingWithAlt(10031, 7, 8);
        addMappingWithAlt(10062, 10, 8);
        addMapping(47, 14);
        addMapping(48, 11);
        addMapping(49, 22);
        addMapping(50, 22);
        addMapping(51, 22);
        addMapping(52, 11);
        addMapping(53, 11);
        addMapping(54, 11);
        addMapping(55, 11);
        addMapping(5000, 19);
        addMapping(5001, 20);
        addMapping(5002, 18);
        addMapping(5003, 7);
        addMapping(5004, 17);
        addMapping(5005, 10);
        addMapping(5006, 1);
        addMapping(5009, 2);
        addMapping(5008, 3);
        addMapping(5007, 4);
        addMapping(5010, 11);
        addMapping(5011, 6);
        addMapping(5012, 14);
        addMapping(5013, 33);
        addMapping(5014, 32);
        addMapping(5015, 39);
        addMapping(5016, 34);
        addMapping(5017, 40);
        addMapping(5018, 38);
        addMappingWithAlt(10024, 8, 13);
        addMappingWithAlt(1001, 11, 4);
        addMappingWithAlt(1002, 6, 2);
        addMappingWithAlt(1003, 6, 3);
        addMappingWithAlt(1004, 20, 5);
        addMapping(1005, 7);
        addMappingWithAlt(1006, 7, 3);
        addMappingWithAlt(10026, 7, 11);
        addMappingWithAlt(10027, 10, 7);
        addMappingWithAlt(10075, 10, 7);
        addMappingWithAlt(10029, 7, 10);
        addMappingWithAlt(10066, 7, 9);
        addMappingWithAlt(10071, 6, 1);
        addMappingWithAlt(10025, 6, 1);
        addMappingWithAlt(1007, 10, 9);
        addMappingWithAlt(10037, 10, 12);
        addMappingWithAlt(10068, 26, 12);
        addMappingWithAlt(10030, 12, 10);
        addMappingWithAlt(1008, 6, 9);
        addMappingWithAlt(10058, 6, 12);
        addMapping(1010, 2);
        addMapping(10028, 11);
        addMappingWithAlt(1011, 10, 11);
        addMappingWithAlt(1012, 11, 1);
        addMappingWithAlt(1013, 7, 15);
        addMappingWithAlt(1014, 10, 15);
        addMappingWithAlt(1015, 5, 15);
        addMappingWithAlt(1016, 18, 15);
        addMappingWithAlt(1017, 4, 15);
        addMappingWithAlt(1019, 6, 2);
        addMappingWithAlt(1009, 7, 2);
        addMappingWithAlt(1020, 32, 12);
        addMappingWithAlt(1021, 6, 11);
        addMappingWithAlt(1022, 32, 11);
        addMappingWithAlt(1023, 29, 14);
        addMappingWithAlt(1024, 32, 9);
        addMapping(1025, 11);
        addMapping(1026, 6);
        addMapping(10077, 6);
        addMapping(1027, 34);
        addMapping(1028, 39);
        addMapping(1029, 40);
        addMapping(1030, 34);
        addMapping(1031, 38);
        addMapping(1032, 39);
        addMappingWithAlt(1033, 10, 2);
        addMapping(1034, 6);
        addMapping(1035, 6);
        addMappingWithAlt(1036, 6, 2);
        addMapping(1037, 7);
        addMapping(1038, 6);
        addMapping(1039, 7);
        addMapping(1040, 6);
        addMapping(1041, 7);
        addMapping(1042, 6);
        addMapping(1043, 14);
        addMapping(1044, 34);
        addMapping(1045, 34);
        addMapping(1046, 7);
        addMapping(1047, 40);
        addMapping(1048, 7);
        addMappingWithAlt(10032, 6, 6);
        addMapping(10033, 6);
        addMapping(10034, 6);
        addMapping(10035, 6);
        addMapping(10036, 6);
        addMapping(10038, 13);
        addMapping(10039, 13);
        addMapping(10040, 13);
        addMapping(10041, 13);
        addMapping(10042, 13);
        addMapping(10043, 1);
        addMapping(10044, 14);
        addMapping(10045, 14);
        addMapping(10046, 14);
        addMapping(10047, 14);
        addMapping(10048, 14);
        addMapping(10049, 14);
        addMapping(10050, 14);
        addMapping(10051, 14);
        addMapping(10052, 2);
        addMappingWithAlt(10053, 10, 12);
        addMappingWithAlt(10054, 10, 12);
        addMapping(10055, 6);
        addMapping(10056, 6);
        addMapping(10057, 6);
        addMapping(10059, 13);
        addMapping(10060, 2);
        addMapping(10061, 35);
        addMapping(10063, 14);
        addMappingWithAlt(10064, 6, 6);
        addMappingWithAlt(10065, 6, 1);
        addMappingWithAlt(10067, 6, 1);
        addMappingWithAlt(10069, 6, 1);
        addMappingWithAlt(10070, 6, 1);
        addMappingWithAlt(10072, 6, 1);
        addMappingWithAlt(10073, 6, 1);
        addMappingWithAlt(10074, 29, 14);
        addMappingWithAlt(20002, 8, 13);
        addMapping(20010, 20);
        addMapping(20003, 19);
        addMapping(20004, 19);
        addMapping(20005, 19);
        addMapping(20006, 19);
        addMapping(20007, 19);
        addMapping(20011, 19);
        addMapping(20012, 19);
        addMapping(20013, 19);
        addMapping(20014, 19);
        addMapping(20015, 19);
        addMapping(20016, 19);
        addMapping(20017, 19);
        addMapping(20018, 19);
        addMapping(20019, 19);
        addMapping(20020, 19);
        addMapping(30001, 2);
        addMapping(30002, 16);
        addMapping(30004, 15);
        addMapping(30005, 15);
        addMapping(30006, 15);
        addMapping(30003, 24);
        addMapping(30007, 3);
        addMapping(32012, 1);
        addMapping(32013, 2);
        addMapping(32014, 36);
        addMapping(32015, 1);
        addMapping(32016, 2);
        addMapping(32001, 41);
        addMapping(32002, 36);
        addMapping(32003, 41);
        addMapping(32005, 36);
        addMapping(32004, 41);
        addMapping(32024, 1);
        addMapping(32025, 2);
        addMapping(32026, 41);
        addMapping(32027, 36);
        addMapping(32031, 1);

    }

   public static int lookupCode(int code) {
        // Masks off bits 15 and up before the lookup, so codes that differ only in those bits
        // share an entry.
        Integer unit = (Integer)UnitConversions.codeToUnit.get(code & 32767);
        if (unit != null) {
            // Carries the sign bit over to the result. For example, 0x80000004 masks to 4, maps to
            // unit 5 and returns 5 | 0x80000000.
            return (code & 0x80000000) != 0 ? unit | 0x80000000 : unit;
        } else {
            // An unmapped code returns 0 rather than null.
            return 0;
        }
    }

    /**
     * The result is capped by getFieldWidth. For example, code 21 gives min(5, 5) = 5, code 2
     * gives min(2, 4) = 2, and code 8 gives min(0, 0) = 0.
     */
    public static int getMaxValue(int code, int unit) {
        int max;
        switch (code & 32767) {
            case 1:
            case 41:
                // Codes 1 and 41 allow 2 only when GaugePalettes.isExtendedCode returns true for
                // the full, unmasked code; otherwise they allow 1.
                max = GaugePalettes.isExtendedCode(code) ? 2 : 1;
                break;
            case 2:
            case 15:
            case 23:
            case 26:
            case 29:
            case 35:
                max = 2;
                break;
            case 6:
            case 7:
            case 8:
            case 11:
            case 12:
            case 16:
            case 20:
            case 24:
            case 25:
            case 28:
            case 31:
            case 36:
            case 37:
            case 42:
                max = 0;
                break;
            case 4:
                // Code 4 depends on the unit argument: 1 for unit 43 and 0 for any other.
                max = unit == 43 ? 1 : 0;
                break;
            case 5:
                max = 0;
                break;
            case 9:
            case 10:
                 max = 1;
                break;
            case 21:
                max = 5;
                break;
            default:
                max = 1;
        }
        return Math.min(max, getFieldWidth(code));
    }

    public static int getFieldWidth(int code) {
        int fieldWidth;
        // Widths: 0 for codes 8, 16, 24, 25, 28, 36 and 37; 5 for code 21; 4 for code 2; and 2 for
        // all other codes, including 9, 10 and 11.
        switch (code & 32767) {
            case 8:
            case 16:
            case 24:
            case 25:
            case 28:
            case 36:
            case 37:
                fieldWidth = 0;
                break;
            case 9:
            default:
                fieldWidth = 2;
                break;
            case 10:
                fieldWidth = 2;
                break;
            case 11:
                fieldWidth = 2;
                break;
            case 21:
                fieldWidth = 5;
                break;
            case 2:
                fieldWidth = 4;
                break;
        }
        return fieldWidth;
    }

    public static double getUnitFactor(int unit) {
        double d;

        // Any unit not listed gets factor 1.0, so an unknown unit passes values through unscaled.
        switch (unit) {
            case 5:
                d = 0.001;
                break;
            case 6:
                d = 0.00062137119223733;
                break;
            case 7:
            case 12:
            case 13:
            case 14:
            case 17:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 26:
            case 27:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 37:
            case 40:
            case 42:
            case 45:
            case 47:
            case 48:
            case 50:
            case 51:
            case 54:
            case 55:
            default:
                d = 1.0;
                break;
            case 8:
                d = 3.2808399;
                break;
            case 9:
                d = 3.6;
                break;
            case 10:
                d = 2.23693629;
                break;
            case 11:
                d = 1.943844492;
                break;
            case 15:
                d = 1.8;
                break;
            case 18:
                d = 0.145037738;
                break;
            case 19:
                d = 0.01;
                break;
            case 25:
                d = 0.10197162129779283;
                break;
            // 0.0009765625 is 1/1024, and 9.765625E-7 below is 1/1048576.
            case 28:
                d = 0.0009765625;
                break;
            case 29:
                d = 9.765625E-7;
                break;
            case 30:
                d = 1.6666666666666668E-7;
                break;
            case 36:
                d = 1000.0;
                break;
            case 38:
                d = 1609.3440000000103;
                break;
            case 43:
                d = 39.37007874015748;
                break;
            case 44:
                d = 1000.0;
                break;
            case 46:
                d = 1000.0;
                break;
            case 49:
                d = 0.001;
                break;
            case 52:
            case 53:
                d = 0.001;
                break;
        }

        return d;

    }


    public static int getFormatCode(int code) {
        int formatCode;
        // Seven codes have their own format code, for example 17 gives 25 while its type code is
        // 31. Every other code falls back to getTypeCode.
        switch (code & 32767) {
            case 17:
                formatCode = 25;
                break;
            case 21:
                formatCode = 30;
                break;
            case 23:
                formatCode = 28;
                break;
            case 30:
                formatCode = 36;
                break;
            case 33:
                formatCode = 49;
                break;
            case 34:
                formatCode = 52;
                break;
            case 38:
                formatCode = 53;
                break;
            default:
                formatCode =  getTypeCode(code);
        }

        return formatCode;
    }

    public static int getTypeCode(int code) {
        int typeCode;
        // Unlisted codes, including 9, 13, 19, 20, 29, 31, 36 and 37, give type 0.
        switch (code & 32767) {
            case 1:
            case 41:
            case 42:
                typeCode = 1;
                break;
            case 2:
            case 3:
            case 4:
                typeCode = 7;
                break;
            case 5:
                typeCode = 12;
                break;
            case 6:
                typeCode = 13;
                break;
            case 7:
                typeCode = 14;
                break;
            case 8:
                typeCode = 16;
                break;
            case 10:
            case 35:
                typeCode = 17;
                break;
            case 11:
                typeCode = 20;
                break;
            case 12:
                typeCode = 21;
                break;
            case 14:
                typeCode = 22;
                break;
            case 15:
                typeCode = 23;
                break;
            case 16:
                typeCode = 24;
                break;
            case 17:
                typeCode = 31;
                break;
            case 18:
                typeCode = 26;
                break;
            case 21:
                typeCode = 56;
                break;
            case 22:
                typeCode = 32;
                break;
            case 23:
                typeCode = 27;
                break;
            case 24:
                typeCode = 33;
                break;
            case 25:
                typeCode = 34;
                break;
            case 26:
                typeCode = 35;
                break;
            case 27:
                typeCode = 37;
                break;
            case 28:
                typeCode = 42;
                break;
            case 30:
                typeCode = 45;
                break;
            case 32:
                typeCode = 47;
                break;
            case 33:
                typeCode = 48;
                break;
            case 34:
                typeCode = 50;
                break;
            case 38:
                typeCode = 51;
                break;
            case 39:
                typeCode = 55;
                break;
            case 40:
                typeCode = 54;
                break;
            default:
                typeCode = 0;
        }

        return typeCode;
    }

    public static double fromUnit(double value, int unit) {
        // The inverse of toScaledUnit: divide by the factor, then subtract 17.777… for unit 15.
        // For example, fromUnit(212, 15) = 212 / 1.8 − 17.777… = 100.
        double result = value / getUnitFactor(unit) - (double)(unit == 15 ? 17.77777777777778:0.0);

        return result;
    }

    /**
     * Returns the first value in the series 1, 2, 5, 10, 20, 50 and so on, divided by the unit's
     * factor, that is at least the given value. For unit 9 (factor 3.6) and value 3, the
     * candidates are 0.278, 0.556, 1.389, 2.778 and 5.556, so it returns 5.556.
     */
    public static double roundUpNice(double value, int unit) {
        double factor = getUnitFactor(unit);
        int mult = 1;
        double pow = 1.0;

        double nice;
        for(nice = (1 * 1.0) / factor; nice < value; nice = (mult * pow)/factor) {
            if (mult == 1) {
                mult = 2;
            } else if (mult == 2) {
                mult = 5;
            } else {
                // The series stops at 5e9 / factor: once pow reaches 1e9 and mult is past 5, the
                // loop breaks and returns that value even when it is below the input.
                if (pow == 1E9) {
                    break;
                }

                pow *= 10.0;
                mult = 1;
            }
        }

        return nice;
    }

   public static double toScaledUnit(double value, int unit) {
        // For unit 15, the offset is added before scaling, so (100 + 17.777…) × 1.8 = 212. Other
        // units are just multiplied by their factor.
        double scaled = (value + (unit == 15 ? 17.77777777777778:0)) * getUnitFactor(unit);

        return scaled;
    }
}
