package unnamed;

import java.io.Serializable;

/**
 * The names an enum's constants are written with, by ordinal.
 */
public final class EnumValueNames implements Serializable {
    public final Class enumClass;
    public final Object serializedNames;

    public EnumValueNames(Class enumClass, SerializableText[] names) {
        this.enumClass = enumClass;
        this.serializedNames = names;
    }

    /** The names of enumClass's constants as declared. */
    public static EnumValueNames constructFromName(Class enumClass) {
        Enum[] constants = (Enum[]) enumClass.getEnumConstants();
        SerializableText[] names = new SerializableText[constants.length];
        for (Enum e : constants) {
            names[e.ordinal()] = new SerializableText(e.name());
        }
        return new EnumValueNames(enumClass, names);
    }
}
