/*
 * Authenticates to a device over two characteristics with an RSA challenge, then turns its
 * comma-separated "PG" sentences into binary records. Data on channel 0 goes to handleResponse. It
 * decrypts the challenge with the embedded private key, parses the plaintext as a decimal number,
 * adds one, encrypts the result with the embedded public key and sends it back; a later "OK" reply
 * posts retryTask. Data on channel 1 goes to parseGpsData, which cuts sentences out of gpsBuffer,
 * checks the time and position fields and hands each record to onSend. reset restores state, both
 * buffers and dayBaseMillis.
 */
package unnamed;

import java.io.File;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.TimeZone;

public final class GpsSerialDevice extends BaseDevice {
   public static final byte[] startStreamCommand = "AT+STARTSTREAM".getBytes();
   public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD2lWjIJ/cS90xsUVVOrAvbIB/vbwmL1tk28CDYS3GUxw5PvoT7xoMsnRBEEnVQnU1y1cUTFJ4WCeaL1e39tXBynGN4b7lT/t/v19VmPovhhdA4lSHbh5C1kR6v80UuTEOp5nWrgIkDorgDTrwD7EAmukk28jf9Nrq6qdeBaqz3CQIDAQAB";
   public static final String privateKey = "PRIVATE_KEY_PLACEHOLDER";
   /**
    * Collects handshake bytes; step 0 of handleResponse decodes its whole accumulated content on
    * every call.
    */
   public final ByteLineBuffer responseBuffer;
   /**
    * Holds partial GPS input between calls; the last sentence stays here until the next "PG"
    * marker arrives.
    */
   public final ByteLineBuffer gpsBuffer;
   public final DispatchRunnable3 retryTask;
   /**
    * Integer.MAX_VALUE when no channel has bounds of type 1; otherwise the id of the last such
    * channel in list order.
    */
   public int recordId;
   /**
    * Set to 2 after the answer is sent, 3 after "OK" and 4 after "FAIL"; reset puts it back to 1.
    */
   public int state = 1;
   public int attempts;
   /**
    * Long.MAX_VALUE means unset, so the next valid fix recomputes it from the current UTC
    * midnight.
    */
   public long dayBaseMillis;

   public GpsSerialDevice(ExpertDevice favoriteRecord, AppContainer metricConfig, File tempDir, boolean recorderBusy) {
      super(favoriteRecord, metricConfig, tempDir, recorderBusy);
      this.addCharacteristic(0, ValueHolder.parseUuid("000000ee-0000-1000-8000-00805f9b34fb"), "0000ee01-0000-1000-8000-00805f9b34fb", 2);
      this.addCharacteristic(1, ValueHolder.parseUuid("0000ffe0-0000-1000-8000-00805f9b34fb"), "0000ffe1-0000-1000-8000-00805f9b34fb", 0);
      this.responseBuffer = new ByteLineBuffer(512);
      this.gpsBuffer = new ByteLineBuffer(20480);
      this.dayBaseMillis = Long.MAX_VALUE;
      this.retryTask = new DispatchRunnable3(this, 15);
      this.recordId = Integer.MAX_VALUE;
      ArrayList channels = favoriteRecord.channels;
      int size = channels.size();

      for(int i = 0; i < size; ++i) {
         DeviceSelector2 info = ((Tracker)channels.get(i)).bounds;
         if (info.type == 1) {
            this.recordId = info.id;
         }
      }

      this.mtu = 260;
      this.timeoutMs = 1000;
   }

   /**
    * Empty, malformed or null-free bad text yields NaN instead of throwing, so one bad field does
    * not drop the sentence.
    */
   public static double parseDoubleOrNaN(String text) {
      try {
         return Double.parseDouble(text);
      } catch (NumberFormatException e) {
         return Double.NaN;
      }
   }

