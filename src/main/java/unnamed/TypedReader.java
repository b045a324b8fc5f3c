/*
 * Turns a parsed value holder into one of many model objects, chosen by the integer type fixed at
 * construction. readValue switches on that type: cases 0 to 28 each read a fixed set of keys
 * through the holder's typed getters and its nested object and list lookups, and any other type
 * builds a TransferFile by probing the underlying JsonValue key by key. Several branches nest the
 * classes that other branches build, such as channels and videos inside fragments and fragments
 * inside sessions. Cases 26 and 28 post-filter the nested lists they read.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * One instance serves exactly one model type, the one given to its constructor; readValue never
 * changes that choice.
 */
public final class TypedReader extends ValueReader {

    /**
     * Selects the branch in readValue: values 0 to 28 map to fixed models, and every other value,
     * negatives included, falls to the TransferFile branch.
     */
    public final int type;

    /**
     * Any int is accepted with no check, because the default branch covers every value that has no
     * case.
     */
    public TypedReader(int type) {
        super();
        this.type = type;
        
    }

    
    /**
     * Each call allocates a fresh result object. An IOException from the holder's getters reaches
     * the caller, except the one from the homeCall lookup in case 15, which is caught there.
     */
    @Override
    public final Object readValue(ValueHolder holder) throws IOException {
        
        // The default label is written first, but Java takes it only when no case label equals
        // type, so type 29 or -1 goes to the TransferFile branch.
        switch (type) {
            default: {
                // Unlike the other branches, this one checks the raw JsonValue with has() before
                // most reads, so an absent key leaves the matching TransferFile field at its
                // initial value instead of a fallback.
                TransferFile item = new TransferFile();
                
                // sessionId and isExample are read without a has() check, through the holder
                // getters with null and Boolean.FALSE as fallbacks; tag is later the entry's key
                // test in case 28.
                item.tag = holder.getStringOrDefault("sessionId", null);
                    item.allowResume = holder.getBooleanOrDefault("isExample", Boolean.FALSE);
                    // The cast JsonValue is used only for has(); every value is then read through
                    // getChild on the holder and its first element.
                    JsonValue value = (JsonValue)holder.first;
                    if (value.has("format"))
                        {
                        ValueHolder temp = holder.getChild("format");
                        {
                            // Enum parsing starts from SessionExportType.None and replaces it only
                            // when the string is non-null and exactly matches a constant name.
                            // Enum.valueOf is case-sensitive, and its IllegalArgumentException is
                            // swallowed, so "format":"foo" with no such constant stores None in
                            // kind. A missing key leaves kind untouched.
                            Enum fallback = SessionExportType.None;
                            try {
                                String name = ((JsonValue)temp.first).getString();
                                if (name != null)
                                    fallback = Enum.valueOf(SessionExportType.class, name);
                                }
                            catch (IllegalArgumentException e) {}
                            item.kind = (SessionExportType)fallback;
                            }
                        }
                    if (value.has("videoFormat"))
                        {
                        ValueHolder temp = holder.getChild("videoFormat");
                        {
                            // Same pattern for videoFormat: mode gets the matching OutputFormat
                            // constant, or OutputFormat.None for a null or unknown name.
                            Enum fallback = OutputFormat.None;
                            try {
                                String name = ((JsonValue)temp.first).getString();
                                if (name != null)
                                    fallback = Enum.valueOf(OutputFormat.class, name);
                                }
                            catch (IllegalArgumentException e) {}
                            item.mode = (OutputFormat)fallback;
                            }
                        }
                    // The scalar keys from here on are copied only when present, each with the
                    // JsonValue getter for its field's type; for example baseName becomes fileName
                    // and scopeFragmentId is read as an int into maxParts.
                    if (value.has("baseName"))
                        {
                        item.fileName = ((JsonValue)holder.getChild("baseName").first).getString();
                        }
                    if (value.has("scopeFragmentId"))
                        {
                        item.maxParts = ((JsonValue)holder.getChild("scopeFragmentId").first).getInt();
                        }
                    if (value.has("scopeStartTimestamp"))
                        {
                        // Both scope timestamps are read as longs into startOffset and endOffset,
                        // independently, so one can be set without the other.
                        item.startOffset = ((JsonValue)holder.getChild("scopeStartTimestamp").first).getLong();
                        }
                    if (value.has("scopeEndTimestamp"))
                        {
                        item.endOffset = ((JsonValue)holder.getChild("scopeEndTimestamp").first).getLong();
                        }
                    if (value.has("videoQualityInt"))
                        {
                        item.attempts = ((JsonValue)holder.getChild("videoQualityInt").first).getInt();
                        }
                    if (value.has("updateInterval"))
                        {
                        item.totalBytes = ((JsonValue)holder.getChild("updateInterval").first).getLong();
                        }
                    if (value.has("partNumber"))
                        {
                        item.partIndex = ((JsonValue)holder.getChild("partNumber").first).getInt();
                        }
                    if (value.has("result"))
                        {
                        ValueHolder temp = holder.getChild("result");
                        {
                            // result follows the enum pattern with ExportResult.None as the
                            // fallback, so an unknown or null name stores None in status.
                            Enum fallback = ExportResult.None;
                            try {
                                String name = ((JsonValue)temp.first).getString();
                                if (name != null)
                                    fallback = Enum.valueOf(ExportResult.class, name);
                                }
                            catch (IllegalArgumentException e) {}
                            item.status = (ExportResult)fallback;
                            }
                        }
                    if (value.has("isStarted"))
                        {
                        item.paused = ((JsonValue)holder.getChild("isStarted").first).getBoolean();
                        }
                    if (value.has("destinationStorageId"))
                        {
                        item.location = ((JsonValue)holder.getChild("destinationStorageId").first).getString();
                        }
                    // The stored long goes to the Date constructor as milliseconds since the
                    // epoch; createdAt is what case 28 compares against its age cutoff.
                    if (value.has("date"))
                        {
                        item.createdAt = new Date(((JsonValue)holder.getChild("date").first).getLong());
                        }
                    if (value.has("overlayUuid"))
                        {
                        item.checksum = ((JsonValue)holder.getChild("overlayUuid").first).getString();
                        }
                    if (value.has("primaryVideoChannelId"))
                        {
                        item.retryCount = ((JsonValue)holder.getChild("primaryVideoChannelId").first).getInt();
                        }
                    if (value.has("secondaryVideoChannelId"))
                        {
                        item.errorCode = ((JsonValue)holder.getChild("secondaryVideoChannelId").first).getInt();
                        }
                    if (value.has("fadeIn"))
                        {
                        item.hasRange = ((JsonValue)holder.getChild("fadeIn").first).getBoolean();
                        }
                    if (value.has("fadeOut"))
                        {
                        item.verified = ((JsonValue)holder.getChild("fadeOut").first).getBoolean();
                        }
                    if (value.has("videoFrameWidth"))
                        {
                        item.bufferSize = ((JsonValue)holder.getChild("videoFrameWidth").first).getInt();
                        }
                    if (value.has("videoFrameHeight"))
                        {
                        item.threadCount = ((JsonValue)holder.getChild("videoFrameHeight").first).getInt();
                        }
                    if (value.has("videoFrameRate"))
                        {
                        item.timeout = ((JsonValue)holder.getChild("videoFrameRate").first).getInt();
                        }
                    if (value.has("alphaMatte"))
                        {
                        item.ready = ((JsonValue)holder.getChild("alphaMatte").first).getBoolean();
                        }
                    if (value.has("videoCodec"))
                        {
                        item.priorityLevel = ((JsonValue)holder.getChild("videoCodec").first).getInt();
                        }
                    
                
                // Callers get a TransferFile whenever type is outside 0 to 28.
                return (Object)item;
                }
            
            case 0: {
                
                
                // The stored selector is read as a nested DeviceSelector2, the class the type 25
                // branch builds.
                DeviceSelector2 intermediate = (DeviceSelector2)holder.getObject(DeviceSelector2.class, "deviceSelector");
                    // subDeviceId falls back to Integer.MAX_VALUE and channelId to 0; they become
                    // the element and timeout arguments.
                    int element = PaintFactory.readInt(Integer.MAX_VALUE, holder, "subDeviceId");
                    // If version is absent, its fallback 1 counts as below 2, so a saved selector
                    // of type 1 with channelId 7 is swapped for DeviceSelector2.DEFAULT. With
                    // version 2 or more, or a selector type other than 1, the stored selector is
                    // kept. intermediate.type is read only after the version test passes.
                    int timeout = PaintFactory.readInt(0, holder, "channelId");
                    // Older versions stored some channels under a selector that has to be replaced.
                    if (PaintFactory.readInt(1, holder, "version") < 2 && intermediate.type == 1 && (timeout == 4 || timeout == -2147483644 || timeout == 37 || timeout == 7 || timeout == 8 || timeout == 43))
                        intermediate = DeviceSelector2.DEFAULT;
                    
                
                // Argument order is selector, then subDeviceId, then channelId.
                return (Object)new DeviceSelector(intermediate, element, timeout);
                }
            
            case 1: {
                
                
                // Builds a DriverProfile from name, description and five URL strings, each falling
                // back to null; sessions in case 4 nest the same class under driverProfile.
                DriverProfile item = new DriverProfile();
                
                holder.getLongOrDefault(0L, "id");
                
                item.name = holder.getStringOrDefault("name", null);
                    item.description = holder.getStringOrDefault("description", null);
                    item.websiteUrl = holder.getStringOrDefault("websiteUrl", null);
                    item.facebookUrl = holder.getStringOrDefault("facebookUrl", null);
                    item.twitterUrl = holder.getStringOrDefault("twitterUrl", null);
                    item.youtubeUrl = holder.getStringOrDefault("youtubeUrl", null);
                    item.profileImageUrl = holder.getStringOrDefault("profileImageUrl", null);
                    
                
                return (Object)item;
                }
            
            case 2: {
                
                
                // A ViewModel created with argument 0 is returned through its PresenterBase type.
                PresenterBase item = new ViewModel(0);
                
                
                holder.getObjectList(Purchase.class, "purchases");
                
                
                return (Object)item;
                }
            
            case 3: {
                
                
                // Channel entries carry a filename, a url and a compressedSize with 0 as the size
                // fallback; case 5 nests this class as its channels list.
                ChannelInfo item = new ChannelInfo();
                
                item.filename = holder.getStringOrDefault("filename", null);
                    item.url = holder.getStringOrDefault("url", null);
                    item.compressedSize = holder.getLongOrDefault(0L, "compressedSize");
                    // The remaining values are read but not kept.
                    holder.getLongOrDefault(0L, "uncompressedSize");
                    holder.getIntegerOrDefault("deviceType", 0);
                    holder.getIntegerOrDefault("deviceId", 0);
                    holder.getIntegerOrDefault("subDeviceId", 0);
                    holder.getIntegerOrDefault("channelId", 0);
                    
                
                return (Object)item;
                }
            
            case 4: {
                
                
                // Sessions mix scalars with nested data: fragments is a list of SessionFragment
                // objects and driverProfile a DriverProfile object, each looked up by the holder
                // from the class passed in.
                Session item = new Session();
                
                
                // id falls back to 0, so a missing id cannot be told apart from a stored 0.
                item.id = holder.getLongOrDefault(0L, "id");
                    item.title = holder.getStringOrDefault("title", null);
                    item.description = holder.getStringOrDefault("description", null);
                    item.devices = holder.getStringOrDefault("devices", null);
                    item.vehicle = holder.getStringOrDefault("vehicle", null);
                    item.sku = holder.getStringOrDefault("sku", null);
                    item.productId = holder.getStringOrDefault("productId", null);
                    holder.getStringOrDefault("metadataUrl", null);
                    item.fragments = holder.getObjectList(SessionFragment.class, "fragments");
                    holder.getLongOrDefault(Long.MAX_VALUE, "trackId");
                    holder.getStringOrDefault("trackName", null);
                    holder.getLongOrDefault(Long.MAX_VALUE, "bestLaptime");
                    holder.getIntegerOrDefault("lapCount", 0);
                    // compressedSize falls back to 0, as it does for channel entries in case 3.
                    item.compressedSize = holder.getLongOrDefault(0L, "compressedSize");
                    holder.getLongOrDefault(0L, "uncompressedSize");
                    holder.getLongOrDefault(0L, "firstTimestamp");
                    // driverProfile is the nested object that case 1 describes.
                    item.driverProfile = (DriverProfile)holder.getObject(DriverProfile.class, "driverProfile");
                    item.mapImageUrl = holder.getStringOrDefault("mapImageUrl", null);
                    item.generalImageUrl = holder.getStringOrDefault("generalImageUrl", null);
                    
                
                return (Object)item;
                }
            
            case 5: {
                
                
                // fragmentId falls back to 0; channels holds ChannelInfo entries and videos holds
                // MetaEntry entries, the classes that cases 3 and 8 build.
                SessionFragment2 item = new SessionFragment2();
                
                
                item.fragmentId = PaintFactory.readInt(0, holder, "fragmentId");
                    holder.getStringOrDefault("metadataUrl", null);
                    item.channels = holder.getObjectList(ChannelInfo.class, "channels");
                    item.videos = holder.getObjectList(MetaEntry.class, "videos");
                    
                
                return (Object)item;
                }
            
            case 6: {
                
                
                SessionResponse item = new SessionResponse();
                
                
                // Wraps a single nested Session found under the session key.
                item.session = (Session)holder.getObject(Session.class, "session");
                
                
                return (Object)item;
                }
            
            case 7: {
                
                
                SessionsResponse item = new SessionsResponse();
                
                
                holder.getObjectList(Session.class, "sessions");
                
                
                return (Object)item;
                }
            
            case 8: {
                
                
                // MetaEntry fields take video data under other names: resolutionWidth and
                // resolutionHeight go to rank and count, fileSize to timestamp, and url,
                // thumbnailUrl and secondThumbnailUrl to name, value and category.
                MetaEntry item = new MetaEntry();
                
                holder.getStringOrDefault("filename", null);
                    item.rank = holder.getIntegerOrDefault("resolutionWidth", 0);
                    item.count = holder.getIntegerOrDefault("resolutionHeight", 0);
                    item.timestamp = holder.getLongOrDefault(0L, "fileSize");
                    item.name = holder.getStringOrDefault("url", null);
                    item.value = holder.getStringOrDefault("thumbnailUrl", null);
                    item.category = holder.getStringOrDefault("secondThumbnailUrl", null);
                    
                
                return (Object)item;
                }
            
            case 9: {
                
                
                VideoResponse item = new VideoResponse();
                
                
                // Wraps a single nested MetaEntry found under the video key, the class case 8
                // builds.
                item.video = (MetaEntry)holder.getObject(MetaEntry.class, "video");
                
                
                return (Object)item;
                }
            
            case 10: {
                
                
                // success fills enabled with FALSE as its fallback, and the numeric id is stored
                // as timestamp, with 0 when absent.
                FlagWithTime item = new FlagWithTime();
                
                item.enabled = holder.getBooleanOrDefault("success", Boolean.FALSE);
                    holder.getStringOrDefault("message", null);
                    item.timestamp = holder.getLongOrDefault(0L, "id");
                    
                
                return (Object)item;
                }
            
            case 11: {
                
                
                ItemList2 item = new ItemList2();
                
                
                // The tags key is read as a list of ExpiringKey objects into items.
                item.items = holder.getObjectList(ExpiringKey.class, "tags");
                
                
                return (Object)item;
                }
            
            case 12: {
                
                
                TrackResponse item = new TrackResponse();
                
                
                // Wraps a single nested Track2 found under the track key.
                item.track = (Track2) holder.getObject(Track2.class, "track");
                
                
                return (Object)item;
                }
            
            case 13: {
                
                
                TrackListRequest item = new TrackListRequest();
                
                
                // tracks is read as a list of Track objects.
                item.tracks = holder.getObjectList(Track.class, "tracks");
                
                
                return (Object)item;
                }
            
            case 14: {
                
                
                // newTrackId falls back to 0 when the response omits it, and success falls back to
                // FALSE.
                NewTrackResponse item = new NewTrackResponse();
                
                item.success = holder.getBooleanOrDefault("success", Boolean.FALSE);
                    item.newTrackId = holder.getLongOrDefault(0L, "newTrackId");
                    holder.getStringOrDefault("message", null);
                    
                
                return (Object)item;
                }
            
            case 15: {
                
                
                // Sign-up data is all strings with null fallbacks, except onlyCheckStatus, which
                // falls back to FALSE.
                SignUpRequest item = new SignUpRequest();
                
                item.languageCode = holder.getStringOrDefault("languageCode", null);
                    item.email = holder.getStringOrDefault("email", null);
                    item.appleUserId = holder.getStringOrDefault("appleUserId", null);
                    item.password = holder.getStringOrDefault("password", null);
                    item.googleToken = holder.getStringOrDefault("googleToken", null);
                    item.googleToken2 = holder.getStringOrDefault("googleToken2", null);
                    item.appleToken = holder.getStringOrDefault("appleToken", null);
                    item.onlyCheckStatus = holder.getBooleanOrDefault("onlyCheckStatus", Boolean.FALSE);
                    
                        // An IOException while reading the nested homeCall DeviceInfo is
                        // swallowed, so an unreadable homeCall still yields a SignUpRequest, with
                        // homeCall left at its initial value.
                        try {
                            item.homeCall = (DeviceInfo)holder.getObject(DeviceInfo.class, "homeCall");
                            }
                        catch (IOException e) {}
                    
                
                return (Object)item;
                }
            
            case 16: {
                
                
                // Uses the same credential keys as case 15 plus screenName; there is no homeCall
                // or onlyCheckStatus here and nothing is caught.
                RegisterRequest item = new RegisterRequest();
                
                item.languageCode = holder.getStringOrDefault("languageCode", null);
                    item.email = holder.getStringOrDefault("email", null);
                    item.appleUserId = holder.getStringOrDefault("appleUserId", null);
                    item.password = holder.getStringOrDefault("password", null);
                    item.googleToken = holder.getStringOrDefault("googleToken", null);
                    item.googleToken2 = holder.getStringOrDefault("googleToken2", null);
                    item.appleToken = holder.getStringOrDefault("appleToken", null);
                    item.screenName = holder.getStringOrDefault("screenName", null);
                    
                
                return (Object)item;
                }
            
            case 17: {
                
                
                // Only languageCode and email are read, each falling back to null.
                LanguageEmailRequest item = new LanguageEmailRequest();
                
                item.languageCode = holder.getStringOrDefault("languageCode", null);
                    item.email = holder.getStringOrDefault("email", null);
                    
                
                return (Object)item;
                }
            
            case 18: {
                
                
                // All four strings fall back to null and success falls back to FALSE.
                MessageResponse item = new MessageResponse();
                
                item.success = holder.getBooleanOrDefault("success", Boolean.FALSE);
                    item.messageId = holder.getStringOrDefault("messageId", null);
                    item.message = holder.getStringOrDefault("message", null);
                    item.screenName = holder.getStringOrDefault("screenName", null);
                    item.email = holder.getStringOrDefault("email", null);
                    
                
                return (Object)item;
                }
            
            case 19: {
                
                
                // Both times fall back to 0; localizedStrings is a list of LocalizedString
                // objects, the class case 21 builds.
                Campaign item = new Campaign();
                
                item.startTime = holder.getLongOrDefault(0L, "startTime");
                    item.endTime = holder.getLongOrDefault(0L, "endTime");
                    item.bannerImage = holder.getStringOrDefault("bannerImage", null);
                    item.localizedStrings = holder.getObjectList(LocalizedString.class, "localizedStrings");
                    
                
                return (Object)item;
                }
            
            case 20: {
                
                
                SampleList item = new SampleList();
                
                
                // The campaigns key is read as a list of Campaign objects, the class case 19
                // builds, and stored in items.
                item.items = holder.getObjectList(Campaign.class, "campaigns");
                
                
                return (Object)item;
                }
            
            case 21: {
                
                
                // All three strings fall back to null.
                LocalizedString item = new LocalizedString();
                
                item.resourceId = holder.getStringOrDefault("resourceId", null);
                    item.languageCode = holder.getStringOrDefault("languageCode", null);
                    item.displayString = holder.getStringOrDefault("displayString", null);
                    
                
                return (Object)item;
                }
            
            case 22: {
                
                
                // iconImage and buttonUrl go to title and subtitle, isRedButton goes to enabled
                // with a FALSE fallback, and the localized strings go to children.
                ItemInfo item = new ItemInfo();
                
                item.title = holder.getStringOrDefault("iconImage", null);
                    item.subtitle = holder.getStringOrDefault("buttonUrl", null);
                    item.enabled = holder.getBooleanOrDefault("isRedButton", Boolean.FALSE);
                    item.children = holder.getObjectList(LocalizedString.class, "localizedStrings");
                    
                
                return (Object)item;
                }
            
            case 23: {
                
                
                ProductsResponse item = new ProductsResponse();
                
                
                // products is a list of ItemInfo objects, the class case 22 builds.
                item.products = holder.getObjectList(ItemInfo.class, "products");
                
                
                return (Object)item;
                }
            
            case 24: {
                
                
                Response2 item = new Response2();
                
                
                // success falls back to FALSE when the key is absent.
                item.success = holder.getBooleanOrDefault("success", Boolean.FALSE);
                
                
                return (Object)item;
                }
            
            case 25: {
                
                
                    // id falls back to Integer.MAX_VALUE while model, type and index fall back to
                    // 0.
                    int id = PaintFactory.readInt(Integer.MAX_VALUE, holder, "id");
                    int model = holder.getIntegerOrDefault("model", 0);
                    int kind = holder.getIntegerOrDefault("type", 0);
                    int index = holder.getIntegerOrDefault("index", 0);
                    
                    
                // Argument order is id, model, kind, index; case 0 nests this class as its
                // deviceSelector.
                return (Object)new DeviceSelector2(id, model, kind, index);
                }
            
            case 26: {
                
                
                KeyedList item = new KeyedList();
                
                // Entries are read as TrackKey objects, the class case 27 builds.
                ArrayList<Object> temp = holder.getObjectList(TrackKey.class, "items");
                    Iterator<Object> iterator = temp.iterator();
                    while (iterator.hasNext())
                        {
                        TrackKey element = (TrackKey)iterator.next();
                        // contains compares each entry against those already kept, so a repeat is
                        // skipped and the first copy wins: for input [A, A, B], items becomes [A,
                        // B].
                        if (!item.items.contains(element))
                            {
                            // index is keyed by location, so two unequal keys with the same
                            // sourceUrl both stay in items while index keeps the later one.
                            item.index.put(element.location, element);
                            item.items.add(element);
                            }
                        }
                    
                
                return (Object)item;
                }
            
            case 27: {
                
                
                TrackKey item = new TrackKey();
                
                // id and targetFilename fall back to an empty string, but targetStorageId falls
                // back to null, so callers must handle both kinds of missing value.
                item.name = holder.getStringOrDefault("id", "");
                    item.sku = holder.getStringOrDefault("targetFilename", "");
                    item.uuid = holder.getStringOrDefault("targetStorageId", null);
                    // width gets targetFolderId or 0, and height gets temporaryFolderId or 8 when
                    // absent.
                    item.width = holder.getIntegerOrDefault("targetFolderId", 0);
                    item.height = PaintFactory.readInt(8, holder, "temporaryFolderId");
                    // sourceUrl becomes location, the index key in case 26; a missing URL gives
                    // "", so all such entries share one index slot.
                    item.location = holder.getStringOrDefault("sourceUrl", "");
                    item.x = holder.getIntegerOrDefault("status", 0);
                    item.y = holder.getIntegerOrDefault("failureReason", 0);
                    item.timestamp = holder.getLongOrDefault(0L, "bytesCompleted");
                    // length falls back to Long.MAX_VALUE, unlike bytesCompleted, which falls back
                    // to 0.
                    item.duration = holder.getLongOrDefault(Long.MAX_VALUE, "length");
                    item.count = holder.getIntegerOrDefault("retryCount", 0);
                    // prioritiseWifi goes to enabled, falling back to FALSE.
                    item.enabled = holder.getBooleanOrDefault("prioritiseWifi", Boolean.FALSE);
                    
                
                return (Object)item;
                }
            
            case 28: {
                
                
                RecentSessions item = new RecentSessions();
                
                // Entries are read as TransferFile objects, the class the default branch builds.
                ArrayList<Object> temp = holder.getObjectList(TransferFile.class, "items");
                    Iterator<Object> iterator = temp.iterator();
                    while (iterator.hasNext())
                        {
                        // Null entries and entries whose kind is SessionExportType.None are
                        // dropped; an unrecognised format name in the default branch stores None.
                        TransferFile intermediate = (TransferFile)iterator.next();
                        // Entries that are not idle are dropped once they are older than two days.
                        long cutoff = System.currentTimeMillis() - 172800000L;
                        if (intermediate != null && intermediate.getKind() != SessionExportType.None)
                            {
                            String tag;
                            // tag and createdAt are read while holding the entry's own monitor, so
                            // each read pairs with any write made under the same lock.
                            synchronized (intermediate)
                                {
                                tag = intermediate.tag;
                                }
                            // An entry whose tag is null, for example one with no sessionId, is
                            // dropped.
                            if (tag != null)
                                {
                                // Idle entries are kept whatever their age; only entries that are
                                // not idle face the date test.
                                if (!intermediate.isIdle())
                                    {
                                    Date createdAt;
                                    synchronized (intermediate)
                                        {
                                        createdAt = intermediate.createdAt;
                                        }
                                    // cutoff is now minus 172800000 ms. A non-idle entry created
                                    // 49 hours ago (176400000 ms) falls before it and is dropped,
                                    // one from 47 hours ago is kept, and one created exactly at
                                    // cutoff stays because the test is strict.
                                    if (createdAt.getTime() < cutoff)
                                        continue;
                                    }
                                // Kept entries stay in their input order.
                                item.items.add(intermediate);
                                }
                            }
                        }
                    
                
                return (Object)item;
                }
            
        }
        
        }
    }
