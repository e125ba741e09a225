/*
 * Butter Knife binding that, on construction, looks up the views IntroLoginActivity needs, assigns
 * them to its fields and attaches click listeners that call onGplusLoginButtonClicked and
 * onSignUpButtonClicked. It keeps the two clicked views so unbind can detach their listeners.
 * unbind clears the activity's fields and may run only once.
 */
package cz.evravan.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

import cz.ulikeit.reality.R;

public class IntroLoginActivity_ViewBinding implements Unbinder {
  public IntroLoginActivity target;

  public View gplusLoginButtonView;

  public View signUpButtonView;

  public IntroLoginActivity_ViewBinding(final IntroLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing,
    // so the layout must hold every id looked up here.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.button_facebook_login, "field 'loginButton'", LoginButton.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'loginText'", TextView.class);
    target.containerLoginStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'containerLoginStatus'", LinearLayout.class);
    // The Google button is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.button_gplus_login, "field 'gplusLoginButton' and method 'onGplusLoginButtonClicked'");
    target.gplusLoginButton = Utils.castView(view, R.id.button_gplus_login, "field 'gplusLoginButton'", SignInButton.class);
    gplusLoginButtonView = view;
    // The debouncing listener drops a click that arrives before the previous click's reset runs,
    // so a quick double tap does not start sign-in twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGplusLoginButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sign_up, "method 'onSignUpButtonClicked'");
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignUpButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IntroLoginActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;
    target.loginText = null;
    target.containerLoginStatus = null;
    target.gplusLoginButton = null;

    gplusLoginButtonView.setOnClickListener(null);
    gplusLoginButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
  }
}
