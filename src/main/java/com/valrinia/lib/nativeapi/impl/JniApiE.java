/*
 * Native-backed object set up once: the constructor forwards fourteen arguments to private native
 * a, namely a source and a target each with a min/max X and Y box, options, width, height and a
 * flag. There are no public methods, and finalize calls private native b.
 */
package com.valrinia.lib.nativeapi.impl;

public class JniApiE {
   private long mNativeObjectPointer;

   public JniApiE(Object source, double sourceMinX, double sourceMinY, double sourceMaxX, double sourceMaxY, Object target, double targetMinX, double targetMinY, double targetMaxX, double targetMaxY, Object options, int width, int height, boolean enabled) {
      this.mNativeObjectPointer = 0L;
      this.a(source, sourceMinX, sourceMinY, sourceMaxX, sourceMaxY, target, targetMinX, targetMinY, targetMaxX, targetMaxY, options, width, height, enabled);
   }

   private native void a(Object source, double sourceMinX, double sourceMinY, double sourceMaxX, double sourceMaxY, Object target, double targetMinX, double targetMinY, double targetMaxX, double targetMaxY, Object options, int width, int height, boolean enabled);

   private native void b();

   @Override
   public void finalize() throws Throwable {
      super.finalize();
      this.b();
   }
}
