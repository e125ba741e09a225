/*
 * Shows the current search limitation and lets the user pick one, or none, in a single-choice
 * dialog that writes the choice into the shared search properties. bind builds the labels and
 * attaches the click handler, so it must run before reset, restore or updateText, which read the
 * labels.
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
import cz.evravan.client.search.enumerations.Limitation;
import cz.ulikeit.reality.R;

import app.search.filter.SearchFilterView;

@KeepName
public class LimitationViewHolder extends SearchFilterView {
    @BindView(R.id.limitations_text)
    public TextView limitationsText;
    @BindView(R.id.limitations_container)
    public LinearLayout limitationsContainer;

    /**
     * Position 0 is the no-limitation entry and position n holds the limitation whose ordinal is n
     * - 1, so the entries after the first have to follow the enum order.
     */
    public CharSequence[] labels;

    public LimitationViewHolder(BaseActivity activity, ISearchProperties properties) {
        super(activity, properties);

        ButterKnife.bind(this, activity);
    }

    /********************************************************************* Override SearchFilterView ********************************************************************/
    @Override
    public boolean supports(Kind kind) {
        return true;
    }

    @Override
    public void bind() {
        labels = new CharSequence[]{getString(R.string.none), getString(R.string.limitation_only_news), getString(R.string.limitation_only_discount)};

        limitationsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getString(R.string.limitations));

                // Index 0 stands for no limitation
                int index = properties.getLimitation() == null ? 0 : properties.getLimitation().ordinal() + 1;
                builder.setSingleChoiceItems(labels, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This is the reverse shift: picking position 2 stores
                        // Limitation.fromInt(1), and position 0 stores null.
                        if (which == 0) {
                            properties.setLimitation(null);
                        } else {
                            properties.setLimitation(Limitation.fromInt(which - 1));
                        }
                        updateText();
                        dialog.dismiss();
                    }
                });

                // Cancel closes the dialog without touching properties.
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

    @Override
    public void reset() {
        // Null means no limitation, which updateText shows as the first label.
        properties.setLimitation(null);
        updateText();
    }

    @Override
    public void restore() {
        updateText();
    }

    @Override
    public void show() {
        // show and hide only toggle the container; supports returns true, so this filter appears
        // for every kind.
        limitationsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        limitationsContainer.setVisibility(View.GONE);
    }

    /*************************************************************************** Handlers ***************************************************************************/
    public void updateText() {
        // Uses the same one-place shift as the dialog, so the shown text and the preselected entry
        // agree.
        Limitation limitation = properties.getLimitation();
        if (limitation == null) {
            limitationsText.setText(labels[0]);
        } else {
            limitationsText.setText(labels[limitation.ordinal() + 1]);
        }
    }
}
