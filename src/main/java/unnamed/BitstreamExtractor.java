package unnamed;

import java.io.EOFException;
import java.util.Arrays;

public final class BitstreamExtractor implements ki0 {
   public ik2 reader;
   public boolean outputInitialized;
   public mi0 output;

   @Override
   public final void f(mi0 output) {
      this.output = output;
   }

   /**
    * A jt1 while sniffing means no match and yields false. EOFException still propagates.
    */
   @Override
   public final boolean b(li0 input) throws EOFException {
      try {
         return this.sniff2(input);
      } catch (jt1 e) {
         return false;
      }
   }

   public final boolean sniff2(li0 input) throws EOFException, jt1 {
      dr1 oggReader = new dr1();
      // Only a first page whose flag byte has bit 0x02 set is examined.
      if (oggReader.a(input, true) && (oggReader.a & 2) == 2) {
         // At most 8 body bytes are read. For example, a 30-byte body yields 8.
         int len = Math.min(oggReader.e, 8);
         gt1 scratch = new gt1(len);
         input.a(0, len, scratch.a);
         scratch.M(0);
         // 0x7F followed by the four bytes 0x464C4143
         if (scratch.a() >= 5 && scratch.z() == 127 && scratch.B() == 1179402563L) {
            this.reader = new xk0();
            return true;
         } else {
            // Rewound before each test because the previous test advanced the read position.
            scratch.M(0);

            boolean matched;
            try {
               matched = rh2.H(1, scratch, true);
            } catch (jt1 e) {
               matched = false;
            }

            if (matched) {
               this.reader = new t23();
               return true;
            } else {
               scratch.M(0);
               if (ds1.e(scratch, ds1.o)) {
                  this.reader = new ds1();
                  return true;
               } else {
                  return false;
               }
            }
         }
      } else {
         return false;
      }
   }

   @Override
   public final int e(li0 input, wk0 seekPosition) throws EOFException, jt1 {
      this.output.getClass();
      // Sniffs here when b() was never called on this instance.
      if (this.reader == null) {
         if (!this.sniff2(input)) {
            throw jt1.a("Failed to determine bitstream type", null);
         }

         input.d();
      }

      // Output and track are wired to the reader only once.
      if (!this.outputInitialized) {
         ds2 trackOutput = this.output.P(0, 1);
         this.output.l();
         this.reader.c = this.output;
         this.reader.b = trackOutput;
         this.reader.d(true);
         this.outputInitialized = true;
      }

      ik2 reader = this.reader;
      cr1 packet = reader.a;
      reader.b.getClass();
      String ignored = kw2.a;
      int state = reader.h;
      if (state != 0) {
         if (state != 1) {
            if (state != 2) {
               if (state == 3) {
                  return -1;
               }

               mk1.o();
               return 0;
            }

            long position = reader.d.f(input);
            if (position >= 0L) {
               seekPosition.a = position;
               return 1;
            }

            // Values below -1 carry a granule as -(position + 2). For example, -7 gives 5.
            if (position < -1L) {
               reader.a(-(position + 2L));
            }

            if (!reader.l) {
               q82 seekMap = reader.d.e();
               seekMap.getClass();
               reader.c.V(seekMap);
               reader.b.e(seekMap.g());
               reader.l = true;
            }

            // A positive k means the packet left over from the header loop is used before reading
            // another.
            if (reader.k <= 0L && !packet.b(input)) {
               reader.h = 3;
               return -1;
            }

            reader.k = 0L;
            gt1 payload = packet.b;
            long granules = reader.b(payload);
            if (granules >= 0L) {
               long currentGranule = reader.g;
               // Samples are withheld until the running granule reaches the target e. Afterwards e
               // is -1, so every packet with a non-negative granule count goes out. For example, g
               // 48000 with i 48000 gives 1,000,000 us.
               if (currentGranule + granules >= reader.e) {
                  long timeUs = currentGranule * 1000000L / reader.i;
                  reader.b.f(payload.c, payload);
                  reader.b.a(timeUs, 1, payload.c, 0, null);
                  reader.e = -1L;
               }
            }

            reader.g += granules;
            return 0;
         }

         input.f((int) reader.f);
         reader.h = 2;
         return 0;
      }

      gt1 payload;
      while (true) {
         boolean hasPacket = packet.b(input);
         payload = packet.b;
         if (!hasPacket) {
            reader.h = 3;
            return -1;
         }

         long position = input.getPosition();
         long start = reader.f;
         reader.k = position - start;
         // Keeps reading while c() accepts the packet, moving f past each one.
         if (!reader.c(payload, start, reader.j)) {
            break;
         }

         reader.f = input.getPosition();
      }

      tl0 format = (tl0) reader.j.k;
      reader.i = format.G;
      if (!reader.m) {
         reader.b.d(format);
         reader.m = true;
      }

      yp seeker = (yp) reader.j.l;
      if (seeker != null) {
         reader.d = seeker;
      } else if (input.getLength() == -1L) {
         reader.d = new jd0(28);
      } else {
         dr1 header = packet.a;
         boolean lastPage = (header.a & 4) != 0;
         reader.d = new i70(reader, reader.f, input.getLength(), header.d + header.e, header.b, lastPage);
      }

      reader.h = 2;
      // 65025 = 255 * 255
      byte[] data = payload.a;
      if (data.length == 65025) {
         return 0;
      }

      byte[] bs = Arrays.copyOf(data, Math.max(65025, payload.c));
      payload.K(payload.c, bs);
      return 0;
   }

   /**
    * Resets page and packet state. Position 0 restarts the reader. Otherwise, once past state 0,
    * the target granule is i * timeUs / 1000000. For example, i 48000 and 2,000,000 us give 96000.
    */
   @Override
   public final void c(long position, long timeUs) {
      ik2 reader = this.reader;
      if (reader != null) {
         cr1 packet = reader.a;
         dr1 header = packet.a;
         header.a = 0;
         header.b = 0L;
         header.c = 0;
         header.d = 0;
         header.e = 0;
         packet.b.J(0);
         packet.c = -1;
         packet.e = false;
         if (position == 0L) {
            reader.d(!reader.l);
            return;
         }

         if (reader.h != 0) {
            long targetGranule = reader.e = reader.i * timeUs / 1000000L;
            er1 oggSeeker = reader.d;
            String ignored = kw2.a;
            oggSeeker.h(targetGranule);
            reader.h = 2;
         }
      }
   }

   @Override
   public final void a() {
   }
}
