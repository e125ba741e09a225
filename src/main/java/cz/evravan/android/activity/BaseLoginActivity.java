/*
 * Abstract email-and-password screen. onCreate inflates the shared layout, binds views, fills
 * labels from subclass resource ids, prefills the email field from device accounts and then lets
 * the subclass finish with setupViews. A button click or the keyboard action runs attemptSignInUp,
 * which validates both fields locally. Only when both pass does it swap the form for the progress
 * view and pass the credentials plus the Firebase token to the subclass's performSignIn.
 */
package cz.evravan.android.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;

import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;

import app.common.AnimationUtils;
import app.common.TabletUtils;

import javax.inject.Inject;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseLoginActivity extends BaseActivity {

	// UI references.
	@BindView(R.id.email)
	public AutoCompleteTextView mEmail;
	@BindView(R.id.password)
	public EditText mPassword;
	@BindView(R.id.button)
	public Button mButton;
	@BindView(R.id.form)
	public View mFormView;
	@BindView(R.id.status)
	public View mStatusView;
	@BindView(R.id.status_message)
	public TextView mStatusMessage;
	@BindView(R.id.text_note)
	public TextView mTextNote;

	@Inject
	public UserService mUserService;

	public abstract int getStatusMessageResId();

	public abstract int getButtonTextResId();

	public abstract void performSignIn(String email, String password, String token);

	public abstract void setupViews();

	/**
	 * The password is checked before the email, so when both fail the email's focus assignment
	 * wins. For example, an empty email with password "abc" marks both fields and focuses email.
	 * focusView is set whenever cancel is, so requestFocus below never gets null.
	 */
	@OnClick(R.id.button)
	public void attemptSignInUp() {

		// Reset errors.
		mEmail.setError(null);
		mPassword.setError(null);

		// Store values at the time of the login attempt.
		String email = mEmail.getText()
				.toString();
		String password = mPassword.getText()
				.toString();

		boolean cancel = false;
		View focusView = null;

		// Check for a valid password.
		if (TextUtils.isEmpty(password)) {
			mPassword.setError(getString(R.string.password_must_be_filled));
			focusView = mPassword;
			cancel = true;
		}
		else if (password.length() < 4) {
			mPassword.setError(getString(R.string.error_invalid_password));
			focusView = mPassword;
			cancel = true;
		}

		// Check for a valid email address.
		if (TextUtils.isEmpty(email)) {
			mEmail.setError(getString(R.string.email_must_be_filled));
			focusView = mEmail;
			cancel = true;
		}
		else if (!Patterns.EMAIL_ADDRESS.matcher(email)
				.matches()) {
			mEmail.setError(getString(R.string.error_invalid_email));
			focusView = mEmail;
			cancel = true;
		}

		if (cancel) {
			// There was an error; don't attempt login and focus the first
			// form field with an error.
			focusView.requestFocus();
		}
		else {
			// Show progress and hand the credentials with the push token to the subclass.
			showProgress(true);
			// The token is read at submit time and may be null if Firebase has not produced one
			// yet; it is forwarded unchanged.
			String token = FirebaseInstanceId.getInstance()
					.getToken();

			performSignIn(email, password, token);
		}
	}

	/**
	 * Cross-fades the status view and the form so that one is shown and the other hidden. This
	 * class never calls it with false, so bringing the form back after a failed sign-in is left to
	 * callers outside it.
	 */
	public void showProgress(final boolean show) {
		AnimationUtils.setVisibleWithShortAnim(this, show, mStatusView);
		AnimationUtils.setVisibleWithShortAnim(this, !show, mFormView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabletUtils.prepareActivity(this);

		setContentView(R.layout.base_login);
		// Binding must come before every view access below, otherwise the annotated fields are
		// still null.
		ButterKnife.bind(this);

		mStatusMessage.setText(getStatusMessageResId());

		CharSequence buttonText = getText(getButtonTextResId());
		mButton.setText(buttonText);
		// R.id.login is the action id the editor listener below checks for, so the keyboard's
		// labelled action triggers the same validation as the button.
		mPassword.setImeActionLabel(buttonText, R.id.login);

		mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
				// IME_NULL covers the Enter key of a hardware keyboard; returning true consumes
				// the event.
				if (id == R.id.login || id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_DONE) {
					attemptSignInUp();
					return true;
				}
				return false;
			}
		});

		populateEmailAutoComplete();
		// Runs last so that subclasses see bound views and an already prefilled email.
		setupViews();
	}

	/**
	 * Offers the device accounts whose names are email addresses as suggestions
	 * and prefills the first one.
	 */
	public void populateEmailAutoComplete() {
		// The ordered set drops duplicate account names but keeps account order, so the prefilled
		// entry is the first matching account. With no match the field is left as is and the
		// adapter is empty.
		Set<String> emails = new LinkedHashSet<String>();

		AccountManager am = AccountManager.get(this);
		if (am != null) {
			for (Account account : am.getAccounts()) {
				if (Patterns.EMAIL_ADDRESS.matcher(account.name)
						.matches()) {
					emails.add(account.name);
				}
			}
		}

		String[] emailsArray = emails.toArray(new String[emails.size()]);
		if (emailsArray.length > 0) {
			mEmail.setText(emailsArray[0]);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
				emailsArray);
		mEmail.setAdapter(adapter);
	}

	@Override
	public boolean hasCustomMenu() {
		return true;
	}
}
