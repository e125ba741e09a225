/*
 * Filter row that lets the user tick several values of an enum in a dialog and shows the choice as
 * text. bind must run first: it builds the selection and labels and makes the row open showDialog.
 * OK in the dialog calls refresh(true), which writes the choice into model; refresh(false), reset
 * and restore only update the view. A selection with every box ticked, or with none ticked, counts
 * as all and is shown with the model's all-label.
 */
package app.search.filter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cz.evravan.android.activity.BaseActivity;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

import java.util.ArrayList;
import java.util.List;

import app.common.BooleanArrays;
import app.search.filter.option.FilterOptions;

/**
 * selected[i] and labels[i] both stand for model.itemAt(i). restore() matches by model.itemAt(i)
 * too, so a model may offer a window of its enum.
 */
public class EnumMultiChoiceView<T extends Enum<T>> extends SearchFilterView {
    public FilterOptions<T> model;
    public CharSequence[] labels;
    public TextView valueText;
    public LinearLayout container;
    public LinearLayout innerContainer;
    public boolean[] selected;

    public EnumMultiChoiceView(BaseActivity activity, FilterOptions<T> model) {
        super(activity, null);
        this.model = model;
        this.container = activity.findViewById(model.getContainerId());
        this.innerContainer = container.findViewById(R.id.inner_container);
        this.valueText = container.findViewById(R.id.selected_value);

        TextView choiceTitle = container.findViewById(R.id.choice_title);
        choiceTitle.setText(model.getTitleId());
    }

    /**
     * All ticked and none ticked both end in updateSelection; in the none case, selected is first
     * refilled from newSelection, so here it becomes all ticked again.
     */
    public void refresh(boolean apply) {
        if(BooleanArrays.allTrue(selected))
            updateSelection(apply);
        else if(BooleanArrays.noneTrue(selected)) {
            selected = newSelection();
            updateSelection(apply);
        }
        else applySelection(apply);
    }

    public final void updateSelection(boolean apply) {
        // Applying all writes the full value list to model, not the null that reset stores.
        if(apply)
            model.setSelected(model.getValues());
        valueText.setText(super.getString(model.getAllLabelId()));

    }

    @Override
    public boolean supports(Kind kind) {
        return model.appliesTo(kind);
    }

    @Override
    public void hide() {
        container.setVisibility(View.GONE);
    }

    @Override
    public void bind() {
        // selected and labels are built here, before refresh reads them and before the dialog can
        // use them.
        this.selected = newSelection();
        this.labels = model.getLabels();
        refresh(false);
        innerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    @Override
    public void reset() {
        this.selected = newSelection();
        // null in model stands for no restriction; restore reads null or empty back as all.
        model.setSelected(null);
        valueText.setText(getString(model.getAllLabelId()));
    }

    @Override
    public void restore() {
        if(model.getSelected() != null && model.getSelected().length > 0) {
            //create new selection and mark selected
            selected = new boolean[model.getCount()];
            for(int i = 0; i < model.getCount(); i++) {
                for(T t : model.getSelected()) {
                    // Enum constants are compared by identity. For three items, a stored [Y] with
                    // itemAt(1) == Y gives selected [false, true, false].
                    if(t == model.itemAt(i))
                        selected[i] = true;
                }
            }
            refresh(false);
        }
        else {
            //mark all selected
            selected = newSelection();
            valueText.setText(getString(model.getAllLabelId()));
        }
    }

    @Override
    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(model.getTitleId());
        // The dialog gets selected itself as its checked states, and refresh reads that same array
        // when OK is pressed.
        builder.setMultiChoiceItems(labels, selected, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which,
                                boolean isChecked) {
                boolean allChecked = true;
                ListView list = ((AlertDialog) dialog).getListView();
                for (int i = 0; i < selected.length; i++) {
                    allChecked = list.isItemChecked(i) && allChecked;
                }
            }
        });

        builder.setPositiveButton(getString(R.string.dialog_positive_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                refresh(true);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public boolean[] newSelection() {
        // By default every box is ticked, which refresh treats as all.
        return BooleanArrays.createAllTrue(model.getCount());
    }

    public void applySelection(boolean apply) {
        StringBuilder builder = new StringBuilder();
        List<T> selectedItems = new ArrayList<T>();
        for(int i = 0; i < selected.length; i++) {
            if(selected[i]) {
                builder.append(labels[i]); //append label
                if(apply)
                    selectedItems.add(model.itemAt(i));
                // A comma is added only when some later entry is ticked. For example, labels [A,
                // B, C] with selected [true, false, true] give "A, C".
                boolean hasMore = false;
                for(int j = i+1; j < labels.length; j++)
                    hasMore = hasMore || selected[j];
                if(hasMore) builder.append(", "); //append comma+spacer
            }
        }
        valueText.setText(builder.toString());
        if(apply)
            model.setSelected(selectedItems.toArray(model.newArray(selectedItems.size())));
    }
}
