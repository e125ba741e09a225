/*
 * Supplies list rows for advertisements. Each row inflates estate_item_large, is recycled through
 * an EstateViewHolder stored as the view's tag, and is filled by bindAdvertisement with place,
 * type, one price, an image loaded by Picasso, an optional badge and a bookmark icon. Highlighting
 * follows bookmarkedIds, which callers change through clearBookmarked and addBookmarked, or
 * showAllBookmarked, which highlights every row. Image width follows the screen width (a third of
 * it on tablets) with a 16:10 shape. When the context is MyNotificationsActivity, the unread
 * marker is hidden.
 */
package cz.evravan.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.activity.MyNotificationsActivity;
import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.images.ImageUrlBuilder;
import cz.ulikeit.reality.R;

import com.squareup.picasso.RequestCreator;

import app.common.NumberFormatter;
import app.common.PicassoProvider;
import app.common.TabletUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdvertisementsAdapter extends BaseAdapter {

    /**
     * Set once from the context's type; when true, the unread marker is hidden in every row.
     */
    public final boolean fromNotifications;
    public boolean isTablet;

    public List<BasicAdvertisement> advertisements;

    public LayoutInflater inflater;
    public Context context;

    public OnBookmarkClickListener bookmarkListener;

    public List<String> bookmarkedIds = new ArrayList<>();
    /**
     * When true, every row is drawn as bookmarked whatever bookmarkedIds holds.
     */
    public boolean showAllBookmarked;


    public AdvertisementsAdapter(Context context,
                                 List<BasicAdvertisement> estates,
                                 OnBookmarkClickListener bookmarkListener,
                                 boolean showAllBookmarked) {
        new Handler();
        this.context = context;
        this.showAllBookmarked = showAllBookmarked;
        // Kept by reference, so changes the caller makes show up after notifyDataSetChanged; the
        // list must not be null, because getCount reads its size.
        this.advertisements = estates;
        inflater = LayoutInflater.from(context);
        this.bookmarkListener = bookmarkListener;

        fromNotifications = this.context instanceof MyNotificationsActivity;
        isTablet = TabletUtils.isTablet(context);
    }

    @Override
    public int getCount() {
        return advertisements.size();
    }

    @Override
    public BasicAdvertisement getItem(int position) {
        // Returns null only for an empty list; an out-of-range position in a non-empty list still
        // throws from get.
        return advertisements.isEmpty() ? null : advertisements.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(getItem(position), convertView, parent);
    }

    public final View bindView(BasicAdvertisement estate, View convertView, ViewGroup parent) {
        EstateViewHolder holder = null;

        // Only a row tagged with an EstateViewHolder is reused. Its old image is cleared at once,
        // so the row doesn't show the previous advertisement while the new image loads.
        if (convertView != null && convertView.getTag() instanceof EstateViewHolder) {

            holder = (EstateViewHolder) convertView.getTag();
            holder.ivEstate.setImageBitmap(null);

            // Holders built with the one-argument constructor keep layoutId 0, so they never match
            // and their rows are inflated afresh.
            if (!holder.matchesLayout(R.layout.estate_item_large)) {
                convertView = null;
                holder = null;
            }
        }

        if (holder == null) {
            convertView = inflater.inflate(R.layout.estate_item_large, parent, false);
            holder = new EstateViewHolder(convertView, R.layout.estate_item_large);
            convertView.setTag(holder);
        }

        // bindView also accepts a null advertisement and returns the row without filling it.
        if (estate != null) {
            if (fromNotifications) {
                holder.imageViewNotif.setVisibility(View.GONE);
            } else {
                if (estate.unread) {
                    holder.imageViewNotif.setVisibility(View.VISIBLE);
                } else {
                    holder.imageViewNotif.setVisibility(View.GONE);
                }
            }
            // showBadge is true here, so badges and the clickable bookmark icon are shown. The row
            // is highlighted when showAllBookmarked is set or the id is in bookmarkedIds.
            holder.bindAdvertisement(context, estate, getItemWidth(), getImageHeight(), R.drawable.placeholder, true, R.drawable.fav, R.drawable.fav_off, bookmarkListener, showAllBookmarked || isBookmarked(estate.id));
        }

        return convertView;
    }

    public List<BasicAdvertisement> getAdvertisements() {
        return advertisements;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public final int getImageHeight() {
        int itemWidth = getItemWidth();
        // Integer division runs before the multiplication: a width of 1080 gives 1080 / 16 = 67,
        // then 67 * 10 = 670, not 675.
        return itemWidth / 16 * 10;
    }

    public final int getItemWidth() {
        if (isTablet) {
            // On tablets the item gets a third of the screen, so 1200 px gives 400 px.
            return RealityApplication.getScreenWidth() / 3;
        }
        return RealityApplication.getScreenWidth();
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so the same advertisement can get a different id after the data
        // changes.
        return i;
    }

    /**
     * Both mutators refresh the list and return this so calls can be chained, as in
     * clearBookmarked().addBookmarked(ids).
     */
    public AdvertisementsAdapter clearBookmarked() {
        this.bookmarkedIds.clear();
        notifyDataSetChanged();
        return this;
    }

    public AdvertisementsAdapter addBookmarked(Iterable<String> list) {
        for (String s : list) {
            // Duplicate ids are added as they are; isBookmarked only tests whether an id is
            // present.
            this.bookmarkedIds.add(s);
        }
        notifyDataSetChanged();
        return this;
    }

    public boolean isBookmarked(String id) {
        // A linear scan, so each bound row costs time in proportion to the number of bookmarked
        // ids.
        return bookmarkedIds.contains(id);
    }

    @KeepName
    public static class EstateViewHolder {

        public View rootView;
        @BindView(R.id.tvPlace)
        public TextView tvPlace;

        @BindView(R.id.tvType)
        public TextView tvType;

        @BindView(R.id.tvStatus)
        public TextView tvStatus;

        @BindView(R.id.price)
        public TextView price;

        @BindView(R.id.ivEstate)
        public ImageView ivEstate;

        @BindView(R.id.bookmark)
        public ImageView bookmark;

        @BindView(R.id.estate_item_selected)
        public LinearLayout itemHilight;

        @BindView(R.id.estate_item_layout)
        public RelativeLayout itemLayout;
        @BindView(R.id.imageViewNotif)
        public ImageView imageViewNotif;

        /**
         * Stays 0 unless the two-argument constructor sets it.
         */
        public int layoutId;

        public EstateViewHolder(View layout, int id) {
            ButterKnife.bind(this, layout);
            this.rootView = layout;
            this.layoutId = id;
        }

        public EstateViewHolder(View layout) {
            ButterKnife.bind(this, layout);
            this.rootView = layout;
        }

        public boolean matchesLayout(int layout) {
            return layoutId == layout;
        }

        public void bindAdvertisement(Context context, final BasicAdvertisement advertisement, int imageWidth, int imageHeight, int placeholder, boolean bookmarked) {
            // Short form for rows without a badge or bookmark: with showBadge false the icon is
            // hidden and the null listener is never attached.
            bindAdvertisement(context, advertisement, imageWidth, imageHeight, placeholder, false, 0, 0, null, bookmarked);
        }

        public void bindAdvertisement(Context context, final BasicAdvertisement advertisement, int imageWidth, int imageHeight, int placeholder, boolean showBadge, int favs_resource, int favs_resource_off, final OnBookmarkClickListener bookmarkListener, boolean bookmarked) {
            tvPlace.setText(advertisement.place);
            tvType.setText(advertisement.type);


            if (advertisement.price != null) {
                boolean hasSale = advertisement.price.sale != null;
                boolean hasRent = advertisement.price.rent != null;
                boolean hasAuction = advertisement.price.auction != null;
                // Price priority: an auction with a positive opening bid comes first, then sale,
                // then rent; with none of them the view stays hidden. Example: opening bid 0 and
                // sale price 2 500 000 shows the sale price.
                price.setVisibility(View.GONE);
                if (hasAuction && advertisement.price.auction.openingBid > 0) {
                    price.setVisibility(View.VISIBLE);
                    String openingBid = NumberFormatter.formatNumber(advertisement.price.auction.openingBid);
                    // The unit goes through Html.fromHtml together with the number, so HTML
                    // entities in the unit show as characters.
                    price.setText(Html.fromHtml(openingBid + " " + advertisement.price.auction.unit));
                }
                else {
                    if (hasSale) {
                        price.setVisibility(View.VISIBLE);
                        String salePrice = NumberFormatter.formatNumber(advertisement.price.sale.price);
                        price.setText(Html.fromHtml(salePrice + " " + advertisement.price.sale.unit));
                    } else if (hasRent) {
                        price.setVisibility(View.VISIBLE);
                        String rentPrice = NumberFormatter.formatNumber(advertisement.price.rent.price);
                        price.setText(Html.fromHtml(rentPrice + " " + advertisement.price.rent.unit));
                    }
                }
            }
            else {
                price.setVisibility(View.GONE);
            }

            // There are two highlight styles. Layouts with estate_item_selected toggle that
            // overlay; others recolor text and background both ways, and the reset matters because
            // rows are recycled.
            if (itemHilight != null) {
                itemHilight.setVisibility(bookmarked ? View.VISIBLE : View.GONE);
            } else if (itemLayout != null) {
                price.setTextColor(bookmarked ? Color.WHITE : Color.RED);
                tvPlace.setTextColor(bookmarked ? Color.WHITE : Color.BLACK);
                tvType.setTextColor(!bookmarked ? Color.BLACK : Color.WHITE);
                itemLayout.setBackgroundColor(bookmarked ? Color.parseColor("#BF535353") : Color.TRANSPARENT);
            }

            RequestCreator requestCreator = PicassoProvider.getPicasso(context)
                    .load(ImageUrlBuilder.cropTo(advertisement.photoId, imageWidth, imageHeight));

            requestCreator.fit();
            requestCreator.placeholder(placeholder);
            requestCreator.into(ivEstate);

            // Resets the padding on every bind, since recycled rows come back through here.
            rootView.setPadding(0, 0, 0, 0);

            if (advertisement.badge != null && showBadge) {
                tvStatus.setVisibility(View.VISIBLE);
                // The badge text is upper-cased in the default locale. The background must be a
                // GradientDrawable, and a badge color that parseColor can't read throws.
                tvStatus.setText(advertisement.badge.text.toUpperCase(Locale.getDefault()));
                GradientDrawable bgShape = (GradientDrawable) tvStatus.getBackground();
                bgShape.setColor(Color.parseColor(advertisement.badge.color));
            } else {
                // Only the no-badge branch sets the item_list background.
                rootView.setBackgroundResource(R.drawable.item_list);
                tvStatus.setVisibility(View.GONE);
            }

            // The icon follows the advertisement's own bookmarked field. The bookmarked argument
            // drives only the highlight.
            if (showBadge) {
                if (advertisement.bookmarked) {
                    bookmark.setImageResource(favs_resource);
                } else {
                    bookmark.setImageResource(favs_resource_off);
                }

                // The listener gets the advertisement id; it must not be null whenever showBadge
                // is true, because it is called without a check.
                bookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bookmarkListener.onBookmarkClick(advertisement.id);
                    }
                });
            } else {
                bookmark.setVisibility(View.GONE);
            }
        }
    }

    @KeepName
    public static class AdViewHolder {
        @BindView(R.id.ll_addview)
        public LinearLayout ll_addview;
    }
}
