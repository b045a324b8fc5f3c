package unnamed;

import java.util.HashMap;

/**
 * The unit each kind of quantity is shown in, keyed by the quantity's base unit code (as
 * UnitConversions.lookupCode gives it). A kind with no choice is shown in its format unit
 * (UnitConversions.getFormatCode). The other names are the ones the callers use for the same
 * lookup.
 */
public final class Decimals implements ResultCallback6 {
    public final HashMap<Integer, Integer> units = new HashMap<>();
    public final AppSettings settings;

    public Decimals(AppSettings settings) {
        this.settings = settings;
        settings.changeListeners.add(this);
    }

    /** A changed setting empties units; the next lookup fills them again from the unit settings. */
    @Override
    public synchronized void onResult(AxisKind axis) {
        units.clear();
    }

    public synchronized int unitFor(int kind) {
        if (units.isEmpty()) {
            fill();
        }
        Integer unit = units.get(kind);
        return unit != null ? unit : kind;
    }

    /**
     * Each kind's format unit, then the choices of generalUnits ("metric" or "english"),
     * generalUnitsTemperature and generalUnitsPressure.
     */
    private void fill() {
        for (Object kind : UnitConversions.codeToUnit.values()) {
            int unit = UnitConversions.getFormatCode((Integer) kind);
            if (unit != 0) {
                units.put((Integer) kind, unit);
            }
        }
        boolean english = "english".equals(settings.getString("generalUnits"));
        units.put(2, english ? 6 : 5);
        units.put(3, english ? 8 : 7);
        units.put(4, english ? 43 : 44);
        units.put(5, english ? 10 : 9);
        units.put(30, english ? 38 : 36);
        TemperatureUnit temperature = settings.getEnum(TemperatureUnit.class, "generalUnitsTemperature", AppSettings.DEFAULT_TEMPERATURE_UNITS);
        units.put(7, temperature == TemperatureUnit.Fahrenheit ? 15 : 14);
        String pressure = settings.getString("generalUnitsPressure");
        units.put(10, "psi".equals(pressure) ? 18 : "kilopascal".equals(pressure) ? 17 : 19);
    }

    public int a(int kind) {
        return unitFor(kind);
    }

    public int decimalsFor(int kind) {
        return unitFor(kind);
    }

    public int forUnit(int kind) {
        return unitFor(kind);
    }

    public int format(int kind) {
        return unitFor(kind);
    }

    public int getDecimals(int kind) {
        return unitFor(kind);
    }

    public int lookup(int kind) {
        return unitFor(kind);
    }

    public int precisionFor(int kind) {
        return unitFor(kind);
    }

    public int scale(int kind) {
        return unitFor(kind);
    }

    public int resolve(int kind) {
        return unitFor(kind);
    }
}
