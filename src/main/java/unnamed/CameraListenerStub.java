/*
 * Answers incoming binder transactions for one of three map callbacks, chosen by the constructor
 * used: a cancelable animation callback, a camera-move-started listener or a camera-idle listener.
 * The two listener forms share a MapCameraController through their ResourceHolder2. Move-started
 * with reason 1 sets its paused flag and camera-idle clears it, so together they switch one flag
 * on and off.
 */
package unnamed;

import android.os.Parcel;

import java.util.Objects;

// Binder stub for map camera callbacks; kind selects which listener interface it serves.
public final class CameraListenerStub extends BaseStub3 {

	/**
	 * 0 means cancelable callback, 1 means move-started and 2 means idle; onTransact casts target
	 * according to this value.
	 */
	public final int kind;
	public final Object target;

	public CameraListenerStub(ValueHolder container, ResourceHolder2 listener, byte tag) {
		super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 8);
		this.kind = 2;
		this.target = listener;
		Objects.requireNonNull(container);
	}

	public CameraListenerStub(ValueHolder container, ResourceHolder2 listener) {
		super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 8);
		this.kind = 1;
		this.target = listener;
		Objects.requireNonNull(container);
	}

	public CameraListenerStub(CancelableCallback callback) {
		super("com.google.android.gms.maps.internal.ICancelableCallback", 8);
		this.kind = 0;
		this.target = callback;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply) {
		switch (kind) {
			case 0:
				CancelableCallback callback = (CancelableCallback) target;
				switch (code) {
					// Code 1 reports finish and code 2 reports cancel; any other code returns
					// false, so the transaction is reported as not handled.
					case 1:
						callback.onFinish();
						reply.writeNoException();
						return true;
					case 2:
						callback.onCancel();
						reply.writeNoException();
						return true;
					default:
						return false;
				}
			case 1:
				if (code == 1) {
					int reason = data.readInt();
					ParcelWriter.checkInterface(data);
					MapCameraController holder = ((ResourceHolder2) target).holder;
					// Only reason 1 pauses; for any other reason the flag keeps its current value,
					// though the reply still succeeds.
					if (reason == 1) holder.paused = true;
					reply.writeNoException();
					return true;
				}
				return false;
			// Kind 2 (idle): code 1 clears paused whatever state the flag was in.
			default:
				if (code == 1) {
					ResourceHolder2 wrapper = (ResourceHolder2) target;
					MapCameraController holder = wrapper.holder;
					holder.paused = false;
					reply.writeNoException();
					return true;
				}
				return false;
		}
	}

}
