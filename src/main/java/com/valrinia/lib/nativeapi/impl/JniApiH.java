/*
 * No constructor; natives take a threshold, a timestamp or a byte-array slice by offset and
 * length, and finalize calls b.
 */
package com.valrinia.lib.nativeapi.impl;

public class JniApiH {
   private long mNativeObjectPointer = 0L;

   private native void b();

   public native void c(double threshold);

   public native void d(long timestamp);

   @Override
   public void finalize() throws Throwable {
      super.finalize();
      this.b();
   }

   public native void e(byte[] data, int offset, int length);
}
