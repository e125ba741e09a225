// Stand-in for the Facebook SDK's LoginManager: starts the login screen (action cz.ulikeit.reality.stub.FACEBOOK_LOGIN, request code 64206) and turns its result into a LoginResult.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only clears the token; the SDK's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Any other CallbackManager fails here with ClassCastException, where the SDK throws
     * FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    /** The permissions go along as extra "permissions". */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("cz.ulikeit.reality.stub.FACEBOOK_LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    /**
     * Extras of the result: "email" (logged in; the token is "fb:" + email); without it the login
     * failed with message extra "error".
     */
    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String email = data == null ? null : data.getStringExtra("email");
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && email != null) {
            AccessToken token = new AccessToken("fb:" + email);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        } else {
            String error = data == null ? null : data.getStringExtra("error");
            callback.onError(new FacebookException(error != null ? error : "Facebook login failed"));
        }
        return true;
    }
}