   public final void handleResponse(byte[] data) {
      // Step 0 decodes and answers the challenge; step 1 waits for the device's verdict; other
      // steps ignore input.
      int step = PaintFactory.ordinal(this.state);
      if (step != 0) {
         if (step == 1) {
            String text = new String(data);
            if (text.contains("OK")) {
               this.state = 3;
               this.attempts = 0;
               this.scheduler.post(this.retryTask);
            } else if (text.contains("FAIL")) {
               this.state = 4;
               this.disconnect();
            }
         }
      } else {
         ByteLineBuffer buffer = this.responseBuffer;
         buffer.append(0, data.length, data);
         int length = buffer.length;
         byte[] received = new byte[length];
         // compact is called before reading data from index 0, so received holds exactly the
         // length bytes gathered so far.
         buffer.compact();
         System.arraycopy(buffer.data, 0, received, 0, length);
         String text = (new String(received)).trim();
         String reply = null;

         // The challenge is tried as encoded text, then as raw bytes, then as hex.
         try {
            reply = decryptResponse(TimeUtils.decode(text));
         } catch (Exception e) {
         }

         if (reply == null) {
            reply = decryptResponse(received);
         }

         // Only even-length text can be hex; a character for which Character.digit returns -1
         // abandons this attempt, e.g. "0A1F" gives bytes 0x0A, 0x1F.
         if (reply == null && text.length() >= 2 && text.length() % 2 == 0) {
            int textLength = text.length();
            byte[] decoded = new byte[textLength / 2];

            for(int i = 0; i < textLength; i += 2) {
               int high = Character.digit(text.charAt(i), 16);
               int low = Character.digit(text.charAt(i + 1), 16);
               if (high < 0 || low < 0) {
                  decoded = null;
                  break;
               }

               decoded[i / 2] = (byte)(high << 4 | low);
            }

            if (decoded != null) {
               reply = decryptResponse(decoded);
            }
         }

         if (reply != null) {
            this.send(0, "AT+AUTH+".concat(reply).getBytes());
            // The state only advances once some decoding produced a reply, so a partial challenge
            // is retried when more bytes arrive.
            this.state = 2;
         }
      }
   }

