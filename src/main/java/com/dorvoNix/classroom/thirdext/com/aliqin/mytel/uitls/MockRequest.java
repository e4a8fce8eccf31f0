package com.dorvoNix.classroom.thirdext.com.aliqin.mytel.uitls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The step between the carrier token and the app's login: the app's server resolves the phone number
 * from the token itself (authOneClickLogin / thirdLogin take it as access token), so this only wraps the
 * token in the answer the login code parses ({"token": ...}).
 */
public final class MockRequest {
    private MockRequest() {
    }

    public static String getPhoneNumber(String token) {
        try {
            return new JSONObject().put("token", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
