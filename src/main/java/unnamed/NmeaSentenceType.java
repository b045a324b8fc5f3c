/*
 * Registers the "nmea_sentence" message layout once, in a static initializer: a seconds timestamp,
 * a millisecond timestamp and the sentence text, each added through b.
 */
package unnamed;

public abstract class NmeaSentenceType extends FieldDescriptor {
    public static final FieldDescriptor NMEA_SENTENCE;

    static {
        FieldDescriptor fieldDescriptor = new FieldDescriptor("nmea_sentence", 177);
        NMEA_SENTENCE = fieldDescriptor;
        fieldDescriptor.b(new FitField("timestamp", 253, 134, 1.0d, 0.0d, "s", false, 24));
        NMEA_SENTENCE.b(new FitField("timestamp_ms", 0, 132, 1.0d, 0.0d, "ms", false, 5));
        NMEA_SENTENCE.b(new FitField("sentence", 1, 7, 1.0d, 0.0d, "", false, 8));
    }
}
