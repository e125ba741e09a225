/*
 * Shows the chosen property kind and lets the user switch it in a single-choice dialog, then shows
 * or hides each child filter by whether it supports the new kind. bind must run before reset or
 * restore, because refreshView reads the labels it builds. restore also attaches the click handler
 * that opens the dialog.
 */
package cz.evravan.android.views.search.parameters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.evravan.android.activity.BaseActivity;
import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

import app.search.filter.SearchFilterView;

@KeepName
public class KindViewHolder extends SearchFilterView {
    @BindView(R.id.tvTypeSection)
    public TextView mTvType;

    /**
     * Filters whose visibility follows the kind; each one is reset when the kind changes.
     */
    public SearchFilterView[] children;
    public CharSequence[] labels;

    public KindViewHolder(BaseActivity activity, ISearchProperties properties, SearchFilterView[] children) {
        super(activity, properties);
        ButterKnife.bind(this, activity);
        this.children = children;
    }

    /********************************************************************* Override SearchFilterView ********************************************************************/
    @Override
    public boolean supports(Kind kind) {
        return true;
    }

    @Override
    public void bind() {
        // Positions follow Kind ordinals: refreshView reads labels by ordinal, and a dialog pick
        // goes to Kind.fromInt by position, so the list order has to match the enum order.
        labels = new CharSequence[]{getString(R.string.search_type_all), getString(R.string.search_type_flats), getString(R.string.search_type_houses),
                getString(R.string.search_type_recreations), getString(R.string.search_type_grounds), getString(R.string.search_type_commercials),
                getString(R.string.search_type_other)};
    }

    @Override
    public void reset() {
        refreshView();
    }

    @Override
    public void restore() {
        refreshView();

        final LinearLayout typeContainer = findView(R.id.llTypeSection);
        typeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getString(R.string.type_menu));

                // A null kind preselects the first entry.
                int index = properties.getKind() == null ? 0 : properties.getKind().ordinal();
                builder.setSingleChoiceItems(labels, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        properties.setKind(Kind.fromInt(which));
                        // Children are reset before the refresh so no filter keeps a value chosen
                        // under the previous kind.
                        resetChildViews();
                        refreshView();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Nothing is toggled here, so the kind row keeps its visibility.
     */
    @Override
    public void show() {
        // Do nothing
    }

    @Override
    public void hide() {
        // Do nothing
    }

    /*************************************************************************** Handlers ***************************************************************************/
    public final void resetChildViews() {
        for (SearchFilterView view : children) {
            view.reset();
        }
    }

    // Shows the selected kind and only the filters that support it
    public final void refreshView() {
        // Needs a non-null kind in properties, since its ordinal picks the label.
        mTvType.setText(labels[properties.getKind().ordinal()]);

        for (SearchFilterView sfv : children) {
            // Each child is asked about the same kind and shows or hides its own views.
            if (sfv.supports(properties.getKind())) {
                sfv.show();
            } else {
                sfv.hide();
            }
        }
    }
}