   public final void parseGpsData(byte[] data) {
      ByteLineBuffer buffer = this.gpsBuffer;
      buffer.append(0, data.length, data);

      // Each pass either discards bytes or removes one complete sentence; fewer than 4 buffered
      // bytes wait for more input.
      while(buffer.length >= 4) {
         buffer.compact();
         byte[] bytes = buffer.data;
         int length = buffer.length;
         int start = 0;

         // Find the "PG" sentence marker.
         while(true) {
            if (start >= length - 1) {
               start = -1;
               break;
            }

            if (bytes[start] == 80 && bytes[start + 1] == 71) {
               break;
            }

            ++start;
         }

         if (start < 0) {
            if (length > 1) {
               // Keeps the final byte, since it may be the 'P' of a marker split across two reads.
               buffer.skip(length - 1);
            }
            return;
         }

         if (start > 0) {
            buffer.skip(start);
            continue;
         }

         // The search starts at 2 so the sentence's own marker is not found again; the next marker
         // marks where this sentence ends.
         int end = 2;

         while(true) {
            if (end >= length - 1) {
               end = -1;
               break;
            }

            if (bytes[end] == 80 && bytes[end + 1] == 71) {
               break;
            }

            ++end;
         }

         if (end < 0) {
            return;
         }

         String sentence = new String(bytes, 0, end);
         buffer.skip(end);
         // The -1 limit keeps trailing empty fields, so sentences with blank trailing values still
         // count eleven fields.
         String[] fields = sentence.split(",", -1);
         if (fields.length < 11 || !"PG".equals(fields[0])) {
            continue;
         }

         // Knots to metres per second.
         double speed = parseDoubleOrNaN(fields[1]) * 0.5144444445610519D;
         String timeText = fields[2];
         int recordId = this.recordId;
         // A sentence with no time still emits a record for this channel, marked complete and
         // stamped with Long.MAX_VALUE.
         if (timeText.isEmpty()) {
            BinaryRecordBuffer builder = new BinaryRecordBuffer();
            builder.setVersion(1);
            builder.putInt(0, recordId);
            builder.markComplete();
            builder.writeLong(1, Long.MAX_VALUE);
            this.onSend(builder);
            continue;
         }

         // Splits off the fractional seconds at the '.'; one digit means tenths and two mean
         // hundredths, e.g. "083015.25" gives 250 ms and "083015.5" gives 500 ms.
         int dot = timeText.indexOf(46);
         int millis;
         if (dot >= 0) {
            String fraction = timeText.substring(dot + 1);
            millis = Integer.MAX_VALUE;

            try {
               millis = Integer.parseInt(fraction);
            } catch (NumberFormatException e) {
            }

            if (millis != Integer.MAX_VALUE) {
               if (fraction.length() == 1) {
                  millis *= 100;
               } else if (fraction.length() == 2) {
                  millis *= 10;
               }
            }

            timeText = timeText.substring(0, dot);
         } else {
            millis = 0;
         }

         // Rejects a time part that is not exactly hhmmss, an unparsable fraction such as an empty
         // one, and fractions above 999, e.g. "1234".
         if (timeText.length() != 6 || millis == Integer.MAX_VALUE || millis < 0 || millis > 999) {
            continue;
         }

         int hours = Integer.MAX_VALUE;

         try {
            hours = Integer.parseInt(timeText.substring(0, 2));
         } catch (NumberFormatException e) {
         }

         int minutes = Integer.MAX_VALUE;

         try {
            minutes = Integer.parseInt(timeText.substring(2, 4));
         } catch (NumberFormatException e) {
         }

         int seconds = Integer.MAX_VALUE;

         try {
            seconds = Integer.parseInt(timeText.substring(4, 6));
         } catch (NumberFormatException e) {
         }

         if (hours == Integer.MAX_VALUE || minutes == Integer.MAX_VALUE || seconds == Integer.MAX_VALUE || hours < 0 || hours > 23 || minutes < 0 || minutes > 59 || seconds < 0 || seconds > 59) {
            continue;
         }

         double latitude = parseDoubleOrNaN(fields[3]);
         if ("S".equals(fields[4])) {
            latitude = -latitude;
         }

         double longitude = parseDoubleOrNaN(fields[5]);
         if ("W".equals(fields[6])) {
            longitude = -longitude;
         }

         double field7 = parseDoubleOrNaN(fields[7]);
         double field8 = parseDoubleOrNaN(fields[8]);
         double field9 = parseDoubleOrNaN(fields[9]);
         double batteryValue = parseDoubleOrNaN(fields.length > 10 ? fields[10] : "");
         double batteryPercent;
         // Map the reported battery value to a 0-100 percentage.
         if (!Double.isNaN(batteryValue) && batteryValue > 0.0D) {
            if (batteryValue > 3.0D) {
               batteryPercent = Math.max(0.0D, Math.min(100.0D, (batteryValue - 3.5D) / 0.7000000000000002D * 100.0D));
            } else {
               batteryPercent = Math.max(0.0D, Math.min(100.0D, (batteryValue - 1.6D) / 0.4179999999999997D * 100.0D));
            }
         } else {
            batteryPercent = Double.NaN;
         }

         int valid = 0;
         // Only a fix with both latitude and longitude parsed gets a real timestamp; otherwise the
         // record is marked complete with Long.MAX_VALUE.
         if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
            valid = 1;
         }

         long timestamp;
         if (valid != 0) {
            // For 08:30:15.250 this is (30*60 + 8*3600 + 15)*1000 + 250 = 30615250 ms since
            // midnight.
            long timeOfDay = (minutes * 60L + hours * 3600L + seconds) * 1000L + millis;
            long now = System.currentTimeMillis();
            // The sentence only carries the UTC time of day; pick the day closest to now.
            if (this.dayBaseMillis == Long.MAX_VALUE) {
               Calendar calendar = new GregorianCalendar();
               calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
               // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this
               // truncates today to UTC midnight.
               calendar.set(11, 0);
               calendar.set(12, 0);
               calendar.set(13, 0);
               calendar.set(14, 0);
               calendar.getTimeInMillis();
               this.dayBaseMillis = calendar.getTimeInMillis();
               // Runs only when the base is first set: a time more than 12 hours before now moves
               // the base back one day.
               if (timeOfDay + this.dayBaseMillis < now - 43200000L) {
                  this.dayBaseMillis -= 86400000L;
               }
            }

            // Checked on every fix: a time more than 12 hours after now moves the base forward one
            // day, and the base is kept for later sentences.
            if (timeOfDay + this.dayBaseMillis > now + 43200000L) {
               this.dayBaseMillis += 86400000L;
            }

            timestamp = this.dayBaseMillis + timeOfDay;
         } else {
            timestamp = Long.MAX_VALUE;
         }

         if (valid != 0) {
            this.onTimeSample(TimeUtils.toClockTime(timestamp), timestamp);
         }

         BinaryRecordBuffer builder = new BinaryRecordBuffer();
         builder.setVersion(1);
         builder.putInt(0, recordId);
         if (valid == 0) {
            builder.markComplete();
         }

         builder.writeLong(1, timestamp);
         // Sign from S/W was applied above, so southern and western positions reach
         // convertCoordinate as negative values.
         builder.writePair(TimeUtils.toFixedPoint(TimeUtils.convertCoordinate(latitude)), TimeUtils.toFixedPoint(TimeUtils.convertCoordinate(longitude)));
         builder.writeFixedDouble(speed, 4);
         builder.writeFixedDouble(field8, 5);
         builder.writeFixedDouble(field9, 6);
         builder.writeInt(30003, valid);
         builder.writeFixedDouble(field7, 30004);
         // A missing or non-positive battery value is written as a null field rather than NaN.
         if (!Double.isNaN(batteryPercent)) {
            builder.writeFixedDouble(batteryPercent, 46);
         } else {
            builder.writeNullInt(46);
         }

         this.onSend(builder);
      }
   }

   // Decrypts the challenge number with the private key and returns the next number encrypted with the public key.
   public static String decryptResponse(byte[] challenge) {
      try {
         BigInteger[] privateKeyParts = parsePrivateKey(TimeUtils.decode(privateKey));
         if (privateKeyParts != null) {
            BigInteger exponent = privateKeyParts[1];
            BigInteger modulus = privateKeyParts[0];
            // Byte length of the modulus, e.g. 128 for a 1024-bit key; toByteArray may add a
            // leading sign byte (129) or drop leading zeros, so the block is trimmed or
            // left-padded to this size.
            int size = (modulus.bitLength() + 7) / 8;
            byte[] block = (new BigInteger(1, challenge)).modPow(exponent, modulus).toByteArray();
            if (block.length != size) {
               byte[] resized = new byte[size];
               if (block.length > size) {
                  System.arraycopy(block, block.length - size, resized, 0, size);
               } else {
                  System.arraycopy(block, 0, resized, size - block.length, block.length);
               }

               block = resized;
            }

            // Strip PKCS#1 v1.5 type 2 padding.
            byte[] message = null;
            if (block.length >= 11 && block[0] == 0 && block[1] == 2) {
               int separator = 2;

               while(true) {
                  if (separator >= block.length) {
                     separator = -1;
                     break;
                  }

                  if (block[separator] == 0) {
                     break;
                  }

                  ++separator;
               }

               // Requires at least eight nonzero padding bytes before the zero separator;
               // otherwise message stays null and null is returned.
               if (separator >= 10) {
                  message = new byte[block.length - separator - 1];
                  System.arraycopy(block, separator + 1, message, 0, message.length);
               }
            }

            if (message != null) {
               // The plaintext must be a decimal number; e.g. "41" produces the answer "42", and a
               // non-numeric plaintext throws and yields null.
               long answer = Long.parseLong(new String(message).trim()) + 1L;
               BigInteger[] publicKeyParts = parsePublicKey(TimeUtils.decode(publicKey));
               if (publicKeyParts != null) {
                  byte[] encrypted = encryptPkcs1(String.valueOf(answer).getBytes(), publicKeyParts[1], publicKeyParts[0]);
                  if (encrypted != null) {
                     return TimeUtils.encode(encrypted);
                  }
               }
            }
         }
      } catch (Exception e) {
      }

      return null;
   }

   public static byte[] encryptPkcs1(byte[] message, BigInteger exponent, BigInteger modulus) {
      int size = (modulus.bitLength() + 7) / 8;
      // Eleven bytes are reserved for the 0x00 0x02 header, at least eight padding bytes and the
      // zero separator.
      if (message.length > size - 11) {
         return null;
      } else {
         byte[] block = new byte[size];
         block[0] = 0;
         block[1] = 2;
         Random random = new SecureRandom();
         // For a 128-byte modulus and a 2-byte message, padding fills indexes 2 to 124 (123
         // bytes), index 125 is the zero separator and the message sits at 126 to 127.
         int dataStart = size - message.length;
         int paddingLength = dataStart - 3;

         for(int i = 0; i < paddingLength; ++i) {
            byte value;
            do {
               // Padding bytes must be nonzero so the first zero after the header marks where the
               // message starts.
               value = (byte)random.nextInt(256);
            } while(value == 0);

            block[i + 2] = value;
         }

         block[dataStart - 1] = 0;
         System.arraycopy(message, 0, block, dataStart, message.length);
         byte[] result = (new BigInteger(1, block)).modPow(exponent, modulus).toByteArray();
         if (result.length != size) {
            byte[] resized = new byte[size];
            if (result.length > size) {
               System.arraycopy(result, result.length - size, resized, 0, size);
            } else {
               System.arraycopy(result, 0, resized, size - result.length, result.length);
            }

            result = resized;
         }

         return result;
      }
   }

   /**
    * position is a one-element array used as a shared cursor; a match advances it by one, a
    * mismatch throws, and both parse methods catch this and return null.
    */
   public static void expectTag(byte[] data, int[] position, int tag) {
      int index = position[0];
      if (index >= data.length || (data[index] & 255) != tag) {
         throw new IllegalArgumentException("Expected tag 0x" + Integer.toHexString(tag) + " at pos " + position[0] + " but got 0x" + Integer.toHexString(data[position[0]] & 255));
      } else {
         position[0] = index + 1;
      }
   }

   // Reads a DER length in short or long form.
   public static int readLength(byte[] data, int[] position) {
      int index = position[0];
      byte first = data[index];
      int value = first & 255;
      position[0] = index + 1;
      if (value < 128) {
         return value;
      } else {
         // Long form: the low seven bits count the length bytes that follow, read big-endian, e.g.
         // 0x82 0x01 0x0E gives 270.
         int count = first & 127;
         int length = 0;

         for(int i = 0; i < count; ++i) {
            length = length << 8 | data[position[0]] & 255;
            ++position[0];
         }

         return length;
      }
   }

   /**
    * Returns null when the next tag is not INTEGER (2); the bytes are read as signed two's
    * complement, so a positive DER value keeps its leading zero byte.
    */
   public static BigInteger readBigInteger(byte[] data, int[] position) {
      if (position[0] < data.length && (data[position[0]] & 255) == 2) {
         ++position[0];
         int length = readLength(data, position);
         byte[] bytes = new byte[length];
         System.arraycopy(data, position[0], bytes, 0, length);
         position[0] += length;
         return new BigInteger(bytes);
      } else {
         return null;
      }
   }

   // Returns the modulus and exponent of a DER-encoded public key.
   public static BigInteger[] parsePublicKey(byte[] data) {
      try {
         int[] position = new int[]{0};
         // Walks the standard public-key layout: outer SEQUENCE, skipped algorithm SEQUENCE, BIT
         // STRING with its unused-bits byte skipped, then a SEQUENCE of modulus and exponent.
         expectTag(data, position, 48);
         readLength(data, position);
         expectTag(data, position, 48);
         int algorithmLength = readLength(data, position);
         position[0] += algorithmLength;
         expectTag(data, position, 3);
         readLength(data, position);
         ++position[0];
         expectTag(data, position, 48);
         readLength(data, position);
         BigInteger modulus = readBigInteger(data, position);
         if (modulus != null) {
            BigInteger exponent = readBigInteger(data, position);
            if (exponent != null) {
               return new BigInteger[]{modulus, exponent};
            }
         }
      } catch (Exception e) {
      }

      return null;
   }

   // Returns the modulus and private exponent of a DER-encoded private key.
   public static BigInteger[] parsePrivateKey(byte[] data) {
      try {
         int[] position = new int[]{0};
         // Walks the standard private-key wrapper: SEQUENCE, skipped version, skipped algorithm
         // SEQUENCE, OCTET STRING, then the inner key SEQUENCE.
         expectTag(data, position, 48);
         readLength(data, position);
         expectTag(data, position, 2);
         int versionLength = readLength(data, position);
         position[0] += versionLength;
         expectTag(data, position, 48);
         int algorithmLength = readLength(data, position);
         position[0] += algorithmLength;
         expectTag(data, position, 4);
         readLength(data, position);
         expectTag(data, position, 48);
         readLength(data, position);
         // Inside the inner SEQUENCE the integers are version, modulus, public exponent and
         // private exponent; the first and third are read only to move the cursor.
         if (readBigInteger(data, position) != null) {
            BigInteger modulus = readBigInteger(data, position);
            if (modulus != null && readBigInteger(data, position) != null) {
               BigInteger privateExponent = readBigInteger(data, position);
               if (privateExponent != null) {
                  return new BigInteger[]{modulus, privateExponent};
               }
            }
         }
      } catch (Exception e) {
      }

      return null;
   }

   @Override
   public final void onConnected() {
   }

   @Override
   public final void onDataReceived(int channel, byte[] data) {
      // Both handlers share buffers, state and dayBaseMillis, so input from either channel is
      // processed one call at a time under this lock.
      synchronized(this) {
         if (data == null || data.length == 0) {
            return;
         }

         if (channel == 0) {
            this.handleResponse(data);
         } else if (channel == 1) {
            this.parseGpsData(data);
         }
      }
   }

   @Override
   public final synchronized void setStartTime(long current, long total) {
   }

   @Override
   public final void reset() {
      super.reset();
      // Cancelling the task first keeps a pending retry from running after the handshake state is
      // cleared.
      this.scheduler.cancel(this.retryTask);
      this.state = 1;
      this.responseBuffer.reset();
      this.gpsBuffer.reset();
      this.dayBaseMillis = Long.MAX_VALUE;
   }
}
