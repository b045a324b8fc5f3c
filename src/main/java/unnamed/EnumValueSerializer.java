/*
 * Writes enum map keys as JSON field names or, when built with a message, reports a mapping
 * problem instead. The constructor that is used fixes mode, and f switches on mode each time it is
 * called.
 */
package unnamed;

import java.io.Serializable;

public final class EnumValueSerializer extends com.fasterxml.jackson.databind.ser.std.p {
   public final int mode;
   public final Serializable source;

   public EnumValueSerializer(Class<?> type, EnumValueNames names) {
      super(0, type);
      this.mode = 0;
      this.source = names;
   }

   public EnumValueSerializer(ResolvedType type, String message) {
      super(Object.class);
      this.mode = 1;
      this.source = message;
   }

   @Override
   public void f(Object value, JsonGenerator generator, BindingSpec provider) {
      switch (this.mode) {
         case 0:
            // WRITE_ENUMS_USING_TO_STRING takes precedence; only when it is off is index-based
            // output considered, and then the precomputed names.
            if (provider.config.isEnabled(SerializationFeature.WRITE_ENUMS_USING_TO_STRING)) {
               generator.writeFieldName(value.toString());
            } else {
               Enum enumValue = (Enum)value;
               if (provider.config.isEnabled(SerializationFeature.WRITE_ENUM_KEYS_USING_INDEX)) {
                  generator.writeFieldName(String.valueOf(enumValue.ordinal()));
               } else {
                  // Serialized names are indexed by ordinal, so a constant with ordinal 2 writes
                  // the third entry.
                  generator.writeSerializedFieldName(
                     ((SerializableText[])((EnumValueNames)this.source).serializedNames)[enumValue.ordinal()]);
               }
            }
            break;
         default:
            // In mode 1, source holds the message string passed to the second constructor.
            provider.reportMappingProblem((String)this.source);
            throw null;
      }
   }
}
