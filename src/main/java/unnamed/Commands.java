package unnamed;

import android.util.SparseBooleanArray;

/** The player commands available now, as a set of command numbers. */
public final class Commands {
    public static final Commands EMPTY = new Commands(new FlagSet(new SparseBooleanArray()));

    public final FlagSet flags;

    public Commands(FlagSet flags) {
        this.flags = flags;
    }

    public boolean contains(int command) {
        return flags.contains(command);
    }
}
