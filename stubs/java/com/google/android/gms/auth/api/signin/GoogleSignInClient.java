// Stand-in for Google Sign-In's GoogleSignInClient: its sign-in intent opens the sign-in screen (action cz.ulikeit.reality.stub.GOOGLE_SIGN_IN) for a result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("cz.ulikeit.reality.stub.GOOGLE_SIGN_IN");
    }

    /** No account is remembered on the device, so there is nothing to clear. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
