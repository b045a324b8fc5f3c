/*
 * Declares a native-backed object whose Java side is only a long field and declarations: the
 * constructor hands context and mode to private native a, finalize calls private native b after
 * super.finalize, and every other method is public and native, passing channels, index ranges,
 * names, paths, coordinates and callbacks straight to native code.
 */
package com.valrinia.lib.nativeapi.impl;

public class JniApiD {
   /**
    * Starts at 0; no Java code in this class writes it after that.
    */
   private long mNativeObjectPointer = 0L;

   public JniApiD(Object context, int mode) {
      // The constructor does nothing but this call, so any setup of the object happens inside a.
      this.a(context, mode);
   }

   private native void a(Object context, int mode);

   private native void b();

   public native double n(int channel, int startIndex, int endIndex, int mode, double defaultValue);

   public native double[] ae(int channel, double start, double end);

   @Override
   public void finalize() throws Throwable {
      super.finalize();
      this.b();
   }

   public native void d();

   public native Object o(int index);

   public native int w(String name);

   public native boolean p(String name, int channel, int startIndex, int endIndex, double minimum, double maximum);

   public native Object v(String path, int type, double latitude, double longitude, Object listener);

   public native String t(int channel, int unit, int precision);

   public native void x(int index);

   public native void f(Object options);

   public native void q(Object callback);

   public native Object j(String name, String path, int type, boolean enabled, double latitude, double longitude, double radius, int count, double scale, int interval, double threshold, int flags, Object listener);

   public native void r(int channel, int row, int column, String label, int color, int style);

   public native Object k();

   public native Object y(boolean full);

   public native double[] ab(int channel);

   public native void ac(int channel, double[] values);

   public native void ad(boolean enabled);

   public native boolean c(String path, byte[] data, boolean overwrite);

   public native void s();

   public native double[] af(int channel);

   public native void e(int left, int top, int right, int bottom, int width, int height);

   public native double aa(String fromUnit, String toUnit);
}
