/*
 * Lists an advertisement's information entries as key and value rows, with the value rendered from
 * HTML. Rows are reused through a holder kept in the view tag. Every bind sets both text views, so
 * a recycled row shows only the current entry.
 */
package cz.evravan.android.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.client.entities.Advertisement;
import cz.ulikeit.reality.R;

import java.util.List;

/**
 * The type parameter lets callers pass a list of any InformationEntry subtype and get that same
 * subtype back from getItem.
 */
public class PropertyAdapter<T extends Advertisement.InformationEntry> extends BaseAdapter {

  public List<T> items;
  public LayoutInflater inflater;

  public PropertyAdapter(Context context, List<T> items) {
    this.items = items;
    this.inflater = LayoutInflater.from(context);
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public T getItem(int i) {
    return this.items.get(i);
  }

  /**
   * The position serves as the id.
   */
  @Override public long getItemId(int i) {
    return i;
  }

  @Override public View getView(int position, View view, ViewGroup viewGroup) {
    PropertyHolder holder;
    if (view != null) {
      holder = (PropertyHolder) view.getTag();
    } else {
      view = inflater.inflate(R.layout.estate_properties_item, viewGroup, false);
      holder = new PropertyHolder(view);
      view.setTag(holder);
    }

    T item = this.items.get(position);
    // A null entry clears the row, so a recycled row does not show the previous entry.
    if (item == null) {
      holder.key.setText(null);
      holder.value.setText(null);
    } else {
      holder.key.setText(item.key);
      // An empty or null value clears the text instead of being passed to Html.fromHtml.
      if (!TextUtils.isEmpty(item.value)) {
        holder.value.setText(Html.fromHtml(item.value));
      } else {
        holder.value.setText(null);
      }
    }
    return view;
  }

  @KeepName
  public static class PropertyHolder {
    @BindView(R.id.text_key) public TextView key;
    @BindView(R.id.text_value) public TextView value;

    public PropertyHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
