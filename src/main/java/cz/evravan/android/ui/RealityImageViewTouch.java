/*
 * A zoomable image view that fits the image to the screen on init and caps its maximum scale at a
 * fixed value.
 */
package cz.evravan.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class RealityImageViewTouch
		extends
		ImageViewTouch {

	public RealityImageViewTouch(
			Context context,
			AttributeSet attrs) {
		super(
				context,
				attrs);
	}

	public RealityImageViewTouch(
			Context context,
			AttributeSet attrs,
			int defStyle) {
		super(
				context,
				attrs,
				defStyle);
	}

	@Override
	public void init(
			Context context,
			AttributeSet attrs,
			int defStyle) {
		super.init(context,
				attrs, defStyle);
		setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
	}

	@Override
	public float getMaxScale() {
		// A constant 2.5 replaces whatever maximum the base class would compute, whatever the
		// image size.
		return 2.5f;
	}
}
