/*
 * Deserializes JSON into StringBuilder: values readable as text are wrapped directly, while empty
 * values and string input produce new builders.
 */
package unnamed;

public final class StringBuilderDeserializer extends TextBasedDeserializer {
   public StringBuilderDeserializer(Class<?> type) {
      super(type);
   }

   @Override
   public int logicalType() {
      return 10;
   }

   @Override
   public Object deserialize(JsonParser parser, DeserializationContext context) {
      String text = parser.getValueAsString();
      // getValueAsString returns null for tokens it cannot render as text, such as objects or
      // arrays; those are left to the superclass.
      return text != null ? new StringBuilder(text) : super.deserialize(parser, context);
   }

   @Override
   public Object getEmptyValue(DeserializationContext context) {
      return new StringBuilder();
   }

   @Override
   public Object fromString(DeserializationContext context, String text) {
      return new StringBuilder(text);
   }
}
