/*
 * Builds model objects from a ValueHolder; type chooses the model and the keys to read. Missing
 * keys take the default passed to each getter. Lists of nested objects are copied into the model's
 * own collections. Some branches fill in a random UUID where none was stored, and set or clear a
 * dirty flag that shows whether loading changed the data.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Reads one of several model types, selected by {@code type}, from a JSON value holder.
 */
public final class JsonReaderAdapter extends ValueReader {

    /**
     * 0 reads TrackStorage, 1 GeoBounds, 2 ObdChannel, 3 VehicleProfile, 4 ActivityTypeInfo, 5
     * ProfileCollection, and any other value reads ChannelModel.
     */
    public final int type;

    public JsonReaderAdapter(int type) {
        this.type = type;
    }

    @Override
    public Object readValue(ValueHolder varargs) throws IOException {
        switch (type) {
            case 0:
                TrackStorage libraryModel = new TrackStorage(null);
                // -1 marks a missing nextNewLibraryId.
                libraryModel.nextId = varargs.getLongOrDefault(-1L, "nextNewLibraryId");
                JsonStore libraryItems = libraryModel.tracks;
                ArrayList list = varargs.getObjectList(Track2.class, "tracks");
                libraryItems.getClass();
                int ml = list.size();
                int i = 0;
                while (i < ml) {
                    Object next = list.get(i);
                    i++;
                    Track2 item = (Track2) next;
                    // Null list entries are skipped rather than added.
                    if (item != null) {
                        libraryItems.add(item);
                    }
                }

                // A track stored without a localUuid gets a fresh random one, and dirty is set so
                // the model is known to differ from what was read.
                for (Track2 item : (Collection<Track2>) libraryModel.tracks.idIndex.values()) {
                    if (item.localUuid == null) {
                        item.localUuid = AnnotatedBase.randomUuid();
                        libraryModel.dirty = true;
                    }
                }
                return libraryModel;

            case 1:
                GeoBounds mapDrawing = new GeoBounds();

                // This branch checks each key on the raw JsonValue and reads it through getChild,
                // so an absent key leaves the GeoBounds default in place.
                JsonValue jsonElement = (JsonValue) varargs.first;

                if (jsonElement.has("name"))
                    mapDrawing.label = ((JsonValue) varargs.getChild("name").first).asString();
                if (jsonElement.has("centerLatitude"))
                    mapDrawing.centerLat = TimeUtil.normalizeAngle(((JsonValue) varargs.getChild("centerLatitude").first).asDouble());
                if (jsonElement.has("centerLongitude"))
                    mapDrawing.centerLng = TimeUtil.normalizeAngle(((JsonValue) varargs.getChild("centerLongitude").first).asDouble());
                if (jsonElement.has("bearing"))
                    mapDrawing.headingE3 = ((JsonValue) varargs.getChild("bearing").first).asInt();
                if (jsonElement.has("width"))
                    mapDrawing.radiusMm = ((JsonValue) varargs.getChild("width").first).asInt();
                if (jsonElement.has("type"))
                    mapDrawing.rank = ((JsonValue) varargs.getChild("type").first).asInt();
                if (jsonElement.has("orderValue"))
                    mapDrawing.zoom = ((JsonValue) varargs.getChild("orderValue").first).asInt();
                if (jsonElement.has("uniDirectional"))
                    mapDrawing.enabled = ((JsonValue) varargs.getChild("uniDirectional").first).asBoolean();

                // computeBounds runs after every field has been read, so it works from the final
                // values.
                mapDrawing.computeBounds();

                return mapDrawing;

            case 2:
                ObdChannel obdChannel = new ObdChannel(0, 0, 0L, 0, null, null, false, 3);
                Integer integer = 0;
                // deviceType is stored both as mode and as deviceType, and missing integer keys
                // become 0.
                obdChannel.mode = obdChannel.deviceType = varargs.getIntegerOrDefault("deviceType", integer);
                obdChannel.channelId = varargs.getIntegerOrDefault("channelId", integer);
                obdChannel.pid = varargs.getLongOrDefault(0L, "pid");
                obdChannel.equation = varargs.getStringOrDefault("equation", null);
                obdChannel.obdHeader = varargs.getIntegerOrDefault("obdHeader", integer);
                String str = varargs.getStringOrDefault("obdResponsePrefix", null);
                byte[] byteArray = null;
                try {
                    // A prefix that does not parse as hex is dropped and leaves responsePrefix
                    // null, instead of failing the whole read.
                    byteArray = BufferUtil.parseHex(str);
                } catch (NumberFormatException numberFormatException) {
                    // Ignore exception
                }
                obdChannel.responsePrefix = byteArray;
                return obdChannel;

            case 3:
                VehicleProfile pidRegistry = new VehicleProfile();
                String str1 = varargs.getStringOrDefault("localUuid", null);
                // A profile with no stored localUuid gets a random one, which is kept in
                // lastError.
                if (str1 == null) str1 = AnnotatedBase.randomUuid();
                pidRegistry.lastError = str1;
                ArrayList<ChannelModel> deviceChannels = varargs.getObjectList(ChannelModel.class, "selectedChannels");
                int mll = deviceChannels.size();
                int ll = 0;
                while (ll < mll) {
                    Object next = deviceChannels.get(ll);
                    ll++;
                    // Each selected channel goes through register rather than being stored
                    // directly.
                    pidRegistry.register((ChannelModel) next);
                }
                ArrayList<ObdChannel> customChannels = varargs.getObjectList(ObdChannel.class, "customChannels");
                int mlk = customChannels.size();
                int lk = 0;
                while (lk < mlk) {
                    Object next = customChannels.get(lk);
                    lk++;
                    ObdChannel channel = (ObdChannel) next;
                    int deviceType = channel.deviceType;
                    Integer integer5 = deviceType;

                    HashMap pidsByMode = pidRegistry.pidsByMode;
                    // Custom channels are grouped by deviceType and then keyed by channelId, and
                    // the inner map is created on first use. A later channel with the same pair
                    // replaces the earlier one.
                    Object mode = pidsByMode.get(integer5);
                    if (mode == null) {
                        mode = new HashMap();
                        pidsByMode.put(deviceType, mode);
                    }

                    HashMap pids = (HashMap) mode;
                    pids.put(channel.channelId, channel);
                }
                ArrayList<ActivityTypeInfo> typeInfos = varargs.getObjectList(ActivityTypeInfo.class, "info");
                int ml3 = typeInfos.size();
                int l3 = 0;
                while (l3 < ml3) {
                    Object next = typeInfos.get(l3);
                    l3++;
                    ActivityTypeInfo typeInfo = (ActivityTypeInfo) next;
                    Integer integer7 = typeInfo.typeId;
                    HashMap groupsById = pidRegistry.groupsById;
                    // Info entries are keyed by typeId; for duplicate ids, the last one read wins.
                    groupsById.put(integer7, typeInfo);
                }
                List groupOnePids = VehicleProfile.groupOnePids;
                String str2 = varargs.getStringOrDefault("obdElmInit", null);
                pidRegistry.label = str2;
                integer = 0;
                // obdProtocol and obdDefaultHeader default to 0, and obdNonStandard defaults to
                // false.
                Integer integer8 = varargs.getIntegerOrDefault("obdProtocol", integer);
                pidRegistry.state = integer8;
                Integer integer9 = varargs.getIntegerOrDefault("obdDefaultHeader", integer);
                pidRegistry.version = integer9;
                Boolean boolean3 = varargs.getBooleanOrDefault("obdNonStandard", Boolean.FALSE);
                pidRegistry.enabled = boolean3;
                return pidRegistry;

            case 4:
                ActivityTypeInfo typeInfo = new ActivityTypeInfo();
                // infoId defaults to 0 and value to null.
                typeInfo.typeId = PaintFactory.readIntOrDefault(0, varargs, "infoId");
                String string3 = varargs.getStringOrDefault("value", null);
                typeInfo.typeName = string3;
                return typeInfo;

            case 5:
                ProfileCollection profileCollection = new ProfileCollection(null);
                ArrayList arrayList2 = varargs.getObjectList(VehicleProfile.class, "profiles");
                Object target = profileCollection;
                int size = arrayList2.size();
                int index = 0;
                // Every profile is added, then dirty is reset to false so the freshly loaded
                // collection starts unchanged.
                while (index < size) {
                    Object next = arrayList2.get(index);
                    index++;
                    ProfileCollection profiles = (ProfileCollection) target;
                    profiles.add((VehicleProfile) next);
                }

                ((ProfileCollection) target).dirty = false;
                return profileCollection;

            default:
                ChannelModel channelModel = new ChannelModel();
                channelModel.deviceType = PaintFactory.readIntOrDefault(0, varargs, "deviceType");
                // priority defaults to 2 and deviceType to 0.
                channelModel.priority = PaintFactory.readIntOrDefault(2, varargs, "priority");
                ArrayList arrayList3 = varargs.getList("channelIds", null);
                HashSet arrayList4 = channelModel.channelIds;
                // channelIds is a set, so duplicate ids in the stored list collapse to one entry.
                arrayList4.addAll(arrayList3);
                return channelModel;
        }
    }
}
