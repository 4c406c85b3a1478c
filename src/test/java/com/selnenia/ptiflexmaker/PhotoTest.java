/*
 * Tests the route from a photo button to the editor: a file written to the editor's cache is
 * returned as the result of the GET_CONTENT picker, the crop and rotate screen opened for request
 * 202 is driven by touches and taps, and its result is handed back to the editor. Two tests check
 * where the picture lands, which depends on the button that started the route. A third feeds
 * undecodable bytes and checks the error dialog. route() then polls the poster up to 100 times, 50
 * ms apart, for its centre to turn blue.
 */
package com.selnenia.ptiflexmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends EditorDriver {
	/**
	 * Opaque blue in ARGB, the only colour of the picked PNG, so poster pixels of exactly this
	 * value come from the pick.
	 */
	private static final int BLUE = 0xFF0000FF;

	@Test
	public void userPhotoIsPlacedAsOverlayOfDraggedPartTurned() throws Exception {
		route(R.id.userPhotoBtn, true);
		int[] part = box(poster(), BLUE);
		// The dragged part spans 60 by 40 picture pixels, (20,10) to (80,50); a quarter turn makes
		// it 40 wide and 60 tall, and box gives inclusive bounds, hence the +1.
		assertEquals(40, part[2] - part[0] + 1);
		assertEquals(60, part[3] - part[1] + 1);
	}

	@Test
	public void customGalleryPhotoBecomesBasePicture() throws Exception {
		route(R.id.customgallery, true);
		// Here the pick is expected to become the editor's own drawable, not an overlay.
		Bitmap shown = ((BitmapDrawable) editPhoto.getDrawable()).getBitmap();
		assertEquals(2100, shown.getWidth());
		assertEquals(2100, shown.getHeight());
		assertEquals(BLUE, shown.getPixel(1050, 1050));
	}

	@Test
	public void unreadablePickShowsErrorDialog() throws Exception {
		// route returns as soon as the crop screen is up, so this dialog has to appear while that
		// screen is being created.
		route(R.id.userPhotoBtn, false);
		assertEquals("The picture could not be loaded.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Picks a 200x100 blue PNG (or garbage), drags picture part (20,10)-(80,50), rotates, Done, waits for the editor. */
	private void route(int button, boolean readable) throws Exception {
		// The file sits in the editor's cache directory so that a file Uri to it can be returned
		// as the picker's data.
		File pick = new File(editor.getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(pick)) {
			if (readable) {
				Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
				photo.eraseColor(BLUE);
				photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			} else {
				out.write(new byte[]{1, 2, 3});
			}
		}
		click(button);
		// getNext removes this start from the queue, so the later open() peeks at the crop
		// screen's start and not the picker's.
		ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(201, picker.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pick)));
		idle();
		CropRotateActivity screen = open(CropRotateActivity.class, 202);
		if (!readable) {
			return;
		}
		View root = screen.getWindow().getDecorView(), crop = root.findViewWithTag("crop");
		// The crop view is expected to show the 200x100 picture fitted and centred; for a 400x400
		// view, s = 2, ox = 0 and oy = 100, so picture point (20,10) is touched at (40,120).
		float s = Math.min(crop.getWidth() / 200f, crop.getHeight() / 100f);
		float ox = (crop.getWidth() - 200 * s) / 2, oy = (crop.getHeight() - 100 * s) / 2;
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			// DOWN goes to (20,10); MOVE and UP both go to (80,50).
			float x = i == 0 ? 20 : 80, y = i == 0 ? 10 : 50;
			crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], ox + x * s, oy + y * s, 0));
		}
		root.findViewWithTag("rotate").performClick();
		root.findViewWithTag("done").performClick();
		returnFrom(screen);
		// The poll ends early once the centre is blue; after 100 tries it gives up without failing
		// and leaves the verdict to the caller's assertions.
		for (int i = 0; i < 100 && poster().getPixel(editPhoto.getWidth() / 2, editPhoto.getHeight() / 2) != BLUE; i++) {
			Thread.sleep(50);
			idle();
		}
	}
}
