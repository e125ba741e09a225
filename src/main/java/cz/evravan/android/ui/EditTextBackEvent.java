/*
 * Reports the back key to an EditTextBackListener from onKeyPreIme, which sees keys before the
 * input method does, so the press is caught while the soft keyboard is open. The listener gets
 * this view and its current text.
 */
package cz.evravan.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.advert.list.EditTextBackListener;

/**
 * EditText with {@link #setOnEditTextImeBackListener(EditTextBackListener)}
 * to listen to back key pressed.
 * 
 */
public class EditTextBackEvent
		extends
		AppCompatEditText {

	public EditTextBackListener imeBackListener;

	public EditTextBackEvent(
			Context context) {
		super(
				context);
	}

	public EditTextBackEvent(
			Context context,
			AttributeSet attrs) {
		super(
				context,
				attrs);
	}

	public EditTextBackEvent(
			Context context,
			AttributeSet attrs,
			int defStyle) {
		super(
				context,
				attrs,
				defStyle);
	}

	@Override
	public boolean onKeyPreIme(
			int keyCode,
			KeyEvent event) {
		// Only the key-up half of the press matches, so one press notifies the listener once.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
			if (imeBackListener != null) {
				imeBackListener.onEditTextBack(
						this,
						getText().toString());
			}
		}
		// The event is always passed on, so the normal back handling still runs after the listener
		// has been called.
		return super.onKeyPreIme(
				keyCode,
				event);
	}

	/**
	 * @param listener
	 *            Back key listener.
	 */
	public void setOnEditTextImeBackListener(
			EditTextBackListener listener) {
		imeBackListener = listener;
	}
}
