/*
 * Bridges a native object to a NativeParser: the constructor stores the parser and passes type,
 * flags and host to native a, finalize calls native b after super.finalize, and h and i are the
 * only Java entry points, each forwarding its arguments to the parser.
 */
package com.valrinia.lib.nativeapi.impl;

import unnamed.NativeParser;
import unnamed.NativeHost;
import unnamed.BinaryRecordBuffer;

public class JniApiB {
   private NativeParser mNativeParser;
   private long mNativeObjectPointer;

   public JniApiB(NativeParser nativeParser, int type, int flags, NativeHost host) {
      this.mNativeObjectPointer = 0L;
      // The parser is stored before a runs, so a call to h or i made while a is still running
      // finds it set.
      this.mNativeParser = nativeParser;
      this.a(type, flags, host);
   }

   private native void a(int type, int flags, Object host);

   private native void b();

   public native void c(Object source, Object target);

   // Forwards a channel change to the parser.
   public void h(Object record) {
      this.mNativeParser.issueChannelChanged((BinaryRecordBuffer)record);
   }

   public native void k(int channel, int rate, double offset, double scale, int minimum, int maximum, boolean enabled, boolean realtime);

   @Override
   public void finalize() throws Throwable {
      super.finalize();
      this.b();
   }

   // Forwards a realtime difference to the parser.
   public void i(long realtime, long elapsed) {
      this.mNativeParser.issueRealtimeDifference(realtime, elapsed);
   }

   public native void d();

   public native void g(int width, int height);

   public native void e(long start, long end);

   public native void f();

   public native void j();
}
