/*
 * Defines one message layout at class load, built with the name "memo_glob" and 145, adds four
 * FitField entries in a fixed order, and exposes it through the static memoGlobal.
 */
package unnamed;

public abstract class FitMessages extends FieldDescriptor {
    public static final FieldDescriptor memoGlobal;

    static {
        FieldDescriptor fitMessage = new FieldDescriptor("memo_glob", 145);
        memoGlobal = fitMessage;
        fitMessage.addField(new FitField("part_index", 250, 134, 1.0d, 0.0d, "", false, 7));
        fitMessage.addField(new FitField("memo", 0, 13, 1.0d, 0.0d, "", false, 14));
        fitMessage.addField(new FitField("message_number", 1, 132, 1.0d, 0.0d, "", false, 5));
        fitMessage.addField(new FitField("message_index", 2, 132, 1.0d, 0.0d, "", false, 26));
    }
}
