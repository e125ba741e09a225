/*
 * Back-press handler that also answers a boolean check(), whose meaning implementers define.
 */
package app.ui;

public interface BackPressCheckable extends app.core.android.ui.BackPressHandler {

    boolean check();
}
