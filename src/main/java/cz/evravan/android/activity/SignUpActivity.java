/*
 * Turns the shared login screen into a sign-up screen. It supplies the button and progress texts
 * and builds a note whose privacy-policy phrase is a clickable link with no underline. It then
 * sends the email, password and token to the user service's signUp call. A reply counts as success
 * only when it has no error and has both a message and a session id. In that case the session is
 * logged in, the message is shown in a toast and search results open; any other reply, or a client
 * failure, hides progress and shows an error dialog.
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

import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.SignUp;
import cz.ulikeit.reality.R;

import app.common.ToastFactory;

import org.apache.commons.lang3.StringUtils;

public class SignUpActivity extends BaseLoginActivity {

    @Override
    public void setupViews() {
        String privacyPolicyText = getString(R.string.sign_up_privacy_policy);
        String signUpText = getString(R.string.action_sign_up);

        String textNoteStr = getString(R.string.by_sign_up_you_agree_with_privacy_policy, signUpText, privacyPolicyText);
        // The formatted note must contain privacyPolicyText; if it doesn't, indexOf returns -1 and
        // setSpan gets a negative start and fails.
        int policyStart = textNoteStr.indexOf(privacyPolicyText);
        SpannableString textNote = new SpannableString(textNoteStr);
        textNote.setSpan(new PrivacyPolicySpan(), policyStart, policyStart + privacyPolicyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextNote.setText(textNote);
        // LinkMovementMethod passes taps to the ClickableSpan; without it the link would draw but
        // never respond.
        mTextNote.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from flashing a colored background.
        mTextNote.setHighlightColor(Color.TRANSPARENT);
        mTextNote.setFocusable(false);
    }

    @Override
    public int getButtonTextResId() {
        return R.string.action_sign_up;
    }

    @Override
    public int getStatusMessageResId() {
        return R.string.sign_up_progress_signing_up;
    }

    @Override
    public void performSignIn(final String email, String password, String token) {
        mUserService.signUp(email, password, token, new Callback<SignUp>() {
            @Override
            public void success(SignUp result) {
                // All three checks must pass; for example, a reply with a message but an empty
                // session id goes to the error dialog with result.getError() as its text.
                if (StringUtils.isEmpty(result.getError()) && StringUtils.isNotEmpty(result.getMessage()) && StringUtils.isNotEmpty(result.getSessionId())) {

                    sessionManager.login(result.getSessionId(), result.getProfile(), SignUpActivity.this);

                    ToastFactory.makeText(SignUpActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(SignUpActivity.this, SearchResultsActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                } else {
                    // Progress is hidden only on the error paths; on success the activity opens
                    // search results with the progress still showing.
                    showProgress(false);
                    errorDialogService.showDialog(
                            getString(R.string.error_during_sign_up),
                            result.getError()
                    );
                }
            }

            @Override
            public void failure(ClientError clientError) {
                showProgress(false);
                errorDialogService.showDialog(
                        getString(R.string.error_during_sign_up),
                        getString(R.string.error_occurred_during_sign_up)
                );
            }
        });
    }

    /**
     * An inner class, so onClick can start PrivacyPolicyActivity from the enclosing activity.
     */
    public class PrivacyPolicySpan extends ClickableSpan {
        public PrivacyPolicySpan() {
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SignUpActivity.this, PrivacyPolicyActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link styling from super but removes the underline.
            ds.setUnderlineText(false);
        }
    }
}
