/*
 * Butter Knife binding for BaseLoginActivity. The constructor looks up each required view in
 * source, assigns it to the matching activity field and routes button clicks to attemptSignInUp.
 * unbind clears those fields and the click listener so the views can be released, and it may run
 * only once.
 */
package cz.evravan.android.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class BaseLoginActivity_ViewBinding implements Unbinder {
	public BaseLoginActivity target;

	public View buttonView;

	public BaseLoginActivity_ViewBinding(BaseLoginActivity target, View source) {
		this.target = target;

		target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", AutoCompleteTextView.class);
		target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
		View view;
		// Required lookups throw if the id is absent, and the description text names the field and
		// method in that error.
		view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'attemptSignInUp'");
		target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
		buttonView = view;
		// The debouncing listener drops a click that arrives right after another, so a double tap
		// does not run attemptSignInUp twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.attemptSignInUp();
			}
		});
		target.mFormView = Utils.findRequiredView(source, R.id.form, "field 'mFormView'");
		target.mStatusView = Utils.findRequiredView(source, R.id.status, "field 'mStatusView'");
		target.mStatusMessage = Utils.findRequiredViewAsType(source, R.id.status_message, "field 'mStatusMessage'",
				TextView.class);
		target.mTextNote = Utils.findRequiredViewAsType(source, R.id.text_note, "field 'mTextNote'", TextView.class);
	}

	@Override
	public void unbind() {
		BaseLoginActivity target = this.target;
		// A second unbind fails here instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEmail = null;
		target.mPassword = null;
		target.mButton = null;
		target.mFormView = null;
		target.mStatusView = null;
		target.mStatusMessage = null;
		target.mTextNote = null;

		buttonView.setOnClickListener(null);
		buttonView = null;
	}
}
