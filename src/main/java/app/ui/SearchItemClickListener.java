/*
 * Callback for an options click on a saved search item, with the view that was clicked.
 */
package app.ui;

import android.view.View;

import cz.evravan.client.entities.MySearchItem;

public interface SearchItemClickListener {

	void onOptionsClick(View v,MySearchItem item);
}
