/*
 * Robolectric tests of the editor's canvas, built on EditorDriver's helpers (placeText,
 * placeSlogan, click, poster, editPhoto, lastToast, idle). They feed touch events straight to the
 * overlay view and judge the result from the poster bitmap by counting pixels of one exact colour
 * and averaging their positions. The cases cover dragging and two-finger scale and turn, undo and
 * redo of colour changes, the start-over dialog, and saving numbered PNGs under
 * Pictures/PtiFlexMaker.
 */
package com.selnenia.ptiflexmaker;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CanvasTest extends EditorDriver {
	/**
	 * Colour by which the tests find slogan 1 in the poster.
	 */
	private static final int ORANGE = 0xFFEF6C00;

	@Test
	public void touchDragsTheTouchedOverlayAndTwoFingersScaleAndTurnIt() {
		placeText("Hi");
		placeSlogan(1);
		float[] text = find(Color.WHITE), slogan = find(ORANGE);
		// No white pixel shows while the slogan placed later lies over the text.
		assertEquals(0, text[0], 0);
		// The topmost overlay under (160, 166), the slogan at index 1, is dragged 100 up.
		drag(160, 166, 0, -100);
		assertEquals(1, editPhoto.getActiveBitmapIndex());
		assertEquals(slogan[2] - 100, find(ORANGE)[2], 0.5);
		text = find(Color.WHITE);
		// With the slogan moved away, the same point now hits the text at index 0.
		drag(160, 166, 10, 100);
		assertEquals(0, editPhoto.getActiveBitmapIndex());
		float[] moved = find(Color.WHITE);
		// A pure move keeps the white pixel count.
		assertEquals(text[0], moved[0], 0);
		assertEquals(text[1] + 10, moved[1], 0.5);
		assertEquals(text[2] + 100, moved[2], 0.5);
		touch(MotionEvent.ACTION_DOWN, 100, 66);
		// Second finger down, its pointer index 1 packed into the action; fingers 120 apart.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 66, 220, 66);
		touch(MotionEvent.ACTION_MOVE, 70, 66, 250, 66);
		// Fingers now 180 apart, scale 1.5, so the slogan's area grows by 1.5 squared, 2.25.
		assertEquals(2.25, find(ORANGE)[0] / slogan[0], 0.1);
		assertEquals(ORANGE, poster().getPixel(40, 66));
		// The fingers now lie along (0, 180) instead of (120, 0): still scale 1.5, turned 90
		// degrees about the pivot (160, 66), so the slogan becomes upright.
		touch(MotionEvent.ACTION_MOVE, 160, -24, 160, 156);
		Bitmap turned = poster();
		assertEquals(ORANGE, turned.getPixel(160, 190));
		assertTrue(turned.getPixel(40, 66) != ORANGE);
		assertEquals(1, editPhoto.getActiveBitmapIndex());
	}

	@Test
	public void undoBringsBackTheTextsFirstColourAndRedoTheNewOne() {
		Bitmap start = poster();
		// With an empty history undo and redo only show toasts and leave the poster unchanged.
		click(R.id.undoBtn);
		assertEquals("No Step For Undo", lastToast());
		click(R.id.redoBtn);
		assertEquals("No Step for Redo", lastToast());
		assertTrue(start.sameAs(poster()));
		placeSlogan(1);
		placeText("Hello World");
		recolour(R.id.sloganColorBtn, Color.GREEN);
		recolour(R.id.fontColorBtn, Color.BLUE);
		assertEquals(0, find(Color.WHITE)[0], 0);
		assertTrue(find(Color.BLUE)[0] > 0);
		// One undo reverts only the last change: the text goes back to white while the slogan
		// stays green.
		click(R.id.undoBtn);
		assertEquals(0, find(Color.BLUE)[0], 0);
		assertTrue(find(Color.WHITE)[0] > 0);
		assertTrue(find(Color.GREEN)[0] > 0);
		click(R.id.redoBtn);
		assertEquals(0, find(Color.WHITE)[0], 0);
		assertTrue(find(Color.BLUE)[0] > 0);
	}

	@Test
	public void startOverNeedsAColourChangeThenClearsOverlaysAndBackground() {
		placeSlogan(1);
		placeText("Hi");
		// Without a colour change start-over only shows a toast and opens no dialog.
		click(R.id.resetBtn);
		assertEquals(editor.getString(R.string.noitem), lastToast());
		assertNull(ShadowDialog.getLatestDialog());
		recolour(R.id.fontColorBtn, Color.BLUE);
		click(R.id.resetBtn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Bitmap shown = poster();
		// After confirming, the centre shows this fixed colour and neither overlay colour is left
		// anywhere.
		assertEquals(0xFFAED581, shown.getPixel(160, 166));
		assertEquals(0, find(Color.BLUE)[0] + find(ORANGE)[0], 0);
		// Start-over also empties the undo history.
		click(R.id.undoBtn);
		assertEquals("No Step For Undo", lastToast());
	}

	@Test
	public void saveWritesThePosterOnlyAfterAnEditAndReportsFailure() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PtiFlexMaker");
		click(R.id.saveBtn);
		assertEquals("No Edition Occurred...", lastToast());
		assertFalse(folder.exists());
		placeText("Hi");
		click(R.id.saveBtn);
		assertEquals(editor.getString(R.string.saveImg), lastToast());
		try (FileInputStream in = new FileInputStream(new File(folder, "Poster_1.png"))) {
			assertTrue(poster().sameAs(BitmapFactory.decodeStream(in)));
		}
		click(R.id.saveBtn);
		// The second save takes the next free number instead of overwriting Poster_1.
		assertTrue(new File(folder, "Poster_2.png").exists());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		click(R.id.saveBtn);
		// With storage unmounted saveReal throws before any file is made, so only the error toast
		// appears.
		assertEquals(editor.getString(R.string.errorImg), lastToast());
		assertFalse(new File(folder, "Poster_3.png").exists());
	}

	private void recolour(int button, int colour) {
		click(button);
		// ColorPickerDialog tags each swatch with its colour; the boxed int here matches that tag
		// through equals.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(colour).performClick();
		idle();
	}

	private void drag(float x, float y, float dx, float dy) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	private void touch(int action, float... xy) {
		// Coordinates come in x, y pairs, one pair per pointer, with pointer ids 0 to n-1.
		int n = xy.length / 2;
		PointerProperties[] ids = new PointerProperties[n];
		PointerCoords[] at = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new PointerProperties();
			ids[i].id = i;
			at[i] = new PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// Times, meta and button state, device, edge flags, source and flags are all 0; x and y
		// precision are 1.
		editPhoto.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Count and centre of the poster's pixels of exactly this colour. */
	private float[] find(int colour) {
		Bitmap shot = poster();
		float n = 0, x = 0, y = 0;
		for (int j = 0; j < shot.getHeight(); j++) {
			for (int i = 0; i < shot.getWidth(); i++) {
				if (shot.getPixel(i, j) == colour) {
					n++;
					x += i;
					y += j;
				}
			}
		}
		// With no matching pixel the count is 0 and the centre is NaN, so tests check the count
		// first in such cases.
		return new float[]{n, x / n, y / n};
	}
}
