package app.ui;

public interface Checkable2 extends app.core.android.ui.BackPressHandler {

    boolean check();
}
