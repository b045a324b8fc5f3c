/*
 * Runs one of several background jobs chosen by taskType; owner, payload and extra hold that job's
 * inputs, and their meaning depends on the type. doWork casts the three fields for the chosen case
 * and does the work. Most cases hand a result and an optional exception to finishWith. The
 * credential case reports through a callback instead, and the billing case starts a purchase flow.
 * onCancel acts only for type 0, where extra is the cancellation signal that doWork also passes to
 * the credential provider. Any value other than 0 to 6 falls to the default branch, which
 * publishes a video file into the shared media store.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CancellableTask extends BaseWorker {
    /**
     * Job inputs, cast differently per taskType: owner is the object whose state or helpers the
     * job uses, payload is the main input, and extra is a secondary input such as a cancellation
     * signal, an activity, a list or a file.
     */
    public final Object extra;
    public final Object owner;
    public final Object payload;
    /**
     * Selects the branch in both doWork and onCancel and is fixed at construction.
     */
    public final int taskType;

    public CancellableTask(Object owner, Object payload, Object extra, int taskType) {
        super();
        this.taskType = taskType;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void onCancel() {
        // Only the credential job has anything to cancel: the provider received this same signal,
        // so cancelling it reaches the request in flight, and every other type ignores
        // cancellation.
        switch (this.taskType) {
            case 0:
                CancellationSignal signal = (CancellationSignal) this.extra;
                signal.cancel();
                return;
            default:
                return;
        }
    }

    @Override
    public final void doWork() {
        CredentialProvider provider;
        switch (this.taskType) {
            case 0: {
                // The request carries a single option, wrapped in an immutable copy before the
                // request is built.
                ArrayList options = new ArrayList<>();
                options.add(new CredentialRequestOptions());
                CredentialOptions request = new CredentialOptions(Assertions.immutableCopy(options));
                LoginManager loginManager = (LoginManager) this.owner;
                ContextSupplier providerRegistry = loginManager.contextSupplier;
                BaseAppCompatActivity activity = ((ActivityNavigator) this.payload).activity;
                CancellationSignal signal = (CancellationSignal) this.extra;
                ConditionalExecutor executor = new ConditionalExecutor(1);
                // Both the failure below and the provider's outcome are delivered through this
                // callback, which keeps a reference back to this task.
                TaggedHolder callback = new TaggedHolder(this, 4);
                // These getClass calls only dereference their objects, so a null registry or
                // activity fails here with a NullPointerException before any provider is looked
                // up.
                providerRegistry.getClass();
                activity.getClass();
                StorageHelper searcher = new StorageHelper(activity, 1);
                provider = StorageHelper.resolveProvider(searcher, request);
                // A null provider means none could be resolved for this request; the failure goes
                // to the callback rather than being thrown, so callers see one path for both
                // outcomes.
                if (provider == null) {
                    callback.onFailure(new CredentialError("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added", 3));
                } else {
                    provider.onGetCredential(activity, request, signal, executor, callback);
                }
                return;
            }
            case 1: {
                BillingManager camera = (BillingManager) this.owner;
                ProductEntry productDetail = (ProductEntry) this.payload;
                // The product id and this task as purchase listener are stored on the manager
                // before the flow is launched.
                camera.sessionId = productDetail.productId;
                camera.purchaseListener = this;
                ValueHolder tooltip = new ValueHolder();
                ProductInfo productDetails = productDetail.details;
                tooltip.first = productDetails;
                // The offer token is optional: it is copied only when the product has an offer
                // whose token is non-null, otherwise second keeps its default.
                if (productDetails.getOffer() != null) {
                    productDetails.getOffer().getClass();
                    String token = productDetails.getOffer().token;
                    if (token != null) {
                        tooltip.second = token;
                    }
                }
                // Without product details the case ends in throwNullPointer instead of building
                // any params.
                if (tooltip.first != null) {
                    List<ProductParams> asList = Collections.singletonList(new ProductParams(tooltip));
                    List<ProductParams> productParamsList = new ArrayList(asList);
                    // The list was just built from one freshly constructed element, so these
                    // emptiness and null checks pass on the normal path; each failure calls
                    // Preconditions.fail and returns without launching.
                    boolean isEmpty = productParamsList.isEmpty();
                    if (isEmpty) {
                        Preconditions.fail("Details of the products must be provided.");
                        return;
                    }
                    for (ProductParams productParams : productParamsList) {
                        if (productParams == null) {
                            Preconditions.fail("ProductDetailsParams cannot be null.");
                            return;
                        }
                    }
                    LayerConfig builder = new LayerConfig();
                    // closed is set only when the first product's JSON has a non-empty
                    // packageName; isEmpty is already known to be false here.
                    builder.closed = !isEmpty && !productParamsList.get(0).product.json.optString("packageName").isEmpty();
                    boolean conflicting = true;
                    // Both old-purchase values and the external id are passed as null, so
                    // hasOldPurchase is false and conflicting always ends false in this branch.
                    boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                    boolean noExternalId = TextUtils.isEmpty(null);
                    if (!hasOldPurchase || noExternalId) {
                        conflicting = false;
                    }
                    if (conflicting) {
                        Preconditions.fail("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        return;
                    }
                    builder.source = new SessionsResponse();
                    builder.cache = new ArrayList();
                    // The params are copied into an immutable list, and the builder then goes to
                    // the client together with the activity taken from extra.
                    builder.config = ImmutableList.copyOf(productParamsList);
                    GeoTools client = camera.billingClient;
                    Activity activity2 = (Activity) this.extra;
                    client.launchBillingFlow(activity2, builder);
                    return;
                }
                ThrowHelper.throwNullPointer("ProductDetails is required for constructing ProductDetailsParams.");
                return;
            }
            case 2: {
                ChannelCache cache = (ChannelCache) this.owner;
                Channel channel = (Channel) this.payload;
                DeviceSelector deviceSelector = (DeviceSelector) this.extra;
                cache.getClass();
                // The stats of the channel over the lap's time range; a lap without a recorder yields null.
                RaceSession lapSession = channel.getSession();
                MotionRecorder lapRecorder = lapSession != null ? lapSession.getOrOpenFragment() : null;
                // The channel key combines the device resolved by deviceType from the session's
                // recorded data with the sub-device and channel ids; stats are requested only for
                // the channel's start-to-end window.
                finishWith(lapRecorder != null ? lapRecorder.getChannelStatsRange(TimeUtil.channelKey(lapSession.recorded.resolveDevice(deviceSelector.deviceType), deviceSelector.subDeviceId, deviceSelector.channelId), 20, channel.getStart(), channel.getEnd(), null) : null, null);
                return;
            }
            case 3: {
                ChannelCache cache2 = (ChannelCache) this.owner;
                RaceSession raceSession = (RaceSession) this.payload;
                DeviceSelector deviceSelector2 = (DeviceSelector) this.extra;
                cache2.getClass();
                // Same lookup as the lap case but over the whole session with no time range; a
                // missing recorder again gives a null result.
                MotionRecorder motionRecorder = raceSession.getOrOpenFragment();
                finishWith(motionRecorder != null ? motionRecorder.getChannelStats(TimeUtil.channelKey(raceSession.recorded.resolveDevice(deviceSelector2.deviceType), deviceSelector2.subDeviceId, deviceSelector2.channelId), 20, null) : null, null);
                return;
            }
            case 4: {
                List payloadList = (List) this.payload;
                MediaFile searchFile = (MediaFile) this.extra;
                // Cases 4 and 5 delegate entirely to the loader and pass its return value straight
                // to finishWith with no error.
                finishWith(((MediaLoader) this.owner).fetchMetadata(payloadList, searchFile), null);
                return;
            }
            case 5: {
                ArrayList baseFiles = (ArrayList) this.payload;
                List list = (List) this.extra;
                finishWith(((MediaLoader) this.owner).resolveMetadata(baseFiles, list), null);
                return;
            }
            case 6: {
                ArrayList<MediaFile> results = new ArrayList<>();
                ArrayList<String> pathList = (ArrayList) this.payload;
                int size = pathList.size();
                int i = 0;
                // Each path is looked up against the same cached list in extra, and paths with no
                // match are dropped, so with three paths and the middle one unmatched the result
                // holds two files in input order.
                while (i < size) {
                    String path = (String) pathList.get(i);
                    i++;
                    ArrayList cacheList = (ArrayList) this.extra;
                    MediaFile fileItem = ((MediaLoader) this.owner).findFile(path, cacheList);
                    if (fileItem != null) {
                        results.add(fileItem);
                    }
                }
                finishWith(results, null);
                return;
            }
            default: {
                String albumKey = (String) this.payload;
                ExportFolderLister cacheEntry = ((MediaLoader) this.owner).getCacheEntry(albumKey);
                boolean finished = false;
                Exception exp = null;
                // Nothing is saved unless the album's cache entry exists and has a custom folder;
                // otherwise finished stays false and exp stays null.
                if (cacheEntry != null && cacheEntry.hasCustomFolder()) {
                    MediaFile baseFile = (MediaFile) this.extra;
                    Context ctx = cacheEntry.context;
                    String key = cacheEntry.folderKey;
                    if (baseFile instanceof FileMediaItem) {
                        File file = ((FileMediaItem) baseFile).file;
                        String relPath = null;
                        // The exportFolder key maps to a fixed default path; any other key needs a
                        // granted folder, and a missing grant becomes an IOException so no insert
                        // happens.
                        if (!"exportFolder".equals(key)) {
                            relPath = Preconditions2.requireFolder(ctx, key);
                            if (relPath == null) {
                                exp = new IOException(PaintFactory.concat("No granted folder for album ", key));
                            }
                        } else {
                            relPath = ExportFolderLister.defaultFolder(key);
                        }
                        if (exp == null) {
                            // Insert a pending MediaStore entry, copy the file into it, then publish it.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_display_name", file.getName());
                            contentValues.put("relative_path", relPath);
                            // The suffix check is case-sensitive, so only a lowercase .mov name is
                            // labelled QuickTime and every other name is labelled MP4.
                            if (file.getName().endsWith(".mov")) {
                                contentValues.put("mime_type", "video/quicktime");
                            } else {
                                contentValues.put("mime_type", "video/mp4");
                            }
                            // is_pending 1 keeps the new entry hidden from other apps while its
                            // bytes are written; it is set back to 0 only after the copy succeeds.
                            contentValues.put("is_pending", 1);
                            ContentResolver contentResolver = ctx.getContentResolver();
                            // external_primary selects the primary shared storage volume.
                            Uri videoUri = MediaStore.Video.Media.getContentUri("external_primary");
                            try {
                                Uri insert = contentResolver.insert(videoUri, contentValues);
                                if (insert == null) {
                                    exp = new IOException("Cannot create file");
                                } else {
                                    try (ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(insert, "w", null)) {
                                        if (pfd == null) {
                                            throw new IOException("Cannot create file");
                                        }
                                        // The source is copied into the entry, the entry is
                                        // published, and only then is the source file deleted, so
                                        // a failed copy leaves the original in place.
                                        Files.copy(file.toPath(), new FileOutputStream(pfd.getFileDescriptor()));
                                        contentValues.clear();
                                        contentValues.put("is_pending", 0);
                                        contentResolver.update(insert, contentValues, null, null);
                                        file.delete();
                                    } catch (SecurityException | IOException exp2) {
                                        exp = exp2;
                                        // Remove the half-written entry.
                                        try {
                                            contentResolver.delete(insert, null, null);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            } catch (IllegalArgumentException e) {
                                // An IllegalArgumentException from the resolver is likewise
                                // returned as the error.
                                exp = e;
                            }
                        }
                    }
                    // finished is true whenever a custom folder exists and no exception was
                    // recorded; the flag and any exception go to finishWith together.
                    if (exp == null) {
                        finished = true;
                    }
                }
                finishWith(finished, exp);
                return;
            }
        }
    }
}
