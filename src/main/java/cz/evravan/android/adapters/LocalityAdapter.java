/*
 * Supplies rows for a list of locality suggestions, showing each locality's label and, when it has
 * one, its parent label. Rows are inflated once and then reused: the holder kept in the view's tag
 * holds the bound text views, so getView only rebinds text, color, visibility and minimum height.
 * The whole list is swapped in by setLocalities. Filtering is handed to a Filter supplied from
 * outside through setFilter.
 */
package cz.evravan.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.evravan.android.client.locality.entity.Locality;
import cz.evravan.android.common.annotations.KeepName;
import cz.ulikeit.reality.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class LocalityAdapter extends BaseAdapter implements Filterable {

  public Context context;
  /**
   * Starts empty, so getCount returns 0 until setLocalities supplies data.
   */
  public ArrayList<Locality> localities = new ArrayList<>();
  public LayoutInflater inflater;
  public Filter filter;
  /**
   * Pixel sizes are read once from dimension resources. The small height is used only for
   * current-location rows that have no parent label.
   */
  public int minItemHeight;
  public int minItemHeightSmall;

  public LocalityAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.minItemHeight =
        this.context.getResources().getDimensionPixelSize(R.dimen.search_fulltext_item_min_height);
    this.minItemHeightSmall = this.context.getResources().getDimensionPixelSize(
        R.dimen.search_fulltext_item_min_height_small);
  }

  /**
   * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
   * the adapter.
   */
  public void setLocalities(ArrayList<Locality> localities) {
    this.localities = localities;
  }

  @Override public int getCount() {
    return this.localities.size();
  }

  @Override public Locality getItem(int i) {
    return this.localities.get(i);
  }

  /**
   * The position doubles as the id, so an id follows the slot and not the locality.
   */
  @Override public long getItemId(int i) {
    return i;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    LocalityViewHolder holder;
    // A recycled row already carries its holder in the tag. A new row is inflated without being
    // attached to the parent and gets a fresh holder.
    if (convertView != null) {
      holder = (LocalityViewHolder) convertView.getTag();
    } else {
      convertView = this.inflater.inflate(R.layout.search_fulltext_item, parent, false);
      holder = new LocalityViewHolder(convertView);
      convertView.setTag(holder);
    }

    Locality locality = this.localities.get(position);
    // A null entry skips binding, so the row keeps whatever it showed before.
    if (locality != null) {
      holder.city.setText(locality.getLabel());

      // An empty or null parent label hides the region line instead of showing blank text.
      if (StringUtils.isEmpty(locality.getParentLabel())) {
        holder.region.setVisibility(View.GONE);
      } else {
        holder.region.setVisibility(View.VISIBLE);
        holder.region.setText(locality.getParentLabel());
      }

      // Every branch sets both color and minimum height, because a reused row may carry values
      // from a different kind of row. A current-location row without a parent label gets the small
      // height; one with a parent label, and every ordinary row, gets the normal height.
      if (locality.isCurrentLocation()) {
        holder.city.setTextColor(ContextCompat.getColor(this.context, R.color.text_blue));
        if (StringUtils.isEmpty(locality.getParentLabel())) {
          convertView.setMinimumHeight(this.minItemHeightSmall);
        } else {
          convertView.setMinimumHeight(this.minItemHeight);
        }
      } else {
        holder.city.setTextColor(ContextCompat.getColor(this.context, R.color.text_black));
        convertView.setMinimumHeight(this.minItemHeight);
      }
    }

    return convertView;
  }

  /**
   * Returns null until setFilter has been called.
   */
  @Override public Filter getFilter() {
    return this.filter;
  }

  public void setFilter(Filter filter) {
    this.filter = filter;
  }

  @KeepName
  public static class LocalityViewHolder {
    @BindView(R.id.tvCity) public TextView city;
    @BindView(R.id.tvRegion) public TextView region;

    public LocalityViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
