/*
 * Applies a value by reflectively calling the member's method with two arguments, the property key
 * and then the value; reflection exceptions from the call propagate to the caller.
 * withDeserializer returns a new instance carrying every field of this one except the property,
 * which is replaced.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveInvoker extends ValueReceiver {
   @Override
   public final void invoke(final Object inst, final Object propertyKey, final Object value) throws IllegalAccessException, InvocationTargetException {
      ((wa) this.member).method.invoke(inst, new Object[]{propertyKey, value});
   }

   @Override
   public final ValueReceiver withDeserializer(final ContextualDeserializer2 prop) {
      return new ReflectiveInvoker(this.context, this.member, this.annotatedType, this.valueType, prop, this.valueDeserializer);
   }

   public ReflectiveInvoker(final ConfigProvider context, final AnnotatedMember member, final ResolvedType annotatedType, final ValueTypeInfo valueType, final ContextualDeserializer2 property, final ScalarDeserializer valueDeser) {
      super(context, member, annotatedType, valueType, property, valueDeser);
   }
}
