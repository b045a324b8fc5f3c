/*
 * Runs one of several background jobs, chosen by an integer kind, on objects passed in as untyped
 * owner and data, and ends each job through the inherited finishWith. Kinds 1 and 2 send consume
 * and product-detail requests to a billing client with an UploadHandler built from this task, and
 * kind 0 sends an id lookup through a shared client whose listeners are built from this task. The
 * remaining kinds do their work at once: they decode a payload, fill display strings, read channel
 * statistics or delete files, then call finishWith before returning. The constructor used must
 * place in owner and data the types that the chosen kind casts them to.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class BillingTask extends AsyncOperation {
    /**
     * Chooses the doWork branch: 0 to 7 each have a case, and any other value deletes files the
     * same way 7 does.
     */
    public final int kind;
    /**
     * Typed only through kind: each case casts owner and data to what it needs, so a mismatch
     * fails with ClassCastException inside doWork.
     */
    public final Object owner;
    public final Object data;

    public BillingTask(Object owner, int kind, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    public BillingTask(MediaLoader owner, ActivityNavigator callback, List messages, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = messages;
    }

    /** The shared lookup client of kind 0, made on first use. */
    public static TaggedDelegate instance;

    /**
     * Builds a kind 4 task with the fragment in data and the list in owner, which is the placement
     * case 4 reads back.
     */
    public BillingTask(MotionRecorder fragment, ArrayList displayString) {
        this.kind = 4;
        this.data = fragment;
        this.owner = displayString;
    }

    /** How the Play listeners report back: finishWith under the name they call. */
    public final void complete(Object result, Exception error) {
        finishWith(result, error);
    }

    /**
     * Kinds 0, 1 and 2 leave the outcome to the listeners or handler they register; the other
     * kinds call finishWith before returning.
     */
    @Override
    public final void doWork() {
        NetworkClient apiClient2;
        switch (kind) {
            // Looks up a numeric id: a null, empty or non-numeric id, or any exception while
            // sending, ends the task with a null result and no error.
            case 0: {
                String productId = (String) data;
                try {
                    if (productId != null && !productId.isEmpty()) {
                        long productIdLong = Long.parseLong(productId);
                        // Left-pads the parsed number with zeros to 24 characters, e.g. "42"
                        // becomes 000000000000000000000042.
                        String driverId = String.format(Locale.ROOT, "%024d", productIdLong);
                        Context context = ((FileStorage) owner).context;
                        TaggedDelegate client;
                        // Lazily created shared instance, built from the application context when available
                        synchronized (BillingTask.class) {
                            if (BillingTask.instance == null) {
                                Context applicationContext = context.getApplicationContext();
                                Context baseContext = applicationContext != null ? applicationContext : context;
                                BillingTask.instance = new TaggedDelegate(baseContext);
                            }
                            client = BillingTask.instance;
                        }
                        // The shared client's delegate is a supplier of the request service, and
                        // each run sends a fresh IdRequest carrying the padded id.
                        MuxerSession task = ((RequestService) ((Supplier) client.delegate).get())
                                .request(new IdRequest(driverId));
                        task.addOnCanceledListener(new ResultForwarder2(this));
                        task.addOnFailureListener(new ResultForwarder2(this));
                    } else {
                        finishWith(null, null);
                    }
                } catch (Exception e) {
                    finishWith(null, null);
                }
                return;
            }
            // Consumes a purchase: the token from the settings goes into ConsumeParams, and an
            // UploadHandler built with this task and code 3 is passed along. A null token is only
            // reported through Preconditions.reportError, and nothing is sent.
            case 1: {
                ChannelSettings channelSettings = (ChannelSettings) data;
                String purchaseToken = channelSettings.token;
                if (purchaseToken != null) {
                    ConsumeParams consumeParams = new ConsumeParams();
                    consumeParams.purchaseToken = purchaseToken;

                    BillingClient billingClient = (BillingClient) owner;
                    UploadHandler handler = new UploadHandler(this, 3);
                    billingClient.billingClient.consume(handler, consumeParams);
                } else {
                    Preconditions.reportError("Purchase token must be set");
                }
                return;
            }
            // Queries product details for a list of id strings, wrapping each id in a TitleHolder
            // in input order.
            case 2: {
                List productIds = (List) data;
                ArrayList productDetailsParamsList = new ArrayList();
                for (Object productId : productIds) {
                    Logger2 productDetailsParams = new Logger2();
                    productDetailsParams.productId = (String) productId;
                    if ((String) productId != null) {
                        productDetailsParamsList.add(new TitleHolder(productDetailsParams));
                    } else {
                        // A single null id reports an error and abandons the whole query, even
                        // when earlier ids were valid.
                        Preconditions.reportError("Product id must be provided.");
                        return;
                    }
                }
                MediaAdapter queryProductDetailsParams = new MediaAdapter();
                if (!productDetailsParamsList.isEmpty()) {
                    HashSet productType = new HashSet();
                    for (Object productDetailsParams : productDetailsParamsList) {
                        productType.add("inapp");
                    }
                    if (productType.size() > 1) {
                        Preconditions.reportError("All products should be of the same product type.");
                    } else {
                        queryProductDetailsParams.target = ImmutableList.copyOf(productDetailsParamsList);
                        if (queryProductDetailsParams.target != null) {
                            TaggedDelegate client = new TaggedDelegate(queryProductDetailsParams);
                            BillingClient billingClient = (BillingClient) owner;
                            UploadHandler handler = new UploadHandler(this, 4);
                            billingClient.billingClient.queryDetails(client, handler);
                        } else {
                            Preconditions.reportError("Product list must be set to a non empty list.");
                        }
                    }
                } else {
                    Preconditions.reportError("Product list cannot be empty.");
                }
                return;
            }
            // Decodes the byte array with the static SubtitleDecoderFactory.decode and finishes
            // with the result; the getClass call throws NullPointerException first if the client's
            // eventCounter is null.
            case 3: {
                apiClient2 = (NetworkClient) owner;
                SubtitleDecoderFactory validator = apiClient2.settings.eventCounter;
                byte[] purchaseData = (byte[]) data;
                validator.getClass();
                finishWith(SubtitleDecoderFactory.decode(purchaseData), null);
                return;
            }
            // Fills the list from the fragment through StringUtil.fill and reports TRUE whenever
            // that call returns normally.
            case 4: {
                MotionRecorder fragment = (MotionRecorder) data;
                ArrayList displayStrings = (ArrayList) owner;
                StringUtil.fill(fragment, displayStrings);
                finishWith(Boolean.TRUE, null);
                return;
            }
            // Reads statistics for one channel from the session's fragment, passing 0, two NaN
            // values and null as the other arguments; a session without a fragment yields a null
            // result.
            case 5: {
                RaceSession session = (RaceSession) owner;
                MotionRecorder fragment = session.getOrOpenFragment();
                if (fragment == null) {
                    finishWith(null, null);
                } else {
                    String channel = (String) data;
                    finishWith(fragment.getChannelStatsRange(channel, 0, Double.NaN, Double.NaN, null), null);
                }
                return;
            }
            // Decodes the body only for status 200 with no error; otherwise the error is passed on
            // even when it is null, so a 404 without an exception finishes with a null result and
            // a null error.
            case 6: {
                ResponseResult responseResult = (ResponseResult) data;
                int statusCode = responseResult.statusCode;
                Exception error = responseResult.error;
                if (statusCode == 200 && error == null) {
                    MediaLoader loader = (MediaLoader) owner;
                    SubtitleDecoderFactory validator = ((AppContainer) loader._beanDesc).eventCounter;
                    byte[] body = responseResult.body;
                    validator.getClass();
                    finishWith(SubtitleDecoderFactory.decode(body), null);
                } else {
                    finishWith(null, error);
                }
                return;
            }
            // Kind 7 and any unlisted kind both delete files through the owning loader; kind 7
            // needs an ArrayList, while the default accepts any List.
            case 7:
                finishWith(MediaLoader.deleteFiles((MediaLoader) owner, (ArrayList) data), null);
                return;
            default: {
                MediaLoader loader = (MediaLoader) owner;
                List idList = (List) data;
                finishWith(MediaLoader.deleteFiles(loader, idList), null);
                return;
            }
        }
    }
}
