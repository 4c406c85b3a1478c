package com.selnenia.ptiflexmaker.photo.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a bitmap by mDegree; subclasses set the degree in setmDegree.
 */
public abstract class BaseRotater {
	int mDegree;

	/**
	 * Sets mDegree. Until it is called mDegree is 0 and rotate does not turn.
	 */
	abstract void setmDegree();

	/** Returns a new bitmap turned clockwise by mDegree. */
	public Bitmap rotate(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// A positive angle turns clockwise on screen.
		matrix.postRotate(mDegree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
