package unnamed;

import java.io.IOException;

/** Where an object encoder writes its fields. */
public interface DataEncoder {
    DataEncoder add(FieldDescriptor2 descriptor, Object value) throws IOException;

    DataEncoder add(FieldDescriptor2 descriptor, long value) throws IOException;
}
