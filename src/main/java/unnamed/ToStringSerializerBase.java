/*
 * Writes a value as the JSON string that the subclass's toStringValue returns. The one-argument
 * constructor sets formatType 1 and the two-argument one sets 2. With type 2, d returns true when
 * that string is empty; with either type, g wraps the string in a type prefix and suffix.
 */
package unnamed;

public abstract class ToStringSerializerBase extends com.fasterxml.jackson.databind.ser.std.p {
   public final int formatType;

   public ToStringSerializerBase(Class handledType) {
      super(handledType);
      this.formatType = 1;
   }

   public ToStringSerializerBase(int ignored, Class handledType) {
      super(ignored, handledType);
      this.formatType = 2;
   }

   @Override
   public boolean d(BindingSpec prov, Object value) {
      // Type 1 defers to the superclass, so only type 2 calls toStringValue here, and then calls
      // it again when writing.
      switch (this.formatType) {
         case 2:
            return this.toStringValue(value).isEmpty();
         default:
            return super.d(prov, value);
      }
   }

   @Override
   public void f(Object value, JsonGenerator gen, BindingSpec serializers) {
      gen.writeString(this.toStringValue(value));
   }

   @Override
   public void g(Object value, JsonGenerator gen, BindingSpec serializers, TypeSerializerBase typeSer) {
      switch (this.formatType) {
         case 1:
            // The type id is built for a string token, since f writes the value itself as a plain
            // string.
            ImportTask typeIdDef = typeSer.createTypeInfo(JsonToken.VALUE_STRING, value);
            ImportTask ref = typeSer.writeTypePrefix(gen, typeIdDef);
            this.f(value, gen, serializers);
            typeSer.writeTypeSuffix(gen, ref);
            break;
         case 2:
            ImportTask valueTypeIdDef = typeSer.createTypeInfo(JsonToken.VALUE_STRING, value);
            ImportTask valueRef = typeSer.writeTypePrefix(gen, valueTypeIdDef);
            this.f(value, gen, serializers);
            typeSer.writeTypeSuffix(gen, valueRef);
            break;
         default:
            super.g(value, gen, serializers, typeSer);
      }
   }

   public abstract String toStringValue(Object value);
}
