/*
 * Collects an email address and asks UserService to send a password reset. The send button and the
 * keyboard's done action both lead to requestPassword. requestPassword checks the address locally
 * and then swaps the form for a progress view while the request runs. The reply is shown either as
 * a toast or in the inherited error dialog. Both outcomes restore the form.
 */
package cz.evravan.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.PasswordReset;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;

import app.common.AnimationUtils;
import app.common.TabletUtils;
import app.common.ToastFactory;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class ForgottenPasswordActivity extends BaseActivity {

    @Inject public UserService mUserService;
    @BindView(R.id.email) public EditText mEmailView;

    @BindView(R.id.request_password_status) public View mRequestPasswordStatus;
    @BindView(R.id.request_password_form) public View mRequestPasswordForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TabletUtils.prepareActivity(this);
        setContentView(R.layout.forgotten_password);

        ButterKnife.bind(this);

        // Labels the keyboard's action key with the send-password text, so pressing it reads as
        // submitting the form.
        mEmailView.setImeActionLabel(getString(R.string.send_password), EditorInfo.IME_ACTION_DONE);
        mEmailView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL is the code for a plain Enter key, so hardware keyboards trigger the
                // request too. Returning true consumes the event. Other action ids return false
                // and keep their default behaviour.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    requestPassword();
                    return true;
                }

                return false;
            }
        });
    }

    @OnClick(R.id.send_password_button)
    public void onSendPasswordButtonClicked() {
        requestPassword();
    }

    @Override
    public boolean hasCustomMenu() {
        return true;
    }

    /**
     * Attempts to send a password request.
     * If there are form errors (invalid email, ...),
     * the errors are presented and no actual request is made.
     */
    public final void requestPassword() {

        // Reset errors.
        mEmailView.setError(null);

        // Store values at the time of the request attempt.
        String email = mEmailView.getText().toString();

        // focusView records which field to focus when the check fails. Only the email field is
        // checked, so it is either null or mEmailView.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.email_must_be_filled));
            focusView = mEmailView;
            cancel = true;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEmailView.setError(getString(R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt password request and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show progress and send the password request.
            showProgress(true);
            mUserService.passwordRequest(email, new Callback<PasswordReset>() {
                @Override
                public void success(PasswordReset passwordReset) {
                    // A non-empty message counts as success and is shown as a long toast.
                    // Otherwise the reply's error text goes into the error dialog. The progress
                    // view is hidden on both paths.
                    if (StringUtils.isNotEmpty(passwordReset.getMessage())) {
                        showProgress(false);
                        ToastFactory.makeText(ForgottenPasswordActivity.this, passwordReset.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        showProgress(false);
                        errorDialogService.showDialog(getString(R.string.error_occurred), passwordReset.getError());
                    }
                }

                @Override
                public void failure(ClientError clientError) {
                    showProgress(false);
                    // A failure at the client level shows a fixed generic message rather than any
                    // text from the server.
                    errorDialogService.showDialog(getString(R.string.error_occurred), getString(R.string.error_occurred_during_password_request));
                }
            });
        }
    }

    /**
     * Shows the progress UI and hides the request form.
     */
    public void showProgress(final boolean show) {
        // The two views always take opposite visibility, so exactly one of the progress view and
        // the form is shown.
        AnimationUtils.setVisibleWithShortAnim(this, show, mRequestPasswordStatus);
        AnimationUtils.setVisibleWithShortAnim(this, !show, mRequestPasswordForm);
    }
}
