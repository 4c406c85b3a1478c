package com.selnenia.ptiflexmaker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Small dialog with a fixed palette of colour swatches in three rows of four. The initial colour
 * gets a thick border. Clicking a swatch reports its colour and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	/**
	 * Called with the picked colour's ARGB value, before the dialog closes.
	 */
	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	/**
	 * Twelve colours, laid out row by row in this order. initialColor gets the thick border only
	 * if it equals one of them exactly.
	 */
	private static final int[] COLORS = {
			Color.RED, Color.rgb(255, 152, 0), Color.YELLOW, Color.GREEN,
			Color.rgb(0, 128, 0), Color.CYAN, Color.BLUE, Color.rgb(128, 0, 128),
			Color.MAGENTA, Color.rgb(139, 69, 19), Color.BLACK, Color.WHITE
	};
	private static final int COLORS_PER_ROW = 4;

	public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		super(context);
		setTitle("Pick a color");
		float density = context.getResources().getDisplayMetrics().density;
		// Swatch side and margin are in dp: at density 2, 48 becomes 96 pixels and 6 becomes 12.
		int size = (int) (48 * density);
		int margin = (int) (6 * density);

		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setPadding(margin, margin, margin, margin);
		LinearLayout row = null;
		for (int i = 0; i < COLORS.length; i++) {
			// New rows start at indexes 0, 4 and 8, so row is never null when a swatch is added.
			if (i % COLORS_PER_ROW == 0) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				grid.addView(row);
			}
			final int color = COLORS[i];
			GradientDrawable swatch = new GradientDrawable();
			swatch.setColor(color);
			// Thin grey outline so white stays visible; the initial colour gets a thick dark one.
			if (color == initialColor) {
				swatch.setStroke((int) (4 * density), Color.DKGRAY);
			} else {
				swatch.setStroke((int) density, Color.LTGRAY);
			}
			View view = new View(context);
			view.setBackground(swatch);
			// The tag is the colour, so a swatch can be found with findViewWithTag.
			view.setTag(color);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onColorSelected(color);
					dismiss();
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(margin, margin, margin, margin);
			row.addView(view, params);
		}
		setContentView(grid);
	}
}
