/*
 * Password login screen built on BaseLoginActivity. performSignIn sends the credentials and a
 * token through the inherited user service. setupViews turns the forgotten-password phrase in the
 * note text into a link to ForgottenPasswordActivity. The button text and progress message come
 * from the two resource-id getters.
 */
package cz.evravan.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import app.common.ToastFactory;

import org.apache.commons.lang3.StringUtils;

import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.Login;
import cz.ulikeit.reality.R;

/**
 * @see BaseLoginActivity
 */
public class LoginActivity extends BaseLoginActivity {

    /**
     * Sends the credentials and push token to the server; the callback below treats the reply
     * exactly as IntroLoginActivity.success and failure do.
     */
    @Override
    public void performSignIn(String username, String password, String token) {
        mUserService.login(username, password, token, new Callback<Login>() {

            @Override
            public void success(Login response) {
                // Same three-field test as the Google and Facebook flows: empty error, non-empty
                // message and non-empty session id.
                if (StringUtils.isEmpty(response.getError()) && StringUtils.isNotEmpty(response.getMessage())
                        && StringUtils.isNotEmpty(response.getSessionId())) {
                    sessionManager.login(response.getSessionId(), response.getProfile(), LoginActivity.this);

                    // *** user logged in successfully

                    // greet the user with welcome message
                    ToastFactory.makeText(LoginActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();

                    // open the search results
                    Intent intent = new Intent(LoginActivity.this, SearchResultsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // There is no finish call here; this screen leaves the stack only when
                    // CLEAR_TOP finds an older search-results instance beneath it.
                    LoginActivity.this.startActivity(intent);
                } else {
                    showProgress(false);
                    // login error
                    errorDialogService.showDialog(getString(R.string.error_during_login), response.getError());
                }
            }

            @Override
            public void failure(ClientError error) {
                showProgress(false);
                // The ClientError details are not used; every failure gets the same fixed text.
                errorDialogService.showDialog(getString(R.string.error_during_login),
                        getString(R.string.error_occurred_during_login));
            }

        });
    }

    /**
     * Clickable span for {@link #setupViews()}.
     */
    public class ForgottenPasswordSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(LoginActivity.this, ForgottenPasswordActivity.class));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void setupViews() {
        String clickableTextDefault = getString(R.string.send_forgotten_password);
        String clickableText = getString(R.string.did_you_forget_password, clickableTextDefault);
        // The format must embed the link text, or indexOf returns -1 and setSpan rejects the
        // range; with "Forgot it? %s" and "Send", the text is "Forgot it? Send", start is 11 and
        // the span ends at 15.
        final int start = clickableText.indexOf(clickableTextDefault);

        SpannableString clickableTextSpan = new SpannableString(clickableText);
        clickableTextSpan.setSpan(new ForgottenPasswordSpan(), start,
                start + clickableTextDefault.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextNote.setText(clickableTextSpan);
        mTextNote.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight means a tapped link gets no highlight.
        mTextNote.setHighlightColor(Color.TRANSPARENT);
        // Not focusable, so the note text does not take focus.
        mTextNote.setFocusable(false);
    }

    @Override
    public int getButtonTextResId() {
        return R.string.action_login;
    }

    @Override
    public int getStatusMessageResId() {
        return R.string.login_progress_signing_in;
    }

}
