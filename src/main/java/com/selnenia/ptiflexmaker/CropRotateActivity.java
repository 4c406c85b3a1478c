package com.selnenia.ptiflexmaker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnenia.ptiflexmaker.photo.common.CWRotater;
import com.selnenia.ptiflexmaker.photo.common.MenuActivityHelper;
import com.selnenia.ptiflexmaker.photo.common.PhotoConstant;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops and turns the picture picked in the gallery (the intent's data Uri). The kept part is
 * written as PNG to MenuActivityHelper.getCameraTempFile and RESULT_OK is returned.
 * Order: Rotate turns the shown picture and the dragged selection with it, so Done keeps the
 * dragged part, turned.
 */
public class CropRotateActivity extends Activity {
	/**
	 * The picture as turned so far. Rotate replaces it, and crop coordinates are in its pixels.
	 */
	private Bitmap bitmap;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		// With no Uri, an unreadable stream or undecodable data, bitmap stays null.
		if (uri != null) {
			try (InputStream in = getContentResolver().openInputStream(uri)) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				bitmap = null;
			}
		}
		if (bitmap == null) {
			PhotoConstant.errorAlert(this);
			// Returns before any view is built, so nothing below sees a null bitmap; only the
			// alert is shown.
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		cropView = new CropView(this);
		cropView.setTag("crop");
		root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button rotateBtn = new Button(this);
		rotateBtn.setText("Rotate");
		rotateBtn.setTag("rotate");
		rotateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is turned with the height from before the turn. The order matters,
				// because after the turn getHeight gives the old width.
				cropView.turnSelection(bitmap.getHeight());
				bitmap = new CWRotater().rotate(bitmap);
			}
		});
		Button doneBtn = new Button(this);
		doneBtn.setText("Done");
		doneBtn.setTag("done");
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAndFinish();
			}
		});
		buttons.addView(rotateBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(doneBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	/** Writes the selected part as PNG to the temp file and returns RESULT_OK. */
	private void saveAndFinish() {
		Rect r = cropView.getCropRect();
		// Copies only the rectangle. getCropRect keeps it inside the current picture, since
		// touches are clamped and turnSelection maps into the turned size.
		Bitmap out = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
		// Each Done overwrites the same temp file.
		try (FileOutputStream fos = new FileOutputStream(MenuActivityHelper.getCameraTempFile(this).getPath())) {
			out.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (IOException e) {
			// On a write failure the activity stays open with no result set, so Done can be
			// pressed again.
			PhotoConstant.errorAlert(this);
			return;
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back ends with RESULT_CANCELED and leaves the temp file as it was.
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Draws the picture fitted and centred in the view, and the dragged rectangle. The drag is
	 * kept in picture coordinates, clamped to the picture.
	 */
	private class CropView extends View {
		private final Paint paint = new Paint();
		/**
		 * Becomes true on the first touch down and stays true. Until then the drag fields are all
		 * zero.
		 */
		private boolean selected;
		private float startX, startY, endX, endY;

		CropView(Context context) {
			super(context);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.RED);
			paint.setStrokeWidth(3);
		}

		/**
		 * Scale that fits the whole picture in the view. For example, 1000x500 in a 500x500 view
		 * gives 0.5, shown as 500x250.
		 */
		private float scale() {
			return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		}

		private float offsetX() {
			return (getWidth() - bitmap.getWidth() * scale()) / 2;
		}

		/**
		 * Centres the shown picture. In that example the top margin is (500 - 250) / 2 = 125.
		 */
		private float offsetY() {
			return (getHeight() - bitmap.getHeight() * scale()) / 2;
		}

		/** Turns the selection 90 degrees clockwise with a picture of height h: (x, y) goes to (h - y, x). */
		void turnSelection(int h) {
			// The old x values are kept first, because startX and endX are overwritten before
			// startY and endY take them.
			float x0 = startX, x1 = endX;
			startX = h - startY;
			startY = x0;
			endX = h - endY;
			endY = x1;
			invalidate();
		}

		/** The selection in picture pixels; the whole picture when nothing (or nothing wide) was dragged. */
		Rect getCropRect() {
			// Min and max make the rectangle right whichever way the drag went. Rounding to whole
			// pixels can leave a zero width or height.
			Rect r = new Rect(Math.round(Math.min(startX, endX)), Math.round(Math.min(startY, endY)),
					Math.round(Math.max(startX, endX)), Math.round(Math.max(startY, endY)));
			if (!selected || r.isEmpty()) {
				return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			}
			return r;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float s = scale();
			float left = offsetX();
			float top = offsetY();
			// A null source rect draws the whole bitmap, scaled into the fitted rectangle.
			canvas.drawBitmap(bitmap, null, new RectF(left, top, left + bitmap.getWidth() * s, top + bitmap.getHeight() * s), null);
			if (selected) {
				canvas.drawRect(left + Math.min(startX, endX) * s, top + Math.min(startY, endY) * s,
						left + Math.max(startX, endX) * s, top + Math.max(startY, endY) * s, paint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float s = scale();
			// The touch point is turned into picture pixels and clamped to 0..width and 0..height,
			// so a drag past an edge stops at it.
			float x = Math.max(0, Math.min(bitmap.getWidth(), (event.getX() - offsetX()) / s));
			float y = Math.max(0, Math.min(bitmap.getHeight(), (event.getY() - offsetY()) / s));
			// Only a down starts a new selection; moves and the up all move the end corner.
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				startX = x;
				startY = y;
				selected = true;
			}
			endX = x;
			endY = y;
			invalidate();
			return true;
		}
	}
}
