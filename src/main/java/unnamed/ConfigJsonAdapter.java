/*
 * Writes one of two model types as a JSON object, chosen by the kind fixed at construction. Kind 0
 * expects a ChannelModel and any other kind expects an IndexedRef; a value of the wrong type fails
 * with ClassCastException.
 */
package unnamed;

import com.valrinia.lib.json.impl.JsonObjectWriter;
import java.io.IOException;

public final class ConfigJsonAdapter extends JsonTypeAdapter {
    public final int kind;

    public ConfigJsonAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final void write(Object value, JsonObjectWriter writer) throws IOException {
        switch (this.kind) {
            case 0:
                ChannelModel modelSetting = (ChannelModel) value;
                writer.startObject();
                // Each name goes through writeName before its int is written directly on the inner
                // writer, so the name must always come first.
                int deviceType = modelSetting.deviceType;
                writer.writeName("deviceType");
                writer.writer.writeInt(deviceType);
                int priority = modelSetting.priority;
                writer.writeName("priority");
                writer.writer.writeInt(priority);
                writer.writeIntSet("channelIds", modelSetting.channelIds);
                writer.endObject();
                break;
            default:
                IndexedRef deviceConfig = (IndexedRef) value;
                writer.startObject();
                // The element is written as a nested "channelSelector" field typed as
                // DeviceSelector, then the index is written as the int "selectionOrder".
                DeviceSelector channelSelector = deviceConfig.element;
                writer.writeField(DeviceSelector.class, channelSelector, "channelSelector");
                int selectionOrder = deviceConfig.index;
                writer.writeName("selectionOrder");
                writer.writer.writeInt(selectionOrder);
                writer.endObject();
                break;
        }
    }
}
