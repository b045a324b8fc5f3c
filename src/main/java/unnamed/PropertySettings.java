/*
 * Immutable, serializable set of property options: a mergeable flag, name, index, alias, a
 * transient value type and two Nulls settings. of reuses one of three shared instances when only
 * the flag is given, and withValueType returns a copy with just the value type replaced.
 */
package unnamed;

import com.fasterxml.jackson.annotation.Nulls;

import java.io.Serializable;

public final class PropertySettings implements Serializable {
   public static final PropertySettings EMPTY_SETTINGS = new PropertySettings(null, null, null, null, null, null, null);
   public static final PropertySettings FALSE_SETTINGS = new PropertySettings(Boolean.FALSE, null, null, null, null, null, null);
   public static final PropertySettings TRUE_SETTINGS = new PropertySettings(Boolean.TRUE, null, null, null, null, null, null);
   public final Integer index;
   public final Boolean mergeable;
   public final String name;
   public final String nameAlias;
   public final Nulls contentNulls;
   public final Nulls valueNulls;
   /**
    * Transient, so it is null again after Java deserialization.
    */
   public final transient MenuActionHandler valueType;

   public PropertySettings(
      Boolean mergeable, String name, Integer index, String nameAlias, MenuActionHandler valueType, Nulls contentNulls, Nulls valueNulls
   ) {
      this.mergeable = mergeable;
      this.name = name;
      this.index = index;
      // An empty alias is stored as null, so "" and null mean the same once constructed.
      this.nameAlias = nameAlias != null && !nameAlias.isEmpty() ? nameAlias : null;
      this.valueType = valueType;
      this.contentNulls = contentNulls;
      this.valueNulls = valueNulls;
   }

   public static PropertySettings of(Boolean mergeable, String name, Integer index, String nameAlias) {
      // These checks see the raw alias, so of(null, null, null, "") builds a new instance whose
      // fields match EMPTY_SETTINGS instead of returning it.
      if (name == null && index == null && nameAlias == null) {
         if (mergeable == null) {
            return EMPTY_SETTINGS;
         } else {
            return mergeable.booleanValue() ? TRUE_SETTINGS : FALSE_SETTINGS;
         }
      } else {
         return new PropertySettings(mergeable, name, index, nameAlias, null, null, null);
      }
   }

   public final PropertySettings withValueType(MenuActionHandler valueType) {
      return new PropertySettings(this.mergeable, this.name, this.index, this.nameAlias, valueType, this.contentNulls, this.valueNulls);
   }
}
