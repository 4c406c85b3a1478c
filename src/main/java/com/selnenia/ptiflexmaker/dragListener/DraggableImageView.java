/*
 * Draws overlay pictures over the ImageView's own image, each placed by its own Matrix, and lets
 * touch move, scale and turn one of them. The overlays list holds draw order, so later entries sit
 * on top; the index returned by addOverlayBitmap is the position that replaceOverlayBitmap and
 * undoBitmap later take. An overlay added before the view has a size is centred on the first
 * onDraw. A touch first picks the topmost shown overlay under the finger into activeIndex; moves
 * then either translate it step by step (DRAG) or rebuild its matrix from a snapshot (ZOOM).
 */
package com.selnenia.ptiflexmaker.dragListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * ImageView that draws overlay pictures on top of its image. One finger drags the touched
 * overlay, two fingers scale and turn it.
 */
public class DraggableImageView extends ImageView {
	/**
	 * Gesture state: NONE ignores moves, DRAG adds each finger step to the matrix, ZOOM rebuilds
	 * the matrix from savedMatrix on every move.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	/**
	 * No single entry is ever removed, so positions handed out stay valid until removeAll.
	 */
	private final ArrayList<DraggableBitmap> overlays = new ArrayList<DraggableBitmap>();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/**
	 * Snapshot taken when the second finger lands; each zoom move starts from it, so scale and
	 * angle are measured from the gesture's start and do not compound.
	 */
	private final Matrix savedMatrix = new Matrix();
	/**
	 * -1 means no overlay; set by addOverlayBitmap and by every ACTION_DOWN.
	 */
	private int activeIndex = -1;
	private int mode = NONE;
	private float lastX, lastY;
	/**
	 * Finger distance, angle and midpoint at the second finger's landing; the midpoint stays the
	 * pivot for the whole gesture.
	 */
	private float startDistance, startAngle, midX, midY;

	public DraggableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int addOverlayBitmap(DraggableBitmap overlay) {
		overlays.add(overlay);
		place(overlay);
		activeIndex = overlays.size() - 1;
		invalidate();
		return activeIndex;
	}

	public void replaceOverlayBitmap(DraggableBitmap overlay, int position) {
		// When old.placed is false the new overlay is left unplaced, so onDraw will centre it.
		DraggableBitmap old = overlays.get(position);
		if (old.placed) {
			// Keep the old transform, moved so a picture of another size keeps the same centre.
			float[] oldCentre = {old.bitmap.getWidth() / 2f, old.bitmap.getHeight() / 2f};
			old.matrix.mapPoints(oldCentre);
			overlay.matrix.set(old.matrix);
			float[] newCentre = {overlay.bitmap.getWidth() / 2f, overlay.bitmap.getHeight() / 2f};
			overlay.matrix.mapPoints(newCentre);
			// Example: old 100x50 shifted by (10, 20) has its centre at (60, 45); a 40x40 picture
			// under the same matrix centres at (30, 40), so it is moved by (30, 5).
			overlay.matrix.postTranslate(oldCentre[0] - newCentre[0], oldCentre[1] - newCentre[1]);
			overlay.placed = true;
		}
		// Replacing an undone overlay shows it again.
		overlay.shown = true;
		overlays.set(position, overlay);
		invalidate();
	}

	public void undoBitmap(int position) {
		overlays.get(position).shown = false;
		invalidate();
	}

	public void removeAll() {
		overlays.clear();
		activeIndex = -1;
		mode = NONE;
		invalidate();
	}

	public int getActiveBitmapIndex() {
		return activeIndex;
	}

	// Centres the overlay in the view, shrunk to fit when it is bigger than the view. Before the
	// view has a size this waits for onDraw.
	private void place(DraggableBitmap overlay) {
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float width = overlay.bitmap.getWidth();
		float height = overlay.bitmap.getHeight();
		// min(1, ...) only ever shrinks; e.g. a 400x100 picture in a 200x100 view gets scale 0.5,
		// size 200x50, offset (0, 25).
		float scale = Math.min(1f, Math.min(getWidth() / width, getHeight() / height));
		overlay.matrix.setScale(scale, scale);
		overlay.matrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
		overlay.placed = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (DraggableBitmap overlay : overlays) {
			if (!overlay.placed) {
				place(overlay);
			}
			if (overlay.shown) {
				canvas.drawBitmap(overlay.bitmap, overlay.matrix, paint);
			}
		}
	}

	// Topmost shown overlay under the point, or -1.
	private int findOverlay(float x, float y) {
		Matrix inverse = new Matrix();
		for (int i = overlays.size() - 1; i >= 0; i--) {
			DraggableBitmap overlay = overlays.get(i);
			// An overlay whose matrix cannot be inverted, such as one scaled to zero, can never be
			// hit.
			if (!overlay.shown || !overlay.matrix.invert(inverse)) {
				continue;
			}
			float[] point = {x, y};
			inverse.mapPoints(point);
			if (point[0] >= 0 && point[1] >= 0 && point[0] <= overlay.bitmap.getWidth() && point[1] <= overlay.bitmap.getHeight()) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Touching empty space clears the active overlay, and mode NONE makes the
				// following moves do nothing.
				activeIndex = findOverlay(event.getX(), event.getY());
				lastX = event.getX();
				lastY = event.getY();
				mode = activeIndex >= 0 ? DRAG : NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (activeIndex >= 0) {
					float dx = event.getX(1) - event.getX(0);
					float dy = event.getY(1) - event.getY(0);
					startDistance = (float) Math.hypot(dx, dy);
					// Two fingers on the same point would make the later scale divide by zero, so
					// the gesture stays in DRAG.
					if (startDistance > 0) {
						startAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
						midX = (event.getX(0) + event.getX(1)) / 2f;
						midY = (event.getY(0) + event.getY(1)) / 2f;
						savedMatrix.set(overlays.get(activeIndex).matrix);
						mode = ZOOM;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					overlays.get(activeIndex).matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					lastX = event.getX();
					lastY = event.getY();
					invalidate();
				} else if (mode == ZOOM && event.getPointerCount() >= 2) {
					float dx = event.getX(1) - event.getX(0);
					float dy = event.getY(1) - event.getY(0);
					// Example: fingers 120 apart at the start and 180 apart now give scale 1.5.
					float scale = (float) Math.hypot(dx, dy) / startDistance;
					float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - startAngle;
					Matrix matrix = overlays.get(activeIndex).matrix;
					matrix.set(savedMatrix);
					matrix.postScale(scale, scale, midX, midY);
					matrix.postRotate(angle, midX, midY);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Carry on dragging with a finger that is still down.
				if (mode == ZOOM) {
					// Takes the other of the first two pointers and resets lastX/lastY to it, so
					// the overlay does not jump when dragging resumes.
					int index = event.getActionIndex() == 0 ? 1 : 0;
					lastX = event.getX(index);
					lastY = event.getY(index);
					mode = DRAG;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mode = NONE;
				break;
		}
		// Every event is consumed so this view keeps getting the moves and ups of its gesture.
		return true;
	}
}
