package unnamed;

import java.util.HashMap;

/**
 * The unit each kind of quantity is shown in, keyed by the quantity's base unit code (as
 * UnitConversions.lookupCode gives it). A kind with no choice stays in its base unit. The other
 * names are the ones the callers use for the same lookup.
 */
public final class Decimals {
    public final HashMap<Integer, Integer> units = new HashMap<>();
    public final AppSettings settings;

    public Decimals(AppSettings settings) {
        this.settings = settings;
    }

    public int unitFor(int kind) {
        Integer unit = units.get(kind);
        return unit != null ? unit : kind;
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
