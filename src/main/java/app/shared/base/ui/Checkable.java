/*
 * Back-press handler marker type that adds no members of its own.
 */
package app.shared.base.ui;

import app.core.android.ui.BackPressHandler;

public interface Checkable extends BackPressHandler {
}
