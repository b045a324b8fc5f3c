/*
 * Writes an Object[] as a JSON array, element by element. createContextual chooses the element
 * serializer and the unwrapSingle setting: a content serializer annotated on the property comes
 * first, then q, then, under static typing, one found for the declared element type. It returns
 * this when nothing changes. serialize writes the brackets around s, or leaves them out for a
 * one-element array when unwrapping applies. s writes nulls through the provider, adds type ids
 * when p_2 is set, and without q looks up serializers per runtime class, caching them in r.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Objects;

public final class ObjectArraySerializer extends ArrayJsonSerializer {
   /**
    * Declared element type. createContextual looks up its serializer only when n is set and the
    * type is not Object, and s specializes it when it has bindings.
    */
   public final ResolvedType o;
   /**
    * Static-typing flag, consulted only in createContextual.
    */
   public final boolean n;
   /**
    * Per-class serializer map. It starts as EmptySerializerMap.INSTANCE and is replaced whenever a
    * lookup in s returns a different map.
    */
   public AnnotatedBase r;
   /**
    * Type serializer. When it is non-null, every non-null element is written with
    * serializeWithType.
    */
   public final TypeSerializerBase p_2;
   /**
    * Fixed element serializer. When it is null, s resolves a serializer from each element's
    * runtime class.
    */
   public final SerializerBase q;

   public ObjectArraySerializer(ResolvedType elementType, boolean staticTyping, TypeSerializerBase typeSerializer, SerializerBase elementSerializer) {
      super(Object[].class);
      this.o = elementType;
      this.n = staticTyping;
      this.p_2 = typeSerializer;
      this.r = EmptySerializerMap.INSTANCE;
      this.q = elementSerializer;
   }

   /**
    * Keeps the element type and static-typing flag from source, takes a new property, type
    * serializer, element serializer and unwrap flag, and resets the class map to empty.
    */
   public ObjectArraySerializer(ObjectArraySerializer source, ConfigProvider property, TypeSerializerBase typeSerializer, SerializerBase elementSerializer, Boolean unwrapSingle) {
      super(source, property, unwrapSingle);
      this.o = source.o;
      this.p_2 = typeSerializer;
      this.n = source.n;
      this.r = EmptySerializerMap.INSTANCE;
      this.q = elementSerializer;
   }

   @Override
   public final SerializerBase createContextual(BindingSpec provider, ConfigProvider property) {
      TypeSerializerBase typeSerializer = this.p_2;
      TypeSerializerBase contextualTypeSerializer;
      // A present type serializer is re-bound to the property. A null one stays null.
      if(typeSerializer != null) {
         contextualTypeSerializer = typeSerializer.withIdResolver(property);
      } else {
         contextualTypeSerializer = typeSerializer;
      }

      SerializerBase annotatedSerializer;
      // Only a property with an annotated member can supply a content serializer, and that
      // serializer takes precedence over q.
      if(property != null) {
         AnnotatedMember member = property.getMember();
         AnnotationFilter introspector = provider.config.getAnnotationIntrospector();
         if(member != null) {
            Object serializerDef = introspector.findContentSerializer(provider.config, member, null);
            if(serializerDef != null) {
               annotatedSerializer = provider.serializerInstance(member, serializerDef);
            } else {
               annotatedSerializer = null;
            }
         } else {
            annotatedSerializer = null;
         }
      } else {
         annotatedSerializer = null;
      }

      FormatInfo format = com.fasterxml.jackson.databind.ser.std.p.k(provider, property, this.handledType);
      Boolean unwrap = format != null ? format.getFeature(JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED) : null;
      SerializerBase elementSerializer = this.q;
      SerializerBase resolved = com.fasterxml.jackson.databind.ser.std.p.j(provider, property, annotatedSerializer == null ? elementSerializer : annotatedSerializer);
      // When nothing has resolved, a serializer is fetched eagerly only under static typing for a
      // concrete element type. Otherwise it stays null, and s resolves one per element.
      if(resolved == null) {
         ResolvedType elementType = this.o;
         if(elementType != null && this.n && !elementType.isJavaLangObject()) {
            resolved = provider.findValueSerializer(elementType, property);
         }
      }

      // All four checks compare identity or equality with the current values. A match returns
      // this, and any difference creates a new instance.
      if(this.property == property && resolved == elementSerializer && typeSerializer == contextualTypeSerializer && Objects.equals(this.unwrapSingle, unwrap)) {
         return this;
      }

      return new ObjectArraySerializer(this, property, contextualTypeSerializer, resolved, unwrap);
   }

   /**
    * Counts as empty only when the array has no elements. An array holding nulls is not empty.
    */
   @Override
   public final boolean isTypeIdEmpty(BindingSpec provider, Object value) {
      return ((Object[])value).length == 0;
   }

   /**
    * A one-element array is written without brackets when unwrapSingle is TRUE, or when it is null
    * and the config enables WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED. For example, [x] with unwrapSingle
    * null and the feature enabled is written as x alone. FALSE always keeps the brackets.
    */
   @Override
   public final void serialize(Object value, JsonGenerator generator, BindingSpec provider) {
      Object[] values = (Object[])value;
      if(values.length == 1) {
         Boolean unwrap = this.unwrapSingle;
         if(unwrap == null) {
            SerializationFeature feature = SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED;
            if(provider.config.isEnabled(feature)) {
               this.s(values, generator, provider);
               return;
            }
         }

         if(unwrap == Boolean.TRUE) {
            this.s(values, generator, provider);
            return;
         }
      }

      generator.writeStartArray(values);
      this.s(values, generator, provider);
      generator.writeEndArray();
   }

   /**
    * Goes through the four-argument constructor, which receives neither a property nor an unwrap
    * flag, and gives it a fresh, empty class map.
    */
   @Override
   public final t00 withIdResolver(TypeSerializerBase typeSerializer) {
      boolean staticTyping = this.n;
      SerializerBase elementSerializer = this.q;
      return new ObjectArraySerializer(this.o, staticTyping, typeSerializer, elementSerializer);
   }

   /**
    * Keeps the current type and element serializers and replaces only the property and the unwrap
    * flag.
    */
   @Override
   public final SerializerBase withResolved(ConfigProvider property, Boolean unwrapSingle) {
      return new ObjectArraySerializer(this, property, this.p_2, this.q, unwrapSingle);
   }

   @Override
   public final void serializeContents(Object value, JsonGenerator generator, BindingSpec provider) {
      this.s((Object[])value, generator, provider);
   }

   /**
    * An empty array writes nothing. With q set, every element uses q. Otherwise each element's
    * runtime class is looked up in r, and a missing entry is found through the provider. The
    * current element and its index are passed along with any exception.
    */
   public final void s(Object[] values, JsonGenerator generator, BindingSpec provider) {
      ResolvedType elementType = this.o;
      int length = values.length;
      if(length != 0) {
         int index = 0;
         SerializerBase elementSerializer = this.q;
         TypeSerializerBase typeSerializer = this.p_2;
         if(elementSerializer != null) {
            int count = values.length;
            Object element = null;
            for(; index < count; index++) {
               try {
                  element = values[index];
                  if(element == null) {
                     provider.serializeNull(generator);
                  } else if(typeSerializer == null) {
                     elementSerializer.serialize(element, generator, provider);
                  } else {
                     elementSerializer.serializeWithType(element, generator, provider, typeSerializer);
                  }
               } catch (Exception e) {
                  com.fasterxml.jackson.databind.ser.std.p.m(provider, e, element, index);
                  throw null;
               }
            }
         } else {
            ConfigProvider property = this.property;
            if(typeSerializer != null) {
               int count = values.length;
               Object element = null;
               try {
                  AnnotatedBase serializers = this.r;
                  element = null;
                  for(; index < count; index++) {
                     element = values[index];
                     if(element == null) {
                        provider.serializeNull(generator);
                     } else {
                        Class type = element.getClass();
                        SerializerBase serializer = serializers.serializerFor(type);
                        if(serializer == null) {
                           serializer = provider.findClassSerializer(type, property);
                           // newWith may return the same map, so r is replaced only when a
                           // different map comes back, and later calls start from the updated map.
                           AnnotatedBase updated = serializers.newWith(type, serializer);
                           if(serializers != updated) {
                              this.r = updated;
                           }
                        }

                        serializer.serializeWithType(element, generator, provider, typeSerializer);
                     }
                  }
               } catch (Exception e) {
                  com.fasterxml.jackson.databind.ser.std.p.m(provider, e, element, index);
                  throw null;
               }
            } else {
               Object element = null;
               try {
                  AnnotatedBase serializers = this.r;
                  element = null;
                  for(; index < length; index++) {
                     element = values[index];
                     if(element == null) {
                        provider.serializeNull(generator);
                     } else {
                        Class type = element.getClass();
                        SerializerBase serializer = serializers.serializerFor(type);
                        if(serializer == null) {
                           // When the declared type has bindings, it is specialized to the runtime
                           // class before the lookup, so its type parameters reach the element
                           // serializer.
                           if(elementType.hasBindings()) {
                              SerializerResult result = serializers.addSerializer(provider.constructSpecializedType(elementType, type), provider, property);
                              AnnotatedBase updated = (AnnotatedBase)result.map;
                              if(serializers != updated) {
                                 this.r = updated;
                              }

                              serializer = (SerializerBase)result.serializer;
                           } else {
                              serializer = provider.findClassSerializer(type, property);
                              AnnotatedBase updated = serializers.newWith(type, serializer);
                              if(serializers != updated) {
                                 this.r = updated;
                              }
                           }
                        }

                        serializer.serialize(element, generator, provider);
                     }
                  }
               } catch (Exception e) {
                  com.fasterxml.jackson.databind.ser.std.p.m(provider, e, element, index);
                  throw null;
               }
            }
         }
      }
   }
}
