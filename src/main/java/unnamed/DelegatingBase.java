package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builds one {@link LiteMessage}: the setters of the message class write into {@link #message}
 * after {@link #ensureMutable()}. A message handed out by {@link #build()} is never changed again;
 * the next change works on a copy.
 */
public class DelegatingBase {
    public final LiteMessage defaultInstance;
    public LiteMessage message;
    public boolean built;

    public DelegatingBase(LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.message = (LiteMessage) defaultInstance.dynamicMethod(4);
    }

    public final void ensureMutable() {
        if (!built) {
            return;
        }
        LiteMessage copy = (LiteMessage) defaultInstance.dynamicMethod(4);
        try {
            for (Field field : message.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(copy, field.get(message));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        message = copy;
        built = false;
    }

    public final LiteMessage build() {
        built = true;
        return message;
    }
}
