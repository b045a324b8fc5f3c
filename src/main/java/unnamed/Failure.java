/*
 * Wraps a Throwable as a serializable value whose equality, hash code and text all come from that
 * throwable.
 */
package unnamed;

import java.io.Serializable;

public final class Failure implements Serializable {
   public final Throwable throwable;

   public Failure(Throwable throwable) {
      this.throwable = throwable;
   }

   /**
    * Two failures are equal when their throwables are equal; both equals and hashCode need a
    * non-null throwable.
    */
   @Override
   public boolean equals(Object other) {
      if (other instanceof Failure) {
         Throwable j = ((Failure)other).throwable;
         return this.throwable.equals(j);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.throwable.hashCode();
   }

   @Override
   public String toString() {
      return "Failure(" + this.throwable + ")";
   }
}
