/*
 * Keeps a checked flag for a LinearLayout and copies it onto its children. setChecked and toggle
 * both update the flag, then push the new value to each direct child that implements Checkable.
 */
package cz.evravan.android.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Layout with capability of checking. All children implementing Checkable will be fed with state of this layout.
 */
public class CheckableLinearLayout
		extends
		LinearLayout
		implements
		Checkable {

	public boolean checked;

	public CheckableLinearLayout(
			Context context) {
		super(
				context);
	}
	
	public CheckableLinearLayout(
			Context context,
			AttributeSet attrs) {
		super(
				context,
				attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CheckableLinearLayout(
			Context context,
			AttributeSet attrs,
			int defStyle) {
		super(
				context,
				attrs,
				defStyle);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}
	
	/**
	 * Only direct children are visited, so a Checkable nested inside a child group is reached only
	 * if that group forwards the state itself.
	 */
	public final void setChildrenChecked(boolean checked) {
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child instanceof Checkable) {
				((Checkable) child).setChecked(checked);
			}
		}
	}

	@Override
	public void setChecked(boolean checked) {
		// Children are updated on every call, even when the value is unchanged.
		this.checked = checked;
		setChildrenChecked(checked);
	}

	@Override
	public void toggle() {
		checked = !checked;
		setChildrenChecked(checked);
	}
}
