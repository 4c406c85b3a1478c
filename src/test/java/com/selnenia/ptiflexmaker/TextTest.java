/*
 * Tests text and slogan overlays on the poster. Text is typed by tapping keys in the on-screen
 * keyboard inside R.id.vf, found by their labels, and the poster is checked by counting or
 * bounding pixels of exact colours. Font and colour changes are checked twice: once with the text
 * active, where they must redraw it, and once after selectSloganUnderText has made another overlay
 * active, where the poster must stay pixel-identical. Constant.BACK_ACTION is static and is reset
 * after each test.
 */
package com.selnenia.ptiflexmaker;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnenia.ptiflexmaker.constant.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextTest extends EditorDriver {
	/**
	 * Colour of the default picture, read at its centre in StartTest too; width() treats it as
	 * background.
	 */
	private static final int PAPER = 0xFFF5E6C8;

	@After
	public void closeKeyboard() {
		// A static field keeps its value from one test to the next in the same run, so it is reset
		// after each test.
		Constant.BACK_ACTION = false;
	}

	@Test
	public void urduKeysWriteAWordThatOkPlacesAsWhiteText() {
		click(R.id.txtBtn);
		// "Space" and "Del" are key labels; ت is typed and then deleted, which leaves "ب ا".
		type("ب", "Space", "ا", "ت", "Del");
		assertEquals("ب ا", editor.et.getText().toString());
		click(R.id.okButton);
		assertEquals(View.GONE, shown(R.id.popup));
		assertTrue(count(poster(), Color.WHITE) > 0);
	}

	@Test
	public void withoutTextEditorOnlyWarnsAndCancelCloses() {
		Bitmap before = poster();
		click(R.id.fontBtn);
		// The toasts differ in case, "Yet" for the font and colour buttons and "yet" for OK with
		// an empty field, and the assertions need the exact text.
		assertEquals("No Text Entered Yet...", lastToast());
		assertEquals(View.GONE, shown(R.id.scrollView));
		click(R.id.txtBtn);
		click(R.id.okButton);
		assertEquals("No Text Entered yet...", lastToast());
		assertEquals(View.GONE, shown(R.id.popup));
		click(R.id.fontColorBtn);
		assertEquals("No Text Entered Yet...", lastToast());
		assertNull(ShadowDialog.getLatestDialog());
		click(R.id.txtBtn);
		type("ب");
		click(R.id.cancelButton);
		assertEquals(View.GONE, shown(R.id.popup));
		// Cancelling after typing must leave the poster pixel for pixel as it was.
		assertTrue(before.sameAs(poster()));
	}

	@Test
	public void fontThumbnailDrawsTheTextAgainInThatFont() throws Exception {
		placeText("با");
		int width = width(poster());
		click(R.id.fontBtn);
		assertEquals(View.VISIBLE, shown(R.id.scrollView));
		ViewGroup list = (ViewGroup) editor.findViewById(R.id.listParentLayout);
		// One row per file in assets/font; the thumbnail is the second child of each row.
		assertEquals(editor.getAssets().list("font").length, list.getChildCount());
		ImageView thumb = (ImageView) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
		assertNotNull(thumb.getDrawable());
		thumb.performClick();
		idle();
		// Another font changes the text's horizontal extent, which shows the text was drawn again.
		assertNotEquals(width, width(poster()));
		assertEquals(View.GONE, shown(R.id.scrollView));
		Bitmap withSlogan = selectSloganUnderText();
		click(R.id.fontBtn);
		thumb = (ImageView) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
		thumb.performClick();
		idle();
		// With the slogan active, choosing the font again must leave the poster unchanged.
		assertTrue(withSlogan.sameAs(poster()));
	}

	@Test
	public void pickedTextColourRedrawsTheText() {
		placeText("با");
		click(R.id.fontColorBtn);
		pick(Color.BLUE);
		Bitmap shot = poster();
		assertTrue(count(shot, Color.BLUE) > 0);
		// No white pixel may remain, so all of the text was recoloured.
		assertEquals(0, count(shot, Color.WHITE));
		Bitmap withSlogan = selectSloganUnderText();
		click(R.id.fontColorBtn);
		pick(Color.GREEN);
		assertTrue(withSlogan.sameAs(poster()));
	}

	@Test
	public void pickedSloganColourTintsOnlyThePoemsShape() {
		placeSlogan(0);
		int[] shape = box(poster(), 0xFF6A1B9A);
		click(R.id.sloganColorBtn);
		pick(Color.BLUE);
		Bitmap shot = poster();
		// The blue bounds must match the bounds of the poem's colour before the pick, so only the
		// shape was tinted.
		assertArrayEquals(shape, box(shot, Color.BLUE));
		int x = shot.getWidth() / 2, y = shot.getHeight() / 2;
		// slogan_1 (240x120, oval at 30,20 180x80) is centred: its centre is the oval's, its corner room
		assertEquals(Color.BLUE, shot.getPixel(x, y));
		// The slogan's top-left sits at (x-120, y-60), so this is slogan pixel (5,5), left of the
		// oval, which starts at x 30.
		assertEquals(PAPER, shot.getPixel(x - 115, y - 55));
		assertEquals(0, count(shot, 0xFF6A1B9A));
	}

	@Test
	public void backKeyFirstHidesKeyboardThenClearsAndFinishes() {
		placeText("ب");
		click(R.id.txtBtn);
		// A touch on the field comes before the back presses, so the first press finds the
		// keyboard to hide.
		editor.et.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(View.GONE, shown(R.id.vf));
		assertFalse(editor.isFinishing());
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(editor.isFinishing());
		// Besides finishing, the second press must remove the placed white text.
		assertEquals(0, count(poster(), Color.WHITE));
	}

	/** Places a slogan and new text over it, then touches the slogan beside the text. */
	private Bitmap selectSloganUnderText() {
		placeSlogan(0);
		placeText("ب");
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			editPhoto.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 80, 166, 0));
		// The down and up at one point make a tap, which must make overlay index 1 active.
		assertEquals(1, editPhoto.getActiveBitmapIndex());
		return poster();
	}

	private int shown(int id) {
		return editor.findViewById(id).getVisibility();
	}

	private void type(String... keys) {
		for (String key : keys) {
			ArrayList<View> found = new ArrayList<>();
			editor.findViewById(R.id.vf).findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
			// Only the first view whose text matches the label is clicked.
			found.get(0).performClick();
		}
		idle();
	}

	private static void pick(int colour) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Swatches are tagged with their ARGB int; findViewWithTag compares tags by equals, so the
		// boxed Integer matches.
		dialog.getWindow().getDecorView().findViewWithTag(colour).performClick();
		idle();
		// Choosing a swatch must also close the dialog.
		assertFalse(dialog.isShowing());
	}

	/**
	 * Counts pixels equal to exactly this ARGB value; anti-aliased edges of another shade are not
	 * counted.
	 */
	private static int count(Bitmap b, int colour) {
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++)
				if (b.getPixel(x, y) == colour) n++;
		return n;
	}

	private static int width(Bitmap b) {
		int min = b.getWidth(), max = -1;
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++)
				if (b.getPixel(x, y) != PAPER && b.getPixel(x, y) != 0) {
					min = Math.min(min, x);
					max = Math.max(max, x);
				}
		// Gives the span between the extreme columns, not a count: drawn pixels in columns 10 to
		// 30 give 20. With none, the result is -1 - width.
		return max - min;
	}
}
