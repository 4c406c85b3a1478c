package com.selnenia.ptiflexmaker.data;

import android.graphics.Bitmap;

/**
 * One undo/redo step: the 1-based slot that changed and the bitmap it showed.
 */
public class DataClass {
	/**
	 * Counts from 1, not 0.
	 */
	public int hashIndex;
	public Bitmap hashBitmap;

	/**
	 * Keeps the bitmap reference as given; both fields stay public.
	 */
	public DataClass(int hashIndex, Bitmap hashBitmap) {
		this.hashIndex = hashIndex;
		this.hashBitmap = hashBitmap;
	}
}
