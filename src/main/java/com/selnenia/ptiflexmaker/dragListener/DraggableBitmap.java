package com.selnenia.ptiflexmaker.dragListener;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One overlay picture. The matrix holds its place, size and turn in view coordinates.
 */
public class DraggableBitmap {
	/**
	 * Drawn as is; any change of size lives only in the matrix.
	 */
	final Bitmap bitmap;
	final Matrix matrix = new Matrix();
	// False until the view has centred it.
	boolean placed = false;
	// False while the overlay is undone.
	boolean shown = true;

	public DraggableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
