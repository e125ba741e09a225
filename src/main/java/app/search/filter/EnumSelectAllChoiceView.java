/*
 * The same multi-choice filter as its base, but the dialog has a custom title holding a select-all
 * checkbox. The checkbox starts ticked only when every entry is selected and follows the rows as
 * the user ticks them. When clicked itself, it sets every row and every selected entry to its own
 * state. OK calls refresh(true), so unticking everything and pressing OK falls back to all in the
 * base refresh.
 */
package app.search.filter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.evravan.android.activity.BaseActivity;
import cz.ulikeit.reality.R;

import app.common.BooleanArrays;
import app.search.filter.option.FilterOptions;

public class EnumSelectAllChoiceView<T extends Enum<T>> extends EnumMultiChoiceView<T> {
    public EnumSelectAllChoiceView(BaseActivity activity, FilterOptions<T> model) {
        super(activity, model);
    }

    @Override
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        RelativeLayout layout = (RelativeLayout) getInflater()
                .inflate(R.layout.dialog_custom_title,
                        (ViewGroup) activity.findViewById(android.R.id.content),
                        false);
        TextView dialogTitle = layout.findViewById(R.id.alertTitle);
        final CheckBox selectAll = layout.findViewById(R.id.checkbox_all);
        dialogTitle.setText(model.getTitleId());
        if (BooleanArrays.allTrue(selected))
            selectAll.setChecked(true);
        else
            selectAll.setChecked(false);

        builder.setCustomTitle(layout);
        builder.setMultiChoiceItems(labels, selected, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which,
                                boolean isChecked) {
                boolean allChecked = true;
                ListView list = ((AlertDialog) dialog).getListView();
                // The checkbox ends up ticked only if every row is checked; a single unchecked row
                // clears it.
                for (int i = 0; i < selected.length; i++) {
                    if(list.isItemChecked(i) && allChecked)
                        allChecked = true;
                    else
                        allChecked = false;
                }
                if(allChecked)
                    selectAll.setChecked(true);
                else
                    selectAll.setChecked(false);
            }
        });

        builder.setPositiveButton(getString(R.string.dialog_positive_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                refresh(true);
            }
        });
        final AlertDialog alertDialog = builder.create();
        // The listener reads the dialog's list only when clicked, which is after show, so the
        // dialog is created first and captured as final.
        selectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ListView list = alertDialog.getListView();
                int i = 0;
                for (i = 0; i < selected.length; i++) {
                    // Both the array that refresh reads and the visible check marks are set here.
                    selected[i] = selectAll.isChecked();
                    list.setItemChecked(i, selectAll.isChecked());
                }
            }
        });

        alertDialog.show();
    }
}
