/*
 * Runs a chain of command steps over a transport: reset queues AT setup commands, optional user
 * commands and a final protocol session, then links them into a list. Each handleData call gets
 * the received bytes and a transmit buffer. It sends the current step's command, feeds complete
 * response lines to that step, and moves to the step's successor when the buffered input is a lone
 * '>' prompt. Configuration is read once in the constructor from numbered keys. shutdown sets a
 * flag, after which input is ignored and the step's exit command is sent once.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ObdSession extends DataParser {
   public final MediaLoader transport;
   public final int protocolId;
   /**
    * Collects received bytes across handleData calls, so a response split over several chunks can
    * still be read as whole lines.
    */
   public final ByteLineBuffer inputBuffer;
   /**
    * Shared with the PID scanner and the header session; its target map is emptied on every reset.
    */
   public final MenuActionHandler commandCache;
   public final boolean headersEnabled;
   public final int timeoutMs;
   public final int echoMode;
   public final int protocolSelector;
   public final boolean checksumEnabled;
   public final boolean spacesEnabled;
   public final boolean canMode;
   public final boolean bypassCache;
   public final String initCommands;
   public final int protocolType;
   public final int maxRetries;
   /**
    * On each reset the current instance is passed into the constructor of its replacement.
    */
   public HeaderSession ecuProtocol;
   public ChannelSession legacyProtocol;
   public boolean shutdownRequested;
   public boolean tailSent;
   public LinkedNode currentStep;
   public LinkedNode firstStep;
   /**
    * Long.MAX_VALUE until setRealtimeDifference supplies a time; it is passed to the current step
    * with each response line and when the step's deadline is set.
    */
   public long realtimeOffset;

   public ObdSession(MediaLoader transport, int protocolId, int protocolType, NativeHost config) {
      this.transport = transport;
      this.protocolId = protocolId;
      this.protocolType = protocolType;
      this.headersEnabled = config.getBoolean(27);
      this.timeoutMs = config.getInt(2, 1000);
      this.echoMode = config.getInt(3, 0);
      this.protocolSelector = config.getInt(4, 0);
      this.checksumEnabled = config.getBoolean(5);
      this.spacesEnabled = config.getBoolean(7);
      byte[] initBytes = (byte[]) config.values.get(11);
      // A missing or empty byte array leaves initCommands null, and reset then adds no custom
      // commands.
      this.initCommands = initBytes != null && initBytes.length != 0 ? new String(initBytes, StandardCharsets.UTF_8) : null;
      this.maxRetries = config.getInt(16, 0);
      this.canMode = config.getBoolean(17);
      this.bypassCache = config.getBoolean(6);
      this.inputBuffer = new ByteLineBuffer(102400);
      MenuActionHandler cache = new MenuActionHandler(this.canMode || this.bypassCache);
      this.commandCache = cache;
      // Building the chain here means handleData can run as soon as the session is constructed.
      this.reset();
   }

   @Override
   public final synchronized void reset() {
      this.inputBuffer.reset();
      this.realtimeOffset = Long.MAX_VALUE;
      ((HashMap) this.commandCache.target).clear();
      ArrayList queue = new ArrayList();
      queue.add(new InitCommand("ATZ", 1000, true, false));
      queue.add(new InitCommand("ATE0", this.timeoutMs, false, false));
      queue.add(new InitCommand("ATL0", 0, false, false));
      int protocol = this.protocolSelector;
      // Selector 0 gives ATSP0; any other value n gives ATSPA followed by n, so 6 gives ATSPA6.
      queue.add(new InitCommand(protocol == 0 ? "ATSP0" : ("ATSPA" + protocol), 1000, false, false));
      queue.add(new InitCommand("ATS0", 0, true, true));
      String[] customCommands = null;
      String commandsList;
      if (!StringUtil.isNullOrEmpty(this.initCommands)) {
         commandsList = this.initCommands;
         // The regex matches a backslash followed by n, not a newline, so "ATH1\nATCAF0" written
         // with a literal backslash splits into two commands.
         customCommands = commandsList.split("\\\\n");
      }

      if (customCommands != null && customCommands.length > 0) {
         String[] commands = customCommands;
         int count = customCommands.length;

         for(int index = 0; index < count; ++index) {
            String cmdItem = commands[index];
            // Entries that are blank after trimming, such as the one left by a trailing separator,
            // are skipped.
            String command = cmdItem.trim();
            if (!command.isEmpty()) {
               queue.add(new InitCommand(command, 100, true, false));
            }
         }
      }

      // Protocol type 12 turns headers on and ends the chain with a ChannelSession; every other
      // type ends it with a HeaderSession.
      if (this.protocolType == 12) {
         queue.add(new InitCommand("ATH1", 0, false, false));
         this.legacyProtocol = new ChannelSession(this.transport, this.legacyProtocol, this.protocolId, this.headersEnabled, this);
         queue.add(this.legacyProtocol);
      } else {
         // Outside CAN mode, headers are switched off and a RetryPidScanner runs before the header
         // session. In CAN mode both steps are skipped, and the session gets true where
         // checksumEnabled would otherwise go.
         if (!this.canMode) {
            queue.add(new InitCommand("ATH0", 0, false, false));
            queue.add(new RetryPidScanner(this.spacesEnabled, this.bypassCache, this.commandCache, this));
            this.ecuProtocol = new HeaderSession(this.transport, this.ecuProtocol, this.protocolId, this.echoMode, this.maxRetries, this.checksumEnabled, this.spacesEnabled, this.commandCache, this);
         } else {
            this.ecuProtocol = new HeaderSession(this.transport, this.ecuProtocol, this.protocolId, this.echoMode, this.maxRetries, true, this.spacesEnabled, this.commandCache, this);
         }

         queue.add(this.ecuProtocol);
      }

      if (!queue.isEmpty()) {
         // handleData starts from firstStep whenever currentStep is null.
         this.firstStep = (LinkedNode)queue.get(0);
         LinkedNode previous = null;

         // Chain the steps in order; every step also points back to the first one.
         LinkedNode initCommand;
         for(Iterator stepIterator = queue.iterator(); stepIterator.hasNext(); previous = initCommand) {
            initCommand = (LinkedNode)stepIterator.next();
            initCommand.first = this.firstStep;
            if (previous != null) {
               previous.next = initCommand;
            }
         }
      }

      this.shutdownRequested = false;
      this.tailSent = false;
      // Clearing currentStep makes the next handleData restart from firstStep.
      this.currentStep = null;
   }

   @Override
   public final synchronized void handleData(ByteLineBuffer rxBuffer, ByteLineBuffer txBuffer) {
      // With no transmit buffer nothing can be sent, so the call returns before touching any
      // state.
      if (txBuffer == null) {
         return;
      }
      txBuffer.reset();
      // On the first call after reset, the first step is closed and its command is sent at once.
      // If it has no command, processing falls through to the input handling below.
      if (this.currentStep == null) {
         this.currentStep = this.firstStep;
         this.currentStep.close();
         String initialCommand = this.currentStep.describe();
         if (initialCommand != null && !initialCommand.isEmpty()) {
            byte[] commandBytes = initialCommand.getBytes();
            txBuffer.wrap(commandBytes.length, commandBytes);
            return;
         }
      }

      // When no bytes arrived, the current step's command is sent again as a poll; an empty
      // command falls through.
      if (rxBuffer.length == 0) {
         String pollCommand = this.currentStep.describe();
         if (pollCommand != null && !pollCommand.isEmpty()) {
            byte[] commandBytes = pollCommand.getBytes();
            txBuffer.wrap(commandBytes.length, commandBytes);
            return;
         }
      }

      // After shutdown, received input is discarded. Only the first call after shutdown sends the
      // step's exit command, because tailSent blocks any repeat.
      if (this.shutdownRequested) {
         if (!this.tailSent) {
            this.tailSent = true;
            String exitCommand = this.currentStep.getExtra();
            if (exitCommand != null && !exitCommand.isEmpty()) {
               byte[] commandBytes = exitCommand.getBytes();
               txBuffer.wrap(commandBytes.length, commandBytes);
            }
         }
         return;
      }
      // If append fails, the earlier buffered input is dropped and only the new chunk is appended
      // to the emptied buffer.
      if (!this.inputBuffer.append(rxBuffer.offset, rxBuffer.length, rxBuffer.data)) {
         this.inputBuffer.reset();
         this.inputBuffer.append(rxBuffer.offset, rxBuffer.length, rxBuffer.data);
      }

      String responseLine = this.inputBuffer.readLine();
      // Each non-empty line is passed to the current step. The first reply it returns is sent and
      // ends the call, and any lines still buffered are read on a later call.
      while(responseLine != null) {
         if (!responseLine.isEmpty()) {
            String nextCommand = this.currentStep.format(responseLine, this.realtimeOffset);
            if (nextCommand != null && !nextCommand.isEmpty()) {
               byte[] commandBytes = nextCommand.getBytes();
               txBuffer.wrap(commandBytes.length, commandBytes);
               return;
            }
         }
         responseLine = this.inputBuffer.readLine();
      }

      // A lone '>' prompt means the adapter is ready for the next step.
      if (this.inputBuffer.length == 1) {
         // Compacting first makes the single remaining byte readable at index 0.
         this.inputBuffer.compact();
         if (this.inputBuffer.data[0] == 62) {
            this.inputBuffer.reset();
            this.currentStep.setDeadline(this.realtimeOffset);
            // A null from copy keeps the current step, which is then closed and asked for its
            // command again.
            LinkedNode childStep = this.currentStep.copy();
            if (childStep != null) {
               this.currentStep = childStep;
            }
            this.currentStep.close();
            String nextCommand = this.currentStep.describe();
            if (nextCommand != null && !nextCommand.isEmpty()) {
               byte[] commandBytes = nextCommand.getBytes();
               txBuffer.wrap(commandBytes.length, commandBytes);
            }
         }
      }
   }

   @Override
   public final void shutdown() {
      // Not synchronized; the flag takes effect on the next handleData call.
      this.shutdownRequested = true;
   }

   @Override
   public final synchronized void setRealtimeDifference(long realTime, long timestamp) {
      // Only realTime is stored; the timestamp argument is not used.
      this.realtimeOffset = realTime;
   }
}
