/*
 * Declares what a configuration source exposes: base type, type factory, introspectors, cache and
 * per-class bean descriptions, with two default methods that alias existing accessors.
 */
package unnamed;

public interface ConfigProvider extends NamedElement {
   FormatInfo defaultIntrospector = new FormatInfo();
   /**
    * Interface fields are set once, when the interface is initialized, so initialize() runs at
    * that point and the flag is always true.
    */
   boolean initialized = initialize();

   // Reading the field forces InclusionSettings to be initialized with this interface.
   static boolean initialize() {
      InclusionSettings settings = InclusionSettings.EMPTY;
      return true;
   }

   ResolvedType getBaseType();

   TypeDescriptor getTypeFactory();

   FormatInfo getIntrospector(com.fasterxml.jackson.databind.cfg.a config, Class<?> type);

   PropertySettings getAnnotationIntrospector();

   AnnotatedMember getCache();

   InclusionSettings getBeanDescription(com.fasterxml.jackson.databind.cfg.a config, Class<?> type);

   /**
    * Implementations only need getAnnotationIntrospector(); this default returns the same object.
    */
   default PropertySettings getMetadata() {
      return getAnnotationIntrospector();
   }

   default AnnotatedMember getMember() {
      return getCache();
   }
}
