package com.selnenia.ptiflexmaker.photo.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Gallery pick and the temp file the crop screen writes its result to.
 */
public class MenuActivityHelper {
	/**
	 * Remembers the last file handed out, for clearCameraTempFile.
	 */
	private static File cameraTempFile;

	/** Opens the system image picker; the result comes back as request 201. */
	public static void callGalleryApp(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// The picked image's Uri comes back in the result intent's data.
		activity.startActivityForResult(intent, 201);
	}

	/** The one temp image file, as a file:// Uri (Universal Image Loader needs the scheme). */
	public static Uri getCameraTempFile(Context context) {
		// Always the same name in the cache directory, so every call points at the one file that
		// the next write replaces.
		cameraTempFile = new File(context.getCacheDir(), "camera_temp.png");
		return Uri.fromFile(cameraTempFile);
	}

	/** Deletes the temp file, if getCameraTempFile was ever called. */
	public static void clearCameraTempFile() {
		if (cameraTempFile != null) {
			// The delete result is ignored, so a missing file is no error.
			cameraTempFile.delete();
		}
	}
}
