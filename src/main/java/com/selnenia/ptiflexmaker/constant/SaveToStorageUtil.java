package com.selnenia.ptiflexmaker.constant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.selnenia.ptiflexmaker.WorkONIMAGEActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveToStorageUtil {
	private static final String FOLDER_NAME = "PtiFlexMaker";

	/**
	 * Writes the bitmap as a new PNG under Pictures/PtiFlexMaker and tells the media scanner.
	 * Throws when no external storage is mounted or the file can't be written.
	 */
	public static void saveReal(Bitmap bitmap, Activity activity) throws IOException {
		// Checked first, so nothing is created when no storage is mounted.
		if (!WorkONIMAGEActivity.isSdPresent()) {
			throw new IOException("External storage is not mounted");
		}
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
		// mkdirs is only tried when the folder is missing. A failure stops before any file is
		// made.
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create " + folder);
		}
		// First free number, so an earlier save is never overwritten.
		int count = 1;
		File file = new File(folder, "Poster_" + count + ".png");
		// For example, with Poster_1 and Poster_2 present this writes Poster_3; a gap left by a
		// deleted file is reused.
		while (file.exists()) {
			count++;
			file = new File(folder, "Poster_" + count + ".png");
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// compress returns false when it cannot write. The stream is closed in either case.
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				throw new IOException("Cannot write " + file);
			}
		} finally {
			out.close();
		}
		// Starts a scan of the new file without waiting for it to finish.
		MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
	}
}
