package org.quadanor.facade.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.quadanor.R;
import org.quadanor.action.AbstractAction;
import org.quadanor.helper.JSonHelper;
import org.quadanor.helper.LogHelper;
import org.quadanor.helper.StringHelper;
import org.quadanor.manager.ContextManager;
import org.quadanor.manager.PathManager;

/**
 * Static state for the Facebook login: the current user and the cached friends list, both kept in
 * files from PathManager.
 */
public class FacebookFacade {

    private static final String FIELDS = "fields";

    private static ProfileTracker profileTracker;
    private static AccessTokenTracker accessTokenTracker;
    private static CallbackManager callbackManager;

    /**
     * Never null after initCurrent: it falls back to an empty user if the file is absent or empty.
     */
    private static FacebookUser current = new FacebookUser();
    private static List<FacebookUser> users = new LinkedList<>();

    public static void initialize(Application application) {
        // Without an app id nothing is loaded and the SDK stays uninitialized, so initButton later
        // does nothing.
        if (hasApiId()) {

            // The cached user and friends are loaded from disk before the SDK starts, so
            // getPicture can answer before any Graph request finishes.
            initCurrent();
            initFriends();

            initFacebook(application);
        }
    }

    private static void initFacebook(Application application) {
        FacebookSdk.sdkInitialize(application);
    }

    /**
     * Logs the Base64 SHA digest of each signing certificate, in the form Facebook asks for as a
     * key hash. Errors are only logged.
     */
    public static void logSignature(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(ContextManager.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.d(ContextManager.getPackageName(), Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            LogHelper.e(e);
        }
    }

    public static void initProfileTraker() {
        profileTracker = new FacebookProfileTracker();
    }

    public static void initAccessTokenTraker() {
        accessTokenTracker = new FacebookAccessTokenTracker();
    }

    /**
     * With no current token the request is still sent; the callback then gets a null object and
     * only notifies the listener.
     */
    public static void initMe(FacebookListener facebookListener) {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphJSONObjectCallback(facebookListener));
        updateRequest(request);
        request.executeAsync();
    }

