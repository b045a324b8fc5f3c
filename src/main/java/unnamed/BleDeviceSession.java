/*
 * Holds the state of one BLE GATT connection to the device named in the config and turns GATT
 * callbacks into tasks posted through handler. The constructor reads the address and flags from
 * CameraSpec, parses the fixed service and characteristic UUIDs, builds three frame queues plus a
 * SetupQueue over queueC, and then registers with the API's callbacks. Notifications are matched
 * by UUID, and their bytes go to ByteDispatchTask with a channel index from 0 to 4. advanceSetup
 * moves through the GATT setup one step per call while sessionHandle is set and sessionActive is
 * true. Its last step starts the queues, enqueues their first tasks and posts timeoutTask;
 * resetState clears the setup queue, cancels queue tasks and disconnects and drops sessionHandle.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.HashMap;

public final class BleDeviceSession implements StepCallback, StateListener2 {

    // 所属 API
    public final CameraApi context;

    // 设备地址与配置
    public final String deviceAddress;
    /**
     * The constructor sets neither name, so both start null.
     */
    public String deviceName;
    public String serviceName;
    public final UuidKey serviceUuid;
    public final UuidKey configUuid;

    public final UuidKey notifyUuidA;
    public final UuidKey notifyUuidB;
    public final UuidKey notifyUuidC;
    public final UuidKey notifyUuidD;
    public final UuidKey notifyUuidE;
    public final UuidKey controlUuidA;
    public final UuidKey controlUuidB;
    public final UuidKey controlUuidC;

    public final boolean secureFlag;
    public final boolean bondFlag;
    public final boolean pairingFlag;
    public final boolean autoConnect;

    // GATT 客户端
    public MediaSource gattClient;

    public final ValueHolder handler;

    /**
     * advanceSetup enables notifications on pendingWriteA, C and E; notifyAck and descriptorD are
     * read, and their characteristics supply the bytes when controlUuidB or controlUuidC notify.
     */
    public CharacteristicHolder pendingWriteA;
    public CharacteristicHolder pendingWriteB;
    public CharacteristicHolder pendingWriteC;
    public CharacteristicHolder pendingWriteD;
    public CharacteristicHolder pendingWriteE;
    public CharacteristicHolder notifyAck;
    public CharacteristicHolder descriptorD;
    /**
     * Each step flag holds the return value of the matching setNotification or read call;
     * writeAckB tracks pendingWriteC and writeAckC tracks pendingWriteE.
     */
    public boolean writeAckA;
    public boolean writeAckB;
    public boolean writeAckC;
    public boolean descriptorCDone;
    public boolean descriptorDDone;

    public GattManager sessionHandle;
    /**
     * advanceSetup does nothing while this is false, and it clears the flag itself once setup
     * finishes.
     */
    public boolean sessionActive;
    public final WebSocketFrameQueue queueA;
    public final WebSocketFrameQueue queueB;
    public final WebSocketFrameQueue queueC;
    /**
     * This is cleared by resetState: both maps, the current entry and both counters.
     */
    public final SetupQueue queueSet;

    public ReleasableTask gattSetup;
    public String lastValue;
    /**
     * This is posted at the end of setup and removed again by resetState.
     */
    public final DispatchRunnable timeoutTask;
    public int retryCount;

    public CharacteristicHolder activeWrite;

    public BleDeviceSession(CameraApi context, CameraSpec config) {
        AppContainer container = context.appContext;
        this.context = context;

        String addr = config.settings.deviceAddress;
        // An empty address is stored as null, so later code only has to check one case.
        this.deviceAddress = !StringUtil.isEmpty(addr) ? addr : null;
        this.autoConnect = config.device.autoConnect;

        this.serviceUuid = ValueHolder.parseUuid("0000fea6-0000-1000-8000-00805f9b34fb");
        this.configUuid = ValueHolder.parseUuid("b5f90072-aa8d-11e3-9046-0002a5d5c51b");
        this.notifyUuidA = ValueHolder.parseUuid("b5f90073-aa8d-11e3-9046-0002a5d5c51b");
        this.notifyUuidB = ValueHolder.parseUuid("b5f90074-aa8d-11e3-9046-0002a5d5c51b");
        this.notifyUuidC = ValueHolder.parseUuid("b5f90075-aa8d-11e3-9046-0002a5d5c51b");
        this.notifyUuidD = ValueHolder.parseUuid("b5f90076-aa8d-11e3-9046-0002a5d5c51b");
        this.notifyUuidE = ValueHolder.parseUuid("b5f90077-aa8d-11e3-9046-0002a5d5c51b");
        this.controlUuidA = ValueHolder.parseUuid("b5f90001-aa8d-11e3-9046-0002a5d5c51b");
        this.controlUuidB = ValueHolder.parseUuid("b5f90002-aa8d-11e3-9046-0002a5d5c51b");
        this.controlUuidC = ValueHolder.parseUuid("b5f90003-aa8d-11e3-9046-0002a5d5c51b");

        // Every callback in this class posts its work through this handler instead of acting
        // inside the callback.
        this.handler = container.components.getHandler();
        this.queueA = new WebSocketFrameQueue(this);
        this.queueB = new WebSocketFrameQueue(this);
        this.queueC = new WebSocketFrameQueue(this);

        // The SetupQueue wraps queueC, so setup requests travel on the same queue that receives
        // QueueTask 1.
        this.queueSet = new SetupQueue(this.queueC);

        this.timeoutTask = new DispatchRunnable(this, 2);

        this.secureFlag = config.device.sppSecure;
        this.bondFlag = config.device.needsBond;
        this.pairingFlag = config.device.fea6Flag;

        // Registration comes last, so the session is fully built before it is handed to
        // context.callbacks.
        context.callbacks.register(this);
    }

    @Override
    public final void onUpdate(GattManager handle) {
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onReset() {
        // Only acts when the camera session reports 3; in any other state the client is left
        // untouched.
        if (this.context.session != null && this.context.session.getState() == 3) {
            MediaSource client = this.gattClient;
            if (client != null) {
                // The pipeline is stopped before the binding is released; nulling binding means a
                // second reset skips the release.
                client.pipeline.stop();
                SurfacePipeline gatt = client.binding;
                if (gatt != null) {
                    gatt.release();
                    client.binding = null;
                }

                CameraSession session = this.context.session;
                if (session != null) {
                    DispatchRunnable task = session.dispatchTask;
                    ValueHolder handler = session.holder;
                    // When a start is pending, dispatchTask is removed and posted again 5000 ms
                    // later, so the delay restarts instead of a second copy being queued.
                    if (session.pendingStart) {
                        session.release(true);
                        handler.removeCallback(task);
                        handler.postDelayed2(task, 5000);
                    } else {
                        session.release(false);
                    }
                }
            }
        }
    }

    @Override
    public final void onTimeout(int newMtu) {
    }

    @Override
    public final void onStepComplete(int rssi) {
        // The value is handed to SwitchTask variant 2 and posted through handler.
        SwitchTask task = new SwitchTask(rssi, 2, this);
        this.handler.post2(task);
    }

    @Override
    public final void onStatusChanged(int status, int characteristicId) {
        // DescriptorWriteTask takes the id before the status, the reverse of this method's
        // parameter order.
        DescriptorWriteTask task = new DescriptorWriteTask(this, characteristicId, status);
        this.handler.post2(task);
    }

    public final void resetState() {
        // Setup bookkeeping is cleared before the queues are cancelled, so no in-flight request is
        // left matched against stale maps.
        SetupQueue queueSet = this.queueSet;
        ((HashMap) queueSet.requestMap).clear();
        ((HashMap) queueSet.responseMap).clear();
        queueSet.current = null;
        queueSet.sentCount = 0;
        queueSet.receivedCount = 0;
        this.queueA.cancelTasks();
        this.queueB.cancelTasks();
        this.queueC.cancelTasks();

        this.handler.removeCallback(this.timeoutTask);

        // Disconnect comes before close, and the field is then nulled so a repeat call skips both.
        GattManager handle = this.sessionHandle;
        if (handle != null) {
            handle.disconnect();
            this.sessionHandle.close();
            this.sessionHandle = null;
        }
    }

    public final AsyncResult requestConfig(boolean isSetup) {
        ChannelCache channelCache = this.context.channelCache;
        // The flag is passed as an int: requestConfig(true) builds RetryLimiter(23, 1, 4), and
        // requestConfig(false) builds RetryLimiter(23, 0, 4).
        int type = isSetup ? 1 : 0;
        RetryLimiter retryLimiter = new RetryLimiter(23, type, 4);
        // The result is whether the camera answered the request in full.
        return this.queueA.createCall(channelCache, retryLimiter, true).then((ValueMapper) reply -> ((ChunkData) reply).isLast);
    }

    public final void releaseCallbacks() {
        ReleasableTask task = this.gattSetup;
        if (task != null) {
            // The pending setup is completed with a CancelSignal and then detached; nulling the
            // field makes later calls no-ops.
            task.complete(null, new CancelSignal());
            task.target = null;
            this.gattSetup = null;
        }
    }

    @Override
    public final void onWriteComplete(CharacteristicHolder holder, int status) {
    }

    @Override
    public final void onStateChanged(int newState) {
        ValueHolder handler = this.handler;
        // State 1 posts BondStateTask(1) at once; any other state posts BondStateTask(0) after
        // 1000 ms.
        if (newState == 1) {
            handler.post2(new BondStateTask(this, 1));
        } else {
            handler.postDelayed2(new BondStateTask(this, 0), 1000);
        }
    }

    @Override
    public final void onCharacteristicUpdate(CharacteristicHolder holder, int status) {
        // UUIDs not matched below post nothing.
        UuidKey uuid = (UuidKey) holder.uuid;
        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) holder.characteristic;

        ValueHolder handler = this.handler;
        // Channels are 0 for notifyUuidA, 1 for C, 2 for E, 3 for controlUuidB and 4 for
        // controlUuidC.
        if (uuid.equals(this.notifyUuidA)) {
            byte[] value = characteristic.getValue();
            ByteDispatchTask task = new ByteDispatchTask(this, value, 0);
            handler.post2(task);
        } else if (uuid.equals(this.notifyUuidC)) {
            byte[] value = characteristic.getValue();
            ByteDispatchTask task = new ByteDispatchTask(this, value, 1);
            handler.post2(task);
        } else if (uuid.equals(this.notifyUuidE)) {
            byte[] value = characteristic.getValue();
            ByteDispatchTask task = new ByteDispatchTask(this, value, 2);
            handler.post2(task);
        } else if (uuid.equals(this.controlUuidB)) {
            // The value is read from notifyAck's characteristic, not the one in the notifying
            // holder.
            characteristic = (BluetoothGattCharacteristic) this.notifyAck.characteristic;
            byte[] value = characteristic.getValue();
            ByteDispatchTask task = new ByteDispatchTask(this, value, 3);
            handler.post2(task);
        } else if (uuid.equals(this.controlUuidC)) {
            characteristic = (BluetoothGattCharacteristic) this.descriptorD.characteristic;
            byte[] value = characteristic.getValue();
            ByteDispatchTask task = new ByteDispatchTask(this, value, 4);
            handler.post2(task);
        }
    }

    // 每次只执行一步：依次开启通知、读取特征值，全部完成后启动各队列
    public final void advanceSetup() {
        GattManager handle = this.sessionHandle;
        if (handle != null && this.sessionActive) {
            CharacteristicHolder write;
            // Each flag takes the call's return value, so a false result repeats the same step on
            // the next call. The order is notifications A, C, E, then reads of notifyAck and
            // descriptorD.
            if (!this.writeAckA && (write = this.pendingWriteA) != null) {
                this.writeAckA = handle.setNotification(write, false, true);
            } else if (!this.writeAckB && (write = this.pendingWriteC) != null) {
                this.writeAckB = handle.setNotification(write, false, true);
            } else if (!this.writeAckC && (write = this.pendingWriteE) != null) {
                this.writeAckC = handle.setNotification(write, false, true);
            } else if (!this.descriptorCDone) {
                this.descriptorCDone = handle.read(this.notifyAck);
            } else if (!this.descriptorDDone) {
                this.descriptorDDone = handle.read(this.descriptorD);
            } else {
                // The started flag makes each queue start only once, even if this branch is
                // reached again. The order is B, then A, then C.
                WebSocketFrameQueue queue = this.queueB;
                if (!queue.started) {
                    queue.started = true;
                    queue.sendNext(false);
                }
                queue = this.queueA;
                if (!queue.started) {
                    queue.started = true;
                    queue.sendNext(false);
                }
                queue = this.queueC;
                if (!queue.started) {
                    queue.started = true;
                    queue.sendNext(false);
                }

                // Once the queues are running, QueueTask 0 goes onto queueA and QueueTask 1 onto
                // queueC.
                WebSocketFrameQueue queue2 = this.queueA;
                QueueTask taskA = new QueueTask(this, 0);
                queue2.enqueue(taskA);

                queue2 = this.queueC;
                taskA = new QueueTask(this, 1);
                queue2.enqueue(taskA);

                // timeoutTask is posted with no delay, after the first tasks are queued.
                handler.post2(this.timeoutTask);

                this.sessionActive = false;
            }

        }
    }
}
