package unnamed;

/**
 * Work run against an open database; the argument is the SQLiteDatabase.
 */
public interface DatabaseFunction {
    Object apply(Object value);
}
