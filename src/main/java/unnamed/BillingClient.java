/*
 * Wraps a billing implementation so that every operation returns an AsyncResult from a
 * ChannelCache scheduler. The constructor checks a ClientBuilder and picks BillingClientImplV2 or
 * BillingClientImpl from builder.isPendingSupported(). startConnection and endConnection choose
 * their branch from the shared connected flag and startTask. When they do run work, they run a
 * Presenter2 on the scheduler and map its result through PurchaseMapper. purchase answers with a
 * failed result from createErrorResult. postRetry, postOnSuccess and postOnError hand runnables to
 * the handler's thread, and products is searched by product id.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Locale;

public final class BillingClient
{
    public final Handler handler;
    /**
     * Same ChannelCache instance as taskSource, because the constructor assigns both from a single
     * create call.
     */
    public final ChannelCache scheduler;
    public final ChannelCache taskSource;
    public final BillingClientImpl billingClient;
    public final Context context;
    /**
     * Raw list whose entries findPurchaseByProductId casts to ChannelSettings, so an entry of
     * another type throws ClassCastException there.
     */
    public final ArrayList products;
    public CancellableTask purchaseListener;
    public Presenter2 startTask;
    public ListenerRelease reportingClient;
    public String sessionId;
    public LayoutSettings flowHandler;
    /**
     * Starts false in the constructor, and startConnection and endConnection pick their branch
     * from it.
     */
    public boolean connected;

    public BillingClient(final Context context, final AppContainer container)
    {
        ClientBuilder builder;
        BillingClientImpl billingClientImpl;

        this.context = context;
        this.scheduler = this.taskSource = ChannelCache.create(container.components);
        // The no-argument Handler binds to the looper of the constructing thread, so the post
        // methods run their tasks later on that thread, and construction on a thread without a
        // looper throws.
        this.handler = new Handler();
        this.products = new ArrayList();
        builder = new ClientBuilder(context);
        // The listener is this client and the config is created just below, both before the checks
        // run.
        builder.listener = this;
        builder.config = new SubtitleDecoderFactory(22);

        if (context == null)
        {
            // Each failed check reports through Preconditions.reportError and then executes throw
            // null, which raises NullPointerException, so no instance is returned.
            Preconditions.reportError("Please provide a valid Context.");
            throw null;
        } else
        {
            if ((BillingClient) builder.listener == null)
            {
                Preconditions.reportError("Please provide a valid listener for purchases updates.");
                throw null;
            } else
            {
                if ((SubtitleDecoderFactory) builder.config == null)
                {
                    Preconditions.reportError("Pending purchases for one-time products must be supported.");
                    throw null;
                } else
                {
                    ((SubtitleDecoderFactory) builder.config).getClass();
                    BillingClient listener = (BillingClient) builder.listener;
                    SubtitleDecoderFactory config = (SubtitleDecoderFactory) builder.config;
                    if (listener != null)
                    {
                        BillingClient purchasesListener = (BillingClient) builder.listener;
                        // Both implementations receive the same config, context, listener and
                        // builder; isPendingSupported() alone picks the class.
                        billingClientImpl = builder.isPendingSupported() ? new BillingClientImplV2(config, context, purchasesListener, builder) : new BillingClientImpl(config, context, purchasesListener, builder);
                    } else
                    {
                        billingClientImpl = builder.isPendingSupported() ? new BillingClientImplV2(config, context, builder) : new BillingClientImpl(config, context, builder);
                    }

                    this.billingClient = billingClientImpl;
                    this.connected = false;
                }
            }
        }
    }

    /**
     * Five response codes map to fixed messages, and any other code builds "<info> failed with
     * error <code>", e.g. ("purchase", 5) gives "purchase failed with error 5"; info is used only
     * in that default case.
     */
    public static BillingResult createErrorResult(String info, int responseCode)
    {
        String message;
        switch (responseCode)
        {
            case -3:
                return new BillingResult("Billing service timeout");

            case -1:
                return new BillingResult("Billing service disconnected");

            case 2:
                return new BillingResult("Billing service unavailable");

            case 3:
                return new BillingResult("Billing unavailable");

            case 7:
                return new BillingResult("Already owned");

            default:
                Locale locale = Locale.US;
                message = info + " failed with error " + responseCode;
                return new BillingResult(message);
        }
    }

    /**
     * Linear scan that returns the first entry whose productId equals the argument, or null when
     * none matches or the list is empty; each entry's productId must be non-null, since equals is
     * called on it.
     */
    public final ChannelSettings findPurchaseByProductId(final String productId)
    {
        ArrayList entryList = this.products;
        int len = entryList.size();

        for (int i = 0; i < len; ++i)
        {
            Object entry = entryList.get(i);
            ChannelSettings purchase = (ChannelSettings) entry;

            if (purchase.productId.equals(productId))
            {
                return purchase;
            }
        }

        return null;
    }

    /**
     * Starts buying a product. No store purchase flow is reachable from this client, so the result
     * fails with "Billing unavailable" and nothing is bought.
     */
    public final AsyncResult purchase(final android.app.Activity activity, final ProductEntry product, final Object offer)
    {
        return this.scheduler.failed(createErrorResult("purchase", 3));
    }

    public final void postRetry()
    {
        MultiTaskRunnable task = new MultiTaskRunnable(this, 2);
        this.handler.post(task);
    }

    public final void postOnSuccess(Status2 status)
    {
        // Posting defers the runnable to the handler's thread instead of running it inline;
        // postOnSuccess passes 1 as the last argument and postOnError passes 0.
        PostResultRunnable task = new PostResultRunnable(this, status, 1);
        this.handler.post(task);
    }

    public final void postOnError(Status2 status)
    {
        PostResultRunnable task = new PostResultRunnable(this, status, 0);
        this.handler.post(task);
    }

    /**
     * Has three outcomes: a non-null startTask fails with "Already being started", a client that
     * is present but unconnected runs Presenter2 in mode 0, and any other state falls through to
     * endConnection.
     */
    public final AsyncResult startConnection()
    {
        Presenter2 startingTask = this.startTask;
        ChannelCache scheduler = this.scheduler;

        if (startingTask != null)
        {
            return scheduler.failed(new BillingResult("Already being started"));
        } else if (this.billingClient != null && !this.connected)
        {
            Presenter2 task = new Presenter2(this, 0);
            // getClass() here only forces a NullPointerException if scheduler were null.
            scheduler.getClass();
            AsyncResult result = AsyncResult.of(scheduler, task);

            // A success goes through PurchaseMapper 0, and a failure is replaced by what
            // PurchaseMapper 1 produces.
            result = result.then(new PurchaseMapper(this, 0));
            return result.onErrorResume(new PurchaseMapper(this, 1));
        } else
        {
            // Reached when connected is true, so calling startConnection on a connected client
            // follows endConnection's path instead of reconnecting.
            return this.endConnection();
        }
    }

    /**
     * Only a connected client runs Presenter2 in mode 1 and maps it through PurchaseMapper 3;
     * otherwise this returns an already succeeded TRUE without running any task.
     */
    public final AsyncResult endConnection()
    {
        BillingClientImpl client = this.billingClient;
        ChannelCache scheduler = this.scheduler;

        if (client != null && this.connected)
        {
            Presenter2 task = new Presenter2(this, 1);
            scheduler.getClass();
            AsyncResult result = AsyncResult.of(scheduler, task);

            return result.then(new PurchaseMapper(this, 3));
        } else
        {
            return scheduler.succeeded(Boolean.TRUE);
        }
    }
}
