package cz.evravan.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * Image with capability of checking like {@link android.widget.CompoundButton}.
 */
public class CheckableImageView
		extends
		ImageView
		implements
		Checkable {

	/**
	 * Interface definition for a callback to be invoked when check state is changed.
	 */
	public static interface OnCheckedChangeListener {
	    /**
	     * Called when the check state of a {@link CheckableImageView} has changed.
	     * 
	     * @param buttonView The image view whose state has changed.
	     * @param isChecked  The new check state of buttonView.
	     */
	    void onCheckedChanged(ImageView buttonView, boolean isChecked);
	}
	
	/**
	 * Public, so writing it directly changes the state without notifying the listener.
	 */
	public boolean checked;
	public OnCheckedChangeListener checkedChangeListener;

	public CheckableImageView(
			Context context) {
		super(
				context);
	}

	public CheckableImageView(
			Context context,
			AttributeSet attrs) {
		super(
				context,
				attrs);
	}

	public CheckableImageView(
			Context context,
			AttributeSet attrs,
			int defStyle) {
		super(
				context,
				attrs,
				defStyle);
	}
	
	/**
	 * Fires on every call, even when the value did not change. Does nothing without a listener.
	 */
	public final void notifyCheckedChanged(boolean isChecked) {
		if (checkedChangeListener != null) {
			checkedChangeListener.onCheckedChanged(this, isChecked);
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		// The field is updated before the listener runs, so isChecked() inside the callback
		// already returns the new value.
		notifyCheckedChanged(checked);
	}

	/**
	 * Register a callback to be invoked when the checked state of this view changes.
	 * 
	 * @param listener the callback to call on checked state change
	 */
	public void setOnCheckedChangeListener(
			OnCheckedChangeListener listener) {
		this.checkedChangeListener = listener;
	}

	@Override
	public void toggle() {
		checked = !checked;
		// Notifies with the new value after flipping it, e.g. false becomes true and the listener
		// gets true.
		notifyCheckedChanged(checked);
	}
}
