/*
 * Client for the "Auth.Api.Identity.SignIn.API" API, built on the main-thread executor with a
 * random sessionId for each instance. getSignInCredential reads a result Intent. It deserializes
 * the "status" extra and throws a StatusException when that status is missing or has a positive j.
 * Otherwise it returns the deserialized "sign_in_credential" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class o83 extends ApiClientBase
{

    public o83(Context context1, SignInConfig signinconfig)
    {
        super(context1, API, signinconfig, MainThreadExecutor.DEFAULT);
    }

    public static CredentialData getSignInCredential(Intent intent)
    {
        try
        {
            Status status = Status.p;
            // A null intent and a missing credential both fail with Status.p; a missing status
            // fails with Status.r.
            if (intent == null)
                throw new StatusException(status);
            Parcelable.Creator creator = Status.CREATOR;
            byte[] statusBytes = intent.getByteArrayExtra("status");
            Status status1;
            if (statusBytes != null)
                status1 = (Status)TrustCheckBase.deserialize(statusBytes, creator);
            else
                status1 = null;
            if (status1 == null)
                throw new StatusException(Status.r);
            if (status1.j > 0)
                throw new StatusException(status1);
            Parcelable.Creator creator1 = CredentialData.CREATOR;
            byte[] credentialBytes = intent.getByteArrayExtra("sign_in_credential");
            CredentialData credential;
            if (credentialBytes != null)
                credential = (CredentialData)TrustCheckBase.deserialize(credentialBytes, creator1);
            else
                credential = null;
            if (credential == null)
                throw new StatusException(status);
            return credential;
        }
        catch (Throwable throwable)
        {
            // rethrow casts to a generic Throwable type, so any throwable, checked or not, leaves
            // this method unwrapped and without a throws clause.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }

    public static final CharacteristicHolder API;
    public final String sessionId = RandomTokens.generateToken();



    static 
    {
        SessionsResponse sessionsresponse = new SessionsResponse();
        BufferUtil bufferutil = new BufferUtil(7);
        API = new CharacteristicHolder("Auth.Api.Identity.SignIn.API", bufferutil, sessionsresponse);
    }

}
