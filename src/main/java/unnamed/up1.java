package unnamed;

import java.io.IOException;

/** A {@link DataEncoder} under its short names: a writes an object field, d a long field. */
public interface up1 extends DataEncoder {
    up1 a(FieldDescriptor2 descriptor, Object value) throws IOException;

    up1 d(FieldDescriptor2 descriptor, long value) throws IOException;

    @Override
    default DataEncoder add(FieldDescriptor2 descriptor, Object value) throws IOException {
        return a(descriptor, value);
    }

    @Override
    default DataEncoder add(FieldDescriptor2 descriptor, long value) throws IOException {
        return d(descriptor, value);
    }
}
