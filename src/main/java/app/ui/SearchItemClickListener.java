package app.ui;

import android.view.View;

import cz.evravan.client.entities.MySearchItem;

public interface SearchItemClickListener {

	void onItemClick2(View v,MySearchItem item);
}
