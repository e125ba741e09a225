/*
 * Shows the photos from the "photo" extra in a grid and opens GalleryActivity on a tapped photo,
 * forwarding the whole incoming intent. onCreate closes the screen when no photos arrived and sets
 * the title to the place. If a selected_photo_index extra is present, it goes straight into the
 * pager for that index, which is why GalleryActivity removes that extra before coming back here.
 */
package cz.evravan.android.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.evravan.android.adapter.PhotoGridAdapter;
import cz.evravan.android.client.web.ParcelablePhoto;
import cz.ulikeit.reality.R;

import java.util.ArrayList;

public class GalleryGridActivity extends BaseActivity {

  @BindView(R.id.gallery_grid_view) public GridView grid;

  public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      openPhoto(position);
    }
  };

  public final void openPhoto(int position) {
    // Copies the incoming intent, so place, type, price and photo are forwarded; the grid position
    // becomes the selected index.
    Intent intent = new Intent(getIntent());
    intent.setComponent(new ComponentName(this, GalleryActivity.class));
    intent.putExtra("selected_photo_index", position);
    startActivity(intent);
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    // Reads the column count again from resources for the new configuration, so each orientation
    // can use its own value.
    grid.setNumColumns(getResources().getInteger(R.integer.gallery_grid_columns));

    super.onConfigurationChanged(newConfig);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.gallery_grid);
    ButterKnife.bind(this);

    String place = getIntent().getStringExtra("place");
    ArrayList<ParcelablePhoto> photos = getIntent().getParcelableArrayListExtra(
      "photo");

    // A missing or empty photo list closes the screen before any adapter is built.
    if (photos == null || photos.isEmpty()) {
      finish();
    } else {

      PhotoGridAdapter adapter = new PhotoGridAdapter(photos, this);
      grid.setAdapter(adapter);
      grid.setOnItemClickListener(itemClickListener);

      getSupportActionBar().setTitle(place);

      if (getIntent().hasExtra("selected_photo_index")) {
        // The grid stays on the back stack under the pager, so leaving the pager returns here.
        openPhoto(getIntent().getIntExtra("selected_photo_index", 0));
      }
    }
  }
}
