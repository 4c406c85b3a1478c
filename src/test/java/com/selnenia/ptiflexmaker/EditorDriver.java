package com.selnenia.ptiflexmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.GridView;

import com.selnenia.ptiflexmaker.dragListener.DraggableImageView;
import com.selnenia.ptiflexmaker.tabView.PoetryActivity;

import org.junit.Assert;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Drives the editor as a user does: launched as the app starts, then its controls clicked. */
public abstract class EditorDriver {
	protected WorkONIMAGEActivity editor;
	protected DraggableImageView editPhoto;

	@Before
	public void launch() {
		// setup() takes the editor through create, start and resume, so its views are laid out as
		// at app start.
		editor = Robolectric.buildActivity(WorkONIMAGEActivity.class).setup().get();
		editPhoto = (DraggableImageView) editor.findViewById(R.id.editPhoto);
	}

	protected void click(int id) {
		editor.findViewById(id).performClick();
		// The click can post work to the main looper. Running it here lets the asserts see its
		// effect.
		idle();
	}

	protected static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The screen the editor started for a result, taken to resumed. */
	protected <T extends Activity> T open(Class<T> screen, int requestCode) {
		// Only peeks, so the request stays queued. returnFrom later takes it off with getNext;
		// calling open twice without returnFrom sees the same request.
		ShadowActivity.IntentForResult started = shadowOf(editor).peekNextStartedActivityForResult();
		Assert.assertEquals(requestCode, started.requestCode);
		Assert.assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		// The screen is built from the editor's own intent, so it gets whatever extras the editor
		// sent.
		return Robolectric.buildActivity(screen, started.intent).setup().get();
	}

	/** Hands the finished screen's result back to the editor, as Android does. */
	protected void returnFrom(Activity screen) {
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		shadowOf(editor).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle();
	}

	/** Writes text in the popup and presses OK. */
	protected void placeText(String text) {
		click(R.id.txtBtn);
		editor.et.setText(text);
		click(R.id.okButton);
	}

	/** Picks a slogan from the slogan screen's grid, as a user does. */
	protected void placeSlogan(int item) {
		click(R.id.button_slogan);
		PoetryActivity screen = open(PoetryActivity.class, 7);
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		// A fresh row (null convertView) is clicked, with the position also used as the id.
		grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
		returnFrom(screen);
	}

	/** What the poster shows now, overlays included. */
	protected Bitmap poster() {
		// The view must be laid out: a zero width or height makes createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(editPhoto.getWidth(), editPhoto.getHeight(), Bitmap.Config.ARGB_8888);
		editPhoto.draw(new Canvas(shot));
		return shot;
	}

	/** Bounds {left, top, right, bottom} of the pixels of exactly this colour, or null. */
	protected static int[] box(Bitmap b, int colour) {
		int[] r = null;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (b.getPixel(x, y) == colour)
					r = r == null ? new int[]{x, y, x, y} : new int[]{Math.min(r[0], x), Math.min(r[1], y), Math.max(r[2], x), y};
		return r;
	}
}
