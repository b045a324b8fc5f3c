/*
 * Sets up a device link over two characteristics picked by the device's source type, turns data
 * arriving on channel 0 into outgoing data on channel 1, and keeps a queued task scheduled only
 * while streaming. The input and output buffers are shared across calls, so received data is
 * handled under the object's lock.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;

public final class BleGattConnection extends BaseDevice {

	public final ValueHolder connectionQueue;
	public final ByteLineBuffer inputBuffer;
	public final ByteLineBuffer outputBuffer;
	public final DispatchRunnable3 queueTask;

	public BleGattConnection(final ExpertDevice device, final AppContainer appContainer, final File file, final boolean s) {
		super(device, appContainer, file, s);
		this.connectionQueue = appContainer.components.createHandler();
		final UuidKey decoder = device.decoder;
		// Characteristic UUIDs and mode depend on the device type
		switch (device.sourceType) {
		default: {
			this.addCharacteristic(0, decoder, "00002af0-0000-1000-8000-00805f9b34fb", 2);
			this.addCharacteristic(1, decoder, "00002af1-0000-1000-8000-00805f9b34fb", 0);
			break;
		}
		// Case 208 has an empty block and no break, so it falls into the 209 setup; 122, 206 and
		// 215 repeat the same characteristics and arguments.
		case 208: {}
		case 209: {
			this.addCharacteristic(0, decoder, "0000fff1-0000-1000-8000-00805f9b34fb", 2);
			this.addCharacteristic(1, decoder, "0000fff2-0000-1000-8000-00805f9b34fb", 0);
			break;
		}
		case 122:
		case 206:
		case 215: {
			this.addCharacteristic(0, decoder, "0000fff1-0000-1000-8000-00805f9b34fb", 2);
			this.addCharacteristic(1, decoder, "0000fff2-0000-1000-8000-00805f9b34fb", 0);
			break;
		}
		case 210:
		case 408: {
			// Only this group passes 10 instead of 2 for characteristic 0.
			this.addCharacteristic(0, decoder, "0000fff1-0000-1000-8000-00805f9b34fb", 10);
			this.addCharacteristic(1, decoder, "0000fff2-0000-1000-8000-00805f9b34fb", 0);
			break;
		}
		}
		this.inputBuffer = new ByteLineBuffer();
		this.outputBuffer = new ByteLineBuffer();
		this.queueTask = new DispatchRunnable3(this, 17);
	}

	@Override
	public final void onDataReceived(final int n, final byte[] array) {
		synchronized (this) {
			// Other channels and null payloads are ignored. New input is processed only when no
			// earlier output is pending, and the input is reset after processing. Any pending
			// output, old or new, is then compacted, copied to its exact length, sent on channel 1
			// and cleared.
			if (n == 0 && array != null) {
				this.inputBuffer.wrap(array.length, array);
				final ByteLineBuffer lowLatencyBuffer = this.inputBuffer;
				final ByteLineBuffer bleCharBuffer = this.outputBuffer;
				if (bleCharBuffer.length <= 0) {
					this.handleData2(lowLatencyBuffer, bleCharBuffer);
					lowLatencyBuffer.reset();
				}
				final ByteLineBuffer bleCharBuffer2 = this.outputBuffer;
				if (bleCharBuffer2.length != 0) {
					bleCharBuffer2.compact();
					this.send(1, Arrays.copyOf(bleCharBuffer2.data, bleCharBuffer2.length));
					bleCharBuffer2.reset();
				}
			}
		}
	}

	@Override
	public final void onConnected() {
	}

	@Override
	public final void close() {
		super.close();
		this.connectionQueue.removeCallbacks2(this.queueTask);
	}

	@Override
	public final void startStream() {
		super.startStream();
		// The task first runs 500 ms after streaming starts; close and stopStream both remove it
		// from the queue.
		this.connectionQueue.postDelayed2(this.queueTask, 500);
	}

	@Override
	public final void stopStream() {
		super.stopStream();
		this.connectionQueue.removeCallbacks2(this.queueTask);
	}
}