    public static void initFriends(FacebookListener facebookListener) {
        GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new GraphJSONArrayCallback(facebookListener));
        updateRequest(request);
        request.executeAsync();
    }

    /**
     * Write failures are logged; the in-memory user stays as it is.
     */
    private static void storeCurrent() {
        try {
            JSonHelper.writeJSON(PathManager.getInstance().getUserFile(), current);
        } catch (IOException e) {
            LogHelper.e(e);
        }
    }

    private static void initCurrent() {
        try {
            File userFile = PathManager.getInstance().getUserFile();
            if (userFile.exists()) {
                current = JSonHelper.fromJson(userFile, getUserType());
            }

            // fromJson may return null for an empty file, so this keeps current non-null.
            if (current == null) {
                current = new FacebookUser();
            }
        } catch (IOException e) {
            LogHelper.e(e);
        }
    }

    private static void storeFriends() {
        try {
            JSonHelper.writeJSON(PathManager.getInstance().getFriendsFile(), users);
        } catch (IOException e) {
            LogHelper.e(e);
        }
    }

    /**
     * The TypeToken type makes the items deserialize as FacebookUser.
     */
    private static void initFriends() {
        try {
            File friendsFile = PathManager.getInstance().getFriendsFile();
            if (friendsFile.exists()) {
                users = JSonHelper.fromJson(friendsFile, getFriendsType());
            }

            // Keeps users non-null so loops and contains() are safe.
            if (users == null) {
                users = new LinkedList<>();
            }
        } catch (IOException e) {
            LogHelper.e(e);
        }
    }

    private static Type getFriendsType() {
        return new TypeToken<List<FacebookUser>>() {
        }.getType();
    }

    private static Type getUserType() {
        return new TypeToken<FacebookUser>() {
        }.getType();
    }

    /**
     * Asks only for the fields named in resources; the builder skips keys that are missing.
     */
    private static void updateRequest(GraphRequest request) {
        Bundle parameters = new Bundle();
        parameters.putString(FIELDS, getFieldsRights());
        request.setParameters(parameters);
    }

    private static String getFieldsRights() {
        return ContextManager.getString(R.string.FacebookFieldsRight);
    }

    public static String getCurrentId() {
        return AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getUserId() : null;
    }

    public static List<FacebookUser> getUsers() {
        return users;
    }

    /**
     * Checks the current user first, then the friends. Returns null when the id is unknown or the
     * user has no picture.
     */
    public static String getPicture(String id) {
        if (current != null && StringHelper.isEquals(id, current.getId())) {
            return current.getPicture();
        } else {
            for (FacebookUser user : users) {
                if (StringHelper.isEquals(user.getId(), id)) {
                    return user.getPicture();
                }
            }
        }
        return null;
    }

    public static void initButton(LoginButton loginButton) {
        // The CallbackManager is created only when the SDK is ready. Until then onActivityResult
        // ignores results.
        if (loginButton != null && FacebookSdk.isInitialized()) {
            callbackManager = CallbackManager.Factory.create();

            FacebookCallback<LoginResult> callback = createFacebookCallback();

            loginButton.registerCallback(callbackManager, callback);
            loginButton.setReadPermissions(getPermissions());
        }
    }

    /**
     * The callback class may be named in resources. It needs a public no-argument constructor; if
     * it is empty or fails to load, the default callback is used.
     */
    @SuppressWarnings("unchecked")
    private static FacebookCallback<LoginResult> createFacebookCallback() {
        try {
            String klass = ContextManager.getString(R.string.FacebookCallback);
            if (!StringHelper.isEmpty(klass)) {
                Class<?> object = Class.forName(klass);
                return  (FacebookCallback<LoginResult>) object.newInstance();
            }
        } catch (Exception e) {
            LogHelper.e(e);
        }

        return new FacebookFacadeCallback();
    }

    /**
     * Must be forwarded from the activity, or the login button callback never fires.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static List<String> getPermissions() {
        return Arrays.asList(ContextManager.getStringArray(R.array.FacebookPermissions));
    }

    /**
     * An expired token counts as not connected.
     */
    public static boolean isConnected() {
        return AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
    }

    public static boolean hasApiId() {
        String facebookApiId = ContextManager.getString(R.string.FacebookApiId);
        return !StringHelper.isEmpty(facebookApiId);
    }

    public static void logout() {
        LoginManager.getInstance().logOut();
    }

    public interface FacebookListener {

        void onCompleted();
    }

    private static class GraphJSONArrayCallback implements GraphRequest.GraphJSONArrayCallback {

        private FacebookListener facebookListener;

        private GraphJSONArrayCallback(FacebookListener facebookListener) {
            this.facebookListener = facebookListener;
        }

        /**
         * Friends are merged into the cache and never removed. contains() uses FacebookUser
         * equality to skip duplicates.
         */
        @Override
        public void onCompleted(JSONArray array, GraphResponse response) {
            if (array != null) {
                int size = array.length();
                for (int index = 0; index < size; index++) {
                    try {
                        // A bad entry is logged and skipped, so one item cannot stop the rest.
                        FacebookUser user = FacebookBuilder.updateUser(new FacebookUser(), array.getJSONObject(index));
                        if (!users.contains(user)) {
                            users.add(user);
                        }
                    } catch (Exception e) {
                        LogHelper.e(e);
                    }
                }

                // Saved only when an array arrived; the listener is notified either way.
                storeFriends();
            }

            if (facebookListener != null) {
                facebookListener.onCompleted();
            }
        }
    }

    private static class GraphJSONObjectCallback implements GraphRequest.GraphJSONObjectCallback {
        private FacebookListener facebookListener;

        private GraphJSONObjectCallback(FacebookListener facebookListener) {
            this.facebookListener = facebookListener;
        }

        @Override
        public void onCompleted(JSONObject jsonObject, GraphResponse response) {
            if (jsonObject != null) {
                try {
                    // Reloads from disk first, so the update lands on the stored copy and not on
                    // fields changed in memory.
                    initCurrent();

                    FacebookBuilder.updateUser(current, jsonObject);

                    storeCurrent();
                } catch (Exception e) {
                    LogHelper.e(e);
                }
            }

            // Notified even when the request failed, so callers can always continue.
            if (facebookListener != null) {
                facebookListener.onCompleted();
            }
        }
    }

    public static class FacebookFacadeCallback implements FacebookCallback<LoginResult> {

        @Override
        public void onSuccess(LoginResult loginResult) {
            LogHelper.v(this, loginResult.toString());
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException e) {
            LogHelper.e(e);
        }
    }

    /**
     * Keeps the in-memory current user in step with profile changes. These are not saved until the
     * next storeCurrent.
     */
    private static class FacebookProfileTracker extends ProfileTracker {
        @Override
        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
            FacebookBuilder.update(current, oldProfile, currentProfile);
        }
    }

    private static class FacebookAccessTokenTracker extends AccessTokenTracker {
        @Override
        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            FacebookBuilder.update(current, oldAccessToken, currentAccessToken);
        }
    }

    /**
     * Starts the trackers and fetches the user and friends with no listener. Results are only
     * cached and saved.
     */
    public static class FacebookInitAction extends AbstractAction {
        @Override
        public void execute() throws Exception {
            initProfileTraker();
            initAccessTokenTraker();

            initMe(null);
            initFriends(null);
        }
    }
}
