/*
 * Builds an Urdu keyboard in code and adds it as a child of the given ViewFlipper: letter buttons
 * in rows, then a row with Space and Del. Each letter key and Space go through type, which
 * replaces the EditText's selection; Del goes through delete, which first selects the character
 * before the cursor and then types an empty string. Keys are not focusable, so the EditText keeps
 * its cursor while they are pressed.
 */
package com.selnenia.ptiflexmaker.urduKeyBoard;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Editable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

/**
 * On-screen Urdu keyboard built in code into the given flipper: four rows of ten letters and a
 * row with space and delete. Keys edit the EditText at its cursor.
 */
public class UrduKeyBoard {

	/**
	 * 40 letters at ten per row fill exactly four rows; another count would leave a shorter last
	 * row.
	 */
	private static final String[] LETTERS = {
			"ا", "آ", "ب", "پ", "ت", "ٹ", "ث", "ج", "چ", "ح",
			"خ", "د", "ڈ", "ذ", "ر", "ڑ", "ز", "ژ", "س", "ش",
			"ص", "ض", "ط", "ظ", "ع", "غ", "ف", "ق", "ک", "گ",
			"ل", "م", "ن", "ں", "و", "ہ", "ھ", "ء", "ی", "ے"
	};
	private static final int KEYS_PER_ROW = 10;

	private final Activity activity;
	private final EditText editText;
	private final Typeface typeface;

	public UrduKeyBoard(Activity activity, EditText editText, ViewFlipper viewFlipper, Typeface typeface) {
		this.activity = activity;
		this.editText = editText;
		// A null typeface falls back to the default, so every key can still call setTypeface.
		this.typeface = typeface == null ? Typeface.DEFAULT : typeface;

		LinearLayout keyboard = new LinearLayout(activity);
		keyboard.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = null;
		for (int i = 0; i < LETTERS.length; i++) {
			// A new row starts at indices 0, 10, 20 and 30.
			if (i % KEYS_PER_ROW == 0) {
				row = addRow(keyboard);
			}
			final String letter = LETTERS[i];
			addKey(row, letter, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					type(letter);
				}
			});
		}
		// Space and Del share this last row, each getting half its width through weight 1.
		row = addRow(keyboard);
		addKey(row, "Space", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type(" ");
			}
		});
		addKey(row, "Del", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
			}
		});
		viewFlipper.addView(keyboard, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private LinearLayout addRow(LinearLayout keyboard) {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		keyboard.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return row;
	}

	private void addKey(LinearLayout row, String label, View.OnClickListener listener) {
		Button key = new Button(activity);
		key.setText(label);
		key.setTypeface(typeface);
		key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		key.setAllCaps(false);
		// Both minimum widths are zeroed so ten buttons of weight 1 and width 0 fit the row in
		// equal parts.
		key.setMinWidth(0);
		key.setMinimumWidth(0);
		key.setPadding(0, 0, 0, 0);
		// Keys never take focus, so the EditText keeps its cursor.
		key.setFocusable(false);
		key.setOnClickListener(listener);
		row.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
	}

	/** Replaces the selection (or inserts at the cursor) with the given text. */
	private void type(String s) {
		Editable text = editText.getText();
		// min/max order the ends when the selection was made backwards, and a -1 from an EditText
		// without a selection becomes 0.
		int start = Math.max(Math.min(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
		int end = Math.max(Math.max(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
		text.replace(start, end, s);
		// Example: selection 2..5 replaced by one letter leaves the cursor at 3.
		editText.setSelection(start + s.length());
	}

	/** Removes the selection, or the character before the cursor. */
	private void delete() {
		int cursor = editText.getSelectionStart();
		// Only with no selection and the cursor past the start; cursor 4 becomes selection 3..4,
		// which type("") removes, leaving the cursor at 3.
		if (cursor == editText.getSelectionEnd() && cursor > 0) {
			editText.setSelection(cursor - 1, cursor);
		}
		type("");
	}
}
