package cz.evravan.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * {@link AutoCompleteTextView} which keeps its own threshold and uses it in {@link #enoughToFilter()}.
 * <p>
 * For threshold &lt; 0, threshold is set to 0.
 */
public class RealityAutoCompleteTextView
		extends
		AutoCompleteTextView {
	
	public int threshold;

	public RealityAutoCompleteTextView(
			Context context) {
		super(
				context);
	}

	public RealityAutoCompleteTextView(
			Context context,
			AttributeSet attrs,
			int defStyle) {
		super(
				context,
				attrs,
				defStyle);
	}

	public RealityAutoCompleteTextView(
			Context context,
			AttributeSet attrs) {
		super(
				context,
				attrs);
	}

	@Override
	public boolean enoughToFilter() {
		// With threshold 0, even empty text filters. With threshold 3, "ab" does not filter and
		// "abc" does.
		return getText().length() >= threshold;
	}

	@Override
	public int getThreshold() {
		return threshold;
	}

	@Override
	public void setThreshold(
			int threshold) {
		// Negative values are clamped, e.g. -5 is stored as 0.
		this.threshold = threshold < 0 ? 0 : threshold;
	}
}
