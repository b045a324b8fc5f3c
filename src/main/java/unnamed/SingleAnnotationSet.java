/*
 * Annotation set holding exactly one annotation. Adding one of the same type replaces it in place;
 * adding another type returns a DoubleAnnotationSet holding both. getConfig builds a one-entry
 * map, and getState copies the pair into a SingleAnnotations.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class SingleAnnotationSet extends AnnotationMapBuilder {
   public Class annotationType;
   public Annotation annotation;

   public final AnnotationMapBuilder withAnnotation(Annotation added) {
      Class addedType = added.annotationType();
      if (this.annotationType == addedType) {
         this.annotation = added;
         return this;
      } else {
         return new DoubleAnnotationSet(this.annotationType, this.annotation, addedType, added);
      }
   }

   public final AnnotationMap getConfig() {
      Class type = this.annotationType;
      Annotation value = this.annotation;
      HashMap map = new HashMap(4);
      map.put(type, value);
      return new AnnotationMap(map);
   }

   public final Annotations getState() {
      Class type = this.annotationType;
      Annotation value = this.annotation;
      SingleAnnotations annotations = new SingleAnnotations();
      annotations.annotationType = type;
      annotations.annotation = value;
      return annotations;
   }

   /**
    * Only the type is compared, so any annotation of the held type matches.
    */
   public final boolean hasAnnotation(Annotation other) {
      return other.annotationType() == this.annotationType;
   }

   public SingleAnnotationSet() {
      super(0);
   }
}
