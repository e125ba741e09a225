/*
 * Filter row that picks a span of options with a two-thumb range bar. It shows the from label of
 * the left thumb and the to label of the right thumb. bind must run before the rest: it finds the
 * views, styles the bar and installs rangeListener, which writes each user move into model. reset
 * and restore detach that listener while they move the thumbs through setIndicesSafely, so their
 * own moves don't overwrite the model; then they reattach it and refresh the labels.
 */
package app.search.filter;

import android.view.View;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;

import cz.evravan.android.activity.BaseActivity;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

import app.common.BooleanArrays;
import app.search.filter.options.SearchFilterItem;
import timber.log.Timber;

public class RangeParameterView extends SearchFilterView {
    public SearchFilterItem model;
    public TextView leftValueText;
    public TextView rightValueText;
    public View view;
    public RangeBar rangeBar;
    public int optionCount;
    public RangeBar.OnRangeBarChangeListener rangeListener;

    public RangeParameterView(BaseActivity activity, SearchFilterItem model) {
        super(activity, null);
        this.model = model;
    }

    @Override
    public void bind() {
        view = activity.findViewByIdTyped(model.getContainerId());

        leftValueText = view.findViewById(R.id.parameter_left_value_title);
        rightValueText = view.findViewById(R.id.parameter_right_value_title);

        // Before any move, the labels show the widest span: the first from label and the last to
        // label.
        leftValueText.setText(model.getFromLabels()[0]);
        rightValueText.setText(model.getToLabels()[model.getToLabels().length-1]); //last element

        TextView titleText = view.findViewById(R.id.parameter_title);
        titleText.setText(getString(model.getTitleResId()));

        rangeBar = view.findViewById(R.id.range_bar);

        setupRangeBar();

        rangeBar.setTickCount(model.getOptionCount());
        this.rangeListener = new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                String[] fromLabels = model == null ? null : model.getFromLabels();
                String[] toLabels = model == null ? null : model.getToLabels();
                int left = Math.max(0, leftThumbIndex);
                // Indices are clamped before lookup. A right index equal to the label count still
                // fails the length check below and shows an empty label.
                int right = Math.min(rightThumbIndex, toLabels !=null ? toLabels.length : 0);

                leftValueText.setText(fromLabels != null && fromLabels.length > left ? fromLabels[left] : "");
                rightValueText.setText(toLabels != null && toLabels.length > right ? toLabels[right] : "");

                if (model != null && left >= 0 && right >= left)
                    model.setSelected(BooleanArrays.rangeOf(left, right));
            }
        };
        rangeBar.setOnRangeBarChangeListener(rangeListener);
    }

    public final void setupRangeBar() {
        rangeBar.setTickHeight(0.0f);
        rangeBar.setConnectingLineColor(getResources().getColor(R.color.reality_yellow));
        rangeBar.setThumbImageNormal(R.drawable.scrubber_control_normal_holo);
        rangeBar.setThumbImagePressed(R.drawable.scrubber_control_pressed_holo);
    }

    @Override
    public boolean supports(Kind kind) {
        return model.appliesTo(kind);
    }

    @Override
    public void reset() {
        rangeBar.setOnRangeBarChangeListener(null);
        // With zero options the upper index is held at 0, and setIndicesSafely then leaves the bar
        // unchanged.
        setIndicesSafely(0, Math.max(model.getOptionCount() - 1, 0));
        model.setSelected(null);
        rangeBar.setOnRangeBarChangeListener(rangeListener);
        updateValueLabels();
    }

    @Override
    public void restore() {
        rangeBar.setOnRangeBarChangeListener(null);

        if(model.getSelected() == null || model.getSelected().length == 0){
            int count = model.getOptionCount();
            setIndicesSafely(0, Math.max(count - 1, 0));
        } else {
            // The first and last entries of the stored selection become the left and right thumb
            // indices.
            setIndicesSafely(model.getSelected()[0], model.getSelected()[model.getSelected().length - 1]);
        }

        rangeBar.setOnRangeBarChangeListener(rangeListener);
        updateValueLabels();
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void updateValueLabels() {
        // Each label is set only if its array reaches the thumb's index; otherwise the old text
        // stays.
        if(model.getFromLabels().length > rangeBar.getLeftIndex())
            leftValueText.setText(model.getFromLabels()[rangeBar.getLeftIndex()]);

        if(model.getToLabels().length > rangeBar.getRightIndex())
            rightValueText.setText(model.getToLabels()[rangeBar.getRightIndex()]);
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }

    public final boolean isOutOfRange(int left, int right) {
        // Valid indices are 0 to optionCount minus 1.
        return left < 0 || left >= optionCount || right < 0 || right >= optionCount;
    }

    public final void setIndicesSafely(int left, int right) {
        // Indices are put in order and clamped to 0..optionCount-1. With 5 options, (3, 9) becomes
        // (3, 4) and (4, 2) becomes (4, 4). With 0 options both become -1, and the out-of-range
        // check returns without moving the bar.
        if(right < left) right = left;

        try {
            // optionCount is refreshed here because isOutOfRange reads this field.
            optionCount = model.getOptionCount();
            if (left < 0) left = 0;
            if (left >= optionCount) left = optionCount - 1;
            if (right < 0) right = 0;
            if (right >= optionCount) right = optionCount - 1;

            if(isOutOfRange(left, right))
                return;
            else
                rangeBar.setThumbIndices(left, right);
        }
        catch (Exception e) {
            // Any exception from the range bar is logged and swallowed, so reset and restore still
            // go on to reattach the listener.
            Timber.e(e, "safeSetThumbIndices", String.format("left:%d right:%d", left, right));
        }
    }
}
