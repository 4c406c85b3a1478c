package com.selnenia.ptiflexmaker.photo.common;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shared photo messages.
 */
public class PhotoConstant {

	/** Tells the user the picture could not be loaded. */
	public static void errorAlert(Activity activity) {
		// Shows the alert without closing the activity; OK only dismisses it.
		new AlertDialog.Builder(activity)
				.setTitle("Error")
				.setMessage("The picture could not be loaded.")
				.setPositiveButton("OK", null)
				.show();
	}
}
