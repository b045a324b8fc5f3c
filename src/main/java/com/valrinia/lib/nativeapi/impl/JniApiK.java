/*
 * Only a pointer field and a finalize that calls native b.
 */
package com.valrinia.lib.nativeapi.impl;

public class JniApiK {
   private long mNativeObjectPointer = 0L;

   private native void b();

   @Override
   public void finalize() throws Throwable {
      super.finalize();
      this.b();
   }
}
