/*
 * Sets the inherited mDegree to 90 on every call to rotate, then hands the bitmap to
 * BaseRotater.rotate.
 */
package com.selnenia.ptiflexmaker.photo.common;

import android.graphics.Bitmap;

public class CWRotater extends BaseRotater
{
	@Override
	void setmDegree()
	{
		mDegree = 90;
	}

	@Override
	public Bitmap rotate(Bitmap bitmap)
	{
		setmDegree();
		return super.rotate(bitmap);
	}

}
