/*
 * Immutable key that pairs a Class with an optional name; the hash is computed once in the
 * constructor, and equality uses class identity plus the name.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class NamedType implements Serializable {
   public final int hash;
   public final String name;
   public final Class<?> type;

   public NamedType(Class<?> type, String name) {
      this.type = type;
      this.hash = type.getName().hashCode() + (name == null ? 0 : name.hashCode());
      // An empty name is stored as null, so hasName() returns false and equals treats it the same
      // as no name.
      if (name != null && !name.isEmpty()) {
         this.name = name;
      } else {
         this.name = null;
      }
   }

   public boolean hasName() {
      return this.name != null;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (other == null) {
         return false;
      }
      // Requires the exact class; type is then compared by identity and name with Objects.equals,
      // so two null names match.
      if (other.getClass() != NamedType.class) {
         return false;
      }
      NamedType that = (NamedType)other;
      return this.type == that.type && Objects.equals(this.name, that.name);
   }

   @Override
   public int hashCode() {
      return this.hash;
   }

   @Override
   public String toString() {
      return "[NamedType, class "
         + this.type.getName()
         + ", name: "
         + (this.name == null ? "null" : "'" + this.name + "'")
         + "]";
   }
}
