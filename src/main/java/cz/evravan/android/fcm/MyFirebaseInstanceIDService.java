/*
 * Firebase instance-ID service that receives an injected session manager; its token-refresh
 * callback is empty, so refreshed tokens are not used here.
 */
package cz.evravan.android.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

import cz.evravan.android.managers.SessionManager;

import javax.inject.Inject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Inject
    public SessionManager sessionManager;

    @Override
    public void onTokenRefresh() {
    }


}
