/*
 * Runs one purchase-history query against a ServiceClient's bound service on whatever thread calls
 * it. The query uses the arguments captured at construction plus the client's package name. On
 * success it returns the service's Bundle. Otherwise it returns a bundle from ResponseBundles
 * carrying a numeric code and a status, with exception details attached when they can be
 * described.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import java.util.concurrent.Callable;

/**
 * Queries the connected service with the stored arguments and wraps failures in a response bundle.
 */
public final class ServiceCallTask implements Callable {
    public final ServiceClient connection;
    public final int apiVersion;
    public final String skuType;
    public final String continuationToken;
    public final Bundle extras;

    public ServiceCallTask(ServiceClient converter, int apiVersion, String skuType, String continuationToken, LayerConfig params, Bundle extras) {
        this.connection = converter;
        this.apiVersion = apiVersion;
        this.skuType = skuType;
        this.continuationToken = continuationToken;
        this.extras = extras;
    }

    /**
     * Perform a background task
     */
    @Override
    public final Object call() {
        ServiceClient client = this.connection;
        int apiVersion = this.apiVersion;
        String type = this.skuType;
        String continuationToken = this.continuationToken;
        Bundle extras = this.extras;
        try {
            ServiceInterface service;
            // The service reference is read under the client's lock and then used from the local
            // copy, so the remote call itself runs outside the lock.
            synchronized (client.lock) {
                service = client.service;
            }
            if (service == null) {
                // With no service bound, the result carries code 107 and no remote call is made.
                return ResponseBundles.buildResponse(107, ResponseCodes.serviceUnavailable);
            } else {
                String pkgName = client.context.getPackageName();
                return ((ServiceProxy) service).queryPurchaseHistory(apiVersion, pkgName, type, continuationToken, extras);
            }
        } catch (DeadObjectException e) {
            Status2 status = ResponseCodes.serviceUnavailable;
            String err = ProtoBuilders.describeException(e);
            Bundle buildResponse = ResponseBundles.buildResponse(5, status);
            if (err != null) {
                buildResponse.putString("ADDITIONAL_LOG_DETAILS", err);
            }
            return buildResponse;
        } catch (Exception e) {
            Status2 status = ResponseCodes.unknownError;
            String err = ProtoBuilders.describeException(e);
            Bundle buildResponse = ResponseBundles.buildResponse(5, status);
            if (err != null) {
                buildResponse.putString("ADDITIONAL_LOG_DETAILS", err);
            }
            return buildResponse;
        }
    }
}
