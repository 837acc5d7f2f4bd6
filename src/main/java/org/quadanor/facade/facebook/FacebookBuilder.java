package org.quadanor.facade.facebook;

import com.facebook.AccessToken;
import com.facebook.Profile;

import org.json.JSONException;
import org.json.JSONObject;
import org.quadanor.helper.LogHelper;

/**
 * Copies Facebook profile, token and Graph JSON data onto FacebookUser objects. The same instance
 * is always returned, so calls can be chained.
 */
public class FacebookBuilder {

    private static final String ID = "id";
    private static final String LINK = "link";
    private static final String NAME = "name";
    private static final String PICTURE = "picture";
    private static final String DATA = "data";
    private static final String URL = "url";

    /**
     * A null user or null current profile leaves the user unchanged; the old profile is not used.
     */
    public static FacebookUser update(FacebookUser facebookUser, Profile oldProfile, Profile currentProfile) {
        if (facebookUser != null && currentProfile != null) {

            facebookUser.setId(currentProfile.getId());
            facebookUser.setName(currentProfile.getName());
            // Assumes the profile has a link URI; a null one would throw here.
            facebookUser.setLink(currentProfile.getLinkUri().toString());
        }
        return facebookUser;
    }

    /**
     * Only the user id is taken from the new token. A null token, as after logout, keeps the
     * previous id.
     */
    public static FacebookUser update(FacebookUser facebookUser, AccessToken oldAccessToken, AccessToken currentAccessToken) {
        if (facebookUser != null && currentAccessToken != null) {

            facebookUser.setId(currentAccessToken.getUserId());
        }
        return facebookUser;
    }

    /**
     * Only keys present in the object are copied, so a partial response keeps the earlier values.
     * A wrong type on id, name or link throws JSONException.
     */
    public static FacebookUser updateUser(FacebookUser user, JSONObject object) throws JSONException {
        if (user != null && object != null) {

            if (object.has(PICTURE)) {
                JSONObject picture = object.getJSONObject(PICTURE);

                String url = getPicture(picture);
                user.setPicture(url);
            }

            if (object.has(ID)) {
                user.setId(object.getString(ID));
            }

            if (object.has(NAME)) {
                user.setName(object.getString(NAME));
            }

            if (object.has(LINK)) {
                user.setLink(object.getString(LINK));
            }
        }
        return user;
    }

    /**
     * Reads picture.data.url. Any missing level or parse error gives null instead of throwing.
     */
    private static String getPicture(JSONObject picture) {
        try {
            if (picture != null && picture.has(DATA)) {
                JSONObject data = picture.getJSONObject(DATA);
                if (data != null && data.has(URL)) {
                    return data.getString(URL);
                }
            }
        } catch (Exception e) {
            LogHelper.e(e);
        }
        return null;
    }
}
