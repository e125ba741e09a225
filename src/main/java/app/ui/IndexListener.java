/*
 * Callback for when a selected index changes.
 */
package app.ui;

public interface IndexListener {

	void onIndexChanged(int index);
}
