// Stand-in for Google Sign-In's GoogleSignIn: the sign-in screen's returned intent becomes the account (extra "email") or an ApiException (extra "status").
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /**
     * Ignores the options, so the account always has an email and an id token, whether asked for
     * or not.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * Extras of the result: "email" (signed in; the id token is "g:" + email), "displayName";
     * without "email" the sign-in failed with status code "status" (default 12501, cancelled).
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(data == null ? 12501 : data.getIntExtra("status", 12501))));
        }
        // The account's package-private constructor: version, id, id token, email, display name, photo,
        // server auth code, expiry (s), obfuscated id, granted scopes, given name, family name.
        return Tasks.forResult(new GoogleSignInAccount(3, email, "g:" + email, email, data.getStringExtra("displayName"), null, null,
                System.currentTimeMillis() / 1000 + 3600, email, new ArrayList<Scope>(), null, null));
    }
}
