/*
 * Tests the three grid screens reached from editor buttons: backgrounds (request 4), banners (5)
 * and slogans (7). pick() opens a screen and checks that its grid holds one thumbnail per resource
 * in the given set, each a scaled copy of its resource with the same aspect ratio. It then taps
 * one item, checks that the result extra is that position as a string, and returns the result to
 * the editor. The tests then check the scale type and pixels of the editor's picture, or the
 * poster with its overlays.
 */
package com.selnenia.ptiflexmaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.ptiflexmaker.constant.Constant;
import com.selnenia.ptiflexmaker.tabView.BackgroundImagesActivity;
import com.selnenia.ptiflexmaker.tabView.BannerImagesActivity;
import com.selnenia.ptiflexmaker.tabView.PoetryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerTest extends EditorDriver {
	private void pick(int button, Class<? extends Activity> screen, int request, int[] set, int item) {
		click(button);
		Activity s = open(screen, request);
		// Runs work posted while the screen was created before the grid is read.
		idle();
		GridView grid = (GridView) s.findViewById(R.id.gridView);
		assertEquals(set.length, grid.getAdapter().getCount());
		for (int i = 0; i < set.length; i++) {
			Bitmap t = ((BitmapDrawable) ((ImageView) grid.getAdapter().getView(i, null, grid)).getDrawable()).getBitmap();
			Bitmap src = BitmapFactory.decodeResource(s.getResources(), set[i]);
			// Cross-multiplying keeps the thumbnail's height within one pixel of what the source
			// ratio gives for its width; a 400x200 source with a 101x50 thumbnail gives |20000 -
			// 20200| = 200 < 400 and passes.
			assertTrue(Math.abs(src.getWidth() * t.getHeight() - src.getHeight() * t.getWidth()) < src.getWidth());
			// Every pixel must equal a filtered rescale of the source to the thumbnail's own size.
			assertTrue(t.sameAs(Bitmap.createScaledBitmap(src, t.getWidth(), t.getHeight(), true)));
		}
		grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
		// The result extra is the tapped position in decimal, e.g. "1" for item 1.
		assertEquals("" + item, shadowOf(s).getResultIntent().getStringExtra("result"));
		returnFrom(s);
	}

	private Bitmap shown() {
		return ((BitmapDrawable) editPhoto.getDrawable()).getBitmap();
	}

	private void assertCentred(int[] r) {
		// left + right is twice the box's centre, so a tolerance of 2 keeps that centre within one
		// pixel of the view's centre; the same holds vertically.
		assertTrue(Math.abs(r[0] + r[2] - editPhoto.getWidth()) <= 2);
		assertTrue(Math.abs(r[1] + r[3] - editPhoto.getHeight()) <= 2);
	}

	@Test
	public void backgroundPickStretchesSecondPictureThenBannerPickFitsSecondFrame() {
		pick(R.id.button_background, BackgroundImagesActivity.class, 4, Constant.friendshipGallery, 1);
		assertEquals(ImageView.ScaleType.FIT_XY, editPhoto.getScaleType());
		assertEquals(0xFF81D4FA, shown().getPixel(1050, 1050));
		pick(R.id.button_banner, BannerImagesActivity.class, 5, Constant.frames, 1);
		assertEquals(ImageView.ScaleType.FIT_CENTER, editPhoto.getScaleType());
		// The second frame is expected to be opaque at (100,1050) and fully transparent at the
		// centre; alpha is the top byte.
		assertEquals(0xFF2E7D32, shown().getPixel(100, 1050));
		assertEquals(0, shown().getPixel(1050, 1050) >>> 24);
	}

	@Test
	public void sloganPickPlacesPoemCentredAndNextPoemReplacesIt() {
		pick(R.id.button_slogan, PoetryActivity.class, 7, Constant.friendshippoetry, 1);
		assertCentred(box(poster(), 0xFFEF6C00));
		pick(R.id.button_slogan, PoetryActivity.class, 7, Constant.friendshippoetry, 0);
		Bitmap p = poster();
		// After the second pick no pixel of the first poem's colour may remain, so the new slogan
		// replaces the old one.
		assertNull(box(p, 0xFFEF6C00));
		assertCentred(box(p, 0xFF6A1B9A));
	}

	@Test
	public void sloganColourWithoutSloganOffersSlogans() {
		click(R.id.sloganColorBtn);
		// The action button is looked up by the support design library's id inside the window's
		// decor view.
		TextView action = (TextView) editor.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action);
		assertEquals("SLOGANS", action.getText().toString());
		action.performClick();
		idle();
		// open() asserts that a tap on the action started the slogan screen with request 7.
		open(PoetryActivity.class, 7);
	}
}
