/*
 * Turns received text lines that begin with a hexadecimal id into binary records for an OBD
 * session, and supplies short adapter commands. As a node in a linked command chain, copy hands
 * out queued setup commands whose tail points back here, describe sends STM once and then bare
 * carriage returns, and format parses each line. Registered channels are grouped by id, and each
 * slot's equation is solved with the frame bytes bound to the variable raw. close resets the
 * timers and the started flag, so the next describe starts over.
 */
package unnamed;

import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChannelSession extends LinkedNode {
   public final HashMap channelsById = new HashMap();
   public final ArrayList channels = new ArrayList();
   public final EquationFactory equationFactory;
   public final int groupId;
   /**
    * Pending command queue; both ends are null when it is empty, and copy empties it.
    */
   public ObdCommand headCommand;
   /**
    * Set once any frame reaches a slot or becomes an unmatched record; it lets describe resend
    * after 0.75 s instead of 5 s.
    */
   public boolean sawResponse;
   public final BinaryWriter rawVariable;
   public final FieldDescriptor parser;
   public final ObdSession listener;
   public final boolean sendUnmatched;
   public ObdCommand tailCommand;
   public long lastActivityNanos;
   public long deadlineNanos;
   public boolean started;

   /**
    * With a previous session, the constructor queues STFCP first and then one STFAP per type-12
    * channel carried over, keeping each slot's index; without one, nothing is queued.
    */
   public ChannelSession(MediaLoader loader, ChannelSession previous, int groupId, boolean sendUnmatched, ObdSession listener) {
      this.listener = listener;
      this.groupId = groupId;
      this.parser = new FieldDescriptor();
      this.equationFactory = ((JavaNativeApiFactory)loader.registry).createEquationFactory();
      ObdChannel.registerFunctions(this.equationFactory);
      this.rawVariable = this.equationFactory.createVariable("raw");
      this.sendUnmatched = sendUnmatched;
      if (previous != null) {
         this.channelsById.clear();
         this.channels.clear();
         this.headCommand = null;
         this.tailCommand = null;
         this.enqueue("STFCP\r");
         ArrayList previousChannels = previous.channels;
         int count = previousChannels.size();

         for(int position = 0; position < count; ++position) {
            EquationSlot slot = (EquationSlot)previousChannels.get(position);
            this.registerChannel(slot.index, slot.source);
         }

      }
   }

   /**
    * Returns a command to send after a received line, or null. Nothing is parsed until describe
    * has set started, and lines ending in <DATA ERROR only refresh the activity time.
    */
   @Override
   public final String format(String line, long offsetMillis) {
      if (this.started) {
         this.lastActivityNanos = System.nanoTime();
         if (!line.endsWith("<DATA ERROR")) {
            long timestamp;
            // An offset of Long.MAX_VALUE is passed on as the same sentinel, so slot records and
            // no-channel records write a null timestamp field; otherwise nanoTime 5,000,000,000 ns
            // with offset 1000 gives 5000 + 1000 = 6000 ms.
            if (offsetMillis != Long.MAX_VALUE) {
               timestamp = System.nanoTime() / 1000000L + offsetMillis;
            } else {
               timestamp = Long.MAX_VALUE;
            }

            // The line starts with the hexadecimal identifier, followed by the payload.
            int separator = line.indexOf(32);
            int payloadStart;
            // Without a space, the id is taken as the first three characters: "7E8 03410C" and
            // "7E803410C" both give id 0x7E8 and payload "03410C".
            if (separator != -1) {
               payloadStart = separator + 1;
            } else {
               separator = 3;
               payloadStart = 3;
            }

            // A line no longer than its payload start, such as "7E8" or "7E8 ", is ignored and
            // leaves the deadline untouched.
            if (line.length() > payloadStart) {
               long canId;
               Long boxedId;
               try {
                  boxedId = Long.valueOf(line.substring(0, separator), 16);
                  canId = boxedId;
               } catch (NumberFormatException e) {
                  return null;
               }

               String payload = line.substring(payloadStart);
               FieldDescriptor parser = this.parser;
               parser.reset();
               LineBuffer buffer = (LineBuffer)parser.buffer;
               buffer.append(payload);
               // The payload is appended to the parser buffer and decoded into the frame at the
               // current count, which is then advanced; every frame below count is walked next.
               Frame nextFrame = parser.frameAt(parser.count);
               if (nextFrame != null) {
                  Frame.decode(nextFrame, buffer);
               }

               parser.count++;

               for(int position = 0; position < parser.count; ++position) {
                  Frame frame = parser.frameAt(position);
                  boolean hasData = frame.length > 0;
                  byte[] data = frame.data;
                  if (hasData) {
                     HashMap channelsById = this.channelsById;
                     int size = channelsById.size();
                     ObdSession listener = this.listener;
                     boolean sendUnmatched = this.sendUnmatched;
                     int groupId = this.groupId;
                     // With channels registered, only frames whose id has slots produce records,
                     // even when sendUnmatched is set; with none registered, every frame becomes a
                     // raw record if sendUnmatched allows it.
                     if (size > 0) {
                        List slots = (List)channelsById.get(boxedId);
                        if (slots != null) {
                           for(EquationSlot slot : (List<EquationSlot>)slots) {
                              BinaryRecordBuffer packet = new BinaryRecordBuffer();
                              ObdChannel channel = slot.source;
                              // A nonzero-index slot yields a channel record: group id at 0,
                              // channel id at 4, timestamp in field 1 and, when it has an
                              // equation, the solved value, NaN included, under the channel id. An
                              // index-zero slot yields a raw record only when sendUnmatched is
                              // set.
                              if (slot.index != 0) {
                                 NumericValue equation = slot.equation;
                                 packet.setVersion(12);
                                 packet.putInt(0, groupId);
                                 packet.putInt(4, channel.channelId);
                                 if (timestamp != Long.MAX_VALUE) {
                                    packet.writeLong(1, timestamp);
                                 } else {
                                    packet.markComplete();
                                    packet.writeNullLong(1);
                                 }

                                 if (equation != null) {
                                    this.rawVariable.setBytes(data, 0, frame.length);
                                    double value = equation.solveFloat();
                                    if (channel.dataType == 0) {
                                       boolean missing = Double.isNaN(value);
                                       int channelId = channel.channelId;
                                       if (!missing) {
                                          packet.writeDouble(value, channelId);
                                       } else {
                                          packet.writeDouble(Double.NaN, channelId);
                                       }
                                    } else {
                                       boolean missing = Double.isNaN(value);
                                       int channelId = channel.channelId;
                                       if (!missing) {
                                          packet.writeDouble(value, channelId);
                                       } else {
                                          packet.writeDouble(Double.NaN, channelId);
                                       }
                                    }
                                 }
                              } else if (sendUnmatched) {
                                 packet.setVersion(12);
                                 packet.putInt(0, groupId);
                                 packet.markComplete();
                                 packet.writeLong(1, timestamp);
                                 packet.writeLong(32700, canId);
                                 packet.writeBlob(32701, 0, frame.length, data);
                              }

                              // A record goes to the listener only when its size is above 17 and a
                              // listener is set; sawResponse is set for each slot either way.
                              if (packet.size > 17 && listener != null) {
                                 listener.issueChannelChanged(packet);
                              }

                              this.sawResponse = true;
                           }
                        }
                     } else if (sendUnmatched) {
                        BinaryRecordBuffer packet = new BinaryRecordBuffer();
                        packet.setVersion(12);
                        packet.putInt(0, groupId);
                        packet.markComplete();
                        if (timestamp != Long.MAX_VALUE) {
                           packet.writeLong(1, timestamp);
                        } else {
                           packet.writeNullLong(1);
                        }

                        packet.writeLong(32700, canId);
                        packet.writeBlob(32701, 0, frame.length, data);
                        if (packet.size > 17 && listener != null) {
                           listener.issueChannelChanged(packet);
                        }

                        this.sawResponse = true;
                     }
                  }
               }

               // The first parsed line arms the deadline 100 ms ahead, and a line after it answers
               // with one carriage return. If it is armed at t = 0, a line at t = 120 ms returns a
               // carriage return and parks the deadline at Long.MAX_VALUE - 1, which the MAX_VALUE
               // check never rearms until close.
               long now = System.nanoTime();
               if (this.deadlineNanos == Long.MAX_VALUE) {
                  this.deadlineNanos = 100000000L + now;
               }

               if (now > this.deadlineNanos) {
                  this.deadlineNanos = 9223372036854775806L;
                  return "\r";
               }
            }
         }
      }

      return null;
   }

   /**
    * Returns the queued head after pointing the tail's links back to this session, so the setup
    * commands run before control comes back here; the queue is then empty, so later calls return
    * this.
    */
   @Override
   public final LinkedNode copy() {
      ObdCommand head = this.headCommand;
      if (head != null) {
         this.headCommand = null;
         LinkedNode tail = this.tailCommand;
         tail.previous = this;
         tail.next = this;
         this.tailCommand = null;
         return head;
      } else {
         return this;
      }
   }

   /**
    * The first call after construction or close returns STM followed by a carriage return and sets
    * started. Later calls send a lone carriage return after 5 s without activity, or after 0.75 s
    * once a response was seen, and restart that timer; otherwise they return null.
    */
   @Override
   public final String describe() {
      if (!this.started) {
         this.started = true;
         return "STM\r";
      } else {
         long now = System.nanoTime();
         long lastActivity = this.lastActivityNanos;
         if (now > 5000000000L + lastActivity || now > 750000000L + lastActivity && this.sawResponse) {
            this.lastActivityNanos = now;
            return "\r";
         } else {
            return null;
         }
      }
   }

   /**
    * Puts the session back in its unstarted state, with the deadline unarmed and sawResponse
    * cleared.
    */
   @Override
   public final void close() {
      this.lastActivityNanos = System.nanoTime();
      this.sawResponse = false;
      this.deadlineNanos = Long.MAX_VALUE;
      this.started = false;
   }

   @Override
   public final void setDeadline(long deadline) {
   }

   @Override
   public final String getExtra() {
      return "\r";
   }

   public final void enqueue(String command) {
      ObdCommand node = new ObdCommand(command, 0, false, false);
      LinkedNode tail = this.tailCommand;
      if (tail != null) {
         tail.previous = node;
         tail.next = node;
         this.tailCommand = node;
      } else {
         this.headCommand = node;
         this.tailCommand = node;
      }
   }

   /**
    * Only type-12 channels register. Each call adds a slot and queues an STFAP command with the id
    * as at least three uppercase hex digits and mask 7FF: id 0x7E8 gives STFAP 7E8,7FF and id 0x1A
    * gives STFAP 01A,7FF, and registering the same id twice queues the command twice.
    */
   public final void registerChannel(int index, ObdChannel channel) {
      if (channel.type == 12) {
         Long canId = channel.canId;
         List slots = (List)this.channelsById.get(canId);
         if (slots == null) {
            slots = new ArrayList();
            this.channelsById.put(channel.canId, slots);
         }

         EquationSlot slot = new EquationSlot(this.equationFactory, channel, index);
         slots.add(slot);
         this.channels.add(slot);
         String filter = String.format("STFAP %03X,%s", Long.valueOf(channel.canId), "7FF");
         this.enqueue(filter);
      }
   }
}
