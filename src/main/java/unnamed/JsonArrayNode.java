/*
 * Holds an ordered list of JSON values as an array node and writes it to a generator, either
 * plainly or wrapped in a type prefix and suffix. The add method stores NullValue.INSTANCE in
 * place of a Java null, so the serialization loops can call each element directly. Equality, hash,
 * size, emptiness and iteration all delegate to the backing ArrayList, so two array nodes are
 * equal exactly when their item lists are equal element by element in order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArrayNode extends JsonContainer {
   public final ArrayList items = new ArrayList();

   public JsonArrayNode(JsonNodeFactory separator) {
      super(separator);
   }

   @Override
   public final void serialize(JsonGenerator generator, BindingSpec bindingspec) {
      // Size is read once before the loop, so the list must not change while it is being written.
      ArrayList items = this.items;
      int size = items.size();
      generator.writeStartArray(this);
      for (int i = 0; i < size; i++) {
         ((JsonValue)items.get(i)).serialize(generator, bindingspec);
      }
      generator.writeEndArray();
   }

   @Override
   public final void serializeWithType(JsonGenerator generator, BindingSpec bindingspec, TypeSerializerBase typeSerializer) {
      // The id returned by the prefix write is kept and handed back to writeTypeSuffix so the
      // closing part matches the opening.
      ImportTask typeId = typeSerializer.writeTypePrefix(generator, typeSerializer.createTypeInfo(JsonToken.START_ARRAY, this));
      ArrayList items = this.items;
      int size = items.size();
      int i = 0;
      while (i < size) {
         Object item = items.get(i);
         i++;
         ((SerializableValue)item).serialize(generator, bindingspec);
      }
      typeSerializer.writeTypeSuffix(generator, typeId);
   }

   @Override
   public final boolean equals(Object other) {
      boolean same = true;
      if (other != this) {
         if (other != null && (other instanceof JsonArrayNode)) {
            return this.items.equals(((JsonArrayNode)other).items);
         } else {
            same = false;
         }
      }

      return same;
   }

   @Override
   public final JsonValue get(int index) {
      if (index >= 0) {
         ArrayList items = this.items;
         if (index < items.size()) {
            return (JsonValue)items.get(index);
         }
      }
      return null;
   }

   @Override
   public final JsonValue get(String propertyName) {
      return null;
   }

   @Override
   public final int getNodeType() {
      return 1;
   }

   @Override
   public final int hashCode() {
      return this.items.hashCode();
   }

   @Override
   public final boolean isEmpty() {
      return this.items.isEmpty();
   }

   @Override
   public final Iterator iterator() {
      return this.items.iterator();
   }

   @Override
   public final int size() {
      return this.items.size();
   }

   /**
    * Replacing null here keeps get and serialize from ever meeting a Java null for children added
    * this way.
    */
   public final void add(JsonValue child) {
      if (child == null) {
         child = NullValue.INSTANCE;
      }

      this.items.add(child);
   }
}
