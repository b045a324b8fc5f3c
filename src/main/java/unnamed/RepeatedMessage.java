/*
 * Message with one repeated list field, registered with its default instance when the class loads.
 * addAllValues appends a list to that field, first swapping an immutable list for a mutable copy,
 * growing storage once, and undoing every append if a null element turns up. dynamicMethod answers
 * numbered requests for the default instance, a new instance, a builder or message info.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RepeatedMessage extends LiteMessage {
    private static final RepeatedMessage defaultInstance = new RepeatedMessage();
    private IndexedList elements = ModifiableArrayList.EMPTY_LIST;

    static {
        registerDefaultInstance(RepeatedMessage.class, defaultInstance);
    }

    public static DelegatingWrapper newBuilder() {
        return (DelegatingWrapper) defaultInstance.createBuilder();
    }

    public static void addAllValues(RepeatedMessage complexMessage, ArrayList list) {
        IndexedList current = complexMessage.elements;

        // An immutable list is replaced through copyFrom, passed twice the current size, before
        // anything is added.
        if (!((MutabilityAwareList) current).mutable) {
            int currentSize = current.size();
            complexMessage.elements = current.copyFrom(currentSize + currentSize);
        }

        List target = complexMessage.elements;
        Charset ENCODING = Charsets.VALUE;
        int added = list.size();

        // Grow the backing storage up front for the incoming elements
        if (target instanceof ArrayList) {
            ((ArrayList) target).ensureCapacity(target.size() + added);
        } else if (target instanceof ModifiableArrayList) {
            ModifiableArrayList modifiable = (ModifiableArrayList) target;
            int required = modifiable.size + added;
            int length = modifiable.elements.length;

            if (required > length) {
                if (length != 0) {
                    while (length < required) {
                        // Grows by half plus one, at least 10, until it fits: length 4 with 12
                        // required goes 4, 10, 16.
                        length = Math.max(length * 3 / 2 + 1, 10);
                    }

                    modifiable.elements = Arrays.copyOf(modifiable.elements, length);
                } else {
                    // An empty array is allocated at the required size, but at least 10.
                    modifiable.elements = new Object[Math.max(required, 10)];
                }
            }
        }

        int startSize = target.size();

        for (int i = 0, size = list.size(); i < size; i += 1) {
            Object item = list.get(i);

            // On a null, the elements added so far are removed from the end back to startSize
            // before throwing, so the list keeps only its earlier contents; the message names the
            // null's offset in the input.
            if (item == null) {
                String description = PaintFactory.describeNullElement(target.size() - startSize, "Element at index ", " is null.");
                int size2 = target.size();

                while (--size2 >= startSize) {
                    target.remove(size2);
                }

                ThrowHelper.throwNullPointer(description);
                return;
            }

            target.add(item);
        }
    }

    @Override
    public Object dynamicMethod(int i) {
        // The request is shifted by one: 1 gives byte 1, 3 message info, 4 a new instance, 5 a
        // builder, 6 the default instance; anything else throws NullPointerException through throw
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", LiteMessage.class};
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new RepeatedMessage();
            case 4:
                return new DelegatingWrapper(defaultInstance);
            case 5:
                return defaultInstance;
        }

        throw null;
    }
}
