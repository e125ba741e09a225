/*
 * Entry screen that signs a user in through Facebook or Google, links to the password login
 * screen, and sends an already logged-in session straight on to the search results. Both social
 * flows end in a UserService call with this activity as the Callback, so success and failure
 * decide the outcome. A reply with no error, a message and a session id opens a session and the
 * search results; anything else hides the progress container and shows an error dialog.
 * onActivityResult handles the Google sign-in result itself and forwards other results to the
 * Facebook callback manager.
 */
package cz.evravan.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;

import app.common.AnimationUtils;
import app.common.PlayServicesUtils;
import app.common.TabletUtils;
import app.common.ToastFactory;

import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.Login;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;

import java.util.Arrays;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class IntroLoginActivity extends BaseActivity implements Callback<Login>, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Filled by the Dagger adapter; both social logins send their token through it.
     */
    @Inject
    public UserService userService;

    @BindView(R.id.button_facebook_login)
    public LoginButton loginButton;
    @BindView(R.id.text_login)
    public TextView loginText;
    @BindView(R.id.status)
    public LinearLayout containerLoginStatus;
    @BindView(R.id.button_gplus_login)
    public SignInButton gplusLoginButton;

    /**
     * Assigned only on the not-logged-in branch of onCreate; the logged-in branch finishes the
     * activity without creating it.
     */
    public GoogleSignInClient googleSignInClient;

    /**
     * Facebook login callback manager. Used by
     * {@link com.facebook.login.widget.LoginButton}
     *
     * @see #loginButton
     */
    public CallbackManager callbackManager;

    @Override
    public boolean hasCustomMenu() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TabletUtils.prepareActivity(this);
        setContentView(R.layout.intro_login);

        ButterKnife.bind(this);

        // Must exist before registerCallback below and before any onActivityResult, which forwards
        // results to it.
        callbackManager = CallbackManager.Factory.create();

        // pad button's height
        loginButton.setPadding(
                loginButton.getPaddingLeft() ,
                loginButton.getPaddingTop() + 10,
                loginButton.getPaddingRight(),
                loginButton.getPaddingBottom() + 10);


        // Facebook login.
        loginButton.registerCallback(this.callbackManager, new FacebookLoginCallback());

        loginButton.setReadPermissions(Arrays.asList("email"));

        setSignInButtonText(gplusLoginButton, getString(R.string.common_signin_button_text_long));

        // The session check runs after the views and the Facebook callback are set up; when a
        // session exists, the search results replace this screen and no sign-out or link text is
        // prepared.
        if (sessionManager.isLogged()) {
            openSearchResultsAndFinish();
        } else {
            AccessToken lastAccessTokenLocal = AccessToken.getCurrentAccessToken();
            // log out
            if (lastAccessTokenLocal != null && !lastAccessTokenLocal.isExpired()) {
                // A leftover unexpired Facebook token is cleared so the next button press starts a
                // fresh login; a null or expired token needs no logout.
                LoginManager.getInstance().logOut();
            }

            // sign out of Google as well
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("GOOGLE_SERVER_CLIENT_ID")
                    .requestEmail()
                    .build();

            googleSignInClient = GoogleSignIn.getClient(this, gso);
            // Clears any Google account remembered for this app, so a later sign-in intent does
            // not silently reuse it.
            googleSignInClient.signOut();
            showAlreadyHaveAccountText();
        }
    }

    @OnClick(R.id.button_sign_up)
    public void onSignUpButtonClicked() {
        startActivity(new Intent(this, SignUpActivity.class));
    }

    public final void openSearchResultsAndFinish() {
        startActivity(new Intent(this, SearchResultsActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Google sign-in depends on Play Services, and this check is repeated on each resume
        // rather than done once in onCreate.
        PlayServicesUtils.checkAvailable(this, true, 0);
    }

    /**
     * Callback for {@link #loginButton Facebook Login Button}.
     */
    public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

        @Override
        public void onSuccess(LoginResult loginResult) {
            // Progress is shown before the network call; success or failure hides it again on the
            // error paths.
            setLoginInProgress(true);
            // Only the access token string is sent, and the reply arrives through this activity's
            // success or failure.
            userService.facebookLogin(loginResult.getAccessToken().getToken(), IntroLoginActivity.this);
        }

        @Override
        public void onCancel() {
            showFacebookCancelled();
        }

        @Override
        public void onError(FacebookException ex) {
            // Progress was never shown on this path, so a toast is all that is needed; the
            // exception is logged only when present.
            Toast.makeText(IntroLoginActivity.this, getString(R.string.facebook_login_failed), Toast.LENGTH_LONG).show();
            if (ex != null) {
                Timber.w(ex, "A problem with Facebook login");
            }
        }

    }

    /**
     * Shows that the user cancelled the login process via Facebook.
     */
    public final void showFacebookCancelled() {
        String facebookErrorMessage = getString(R.string.facebook_login_canceled);
        Toast.makeText(this, facebookErrorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows generic login error.
     */
    public final void showLoginError() {
        String errorMessage = getString(R.string.error_during_login);
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 898 is the request code of the Google sign-in intent
        if (requestCode == 898) {
            // A cancelled picker leaves the screen unchanged; the early return also skips the
            // super call and the Facebook manager below.
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }

            setLoginInProgress(true);
            // getSignedInAccountFromIntent returns an already completed task, so
            // handleGoogleSignIn can read its result at once.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignIn(task);
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes reach the Facebook manager, which delivers its own result to
        // FacebookLoginCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnected(Bundle bundle) {
    }


    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // An unavailable API ends with the generic login toast; other errors start their
        // resolution if one exists, and with no resolution nothing is shown.
        if (result.getErrorCode() == ConnectionResult.API_UNAVAILABLE) {
            showLoginError();
        } else {
            if (result.getResolution() != null) {
                try {
                    startIntentSenderForResult(result.getResolution().getIntentSender(), 4, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    Timber.e(e, "Signin intent could not be sent");
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }


    /**
     * Sets the label on the first TextView child only and stops there; a button with no TextView
     * child keeps its text.
     */
    public void setSignInButtonText(SignInButton signInButton, String buttonText) {
        // Find the TextView that is inside of the SignInButton and set its text
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(buttonText);
                return;
            }
        }
    }

    public final void handleGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed sign-in as ApiException, which lands in the catch and
            // hides the progress shown in onActivityResult.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            final String idToken = account.getIdToken();
            // gLogin runs on a new thread instead of the main thread; the reply still comes back
            // through success or failure of this activity.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    userService.gLogin(idToken, IntroLoginActivity.this);
                }

            }).start();

        } catch (ApiException e) {
            setLoginInProgress(false);
        }
    }

    /**
     * Callback for successful login action.
     *
     * @param response on successful login.
     */
    @Override
    public void success(Login response) {
        // All three conditions must hold: error "", message "Welcome" and session "s1" log in,
        // while the same reply with an empty message goes to the error branch.
        if (StringUtils.isEmpty(response.getError()) && StringUtils.isNotEmpty(response.getMessage()) && StringUtils.isNotEmpty(response.getSessionId())) {
            // The session is stored before navigating, so the search results screen starts with
            // the user already logged in.
            sessionManager.login(response.getSessionId(), response.getProfile(), this);

            // *** user logged in successfully

            // greet the user with welcome message
            ToastFactory.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();

            // open the search results
            Intent intent = new Intent(this, SearchResultsActivity.class);
            // With CLEAR_TOP, an existing search-results instance in the task has the activities
            // above it closed and receives this intent; finish then removes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            setLoginInProgress(false);
            // The dialog body is the server's error field, which is empty when only the message or
            // session id was missing.
            errorDialogService.showDialog(getString(R.string.error_during_login), response.getError());
        }
    }

    /**
     * Callback for failed login action.
     *
     * @param error in case of failure. The {@link ClientError} contains the reason.
     */
    @Override
    public void failure(ClientError error) {
        setLoginInProgress(false);
        // The ClientError is not inspected; every failure shows the same fixed text.
        errorDialogService.showDialog(getString(R.string.error_during_login), getString(R.string.error_occurred_during_login));
    }

    @OnClick(R.id.button_gplus_login)
    public void onGplusLoginButtonClicked() {
        // The result comes back to onActivityResult under the same request code 898.
        startActivityForResult(googleSignInClient.getSignInIntent(), 898);
    }

    /**
     * Sets the state of login progress.
     *
     * @param show show the login progress dialog or not.
     */
    public void setLoginInProgress(boolean show) {
        // Shows or hides the status container with a short animation; true while a login request
        // is pending.
        AnimationUtils.setVisibleWithShortAnim(this, show, containerLoginStatus);
    }

    /**
     * Shows text that the user has already account. The method handles clicking on action
     * login in the text and opens the {@link LoginActivity}.
     */
    public final void showAlreadyHaveAccountText() {
        String haveAccount = getString(R.string.already_have_account);
        String haveAccountLogin = getString(R.string.already_have_account_login);

        SpannableString wholeText = new SpannableString(haveAccount + "  " + haveAccountLogin);
        // The link starts one character after the prompt, so it also covers the second of the two
        // spaces: a 9-character prompt and a 6-character link give a 17-character text with the
        // span over indices 10 to 16.
        wholeText.setSpan(new LoginLinkSpan(), haveAccount.length() + 1, haveAccount.length() + haveAccountLogin.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        loginText.setText(wholeText);
        loginText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight means a tapped link gets no highlight.
        loginText.setHighlightColor(Color.TRANSPARENT);
        // Not focusable, so the text view does not take focus.
        loginText.setFocusable(false);
    }

    /**
     * Clickable span for {@link #showAlreadyHaveAccountText()}.
     */
    public class LoginLinkSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(IntroLoginActivity.this, LoginActivity.class));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link styling from super but drops the underline.
            ds.setUnderlineText(false);
        }
    }

}
