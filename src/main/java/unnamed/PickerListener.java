package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Launches the picker through the registration that reference holds once the fragment is created. */
public final class PickerListener {
    public final AtomicReference reference;

    public PickerListener(AtomicReference reference) {
        this.reference = reference;
    }

    public final void onEvent(PickerEvent event) {
        PreAttachRegistration registration = (PreAttachRegistration) reference.get();
        if (registration == null) {
            throw new IllegalStateException("Operation cannot be started before fragment is in created state");
        }
        registration.launch();
    }
}
