/*
 * Acts in one of three roles depending on the constructor, and the shared Object fields hold a
 * different type in each: a queue of returned ReusableBuffers, two MediaFormat2 values with a
 * track output, or a Bluetooth LE transfer handler. In the Bluetooth role, most GATT callbacks end
 * by calling processNext, which pops one PendingOperation from the scan controller's queue and
 * starts the matching GATT action. Outgoing data is copied into an 8192-byte buffer and written in
 * chunks of at most 20 bytes. processNext sends the first chunk, and onWriteComplete sends each
 * next one, resending a failed chunk up to three times. Static helpers parse MPEG-TS packet
 * headers, PIDs and PES headers from a ByteBuffer.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;

public final class GattTransferHandler implements ResultListener2, StepCallback {
	/**
	 * Holds the ReusableBuffer deque, the first MediaFormat2 or the BluetoothScanController,
	 * depending on which constructor ran; each method casts it to the type its role expects.
	 */
	public final Object connection;
	public final Object controller;
	public final Object buffer;
	/**
	 * In the Bluetooth role this counts resends of the current chunk. It is reset to 0 by a
	 * successful chunk write, by a new data write in processNext, and by event 3 in
	 * onStatusChanged.
	 */
	public int state;
	/**
	 * Holds the last value written by processNext case 1; onWriteComplete acts on a successful
	 * mode write only when this is 1.
	 */
	public int mode;
	/**
	 * Holds the last chunk passed to writeCharacteristic, kept so a failed write can be resent; it
	 * is null before any chunk is sent and after event 3.
	 */
	public Object pendingBytes;

	public GattTransferHandler(BufferConfig2 bufferconfig2, int in, ChannelSource channelsource) {
		// Starts empty; onResult appends buffers that have already been flipped for reading.
		connection = new LinkedBlockingDeque<ReusableBuffer>();
		buffer = bufferconfig2;
		state = 4113;
		mode = in;
		controller = channelsource;
	}
	
	public GattTransferHandler(MediaFormat2 mediaformat2, MediaFormat2 mediaformat21, int in, int j,
			ConfigSnapshot confignode, OggTrackOutput trackoutput) {
		connection = mediaformat2;
		controller = mediaformat21;
		state = in;
		mode = j;
		buffer = confignode;
		pendingBytes = trackoutput;
	}

	public GattTransferHandler(BluetoothScanController bluetoothscancontroller, SensorConnection sensorconnection) {
		connection = bluetoothscancontroller;
		controller = sensorconnection;
		
		buffer = ByteBuffer.allocate(8192);
		((ByteBuffer)buffer).limit(0);
		pendingBytes = null;
		state = 0;
	}

	/**
	 * Reads 12 bytes: a big-endian word, six skipped bytes, a skipped word and a 16-bit length. In
	 * the word, bits 15-14 give headerType, bits 13-10 give subType, and bit 9 gives flagged only
	 * when headerType is at least 1. For example, word 0x4600 gives headerType 1, subType 1 and
	 * flagged true. A BufferUnderflowException partway through leaves the fields read so far set
	 * and the rest at the cleared values.
	 */
	public static void parseTsHeader(ByteBuffer bytebuffer, RangeInfo rangeinfo) {
		rangeinfo.headerType = 0;
		rangeinfo.subType = 0;
		rangeinfo.flagged = false;
		rangeinfo.length = 0;
		int i = readUnsignedShort(bytebuffer);
		int j = i >> 14 & 3;
		rangeinfo.headerType = j;
		rangeinfo.subType = -1;
		if (j >= 0) {
			rangeinfo.subType = i >> 10 & 0xf;
		}
		if (j >= 1) {
			rangeinfo.flagged = (i >> 9 & 1) > 0;
		}
		bytebuffer.get();
		bytebuffer.get();
		bytebuffer.get();
		bytebuffer.get();
		bytebuffer.get();
		bytebuffer.get();
		readUnsignedShort(bytebuffer);
		rangeinfo.length = readUnsignedShort(bytebuffer);
	}

	/**
	 * Finds the payload of a span of in bytes starting at the current position. With flag set, the
	 * PES header is parsed: bit 0x80 of byte 7 marks a PTS, byte 8 gives the header data length,
	 * and the payload starts that many bytes after byte 8. Without flag, the whole span is
	 * payload. The position is left inside the header, so callers must use payloadOffset rather
	 * than position.
	 */
	public static void parsePesPayload(ByteBuffer bytebuffer, int in, boolean flag, ConfigBuilder configbuilder)
			throws TsParseException {
		int start = bytebuffer.position();

		if (flag) {
			bytebuffer.position(start + 7);
			boolean hasPts = (bytebuffer.get() & 0x80) != 0; 

			int headerLength = bytebuffer.get() & 0xff;
			int headerEnd = bytebuffer.position();
			if (hasPts) {
				int b0 = bytebuffer.get() & 0xff;
				int b1 = bytebuffer.get() & 0xff;
				int b2 = bytebuffer.get() & 0xff;
				int b3 = bytebuffer.get() & 0xff;
				int b4 = bytebuffer.get() & 0xff;

				// each PTS part ends in a marker bit that must be set
				if ((b0 & 1) == 0 || (b2 & 1) == 0 || (b4 & 1) == 0) {
					throw new TsParseException("Invalid PES header");
				}

				int high = b0 >> 1;
				// Rebuilds the 33-bit PTS: bits 32-30 come from bits 3-1 of b0, bits 29-15 from b1
				// and b2 with b2's marker bit dropped, and bits 14-0 from b3 and b4 with b4's
				// marker bit dropped.
				long pts = ((long) (high & 3) << 30) | ((b1 << 8 | b2) >> 1 << 15) | ((b3 << 8 | b4) >> 1)
						| ((long) ((high & 7) >> 2 & 1) << 32);
				configbuilder.pts = pts;
			} else {
				// A value of -1 records that the header carried no PTS.
				configbuilder.pts = -1L;
			}
			// For example, in 184 with a header data length of 5 puts the payload at start + 14
			// and leaves 170 bytes.
			int payloadStart = headerEnd + headerLength;
			configbuilder.payloadOffset = payloadStart;
			configbuilder.payloadSize = in - (payloadStart - start);
		} else {
			configbuilder.payloadOffset = start;
			configbuilder.payloadSize = in;
		}
		
		// A header data length larger than the span makes payloadSize negative, and that case is
		// rejected here.
		if (configbuilder.payloadOffset < 0 || configbuilder.payloadSize < 0) {
			throw new TsParseException("Invalid PES payload size");
		}
	}

	/**
	 * Parses the 4-byte header at the current position, skips any adaptation field and stores how
	 * many payload bytes remain before the 188-byte packet boundary. Without an adaptation field
	 * that is 184 bytes; an adaptation length of 7 moves the position to start + 12 and leaves
	 * 176. Running out of bytes is rethrown as TsParseException.
	 */
	public static void parseTsPacket(ByteBuffer bytebuffer, TsPacketHeader tspacketheader) throws TsParseException {
		try {
			int bytesConsumed = bytebuffer.position();
			int syncByte = bytebuffer.get() & 0xff;
			// 71 is the MPEG-TS sync byte 0x47.
			if (syncByte != 71) {
				throw new TsParseException("Not valid MPEG-TS");
			} else {

				int byte1 = bytebuffer.get();
				bytebuffer.get();
				int byte3 = bytebuffer.get();

				if ((byte1 & 0x80) != 0) {
					throw new TsParseException("Got MPEG-TS error bit");
				}

				tspacketheader.payloadUnitStart = (byte1 & 0x40) != 0;
				boolean adaptationExists = (byte3 & 0x20) != 0;
				tspacketheader.hasPayload = (byte3 & 0x10) != 0;

				if (adaptationExists) {
					tspacketheader.adaptationLength = (bytebuffer.get() & 0xff);
					bytebuffer.position(bytebuffer.position() + tspacketheader.adaptationLength);
				}

				bytesConsumed += 188;
				tspacketheader.payloadSize = bytesConsumed - bytebuffer.position();
			}
		} catch (BufferUnderflowException buffercorruptedexception) {
			throw new TsParseException(buffercorruptedexception);
		}
	}

	/**
	 * Returns the 13-bit PID from the low 5 bits of byte 1 and all of byte 2; for example, bytes
	 * 0x47 0x41 0x00 give 256. The position is left three bytes further on.
	 */
	public static int readPid(ByteBuffer bytebuffer) throws TsParseException {
		try {
			int i = bytebuffer.get() & 0xff;
			if (i != 71) {
				throw new TsParseException("Not valid MPEG-TS");
			} else {

				int j = bytebuffer.get();
				int k = bytebuffer.get() & 0xff;

				if ((j & 0x80) != 0) {
					throw new TsParseException("Got MPEG-TS error bit");
				} else {
					return ((j & 0x1f) << 8) | k;
				}
			}
		} catch (BufferUnderflowException buffercorruptedexception) {
			throw new TsParseException(buffercorruptedexception);
		}
	}

	public static boolean isRawAudio(GattTransferHandler gattDataHandler) {
		// This only works on instances built with the MediaFormat2 constructor; in any other role
		// the cast fails.
		return Objects.equals(((MediaFormat2) gattDataHandler.connection).mimeType, "audio/raw");
	}

	/**
	 * The value is big-endian, and the 0xff masks stop sign extension, so bytes 0xC4 0x00 give
	 * 50176.
	 */
	public static int readUnsignedShort(ByteBuffer bytebuffer) {
		int i = bytebuffer.get() & 0xff;
		int j = bytebuffer.get() & 0xff;
		return i << 8 | j;
	}

	@Override
	public void onStateChanged(int i) {
		processNext();
	}

	@Override
	public void onConnected() {
	}

	/**
	 * Flipping before queueing lets takers read from position 0 up to the length that was written.
	 */
	@Override
	public void onResult(ReusableBuffer reusablebuffer) {
		((ByteBuffer)reusablebuffer.buffer).flip();
		((LinkedBlockingDeque<ReusableBuffer>)connection).add(reusablebuffer);
	}

	/**
	 * Only status 1 continues setup, by searching the active pipeline's service entries for one
	 * whose uuid equals the controller's context key and that holds all three characteristics
	 * keyed by bluetoothAdapter, locationManager and attributes. Entries lacking any of them are
	 * passed over. If a pipeline exists but no entry qualifies, the sensor connection is
	 * restarted. The queue is advanced in every case.
	 */
	@Override
	public void onStepComplete(int status) {
		if(status != 1)
			((SensorConnection) controller).restart();
		else {
			BluetoothScanController bluetoothScanController = (BluetoothScanController) this.connection;
			ProgramPipeline programContext;
			synchronized (bluetoothScanController) {
				programContext = (ProgramPipeline) bluetoothScanController.activeTask;
			}
			if (programContext != null) {
				ArrayList cacheEntries = ((GattManager) programContext.context).getServiceEntries();
				int size = cacheEntries.size();
				int index = 0;

				while (true) {
					if (index >= size) {
						((SensorConnection) controller).restart();
						break;
					}

					CharacteristicEntry cacheEntry = (CharacteristicEntry) cacheEntries.get(index);
					index++;

					if (UuidKey.areEqual(cacheEntry.uuid, (UuidKey) ((BluetoothScanController) connection).context)) {
						CharacteristicHolder bluetoothAdapter = cacheEntry
								.find((UuidKey) ((BluetoothScanController) connection).bluetoothAdapter);
						CharacteristicHolder locationManager = cacheEntry
								.find((UuidKey) ((BluetoothScanController) connection).locationManager);
						CharacteristicHolder listener = cacheEntry
								.find((UuidKey) ((BluetoothScanController) connection).attributes);
						if (bluetoothAdapter != null && locationManager != null && listener != null) {
							// activeSlots is the characteristic used by setNotification and case
							// 2, handlers receives chunked data writes, and handlersByName is the
							// one cases 0 and 1 read and write.
							programContext.activeSlots = bluetoothAdapter;
							if (((BluetoothGattCharacteristic) bluetoothAdapter.characteristic)
									.getDescriptor(GattManager.NOTIFY_DESCRIPTOR) != null) {
								((BluetoothScanController) connection).enqueueCommand(5);
							}
							programContext.handlers = locationManager;
							programContext.handlersByName = listener;

							SensorConnection sensorConnection = (SensorConnection) controller;
							// The sensorConnection lock is held while the sender's lock is taken,
							// so code that locks both must use this order.
							synchronized(sensorConnection) {
								sensorConnection.scheduler.removeCallback(sensorConnection.retryTask);
								if(sensorConnection.running)
									sensorConnection.setState(3);
								BluetoothScanController bluetoothController = sensorConnection.sender;
								synchronized(bluetoothController) {
									if ((ProgramPipeline)bluetoothController.activeTask != null) {
										LinkedList pendingCommands = (LinkedList) bluetoothController.pendingCommands;
										PendingOperation operation = new PendingOperation();
										// A type 2 operation with value 1 is queued and the sender
										// started, but only while the sender has an active
										// pipeline.
										operation.type = 2;
										operation.value = 1;
										pendingCommands.add(operation);
										bluetoothController.start();
									}
								}
						      // The search stops at the first entry that holds all three
						      // characteristics.
						      break;
							}
						}
					}
				}
			}
		}
		processNext();
	}

	/**
	 * Returns without advancing the queue when there is no active pipeline. Event 3 discards any
	 * chunked write in progress, and with status 1 it sets programId to 3 and queues
	 * PendingOperation(7). Event 5 restarts when programId is 2, and otherwise resets retryCount,
	 * cancels stopTask and schedules a reconnect.
	 */
	@Override
	public void onStatusChanged(int status, int event) {
		BluetoothScanController bluetoothScanController = (BluetoothScanController) this.connection;
		ProgramPipeline bluetoothDevice;
		synchronized (bluetoothScanController) {
			bluetoothDevice = (ProgramPipeline) bluetoothScanController.activeTask;
		}
		if (bluetoothDevice == null) {
			return;
		}
		if (event == 3) {
			state = 0;
			pendingBytes = null;
			((ByteBuffer)buffer).position(0);
			((ByteBuffer)buffer).limit(0);
			if (status == 1) {
				synchronized (bluetoothDevice) {
					bluetoothDevice.programId = 3;
				}
				PendingOperation programTask = new PendingOperation(7);
				BluetoothScanController bluetoothScanController2 = (BluetoothScanController) this.connection;
				boolean flag;
				synchronized (bluetoothScanController2) {

					flag = ((LinkedList<PendingOperation>)bluetoothScanController2.pendingCommands).add(programTask);
				}
				if (!flag) {
					((SensorConnection) controller).restart();
				}
			}
		} else if (event == 5) {
			int j = bluetoothDevice.programId;
			if (j == 2) {
				((SensorConnection) controller).restart();
			} else {
				SensorConnection sensorConnection = (SensorConnection) controller;
				synchronized (sensorConnection) {
					sensorConnection.retryCount = 0;
					sensorConnection.scheduler.removeCallback(sensorConnection.stopTask);
					sensorConnection.scheduleReconnect();
				}
			}
		}
		processNext();
	}

	/**
	 * Handles two characteristics: attributes, which carries the mode, and locationManager, which
	 * is the chunked data target. Other write completions only advance the queue.
	 */
	@Override
	public void onWriteComplete(CharacteristicHolder characteristicslot, int successful) {
		if (UuidKey.areEqual((UuidKey) characteristicslot.uuid,
				(UuidKey) ((BluetoothScanController) connection).attributes)) {
			SensorConnection sensorConnection = (SensorConnection) controller;
			if (successful == 1) {
				int encoding = mode;
				synchronized (sensorConnection) {
					// Only mode 1 triggers this flush. When outBuffer is empty, inBuffer goes to
					// handleData2 and is reset; output is then flushed, and stopTask is removed
					// and posted again with a delay of 500.
					if (encoding == 1) {
						sensorConnection.state2 = encoding;
						sensorConnection.clearState();
						
						ByteLineBuffer inBuffer = sensorConnection.inBuffer;
						ByteLineBuffer outBuffer = sensorConnection.outBuffer;
						
						if(outBuffer.length <= 0) {
							sensorConnection.handleData2(inBuffer, outBuffer);
							inBuffer.reset();
						}
						
						sensorConnection.flushOutput();
						ValueHolder valueHolder = sensorConnection.scheduler;
						ModeTask modeTask = sensorConnection.stopTask;
						valueHolder.removeCallback(modeTask);
						valueHolder.postDelayed2(modeTask, 500);
					}
				}
			}
		} else if (UuidKey.areEqual((UuidKey) characteristicslot.uuid,
				(UuidKey) ((BluetoothScanController) connection).locationManager)) {
			BluetoothScanController bluetoothScanController = (BluetoothScanController) connection;
			ProgramPipeline programContext;
			synchronized (bluetoothScanController) {
				programContext = (ProgramPipeline) bluetoothScanController.activeTask;
			}
			if (successful == 1) {
				// A successful chunk resets the retry count and sends the next chunk of up to 20
				// bytes, so a 45-byte payload goes out as 20, 20 and 5. Once remaining reaches 0,
				// nothing more is written.
				state = 0;
				byte[] pendingBuffer = (byte[]) pendingBytes;
				ByteBuffer outBuffer = (ByteBuffer) buffer;
				if(pendingBuffer == null) {
					outBuffer.position(0);
					outBuffer.limit(0);
				} else {
					int remaining = outBuffer.remaining();
					if(remaining > 0) {
						int length = Math.min(remaining, 20);
						byte[] data = new byte[length];
						outBuffer.get(data, 0, length);
						pendingBytes = data;
						if(programContext != null) {
							CharacteristicHolder handler = (CharacteristicHolder)programContext.handlers;
							if(handler != null) {
								((GattManager)programContext.context).writeCharacteristic(handler, data);
							}
						}
					}
				}
			} else {
				// A failed chunk is resent from pendingBytes while state is below 3, giving at
				// most three resends.
				int retries = state;
				if (retries < 3) {
					state = retries + 1;
					byte[] data = (byte[]) pendingBytes;
					if (data != null && programContext != null) {
						CharacteristicHolder handler = (CharacteristicHolder)programContext.handlers;
						if (handler != null) {
							((GattManager)programContext.context).writeCharacteristic(handler, data);
						}
					}
				}
			}
		}
		processNext();
	}

	@Override
	public void onTimeout(int timeout) {
		processNext();
	}

	/**
	 * Values from the bluetoothAdapter characteristic go to writeData and return without advancing
	 * the queue. An attributes read advances the queue, and on success first requires a non-null
	 * value read as format 17 (FORMAT_UINT8) at offset 0.
	 */
	@Override
	public void onCharacteristicUpdate(CharacteristicHolder characteristicslot, int successful) {
		SensorConnection sensorConnection = (SensorConnection) controller;
		UuidKey key = (UuidKey) characteristicslot.uuid;
		BluetoothGattCharacteristic gattCharacteristic = (BluetoothGattCharacteristic) characteristicslot.characteristic;
		BluetoothScanController bluetoothScanController = (BluetoothScanController) connection;
		UuidKey locationKey = (UuidKey)bluetoothScanController.bluetoothAdapter;
		if (UuidKey.areEqual(key, locationKey)) {
			byte[] data = gattCharacteristic.getValue();
			sensorConnection.writeData(data);
			return;
		}
		if (UuidKey.areEqual(key, (UuidKey) bluetoothScanController.attributes)) {
			if (successful == 1) {
				Objects.requireNonNull(gattCharacteristic.getIntValue(17, 0));
			}
			processNext();
			return;
		}
		if (UuidKey.areEqual(key, locationKey) && successful == 1) {
			sensorConnection.writeData(gattCharacteristic.getValue());
		}
		processNext();
	}

	/**
	 * Pops at most one operation under the controller's lock and starts it against the active
	 * pipeline's GattManager. When an operation cannot start, the method recurses to the next one,
	 * so a run of failures is skipped within one call.
	 */
	public void processNext() {
		BluetoothScanController bluetoothScanController = (BluetoothScanController) connection;
		PendingOperation pendingOperation;
		
		synchronized(bluetoothScanController) {
			try {
				// LinkedList.remove throws NoSuchElementException on an empty list; this is turned
				// into null here.
				pendingOperation = (PendingOperation)(((LinkedList<PendingOperation>)bluetoothScanController.pendingCommands).remove());
			} catch (NoSuchElementException nsee) {
				pendingOperation = null;
			}
		}
		BluetoothScanController bluetoothScanController2 = (BluetoothScanController) connection;
		boolean started = false;
		if (pendingOperation != null) {
			ProgramPipeline programContext;
			synchronized (bluetoothScanController2) {
				programContext = (ProgramPipeline)bluetoothScanController2.activeTask;
			}
			// Without an active pipeline the popped operation is dropped, and started is left
			// unchanged.
			if (programContext != null) {
				int action = pendingOperation.type;
				switch (PaintFactory.ordinalOf(action)) {
				default:
					break;

				case 0:
					boolean readStarted = ((GattManager) programContext.context).readCharacteristic((CharacteristicHolder) programContext.handlersByName);
					if(!readStarted) {
						processNext();
					}
					break;

				case 1:
					// The value is stored in mode before being written as one unsigned byte
					// (format 17) at offset 0; a null gatt counts as not started.
					int newState = mode = pendingOperation.value;
					CharacteristicHolder holder = (CharacteristicHolder)programContext.handlersByName;
					if(holder != null) {
						GattManager gattManager = (GattManager)programContext.context;
						synchronized(gattManager) {
							if(gattManager.gatt != null) {
								BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) holder.characteristic;
								characteristic.setValue(newState, 17, 0);
								started = gattManager.gatt.writeCharacteristic(characteristic);
							}
						}
					}
					if (!started) {
						processNext();
					}
					break;

				case 2:
					boolean notificationStatus;
					synchronized (programContext) {
						notificationStatus = ((GattManager)programContext.context).readCharacteristic((CharacteristicHolder) programContext.activeSlots);
					}
					if (!notificationStatus) {
						processNext();
					}
					break;

				case 3:
					state = 0;
					ByteBuffer writeDataBuffer = pendingOperation.data;
					ByteBuffer gattDataBuffer = (ByteBuffer)buffer;
					// The buffer is emptied, refilled with the operation's data and flipped, so
					// remaining() equals the payload length. Data longer than 8192 bytes makes put
					// throw BufferOverflowException.
					gattDataBuffer.compact();
					gattDataBuffer.clear();
					gattDataBuffer.put(writeDataBuffer);
					gattDataBuffer.flip();
					
					ByteBuffer chunkSource = (ByteBuffer)buffer;
					int remaining = chunkSource.remaining();

					if(remaining > 0) {
						int chunkSize = Math.min(remaining, 20);
						byte[] chunk = new byte[chunkSize];
						chunkSource.get(chunk, 0, chunkSize);
						this.pendingBytes = chunk;
						CharacteristicHolder handlers = (CharacteristicHolder)programContext.handlers;
						if(handlers != null) {
							started = ((GattManager)programContext.context).writeCharacteristic(handlers, chunk);
						}
					} else {
						// An empty payload counts as started, so there is no recursion here.
						started = true;
					}

					if (!started) {
						processNext();
					}
					break;

				case 4:
					boolean b1 = ((GattManager)programContext.context).setNotification((CharacteristicHolder)programContext.activeSlots, false, true);
					if (!b1) {
						processNext();
					}
					break;
					
				case 5:
					b1 = ((GattManager)programContext.context).setNotification((CharacteristicHolder)programContext.activeSlots, false, false);
					if (!b1) {
						processNext();
					}
					break;

				case 6:
					boolean b2 = ((GattManager)programContext.context).discoverServices();
					if (!b2) {
						processNext();
					}
					break;

				// Disconnect never recurses, whatever its outcome.
				case 7:
					((GattManager)programContext.context).disconnect();
					break;

				case 8:
					GattManager gattManager = (GattManager)programContext.context;
					if (gattManager != null) {
						// This handler is passed as the connect callback; on failure,
						// cancelPending is called and the sensor connection is restarted.
						boolean connected = gattManager.connect(this);
						if (!connected) {
							((BluetoothScanController)connection).cancelPending();
							((SensorConnection)controller).restart();
						}
					}
					break;
				}
			} else {
				return;
			}
		} else {
			// An empty queue clears the controller's started flag under its lock.
			synchronized(bluetoothScanController2) {
				bluetoothScanController2.started = false;	
			}
		}
	}
}
