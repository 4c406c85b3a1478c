/*
 * Checks the app's start: the launcher intent must resolve to the editor, and the editor must show
 * its 2100-square default picture, put an ad view first in its ad layout and ask for storage write
 * permission. A second test feeds permission answers straight to the editor and checks the toast
 * raised for each.
 */
package com.selnenia.ptiflexmaker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends EditorDriver {
	@Test
	public void launcherOpensEditorWithDefaultPictureAndAsksForStorage() {
		Context context = RuntimeEnvironment.getApplication();
		// The class resolved from the package manager's launch intent, i.e. the screen the
		// launcher opens.
		assertEquals(WorkONIMAGEActivity.class.getName(), context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
		Bitmap shown = ((BitmapDrawable) editPhoto.getDrawable()).getBitmap();
		assertEquals(2100, shown.getWidth());
		assertEquals(2100, shown.getHeight());
		assertEquals(0xFFF5E6C8, shown.getPixel(1050, 1050));
		assertTrue(((LinearLayout) editor.findViewById(R.id.adlayout)).getChildAt(0) instanceof AdView);
		// Robolectric records permission requests, so the request can be read back without any
		// dialog being shown.
		ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
		assertEquals(WorkONIMAGEActivity.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE, asked.requestCode);
		assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
	}

	@Test
	public void permissionAnswersAreToasted() {
		String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// The result is delivered by a direct call, as Android would after the user answers, with
		// one grant code per requested permission.
		editor.onRequestPermissionsResult(WorkONIMAGEActivity.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE, storage, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals("Permission Granted", lastToast());
		editor.onRequestPermissionsResult(WorkONIMAGEActivity.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE, storage, new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals("Permission Denied By User, you are not Allowed to use this feature", lastToast());
	}
}
