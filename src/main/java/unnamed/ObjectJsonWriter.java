/*
 * Serializes many model types to JSON through one adapter, choosing the output shape from the kind
 * fixed at construction. Each branch casts obj to its own type, so an instance must only be given
 * objects of the type its kind expects. Every branch opens an object, writes its keys in a fixed
 * order and closes the object. Nested values go to writeField, writeCollection or writeValue
 * together with their class. Plain numbers and booleans are written on the underlying generator
 * right after their key. JSON keys often differ from the Java field names, so the keys written
 * here define the output format.
 */
package unnamed;

import com.valrinia.lib.json.impl.JsonObjectWriter;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

public final class ObjectJsonWriter extends JsonTypeAdapter {

    // Selects which object type this writer serializes
    public final int kind;

    /**
     * kind is final, so one instance always writes the same shape.
     */
    public ObjectJsonWriter(int i) {
        this.kind = i;
    }

    @Override
    public final void write(Object obj, JsonObjectWriter jsonObjectWriter) throws IOException {
        // Each case returns right after closing its object, and case 15 returns from inside its
        // read loop, so no branch falls through into the next.
        switch (this.kind) {
            case 0:
                LoginManager credentialRequestHolder = (LoginManager) obj;
                jsonObjectWriter.startObject();
                boolean z = credentialRequestHolder.loggedIn;
                // Booleans go out as a field name followed by a value on the generator. The two
                // calls must stay adjacent or the value lands under the wrong key.
                JsonGenerator jsonGenerator = jsonObjectWriter.writer;
                jsonGenerator.writeFieldName("loggedIn");
                jsonGenerator.writeBoolean(z);
                // A logged-out manager produces just {"loggedIn":false}. The email, appleUserId,
                // accountType and Google token, written under googleTokenId, appear only while
                // loggedIn is true.
                if (credentialRequestHolder.loggedIn) {
                    jsonObjectWriter.writeString("email", credentialRequestHolder.email);
                    jsonObjectWriter.writeString("appleUserId", credentialRequestHolder.appleUserId);
                    jsonObjectWriter.writeEnum("accountType", credentialRequestHolder.accountType);
                    jsonObjectWriter.writeString("googleTokenId", credentialRequestHolder.googleToken);
                }
                jsonObjectWriter.endObject();
                return;
            case 1:
                DeviceSelector channelSelector = (DeviceSelector) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.writeName("version");
                JsonGenerator jsonGenerator2 = jsonObjectWriter.writer;
                // The version is always the literal 2, whatever the selector holds.
                jsonGenerator2.writeNumber(2);
                jsonObjectWriter.writeField(DeviceSelector2.class, channelSelector.deviceType, "deviceSelector");
                int i = channelSelector.subDeviceId;
                // Integer.MAX_VALUE marks an absent sub-device, so its key is left out. A selector
                // with no sub-device and channel 5 writes only version, deviceSelector and
                // channelId 5.
                if (i != Integer.MAX_VALUE) {
                    jsonObjectWriter.writeName("subDeviceId");
                    jsonGenerator2.writeNumber(i);
                }
                int i2 = channelSelector.channelId;
                jsonObjectWriter.writeName("channelId");
                jsonGenerator2.writeNumber(i2);
                jsonObjectWriter.endObject();
                return;
            case 2:
                SessionHolder sessionHolder = (SessionHolder) obj;
                jsonObjectWriter.startObject();
                // The session is nested under the key supportDump with TimestampedLabel as its
                // class.
                jsonObjectWriter.writeField(TimestampedLabel.class, sessionHolder.session, "supportDump");
                jsonObjectWriter.endObject();
                return;
            case 3:
                ResultHolder2 trackHolder = (ResultHolder2) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.writeField(Track2.class, trackHolder.result, "track");
                jsonObjectWriter.endObject();
                return;
            case 4:
                // Sign-up always writes onlyCheckStatus and nests homeCall as DeviceInfo after the
                // seven credential strings.
                SignUpRequest signUpRequest = (SignUpRequest) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.writeString("languageCode", signUpRequest.languageCode);
                jsonObjectWriter.writeString("email", signUpRequest.email);
                jsonObjectWriter.writeString("appleUserId", signUpRequest.appleUserId);
                jsonObjectWriter.writeString("password", signUpRequest.password);
                jsonObjectWriter.writeString("googleToken", signUpRequest.googleToken);
                jsonObjectWriter.writeString("googleToken2", signUpRequest.googleToken2);
                jsonObjectWriter.writeString("appleToken", signUpRequest.appleToken);
                boolean z2 = signUpRequest.onlyCheckStatus;
                JsonGenerator jsonGenerator3 = jsonObjectWriter.writer;
                jsonGenerator3.writeFieldName("onlyCheckStatus");
                jsonGenerator3.writeBoolean(z2);
                jsonObjectWriter.writeField(DeviceInfo.class, signUpRequest.homeCall, "homeCall");
                jsonObjectWriter.endObject();
                return;
            case 5:
                // Writes the same seven credential strings in the same order as case 4, then
                // screenName in place of onlyCheckStatus and homeCall.
                RegisterRequest registerRequest = (RegisterRequest) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.writeString("languageCode", registerRequest.languageCode);
                jsonObjectWriter.writeString("email", registerRequest.email);
                jsonObjectWriter.writeString("appleUserId", registerRequest.appleUserId);
                jsonObjectWriter.writeString("password", registerRequest.password);
                jsonObjectWriter.writeString("googleToken", registerRequest.googleToken);
                jsonObjectWriter.writeString("googleToken2", registerRequest.googleToken2);
                jsonObjectWriter.writeString("appleToken", registerRequest.appleToken);
                jsonObjectWriter.writeString("screenName", registerRequest.screenName);
                jsonObjectWriter.endObject();
                return;
            case 6:
                LanguageEmailRequest webLanguageEmailArgument = (LanguageEmailRequest) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.writeString("languageCode", webLanguageEmailArgument.languageCode);
                jsonObjectWriter.writeString("email", webLanguageEmailArgument.email);
                jsonObjectWriter.endObject();
                return;
            case 7:
                MessageResponse messageResponse = (MessageResponse) obj;
                jsonObjectWriter.startObject();
                // success is always written; the four strings follow in a fixed order.
                boolean z3 = messageResponse.success;
                JsonGenerator jsonGenerator4 = jsonObjectWriter.writer;
                jsonGenerator4.writeFieldName("success");
                jsonGenerator4.writeBoolean(z3);
                jsonObjectWriter.writeString("messageId", messageResponse.messageId);
                jsonObjectWriter.writeString("message", messageResponse.message);
                jsonObjectWriter.writeString("screenName", messageResponse.screenName);
                jsonObjectWriter.writeString("email", messageResponse.email);
                jsonObjectWriter.endObject();
                return;
            case 8:
                // The list field items is emitted under the key campaigns.
                SampleList campaignResponse = (SampleList) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.writeCollection("campaigns", campaignResponse.items, Campaign.class);
                jsonObjectWriter.endObject();
                return;
            case 9:
                Campaign campaign = (Campaign) obj;
                jsonObjectWriter.startObject();
                // writeLong takes the value first and the key second, the reverse of writeString.
                jsonObjectWriter.writeLong(campaign.startTime, "startTime");
                jsonObjectWriter.writeLong(campaign.endTime, "endTime");
                jsonObjectWriter.writeString("bannerImage", campaign.bannerImage);
                jsonObjectWriter.writeCollection("localizedStrings", campaign.localizedStrings, LocalizedString.class);
                jsonObjectWriter.endObject();
                return;
            case 10:
                LocalizedString localizedString = (LocalizedString) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.writeString("resourceId", localizedString.resourceId);
                jsonObjectWriter.writeString("languageCode", localizedString.languageCode);
                jsonObjectWriter.writeString("displayString", localizedString.displayString);
                jsonObjectWriter.endObject();
                return;
            case 11:
                ProductsResponse productsResponse = (ProductsResponse) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.writeCollection("products", productsResponse.products, ItemInfo.class);
                jsonObjectWriter.endObject();
                return;
            case 12:
                ItemInfo itemInfo = (ItemInfo) obj;
                jsonObjectWriter.startObject();
                // Keys here do not follow the field names: title goes out as iconImage, subtitle
                // as buttonUrl, enabled as isRedButton and children as localizedStrings.
                jsonObjectWriter.writeString("iconImage", itemInfo.title);
                jsonObjectWriter.writeString("buttonUrl", itemInfo.subtitle);
                boolean z4 = itemInfo.enabled;
                JsonGenerator jsonGenerator5 = jsonObjectWriter.writer;
                jsonGenerator5.writeFieldName("isRedButton");
                jsonGenerator5.writeBoolean(z4);
                jsonObjectWriter.writeCollection("localizedStrings", itemInfo.children, LocalizedString.class);
                jsonObjectWriter.endObject();
                return;
            case 13:
                Response2 simpleSuccessResponse = (Response2) obj;
                jsonObjectWriter.startObject();
                boolean z5 = simpleSuccessResponse.success;
                JsonGenerator jsonGenerator6 = jsonObjectWriter.writer;
                jsonGenerator6.writeFieldName("success");
                jsonGenerator6.writeBoolean(z5);
                jsonObjectWriter.endObject();
                return;
            case 14:
                SupportDumpCollector supportDumpCollector = (SupportDumpCollector) obj;
                jsonObjectWriter.startObject();
                // Device info is taken from a buildDeviceInfo call made on the network client
                // while the dump is written, not from a stored field.
                jsonObjectWriter.writeField(DeviceInfo.class, supportDumpCollector.context.networkClient.buildDeviceInfo(), "device");
                Class<AxisKind> cls = AxisKind.class;
                AppContainer appContainer = supportDumpCollector.context;
                // settings is written with AxisKind as its class. loginManager goes out under
                // authManager and cameraController under licenseManager, so consumers see those
                // key names.
                jsonObjectWriter.writeField(cls, appContainer.settings, "settings");
                jsonObjectWriter.writeField(ListHolder.class, appContainer.taskScheduler.getDeviceSettings(), "deviceSettings");
                jsonObjectWriter.writeField(ProfileCollection.class, appContainer.vehicleProfiles, "vehicleProfiles");
                jsonObjectWriter.writeField(OverlayStore.class, appContainer.gaugeClusters, "gaugeClusters");
                jsonObjectWriter.writeField(LoginManager.class, appContainer.loginManager, "authManager");
                jsonObjectWriter.writeField(LayoutSettings.class, appContainer.cameraController, "licenseManager");
                // logLines is written as a plain string list under videoExportLog. Crash logs and
                // storage trees are written through their own nested shapes.
                jsonObjectWriter.writeStringList("videoExportLog", supportDumpCollector.logLines);
                jsonObjectWriter.writeCollection("crashLogs", supportDumpCollector.crashLogs, CrashLog.class);
                jsonObjectWriter.writeCollection("files", supportDumpCollector.storageTrees, FileNode.class);
                jsonObjectWriter.endObject();
                return;
            case 15:
                CrashLog crashLog = (CrashLog) obj;
                jsonObjectWriter.startObject();
                // The crash text is split with BufferedReader.readLine, which breaks on \n, \r or
                // \r\n and drops the terminators. So "a\nb\n" becomes entries ["a","b"], and empty
                // text gives an empty array.
                jsonObjectWriter.beginArray("entries");
                BufferedReader bufferedReader = new BufferedReader(new StringReader(crashLog.text));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    // readLine returns null only at the end of the string; that closes the array
                    // and the object and leaves the method.
                    if (readLine == null) {
                        jsonObjectWriter.endArray();
                        jsonObjectWriter.endObject();
                        return;
                    }
                    // Each line is written as a bare string on the generator, becoming one element
                    // of the entries array.
                    jsonObjectWriter.writer.writeString(readLine);
                }
            case 16:
                DeviceSelector2 deviceSelector = (DeviceSelector2) obj;
                jsonObjectWriter.startObject();
                int i3 = deviceSelector.id;
                JsonGenerator jsonGenerator7 = jsonObjectWriter.writer;
                // id and index are optional: id is left out when it equals Integer.MAX_VALUE, and
                // index when it is 0. model and type are always written, so id MAX_VALUE, model 3,
                // type 1, index 0 gives {"model":3,"type":1}.
                if (i3 != Integer.MAX_VALUE) {
                    jsonObjectWriter.writeName("id");
                    jsonGenerator7.writeNumber(i3);
                }
                int i4 = deviceSelector.model;
                jsonObjectWriter.writeName("model");
                jsonGenerator7.writeNumber(i4);
                int i5 = deviceSelector.type;
                jsonObjectWriter.writeName("type");
                jsonGenerator7.writeNumber(i5);
                int i6 = deviceSelector.index;
                if (i6 != 0) {
                    jsonObjectWriter.writeName("index");
                    jsonGenerator7.writeNumber(i6);
                }
                jsonObjectWriter.endObject();
                return;
            case 17:
                KeyedList posterEntry = (KeyedList) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.beginArray("items");
                ArrayList arrayList = posterEntry.items;
                int size = arrayList.size();
                int index = 0;
                while (index < size) {
                    TrackKey trackKey = (TrackKey) arrayList.get(index);
                    // The index is advanced before the element is used, so each item is visited
                    // once in list order.
                    index++;
                    int i7 = trackKey.x;
                    // Only keys whose x is 0, 1, 2 or 3 are kept. Any other x, which case 18
                    // writes as status, drops the entry from the items array.
                    if (i7 == 0 || i7 == 1 || i7 == 3 || i7 == 2) {
                        jsonObjectWriter.writeValue(trackKey, TrackKey.class);
                    }
                }
                jsonObjectWriter.endArray();
                jsonObjectWriter.endObject();
                return;
            case 18:
                TrackKey trackKey2 = (TrackKey) obj;
                jsonObjectWriter.startObject();
                // Keys are renamed throughout: name becomes id, sku targetFilename, uuid
                // targetStorageId, width targetFolderId, height temporaryFolderId, x status and y
                // failureReason.
                jsonObjectWriter.writeString("id", trackKey2.name);
                jsonObjectWriter.writeString("targetFilename", trackKey2.sku);
                jsonObjectWriter.writeString("targetStorageId", trackKey2.uuid);
                int i8 = trackKey2.width;
                jsonObjectWriter.writeName("targetFolderId");
                JsonGenerator jsonGenerator8 = jsonObjectWriter.writer;
                jsonGenerator8.writeNumber(i8);
                int i9 = trackKey2.height;
                jsonObjectWriter.writeName("temporaryFolderId");
                jsonGenerator8.writeNumber(i9);
                jsonObjectWriter.writeString("sourceUrl", trackKey2.location);
                int i10 = trackKey2.x;
                jsonObjectWriter.writeName("status");
                jsonGenerator8.writeNumber(i10);
                int i11 = trackKey2.y;
                jsonObjectWriter.writeName("failureReason");
                jsonGenerator8.writeNumber(i11);
                // timestamp and duration go out as bytesCompleted and length, count as retryCount
                // and enabled as prioritiseWifi.
                jsonObjectWriter.writeLong(trackKey2.timestamp, "bytesCompleted");
                jsonObjectWriter.writeLong(trackKey2.duration, "length");
                int i12 = trackKey2.count;
                jsonObjectWriter.writeName("retryCount");
                jsonGenerator8.writeNumber(i12);
                boolean z6 = trackKey2.enabled;
                jsonGenerator8.writeFieldName("prioritiseWifi");
                jsonGenerator8.writeBoolean(z6);
                jsonObjectWriter.endObject();
                return;
            case 19:
                RecentSessions recentSessions = (RecentSessions) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.beginArray("items");
                ArrayList arrayList2 = recentSessions.items;
                int size2 = arrayList2.size();
                int index2 = 0;
                while (index2 < size2) {
                    TransferFile transferFile = (TransferFile) arrayList2.get(index2);
                    index2++;
                    // Only transfers whose isOk() is false are listed. A list where every transfer
                    // is ok still writes an empty items array.
                    if (!transferFile.isOk()) {
                        jsonObjectWriter.writeValue(transferFile, TransferFile.class);
                    }
                }
                jsonObjectWriter.endArray();
                jsonObjectWriter.endObject();
                return;
            case 20:
                TransferFile transferFile2 = (TransferFile) obj;
                // The whole object is written while holding the TransferFile's monitor. Code that
                // also synchronizes on that file therefore cannot change its fields partway
                // through the output.
                synchronized (transferFile2) {
                    JsonGenerator jsonGenerator9 = jsonObjectWriter.writer;
                    jsonObjectWriter.startObject();
                    // Keys differ from field names: tag is sessionId, allowResume isExample,
                    // maxParts scopeFragmentId, totalBytes updateInterval, paused isStarted and
                    // checksum overlayUuid. bufferSize, threadCount, timeout, ready and
                    // priorityLevel fill the frame and codec keys.
                    jsonObjectWriter.writeString("sessionId", transferFile2.tag);
                    boolean z7 = transferFile2.allowResume;
                    jsonGenerator9.writeFieldName("isExample");
                    jsonGenerator9.writeBoolean(z7);
                    jsonObjectWriter.writeEnum("format", transferFile2.kind);
                    jsonObjectWriter.writeEnum("videoFormat", transferFile2.mode);
                    jsonObjectWriter.writeString("baseName", transferFile2.fileName);
                    int i13 = transferFile2.maxParts;
                    jsonObjectWriter.writeName("scopeFragmentId");
                    jsonObjectWriter.writer.writeNumber(i13);
                    jsonObjectWriter.writeLong(transferFile2.startOffset, "scopeStartTimestamp");
                    jsonObjectWriter.writeLong(transferFile2.endOffset, "scopeEndTimestamp");
                    int i14 = transferFile2.attempts;
                    jsonObjectWriter.writeName("videoQualityInt");
                    jsonObjectWriter.writer.writeNumber(i14);
                    jsonObjectWriter.writeLong(transferFile2.totalBytes, "updateInterval");
                    int i15 = transferFile2.partIndex;
                    jsonObjectWriter.writeName("partNumber");
                    jsonObjectWriter.writer.writeNumber(i15);
                    jsonObjectWriter.writeEnum("result", transferFile2.status);
                    boolean z8 = transferFile2.paused;
                    jsonGenerator9.writeFieldName("isStarted");
                    jsonGenerator9.writeBoolean(z8);
                    jsonObjectWriter.writeString("destinationStorageId", transferFile2.location);
                    // createdAt goes through writeDate under the key date; its text form is
                    // decided by the writer, not here.
                    jsonObjectWriter.writeDate("date", transferFile2.createdAt);
                    jsonObjectWriter.writeString("overlayUuid", transferFile2.checksum);
                    int i16 = transferFile2.retryCount;
                    jsonObjectWriter.writeName("primaryVideoChannelId");
                    jsonObjectWriter.writer.writeNumber(i16);
                    int i17 = transferFile2.errorCode;
                    jsonObjectWriter.writeName("secondaryVideoChannelId");
                    jsonObjectWriter.writer.writeNumber(i17);
                    boolean z9 = transferFile2.hasRange;
                    jsonGenerator9.writeFieldName("fadeIn");
                    jsonGenerator9.writeBoolean(z9);
                    boolean z10 = transferFile2.verified;
                    jsonGenerator9.writeFieldName("fadeOut");
                    jsonGenerator9.writeBoolean(z10);
                    int i18 = transferFile2.bufferSize;
                    jsonObjectWriter.writeName("videoFrameWidth");
                    jsonObjectWriter.writer.writeNumber(i18);
                    int i19 = transferFile2.threadCount;
                    jsonObjectWriter.writeName("videoFrameHeight");
                    jsonObjectWriter.writer.writeNumber(i19);
                    int i20 = transferFile2.timeout;
                    jsonObjectWriter.writeName("videoFrameRate");
                    jsonObjectWriter.writer.writeNumber(i20);
                    boolean z11 = transferFile2.ready;
                    jsonGenerator9.writeFieldName("alphaMatte");
                    jsonGenerator9.writeBoolean(z11);
                    int i21 = transferFile2.priorityLevel;
                    jsonObjectWriter.writeName("videoCodec");
                    jsonObjectWriter.writer.writeNumber(i21);
                    jsonObjectWriter.endObject();
                }
                return;
            case 21:
                FileNode fileNode = (FileNode) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.writeString("name", fileNode.name);
                jsonObjectWriter.writeLong(fileNode.size, "size");
                long j = fileNode.available;
                // available is written only when it is zero or more, so a negative value leaves
                // the key out. size is always written.
                if (j >= 0) {
                    jsonObjectWriter.writeLong(j, "available");
                }
                // Child nodes are nested under files with FileNode as their class, one JSON level
                // per level of the tree.
                jsonObjectWriter.writeCollection("files", fileNode.files, FileNode.class);
                jsonObjectWriter.endObject();
                return;
            case 22:
                DashboardLayout dashboardLayout = (DashboardLayout) obj;
                jsonObjectWriter.startObject();
                // The name field is written under localUuid, and only the values of the pages map
                // are written, under layouts.
                jsonObjectWriter.writeString("localUuid", dashboardLayout.name);
                jsonObjectWriter.writeCollection("layouts", dashboardLayout.pages.values(), LayoutItem.class);
                PropertyMap propertyMap = dashboardLayout.settings;
                // params appears only when its entries are non-empty; an empty property map leaves
                // the key out entirely.
                if (!propertyMap.entries.isEmpty()) {
                    jsonObjectWriter.writeField(PropertyMap.class, propertyMap, "params");
                }
                jsonObjectWriter.endObject();
                return;
            case 23:
                OverlayStore gaugeClusterManager = (OverlayStore) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.writeCollection("customOverlays", gaugeClusterManager.overlays, DashboardLayout.class);
                // activeOverlay goes out as customLiveTimer and pendingOverlay as
                // customLiveGauges, both with the DashboardLayout class used for customOverlays.
                jsonObjectWriter.writeField(DashboardLayout.class, gaugeClusterManager.activeOverlay, "customLiveTimer");
                jsonObjectWriter.writeField(DashboardLayout.class, gaugeClusterManager.pendingOverlay, "customLiveGauges");
                jsonObjectWriter.endObject();
                return;
            case 24:
                // Gauges, displays and layout items share one pattern: a numeric id where present,
                // the type string, child map values as a collection, then params only when
                // non-empty.
                Gauge gauge = (Gauge) obj;
                jsonObjectWriter.startObject();
                int i22 = gauge.id;
                jsonObjectWriter.writeName("id");
                jsonObjectWriter.writer.writeNumber(i22);
                jsonObjectWriter.writeString("type", gauge.type);
                jsonObjectWriter.writeCollection("displays", gauge.displays.values(), Display2.class);
                PropertyMap propertyMap2 = gauge.params;
                if (!propertyMap2.entries.isEmpty()) {
                    jsonObjectWriter.writeField(PropertyMap.class, propertyMap2, "params");
                }
                jsonObjectWriter.endObject();
                return;
            case 25:
                Display2 gaugeDisplay = (Display2) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.writeString("type", gaugeDisplay.type);
                jsonObjectWriter.writeCollection("inputs", gaugeDisplay.inputs.values(), NameValuePair.class);
                PropertyMap propertyMap3 = gaugeDisplay.params;
                if (!propertyMap3.entries.isEmpty()) {
                    jsonObjectWriter.writeField(PropertyMap.class, propertyMap3, "params");
                }
                jsonObjectWriter.endObject();
                return;
            case 26:
                NameValuePair nameValuePair = (NameValuePair) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.writeString("type", nameValuePair.type);
                // The selector nests under channelSelector with DeviceSelector as its class.
                jsonObjectWriter.writeField(DeviceSelector.class, nameValuePair.channelSelector, "channelSelector");
                jsonObjectWriter.endObject();
                return;
            case 27:
                LayoutItem layoutItem = (LayoutItem) obj;
                jsonObjectWriter.startObject();
                int i23 = layoutItem.id;
                jsonObjectWriter.writeName("id");
                jsonObjectWriter.writer.writeNumber(i23);
                jsonObjectWriter.writeString("type", layoutItem.type);
                jsonObjectWriter.writeCollection("gauges", layoutItem.gauges.values(), Gauge.class);
                PropertyMap propertyMap4 = layoutItem.params;
                if (!propertyMap4.entries.isEmpty()) {
                    jsonObjectWriter.writeField(PropertyMap.class, propertyMap4, "params");
                }
                jsonObjectWriter.endObject();
                return;
            default:
                // Any kind not matched above, including negatives and values past 27, lands here
                // and must be given an ItemList.
                ItemList indexedRef = (ItemList) obj;
                jsonObjectWriter.startObject();
                jsonObjectWriter.writeCollection("items", indexedRef.items, IndexedRef.class);
                jsonObjectWriter.endObject();
                return;
        }
    }
}
