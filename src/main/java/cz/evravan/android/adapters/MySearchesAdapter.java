/*
 * Supplies rows for a list of saved searches. Each row shows the search's type and kind, an
 * advertisement count in the matching plural form, its locality, and optional price and other
 * criteria. getView reuses rows through the holder kept in the view tag and calls the holder's
 * bind for every position. A tap on a row's options icon goes to the callback given at
 * construction, together with that row's item.
 */
package cz.evravan.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.PluralUtils;
import app.ui.SearchItemClickListener;
import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.client.entities.MySearchItem;
import cz.evravan.client.entities.MySearchItemDescription;
import cz.ulikeit.reality.R;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class MySearchesAdapter extends BaseAdapter {

  /**
   * The caller's list is used directly, and removeItem changes it in place.
   */
  public List<MySearchItem> items;
  public Context            context;
  public LayoutInflater     inflater;
  public SearchItemClickListener callback;

  public MySearchesAdapter(Context context, List<MySearchItem> items, SearchItemClickListener callback) {
    this.inflater = LayoutInflater.from(context);
    this.context  = context;
    this.items    = items;
    this.callback  = callback;
  }

  public LayoutInflater getInflater() {
    return inflater;
  }

  /**
   * Removes by position from the shared list; every later item's position then shifts down by one.
   */
  public void removeItem(int index){
    getItems().remove(index);
  }

  @Override public int getCount() {
    return getItems().size();
  }

  public List<MySearchItem> getItems(){
    return items;
  }

  @Override public MySearchItem getItem(int i) {
    return getItems().get(i);
  }

  /**
   * Uses the item's own id rather than its position, so an id stays with its item when the list
   * changes.
   */
  @Override public long getItemId(int i) {
    return getItems().get(i).id;
  }

  @Override public View getView(final int i, View view, ViewGroup viewGroup) {
    MySearchViewHolder viewHolder;
    if(view != null){
      viewHolder = (MySearchViewHolder) view.getTag();
    } else {
      view = getInflater().inflate(R.layout.my_search_item, viewGroup, false);
      // The holder keeps the context so that bind can load localized strings.
      viewHolder = new MySearchViewHolder(this.context, view);
      view.setTag(viewHolder);
    }

    // Binding runs for new and recycled rows alike, so bind has to reset every view it touches.
    viewHolder.bind(this.items.get(i),callback);
    return view;
  }

  /** Returns the position of the item with the given id, or -1 if there is none. */
  public int getPositionById(int id) {
    // Linear scan from the start; if ids repeat, the first match wins.
    for (int position = 0; position < getItems().size(); position++) {
      if (getItems().get(position).id == id) {
        return position;
      }
    }
    return -1;
  }

  @KeepName
  public static class MySearchViewHolder {
    @BindView(R.id.kind) public TextView kind;
    @BindView(R.id.count)   public TextView count;
    @BindView(R.id.locality)   public TextView locality;
    @BindView(R.id.price)  public TextView price;
    @BindView(R.id.other)  public TextView other;
    @BindView(R.id.options)  public ImageView options;

    public Context context;

    public MySearchViewHolder(Context context, View view){
      ButterKnife.bind(this, view);
      this.context = context;
    }

    /**
     * Sets every view on each call, including hiding price and other when they are absent, so a
     * recycled row shows nothing from its previous item.
     */
    public void bind(final MySearchItem item, final SearchItemClickListener callback){
      final MySearchItemDescription description = item.description;

      // All three candidate strings are formatted with the count up front, and
      // PluralUtils.pluralize chooses among them using item.advertisements.
      count.setText(PluralUtils.pluralize(item.advertisements,
          context.getString(R.string.search_advertisements_singular,item.advertisements),
          context.getString(R.string.search_advertisements_plural_small, item.advertisements),
          context.getString(R.string.search_advertisements_plural, item.advertisements)
      ));
      // A null type or kind appears as the text null, because String.format prints null for %s.
      kind.setText(String.format("%s: %s", description.type, description.kind));
      locality.setText(description.locality);

      if(StringUtils.isNotEmpty(description.price)) {
        price.setText(description.price);
        price.setVisibility(View.VISIBLE);
      } else {
        price.setText(null);
        price.setVisibility(View.GONE);
      }

      // A null or empty list hides the line. Otherwise the entries are joined with a comma and a
      // space, so two entries become one line separated by ", ".
      if(description.other != null && description.other.size() > 0) {
        other.setText(StringUtils.join(description.other, ", "));
        other.setVisibility(View.VISIBLE);
      } else {
        other.setText(null);
        other.setVisibility(View.GONE);
      }

      // Each bind replaces the previous listener, so a tap on a recycled row reports the item
      // currently bound to it.
      options.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          callback.onOptionsClick(view,item);
        }
      });
    }
  }
}
