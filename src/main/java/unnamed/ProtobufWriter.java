/*
 * Serializes objects into protocol buffer wire format on the current out stream, taking each
 * field's tag and integer encoding from its ProtoField config and the wire type from the value's
 * Java type. encodeObject writes strings, collections, maps, numbers, booleans and byte arrays
 * itself and sends other objects to encoders looked up by class, then to the fallback encoder.
 * Nested messages go through encodeNested, which encodes once into a byte counter to learn the
 * length and then again for real, temporarily swapping the shared out field. Because out and
 * context are shared state, one writer cannot encode two values at the same time.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class ProtobufWriter implements up1 {

   public static final Charset UTF_8 = Charset.forName("UTF-8");
   public static final FieldDescriptor2 KEY_DESCRIPTOR;
   public static final FieldDescriptor2 VALUE_DESCRIPTOR;
   public static final MapEntryEncoder MAP_ENTRY_ENCODER;
   /**
    * Both encoder maps are keyed by the exact class from getClass, so a subclass does not match
    * its parent's entry.
    */
   public final HashMap valueEncoders;
   public final HashMap objectEncoders;
   public final GaugeEditorContract fallbackEncoder;
   /**
    * A single reused context; encodeObject resets its fields before each value-encoder call.
    */
   public final ValueEncoderContextImpl context = new ValueEncoderContextImpl(this);
   public OutputStream out;

   /**
    * A descriptor without a ProtoField property is rejected with af0 instead of returning a tag.
    */
   public static int getTag(FieldDescriptor2 descriptor) {
      ProtoField config = (ProtoField)descriptor.properties.get(ProtoField.class);
      if(config == null) {
         throw new af0("Field has no @Protobuf config");
      } else {
         return config.tag();
      }
   }

   @Override
   public final up1 a(FieldDescriptor2 descriptor, Object value) throws IOException {
      this.encodeObject(descriptor, value, true);
      return this;
   }

   public final void encodeInt(FieldDescriptor2 descriptor, int value, boolean skipDefault) throws IOException {
      // With skipDefault set, zero is left out entirely, as proto3 does for default values.
      if(!skipDefault || value != 0) {
         ProtoField config = (ProtoField)descriptor.properties.get(ProtoField.class);
         if(config == null) {
            throw new af0("Field has no @Protobuf config");
         } else {
            // The intEncoding ordinal picks the format: 0 is a plain varint (wire type 0), 1 a
            // zigzag varint, 2 a fixed 4-byte little-endian value (wire type 5); other ordinals
            // write nothing.
            switch(config.intEncoding().ordinal()) {
            case 0:
               // The key is the tag shifted left by 3 with the wire type in the low bits; tag 3 as
               // a plain varint gives key 24.
               this.writeVarint32(config.tag() << 3);
               this.writeVarint32(value);
               return;
            case 1:
               // zigzag encoding
               this.writeVarint32(config.tag() << 3);
               // Maps -1 to 1, 1 to 2 and -2 to 3, so small negative numbers stay short.
               this.writeVarint32(value << 1 ^ value >> 31);
               return;
            case 2:
               this.writeVarint32(config.tag() << 3 | 5);
               this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
               return;
            default:
            }
         }
      }
   }

   public final void encodeLong(FieldDescriptor2 descriptor, long value, boolean skipDefault) throws IOException {
      if(!skipDefault || value != 0L) {
         ProtoField config = (ProtoField)descriptor.properties.get(ProtoField.class);
         if(config == null) {
            throw new af0("Field has no @Protobuf config");
         } else {
            switch(config.intEncoding().ordinal()) {
            case 0:
               this.writeVarint32(config.tag() << 3);
               this.writeVarint64(value);
               return;
            case 1:
               // zigzag encoding
               this.writeVarint32(config.tag() << 3);
               this.writeVarint64(value >> 63 ^ value << 1);
               return;
            case 2:
               // The fixed 64-bit form uses wire type 1 followed by 8 little-endian bytes.
               this.writeVarint32(config.tag() << 3 | 1);
               this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
               return;
            default:
            }
         }
      }
   }

   @Override
   public final up1 d(FieldDescriptor2 descriptor, long value) throws IOException {
      this.encodeLong(descriptor, value, true);
      return this;
   }

   public final void encodeObject(FieldDescriptor2 descriptor, Object value, boolean skipDefault) throws IOException {
      // A null value writes nothing, whatever skipDefault is.
      if(value != null) {
         if(value instanceof CharSequence) {
            CharSequence sequence = (CharSequence)value;
            if(skipDefault && sequence.length() == 0) {
               return;
            }

            // Strings use wire type 2: key, UTF-8 byte length as a varint, then the bytes; "hé"
            // has length 3 because é takes two bytes.
            this.writeVarint32(getTag(descriptor) << 3 | 2);
            byte[] bytes = sequence.toString().getBytes(UTF_8);
            this.writeVarint32(bytes.length);
            this.out.write(bytes);
         } else {
            if(value instanceof Collection) {
               Iterator iterator = ((Collection)value).iterator();

               while(iterator.hasNext()) {
                  Object element = iterator.next();
                  // Each element is written as its own field under the same tag, with skipDefault
                  // off so zero or empty elements still appear and keep their place.
                  this.encodeObject(descriptor, element, false);
               }

               return;
            }

            if(value instanceof Map) {
               Iterator iterator = ((Map)value).entrySet().iterator();

               while(true) {
                  if(!iterator.hasNext()) {
                     return;
                  }

                  Entry entry = (Entry)iterator.next();
                  // Each map entry becomes a nested message under this field's tag, written by
                  // MAP_ENTRY_ENCODER and never skipped even when empty.
                  this.encodeNested(MAP_ENTRY_ENCODER, descriptor, entry, false);
               }
            }

            byte[] encoded;
            if(value instanceof Double) {
               double doubleValue = ((Double)value).doubleValue();
               if(skipDefault && doubleValue == 0.0D) {
                  return;
               }

               this.writeVarint32(getTag(descriptor) << 3 | 1);
               encoded = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array();
               this.out.write(encoded);
            } else {
               if(value instanceof Float) {
                  float floatValue = ((Float)value).floatValue();
                  if(skipDefault && floatValue == 0.0F) {
                     return;
                  }

                  this.writeVarint32(getTag(descriptor) << 3 | 5);
                  encoded = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array();
                  this.out.write(encoded);
                  return;
               }

               // Any other Number, such as Integer or Short, is widened to long and goes through
               // encodeLong.
               if(value instanceof Number) {
                  this.encodeLong(descriptor, ((Number)value).longValue(), skipDefault);
                  return;
               }

               if(value instanceof Boolean) {
                  // Booleans are written through encodeInt as 1 or 0, so false is skipped under
                  // skipDefault.
                  this.encodeInt(descriptor, ((Boolean)value).booleanValue()?1:0, skipDefault);
                  return;
               }

               if(value instanceof byte[]) {
                  byte[] bytes = (byte[])value;
                  if(skipDefault && bytes.length == 0) {
                     return;
                  }

                  this.writeVarint32(getTag(descriptor) << 3 | 2);
                  this.writeVarint32(bytes.length);
                  this.out.write(bytes);
                  return;
               }

               // Lookup order: message encoders by class, then value encoders by class, then je1
               // codes, then enum ordinals, and last the fallback encoder.
               GaugeEditorContract objectEncoder = (GaugeEditorContract)this.valueEncoders.get(value.getClass());
               if(objectEncoder != null) {
                  this.encodeNested(objectEncoder, descriptor, value, skipDefault);
                  return;
               }

               xe0 valueEncoder = (ow2)this.objectEncoders.get(value.getClass());
               if(valueEncoder != null) {
                  ValueEncoderContextImpl valueContext = this.context;
                  // Resetting the shared context keeps the flags and descriptor of an earlier
                  // value out of this call.
                  valueContext.valueWritten = false;
                  valueContext.fieldDescriptor2 = descriptor;
                  valueContext.nullIgnored = skipDefault;
                  valueEncoder.a(value, valueContext);
                  return;
               }

               if(value instanceof je1) {
                  // je1 codes and enum ordinals always pass true for skipDefault, so a code or
                  // ordinal of 0 is never written.
                  this.encodeInt(descriptor, ((je1)value).j, true);
                  return;
               }

               if(value instanceof Enum) {
                  this.encodeInt(descriptor, ((Enum)value).ordinal(), true);
                  return;
               }

               this.encodeNested(this.fallbackEncoder, descriptor, value, skipDefault);
            }
         }
      }
   }

   // Measures the nested message first, then writes its tag, length and content.
   public final void encodeNested(GaugeEditorContract encoder, FieldDescriptor2 descriptor, Object value, boolean skipDefault) throws IOException {
      long length = 0L;
      ByteCountingStream counter = new ByteCountingStream();
      counter.byteCount = 0L;

      try {
         OutputStream previous = this.out;
         // While measuring, out points at the counter; the finally block puts the real stream back
         // even if encode throws.
         this.out = counter;

         try {
            encoder.encode(value, this);
         } finally {
            this.out = previous;
         }

         length = counter.byteCount;
      } catch (Throwable e) {
         try {
            counter.close();
         } catch (Throwable suppressed) {
            e.addSuppressed(suppressed);
         }

         throw e;
      }

      counter.close();
      // An empty nested message is left out when skipDefault is set; otherwise key, length and a
      // second, real encoding follow, so the encoder must produce the same bytes both times.
      if(!skipDefault || length != 0L) {
         this.writeVarint32(getTag(descriptor) << 3 | 2);
         this.writeVarint64(length);
         encoder.encode(value, this);
      }
   }

   public final void writeVarint32(int value) throws IOException {
      // Writes 7 bits per byte, lowest group first, with the high bit set on all but the last
      // byte; 300 becomes 0xAC 0x02.
      while((value & -128) != 0L) {
         this.out.write(value & 127 | 128);
         value >>>= 7;
      }

      this.out.write(value & 127);
   }

   public final void writeVarint64(long value) throws IOException {
      // Same scheme for 64 bits; the unsigned shift makes any negative value take 10 bytes.
      while((-128L & value) != 0L) {
         this.out.write((int)value & 127 | 128);
         value >>>= 7;
      }

      this.out.write((int)value & 127);
   }

   static {
      // Builds the key and value descriptors for map entries, each with an unmodifiable property
      // map holding its ProtoField annotation.
      ProtobufAnnotation KEY_ANNOTATION = new ProtobufAnnotation(1);
      HashMap keyProperties = new HashMap();
      keyProperties.put(ProtoField.class, KEY_ANNOTATION);
      KEY_DESCRIPTOR = new FieldDescriptor2("key", Collections.unmodifiableMap(new HashMap(keyProperties)));
      ProtobufAnnotation VALUE_ANNOTATION = new ProtobufAnnotation(2);
      HashMap valueProperties = new HashMap();
      valueProperties.put(ProtoField.class, VALUE_ANNOTATION);
      VALUE_DESCRIPTOR = new FieldDescriptor2("value", Collections.unmodifiableMap(new HashMap(valueProperties)));
      MAP_ENTRY_ENCODER = new MapEntryEncoder(1);
   }

   /**
    * The stream given here is the initial out; encodeNested swaps it only for the length of a
    * measuring pass.
    */
   public ProtobufWriter(ByteArrayOutputStream out, HashMap valueEncoders, HashMap objectEncoders, GaugeEditorContract fallbackEncoder) {
      this.out = out;
      this.valueEncoders = valueEncoders;
      this.objectEncoders = objectEncoders;
      this.fallbackEncoder = fallbackEncoder;
   }
}
