// Stand-in for Play services' GoogleSignInOptions: a plain sign-in stand-in holding the options read from their stored JSON.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class GoogleSignInOptions implements Parcelable {
    public static final Parcelable.Creator<GoogleSignInOptions> CREATOR = new Parcelable.Creator<GoogleSignInOptions>() {
        @Override
        public GoogleSignInOptions createFromParcel(Parcel in) {
            GoogleSignInOptions options = new GoogleSignInOptions();
            in.readStringList(options.scopes);
            options.serverClientId = in.readString();
            options.idTokenRequested = in.readInt() != 0;
            return options;
        }

        @Override
        public GoogleSignInOptions[] newArray(int size) {
            return new GoogleSignInOptions[size];
        }
    };

    public final ArrayList<String> scopes = new ArrayList<>();
    public String serverClientId;
    public boolean idTokenRequested;

    /** Reads options stored as JSON. */
    public static GoogleSignInOptions b(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        GoogleSignInOptions options = new GoogleSignInOptions();
        JSONArray scopes = object.optJSONArray("scopes");
        if (scopes != null) {
            for (int i = 0; i < scopes.length(); i++) {
                options.scopes.add(scopes.getString(i));
            }
        }
        // Only three keys are read; the Play services class also reads others, such as
        // hostedDomain.
        options.serverClientId = object.has("serverClientId") ? object.optString("serverClientId") : null;
        options.idTokenRequested = object.optBoolean("idTokenRequested");
        return options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only three fields are parcelled; the Play services class writes more.
        out.writeStringList(scopes);
        out.writeString(serverClientId);
        out.writeInt(idTokenRequested ? 1 : 0);
    }
}
