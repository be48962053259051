/* Stand-in for a Facebook Graph request (stubs/): the me-request answers with the fields it asks
 * for that the token's user has; a token that is no longer the current one gets an error. */
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * This calls back at once on the calling thread, unlike Facebook's, whose request runs
     * asynchronously.
     */
    public void executeAsync() {
        if (accessToken != AccessToken.getCurrentAccessToken()) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError("Invalid OAuth access token")));
            return;
        }
        JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id").split(",")) {
                me.putOpt(field, accessToken.userField(field));
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        callback.onCompleted(me, new GraphResponse(null));
    }
}
