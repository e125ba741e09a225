/*
 * Connects ForgottenPasswordActivity's email field, status view and form view to the views found
 * under a source view. It also wires the send button to onSendPasswordButtonClicked. All of these
 * views are required, so a layout that lacks one fails during binding instead of leaving a null
 * field. unbind clears the fields and detaches the click listener.
 */
package cz.evravan.android.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class ForgottenPasswordActivity_ViewBinding implements Unbinder {
  public ForgottenPasswordActivity target;

  public View sendPasswordButton;

  public ForgottenPasswordActivity_ViewBinding(final ForgottenPasswordActivity target, View source) {
    this.target = target;

    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", EditText.class);
    target.mRequestPasswordStatus = Utils.findRequiredView(source, R.id.request_password_status, "field 'mRequestPasswordStatus'");
    target.mRequestPasswordForm = Utils.findRequiredView(source, R.id.request_password_form, "field 'mRequestPasswordForm'");

    View view;
    view = Utils.findRequiredView(source, R.id.send_password_button, "method 'onSendPasswordButtonClicked'");
    sendPasswordButton = view;
    // The debouncing listener ignores clicks that arrive in quick succession, which limits
    // repeated password requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendPasswordButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgottenPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailView = null;
    target.mRequestPasswordStatus = null;
    target.mRequestPasswordForm = null;

    // Removing the listener stops a later click from calling back into an activity whose fields
    // have already been cleared.
    sendPasswordButton.setOnClickListener(null);
    sendPasswordButton = null;
  }
}
