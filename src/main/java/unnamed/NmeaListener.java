package unnamed;

import android.location.OnNmeaMessageListener;

import java.nio.charset.StandardCharsets;

/**
 * Passive GPS mode: hands each NMEA sentence of the phone's receiver to the owning session's
 * parsers, as a device link would hand its bytes. The receiver takes no replies.
 */
public final class NmeaListener implements OnNmeaMessageListener {
    public final GpsLocationThread owner;
    public final ByteLineBuffer input = new ByteLineBuffer();
    public final ByteLineBuffer response = new ByteLineBuffer();

    public NmeaListener(GpsLocationThread owner) {
        this.owner = owner;
    }

    @Override
    public void onNmeaMessage(String message, long timestamp) {
        DataSession session = (DataSession) owner.listenerRef.get();
        if (owner.stopped || session == null || message == null) {
            return;
        }
        byte[] bytes = message.getBytes(StandardCharsets.US_ASCII);
        input.wrap(bytes.length, bytes);
        response.reset();
        session.handleData2(input, response);
    }
}
