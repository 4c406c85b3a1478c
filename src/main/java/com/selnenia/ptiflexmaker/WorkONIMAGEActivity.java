/*
 * Runs one image-editing screen: a background scaled to 2100 by 2100 pixels in a
 * DraggableImageView, with draggable overlays on top and undo, redo, reset and save. Buttons in
 * onClick either act at once or start the gallery or a picker activity, and onActivityResult turns
 * the returned choice into a new background or overlay. Every overlay goes through
 * setOverlayImage, which gives each name ("Frame", "Poetry", "UserPhoto" or a text) a numbered
 * slot through hashMapCounter, hashMapStrings and replaceMap, and records each change in
 * undoArrayList. Text is typed on the keyboard that UrduKeyBoard builds into viewFlipper and drawn
 * to a bitmap by textAsBitmap; the fontstyle and font_textcolor flags then allow restyling it
 * until another action clears them. onCreate also sets up a banner ad, an interstitial ad and a
 * storage permission request.
 */
package com.selnenia.ptiflexmaker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.selnenia.ptiflexmaker.constant.Constant;
import com.selnenia.ptiflexmaker.constant.SaveToStorageUtil;
import com.selnenia.ptiflexmaker.data.DataClass;
import com.selnenia.ptiflexmaker.dragListener.DraggableBitmap;
import com.selnenia.ptiflexmaker.dragListener.DraggableImageView;
import com.selnenia.ptiflexmaker.photo.common.MenuActivityHelper;
import com.selnenia.ptiflexmaker.photo.common.PhotoConstant;
import com.selnenia.ptiflexmaker.tabView.BackgroundImagesActivity;
import com.selnenia.ptiflexmaker.tabView.BannerImagesActivity;
import com.selnenia.ptiflexmaker.tabView.PoetryActivity;
import com.selnenia.ptiflexmaker.tabView.PreferenceData;
import com.selnenia.ptiflexmaker.urduKeyBoard.UrduKeyBoard;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Handles every button through the single onClick switch and receives the results of the gallery,
 * crop and picker screens in onActivityResult. The inner MarshMallowPermission helper wraps
 * runtime permission checks and requests, and their answers return to onRequestPermissionsResult.
 */
public class WorkONIMAGEActivity extends Activity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
	private ImageView userPhotoBtn, txtBtn, fontBtn, fontColorBtn, sloganColorBtn, customgallery, undoBtn, redoBtn, resetBtn, saveBtn;
	private InputMethodManager imm;
	public InterstitialAd mInterstitialAd;
	/**
	 * Maps each overlay name to its 1-based slot number. The first new name gets 1 and the next
	 * gets 2. A name seen before reuses its number, so its overlay is replaced rather than added
	 * again.
	 */
	private HashMap<String, Integer> hashMapCounter = new HashMap<String, Integer>();
	/**
	 * Maps a 0-based key to an overlay name. The key is the slot number minus 1, so slot 1 is
	 * stored under 0. Lookups use editPhoto.getActiveBitmapIndex() as the key.
	 */
	private HashMap<Integer, String> hashMapStrings = new HashMap<Integer, String>();
	// Slot names of the picture overlays. Every other name in hashMapStrings is a text.
	private static final List<String> PICTURE_SLOTS = Arrays.asList("Frame", "Poetry", "UserPhoto");
	private String thumbnailFolderName;
	/**
	 * Maps a slot number to the value that editPhoto.addOverlayBitmap returned when the slot was
	 * first drawn, and setOverlayImage passes that value back to replaceOverlayBitmap. A slot with
	 * no entry here is added, not replaced.
	 */
	private HashMap<Integer, Integer> replaceMap;
	private Bitmap bitmap;
	public Bitmap poetryBitmap;
	private DraggableImageView editPhoto;
	private String[] font = null;
	private ImageView[] arrayImage;
	private LinearLayout listParentLayout;
	private HorizontalScrollView scrollView;
	/**
	 * True while the font thumbnail strip is meant to be open. The font button toggles it, and any
	 * thumbnail tap closes the strip.
	 */
	private boolean fontOpen = false;
	private Typeface externalFont;
	public ViewFlipper viewFlipper;
	public EditText et;
	/**
	 * fontstyle and font_textcolor turn on when text is accepted and gate the font and colour
	 * buttons, and the gallery, picker, undo and redo actions turn them off. backimg tells the
	 * crop result whether the picked image becomes the "UserPhoto" overlay (true) or the
	 * background (false).
	 */
	private boolean fontstyle, font_textcolor, backimg;
	/**
	 * Colour used when a font thumbnail re-renders text. Only the slogan colour picker sets it. 0
	 * means unset, and the font handler then switches it to Color.RED.
	 */
	private int colorCode = 0;
	private int hashmapCounter = 0;
	RelativeLayout poplayout;
	/**
	 * Number of slots handed out so far. A new name is stored in hashMapStrings under this value
	 * and then gets this value plus 1 as its slot.
	 */
	private int indexHashmap = 0;
	/**
	 * Index into Constant.friendshipGallery that the reset dialog restores. No code in this class
	 * changes it from 0.
	 */
	private int backgroundIndex = 0;
	/**
	 * Turns true only in the font-thumbnail and text-colour handlers, and the reset button opens
	 * its dialog only when it is true.
	 */
	private boolean isAnySelected = false;
	private FloatingActionsMenu fab_menu;
	private FloatingActionButton fab_background, fab_slogan, fab_banner;
	RelativeLayout relativeLayout;
	int index = 0;
	/**
	 * Set once a poem is picked. The slogan colour button needs it before it shows the colour
	 * picker.
	 */
	private boolean poetrybool = false;
	/**
	 * Gates the save button. It is set by accepted text, by a gallery image used as background,
	 * and by the background, banner and poem results.
	 */
	private boolean save_bool = false;
	public Bitmap final_bitmap;
	/**
	 * Text of the overlay being styled. textAsBitmap overwrites it with every text it renders, and
	 * setOverlayImage compares its name argument to it to choose the text branch.
	 */
	private String lastEditTextTxt = null;
	/**
	 * Each entry holds a slot number and the bitmap drawn in that slot. Undo moves the newest
	 * entry to redoArrayList and redo moves it back. setOverlayImage adds to undoArrayList and
	 * never touches redoArrayList.
	 */
	private ArrayList<DataClass> undoArrayList = new ArrayList<DataClass>(), redoArrayList = new ArrayList<DataClass>();
	/**
	 * Request codes for onRequestPermissionsResult. They are separate from the 4, 5 and 7 used
	 * with startActivityForResult, which come back through onActivityResult instead.
	 */
	public final static int RECORD_PERMISSION_REQUEST_CODE = 1;
	public final static int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
	public final static int CAMERA_PERMISSION_REQUEST_CODE = 3;
	public final static int SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE = 4;
	public final static int GET_TASKS_PERMISSION_REQUEST_CODE = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tatto_activity);
		// The banner ad always loads, but its layout is shown only if a network was connected or
		// connecting at start. The check is not repeated later.
		LinearLayout adll = (LinearLayout) findViewById(R.id.adlayout);
		AdView mAdView = new AdView(WorkONIMAGEActivity.this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(getResources().getString(R.string.banner_id));
		adll.addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		if (isconnected()) {
			adll.setVisibility(View.VISIBLE);
		} else {
			adll.setVisibility(View.GONE);
		}
		poplayout = (RelativeLayout) findViewById(R.id.popup);
		imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		externalFont = Typeface.createFromAsset(getAssets(), "me_quran_volt_newmet.ttf");
		viewFlipper = (ViewFlipper) findViewById(R.id.vf);
		et = (EditText) findViewById(R.id.editTxt);
		// The interstitial is loaded here, again in onResume and again after each close, so a
		// fresh ad is ready after one is dismissed.
		mInterstitialAd = new InterstitialAd(WorkONIMAGEActivity.this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
		requestNewInterstitial();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				super.onAdClosed();
			}
		});
		// Only write access to external storage is requested here, and the answer is reported by
		// onRequestPermissionsResult.
		MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
		if (!marshMallowPermission.checkPermissionForExternalStorage()) {
			marshMallowPermission.requestPermissionForExternalStorage();
		}
		// ImageLoader has to be initialised before onActivityResult calls loadImage for the
		// cropped photo.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		editPhoto = (DraggableImageView) findViewById(R.id.editPhoto);
		userPhotoBtn = (ImageView) findViewById(R.id.userPhotoBtn);
		txtBtn = (ImageView) findViewById(R.id.txtBtn);
		fontBtn = (ImageView) findViewById(R.id.fontBtn);
		fontColorBtn = (ImageView) findViewById(R.id.fontColorBtn);
		sloganColorBtn = (ImageView) findViewById(R.id.sloganColorBtn);
		customgallery = (ImageView) findViewById(R.id.customgallery);
		undoBtn = (ImageView) findViewById(R.id.undoBtn);
		redoBtn = (ImageView) findViewById(R.id.redoBtn);
		resetBtn = (ImageView) findViewById(R.id.resetBtn);
		saveBtn = (ImageView) findViewById(R.id.saveBtn);
		replaceMap = new HashMap<Integer, Integer>();
		// Starts with the ff05 drawable as background, scaled to 2100 by 2100 like every
		// background set on this screen.
		editPhoto.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ff05), 2100, 2100, true));
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
		listParentLayout = (LinearLayout) findViewById(R.id.listParentLayout);
		fab_menu = (FloatingActionsMenu) findViewById(R.id.multiple_actions_down);
		fab_background = (FloatingActionButton) findViewById(R.id.button_background);
		fab_banner = (FloatingActionButton) findViewById(R.id.button_banner);
		fab_slogan = (FloatingActionButton) findViewById(R.id.button_slogan);
		relativeLayout = (RelativeLayout) findViewById(R.id.rl);
		YoYo.with(Techniques.Bounce).duration(1000).repeat(2).playOn(fab_menu);
		userPhotoBtn.setOnClickListener(this);
		txtBtn.setOnClickListener(this);
		fontBtn.setOnClickListener(this);
		fontColorBtn.setOnClickListener(this);
		sloganColorBtn.setOnClickListener(this);
		customgallery.setOnClickListener(this);
		undoBtn.setOnClickListener(this);
		redoBtn.setOnClickListener(this);
		resetBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		fab_background.setOnClickListener(this);
		fab_banner.setOnClickListener(this);
		fab_slogan.setOnClickListener(this);
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Returns false when there is no active network. A network that is still connecting counts as
	 * connected.
	 */
	private boolean isconnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Fills the horizontal strip with one thumbnail per asset file name in files, read from the
	 * folder FolderName. Each ImageView's id is set to its position, so the click handler uses
	 * v.getId() to find its file. Only the "font" folder has click behaviour, but any tap closes
	 * the strip.
	 */
	private void addView(final String[] files, final String FolderName) {
		arrayImage = new ImageView[files.length];
		// Old thumbnails are removed first, so opening the strip again does not stack them.
		listParentLayout.removeAllViews();
		for (int i = 0; i < files.length; i++) {
			arrayImage[i] = new ImageView(this);
			arrayImage[i].setAdjustViewBounds(true);
			// getBitmapFromAsset returns null for an unreadable file, which leaves that thumbnail
			// blank.
			arrayImage[i].setImageBitmap(getBitmapFromAsset(files[i], FolderName));
			arrayImage[i].setId(i);
			RelativeLayout container = new RelativeLayout(getApplicationContext());
			RelativeLayout layer1 = new RelativeLayout(getApplicationContext());
			layer1.setId(View.generateViewId());
			layer1.setBackgroundResource(R.drawable.itembg);
			container.addView(layer1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			// The icon is aligned to all four edges of layer1 with a 5-pixel inset, so the itembg
			// background shows around it.
			RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			iconParams.addRule(RelativeLayout.ALIGN_LEFT, layer1.getId());
			iconParams.addRule(RelativeLayout.ALIGN_RIGHT, layer1.getId());
			iconParams.addRule(RelativeLayout.ALIGN_TOP, layer1.getId());
			iconParams.addRule(RelativeLayout.ALIGN_BOTTOM, layer1.getId());
			iconParams.setMargins(5, 5, 5, 5);
			container.addView(arrayImage[i], iconParams);
			arrayImage[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Works as an index into files because of setId(i) above.
					final int position = v.getId();
					if (FolderName.equalsIgnoreCase("font")) {
						// A negative active index means no overlay is selected, and a picture
						// overlay is no text. In both cases the last entered text is kept.
						if (editPhoto.getActiveBitmapIndex() >= 0 && !PICTURE_SLOTS.contains(hashMapStrings.get(editPhoto.getActiveBitmapIndex()))) {
							lastEditTextTxt = hashMapStrings.get(editPhoto.getActiveBitmapIndex());
						}
						// The loop sets textEntered only when undoArrayList has at least one entry
						// and lastEditTextTxt already has a slot in hashMapCounter. The test does
						// not depend on i, so the first pass decides it, and an empty undo list
						// always leads to the toast.
						boolean textEntered = false;
						for (int i = undoArrayList.size() - 1; i >= 0; --i) {
							if (hashMapCounter.get(lastEditTextTxt) != null) {
								textEntered = true;
								break;
							}
						}
						if (textEntered) {
							isAnySelected = true;
							// split takes a regular expression, so the dot matches any character.
							// For "abc.png", font[0] is "abc", which textAsBitmap opens as
							// fonts/abc.ttf.
							font = files[position].split(".png");
							if (colorCode == 0) {
								colorCode = Color.RED;
							}
							// The text already has a slot in hashMapCounter, so re-rendering it
							// under the same name replaces that overlay instead of adding one.
							Bitmap b = textAsBitmap(lastEditTextTxt, 80, colorCode, font[0]);
							if (b != null) {
								setOverlayImage(b, lastEditTextTxt);
							}
						} else {
							Toast toast2 = Toast.makeText(getApplicationContext(), "No Text Entered yet...", Toast.LENGTH_SHORT);
							toast2.setGravity(Gravity.CENTER, 0, 0);
							toast2.show();
						}
					}
					// Any thumbnail tap, whether it restyles text or not, closes the strip and
					// resets fontOpen.
					fontOpen = false;
					scrollView.setVisibility(View.GONE);
				}
			});
			listParentLayout.addView(container);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// userPhotoBtn and customgallery both open the gallery. They differ only in backimg,
			// which decides how the crop result is used.
			case R.id.userPhotoBtn:
				backimg = true;
				MenuActivityHelper.clearCameraTempFile();
				MenuActivityHelper.callGalleryApp(WorkONIMAGEActivity.this);
				fontstyle = false;
				font_textcolor = false;
				break;
			case R.id.txtBtn:
				// Each tap clears the field and lastEditTextTxt, rebuilds the keyboard in
				// viewFlipper and sets new listeners on the OK and cancel buttons, replacing the
				// earlier ones.
				et.setText("");
				lastEditTextTxt = "";
				poplayout.setVisibility(View.VISIBLE);
				Animation slideUpAnimation = AnimationUtils.loadAnimation(WorkONIMAGEActivity.this, R.anim.botton_in);
				viewFlipper.setAnimation(slideUpAnimation);
				viewFlipper.startAnimation(slideUpAnimation);
				viewFlipper.removeAllViews();
				new UrduKeyBoard(WorkONIMAGEActivity.this, et, viewFlipper, null);
				viewFlipper.setVisibility(View.VISIBLE);
				viewFlipper.bringToFront();
				// Touching the field hides the system keyboard and rebuilds the in-app one.
				// BACK_ACTION then tells onKeyDown to close that keyboard instead of leaving the
				// screen. Returning false lets the EditText handle the touch as usual.
				et.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						et.performClick();
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						viewFlipper.removeAllViews();
						new UrduKeyBoard(WorkONIMAGEActivity.this, et, viewFlipper, null);
						viewFlipper.setVisibility(View.VISIBLE);
						viewFlipper.bringToFront();
						Constant.BACK_ACTION = true;
						return false;
					}
				});
				ImageView cancelButton = (ImageView) findViewById(R.id.cancelButton);
				ImageView sendButton = (ImageView) findViewById(R.id.okButton);
				sendButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Empty input shows a toast and changes nothing. The popup is hidden at
						// the end in every case.
						if (et.getText() == null) {
							Toast toast = Toast.makeText(WorkONIMAGEActivity.this, "No Text Entered yet...", Toast.LENGTH_LONG);
							toast.show();
						} else if (et.getText().toString().equalsIgnoreCase("")) {
							Toast toast1 = Toast.makeText(getApplicationContext(), "No Text Entered yet...", Toast.LENGTH_SHORT);
							toast1.setGravity(Gravity.CENTER, 0, 0);
							toast1.show();
						} else {
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							fontstyle = true;
							font_textcolor = true;
							save_bool = true;
							// lastEditTextTxt must hold the text before setOverlayImage runs,
							// because that is how the text slot is matched.
							lastEditTextTxt = et.getText().toString();
							// New text is always drawn in white at size 80, in the last chosen
							// font or in the default typeface if none was chosen. Entering "abc"
							// twice reuses the first slot and replaces that overlay instead of
							// adding a second copy.
							Bitmap b = null;
							if (font == null) {
								b = textAsBitmap(et.getText().toString(), 80, Color.WHITE, null);
							} else {
								b = textAsBitmap(et.getText().toString(), 80, Color.WHITE, font[0]);
							}
							if (b != null) {
								setOverlayImage(b, lastEditTextTxt);
								poplayout.setVisibility(View.GONE);
								// After this reset, the font and colour handlers have to find the
								// text again from the active overlay.
								lastEditTextTxt = "";
							} else {
								Toast toast1 = Toast.makeText(getApplicationContext(), "Error...", Toast.LENGTH_SHORT);
								toast1.setGravity(Gravity.CENTER, 0, 0);
								toast1.show();
							}
						}
						poplayout.setVisibility(View.GONE);
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						poplayout.setVisibility(View.GONE);
					}
				});
				break;
			case R.id.fontBtn:
				// Toggles the thumbnail strip and lists the "font" asset folder each time it
				// opens. An exception while listing is ignored and leaves the strip as it was.
				if (!fontstyle) {
					Toast toast1 = Toast.makeText(getApplicationContext(), "No Text Entered Yet...", Toast.LENGTH_SHORT);
					toast1.setGravity(Gravity.CENTER, 0, 0);
					toast1.show();
				} else {
					if (fontOpen) {
						fontOpen = false;
						if (scrollView.getVisibility() == View.VISIBLE) {
							scrollView.setVisibility(View.GONE);
						}
					} else {
						fontOpen = true;
						if (scrollView.getVisibility() == View.GONE) {
							scrollView.setVisibility(View.VISIBLE);
						}
						AssetManager am = WorkONIMAGEActivity.this.getAssets();
						thumbnailFolderName = "font";
						try {
							String[] thumbnails = am.list(thumbnailFolderName);
							addView(thumbnails, thumbnailFolderName);
						} catch (Exception e) {
						}
					}
				}
				break;
			case R.id.fontColorBtn:
				if (font_textcolor) {
					showTextColorPicker();
				} else {
					Toast toast1 = Toast.makeText(getApplicationContext(), "No Text Entered Yet...", Toast.LENGTH_SHORT);
					toast1.setGravity(Gravity.CENTER, 0, 0);
					toast1.show();
				}
				break;
			case R.id.sloganColorBtn:
				// With no poem picked, a snackbar offers to open PoetryActivity with request code
				// 7.
				if (poetrybool) {
					showSloganColorPicker();
				} else {
					final Snackbar sb = Snackbar.make(relativeLayout, "Slogan not selected", Snackbar.LENGTH_LONG).setAction("SLOGANS", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivityForResult(new Intent(WorkONIMAGEActivity.this, PoetryActivity.class), 7);
							fontstyle = false;
							font_textcolor = false;
						}
					});
					sb.setActionTextColor(Color.WHITE);
					sb.show();
				}
				break;
			case R.id.customgallery:
				backimg = false;
				MenuActivityHelper.clearCameraTempFile();
				MenuActivityHelper.callGalleryApp(WorkONIMAGEActivity.this);
				fontstyle = false;
				font_textcolor = false;
				break;
			// Undo pops the newest entry and asks editPhoto to undo the 0-based position for its
			// slot, which is hashIndex - 1. The popped entry moves to the redo list. If an older
			// entry for the same slot remains, the code re-applies that entry's bitmap, so that
			// slot shows its previous state.
			case R.id.undoBtn:
				fontstyle = false;
				font_textcolor = false;
				if (undoArrayList.size() > 0) {
					// This local index hides the field index that setOverlayImage uses.
					int index = undoArrayList.get(undoArrayList.size() - 1).hashIndex;
					editPhoto.undoBitmap(index - 1);
					redoArrayList.add(undoArrayList.get(undoArrayList.size() - 1));
					undoArrayList.remove(undoArrayList.size() - 1);
					// Example: the undo list is [(1,A), (2,B), (1,C)]. Undo pops (1,C), calls
					// undoBitmap(0) and moves (1,C) to redo. Scanning back finds (1,A), and
					// because slot 1 is in replaceMap, A is drawn again at position 0. (2,B) is
					// not touched.
					for (int vt = undoArrayList.size() - 1; vt >= 0; vt--) {
						if (undoArrayList.get(vt).hashIndex == index) {
							DraggableBitmap drr = new DraggableBitmap(undoArrayList.get(vt).hashBitmap);
							if (replaceMap.containsKey(undoArrayList.get(vt).hashIndex)) {
								editPhoto.replaceOverlayBitmap(drr, undoArrayList.get(vt).hashIndex - 1);
							} else {
								replaceMap.put(undoArrayList.get(vt).hashIndex, editPhoto.addOverlayBitmap(drr));
							}
							break;
						}
					}
				} else {
					Toast toast1 = Toast.makeText(getApplicationContext(), "No Step For Undo", Toast.LENGTH_SHORT);
					toast1.setGravity(Gravity.CENTER, 0, 0);
					toast1.show();
				}
				break;
			case R.id.redoBtn:
				fontstyle = false;
				font_textcolor = false;
				// Redo re-applies the newest redo entry. If replaceMap knows the slot, it replaces
				// the overlay at hashIndex - 1; otherwise it adds the bitmap and records the
				// return value. The entry then moves back to undoArrayList.
				if (redoArrayList.size() > 0) {
					DraggableBitmap dr = new DraggableBitmap(redoArrayList.get(redoArrayList.size() - 1).hashBitmap);
					if (replaceMap.containsKey(redoArrayList.get(redoArrayList.size() - 1).hashIndex)) {
						editPhoto.replaceOverlayBitmap(dr, redoArrayList.get(redoArrayList.size() - 1).hashIndex - 1);
					} else {
						replaceMap.put(redoArrayList.get(redoArrayList.size() - 1).hashIndex, editPhoto.addOverlayBitmap(dr));
					}
					undoArrayList.add(redoArrayList.get(redoArrayList.size() - 1));
					redoArrayList.remove(redoArrayList.size() - 1);
				} else {
					Toast toast1 = Toast.makeText(getApplicationContext(), "No Step for Redo", Toast.LENGTH_SHORT);
					toast1.setGravity(Gravity.CENTER, 0, 0);
					toast1.show();
				}
				break;
			case R.id.resetBtn:
				// The confirmation dialog opens only after a font or text colour has been applied,
				// because only those set isAnySelected.
				if (isAnySelected) {
					removeOverlayImages();
				} else {
					Toast toast1 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.noitem), Toast.LENGTH_SHORT);
					toast1.setGravity(Gravity.CENTER, 0, 0);
					toast1.show();
				}
				break;
			case R.id.saveBtn:
				if (save_bool) {
					saveImage();
				} else {
					Toast toast1 = Toast.makeText(getApplicationContext(), "No Edition Occurred...", Toast.LENGTH_SHORT);
					toast1.setGravity(Gravity.CENTER, 0, 0);
					toast1.show();
				}
				break;
			case R.id.button_background:
				// Picker results come back to onActivityResult as request codes 4 (background), 5
				// (banner) and 7 (poem).
				startActivityForResult(new Intent(WorkONIMAGEActivity.this, BackgroundImagesActivity.class), 4);
				fontstyle = false;
				font_textcolor = false;
				break;
			case R.id.button_banner:
				startActivityForResult(new Intent(WorkONIMAGEActivity.this, BannerImagesActivity.class), 5);
				fontstyle = false;
				font_textcolor = false;
				break;
			case R.id.button_slogan:
				startActivityForResult(new Intent(WorkONIMAGEActivity.this, PoetryActivity.class), 7);
				fontstyle = false;
				font_textcolor = false;
				break;
		}
	}

	/**
	 * Copies the view's drawing cache, so the saved picture is the view as shown, overlays
	 * included, at its on-screen size. createBitmap copies the pixels, so turning the cache off
	 * afterwards leaves final_bitmap intact. Any exception, including one from
	 * SaveToStorageUtil.saveReal, ends in the error toast.
	 */
	public void saveImage() {
		try {
			editPhoto.setDrawingCacheEnabled(true);
			final_bitmap = Bitmap.createBitmap(editPhoto.getDrawingCache());
			editPhoto.setDrawingCacheEnabled(false);
			SaveToStorageUtil.saveReal(final_bitmap, WorkONIMAGEActivity.this);
			Toast toast1 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImg), Toast.LENGTH_SHORT);
			toast1.setGravity(Gravity.CENTER, 0, 0);
			toast1.show();
		} catch (Exception e) {
			Toast toast1 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorImg), Toast.LENGTH_SHORT);
			toast1.setGravity(Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}

	/**
	 * True only in the MEDIA_MOUNTED state. A read-only mount returns false.
	 */
	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Asks for confirmation first. Choosing cancel leaves all overlays and history as they are.
	 */
	private void removeOverlayImages() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getResources().getString(R.string.removeTitle));
		alert.setMessage(getResources().getString(R.string.removetxt));
		alert.setPositiveButton(getResources().getString(R.string.yestxt), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Clears every overlay and all slot bookkeeping, and puts back the background at
				// backgroundIndex. After this, new items start again at slot 1.
				editPhoto.removeAll();
				editPhoto.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), Constant.friendshipGallery[backgroundIndex]), 2100, 2100, true));
				replaceMap = new HashMap<Integer, Integer>();
				hashmapCounter = 0;
				indexHashmap = 0;
				hashMapStrings = new HashMap<Integer, String>();
				hashMapCounter = new HashMap<String, Integer>();
				font = null;
				undoArrayList.clear();
				redoArrayList.clear();
				lastEditTextTxt = "";
				isAnySelected = false;
				colorCode = 0;
			}
		});
		alert.setNegativeButton(getResources().getString(R.string.canceltxt), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alert.create().show();
	}

	/**
	 * Hides the keyboard only when the input method is active and some view has focus, because the
	 * window token comes from the focused view.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	public void onBackPressed() {
		hideSoftKeyboard(WorkONIMAGEActivity.this);
	}

	@Override
	protected void onResume() {
		requestNewInterstitial();
		super.onResume();
	}

	/**
	 * Draws b in the slot named by sampleName. The names are checked in the order "Frame",
	 * "Poetry", the current lastEditTextTxt, then "UserPhoto", ignoring case, and only the first
	 * match acts. A name that matches none draws nothing. Example: on a fresh screen a poem takes
	 * slot 1 (hashMapStrings key 0) and text "abc" takes slot 2 (key 1), and a second poem then
	 * replaces slot 1.
	 */
	private void setOverlayImage(Bitmap b, String sampleName) {
		DraggableBitmap dr = new DraggableBitmap(b);
		if (sampleName.equalsIgnoreCase("Frame")) {
			if (hashMapCounter.containsKey("Frame")) {
				index = hashMapCounter.get("Frame");
			} else {
				hashMapStrings.put(indexHashmap, "Frame");
				index = ++indexHashmap;
				hashMapCounter.put("Frame", index);
			}
			if (replaceMap.containsKey(index)) {
				editPhoto.replaceOverlayBitmap(dr, replaceMap.get(index));
			} else {
				replaceMap.put(index, editPhoto.addOverlayBitmap(dr));
			}
			undoArrayList.add(new DataClass(index, b));
		} else if (sampleName.equalsIgnoreCase("Poetry")) {
			if (hashMapCounter.containsKey("Poetry")) {
				index = hashMapCounter.get("Poetry");
			} else {
				hashMapStrings.put(indexHashmap, "Poetry");
				index = ++indexHashmap;
				hashMapCounter.put("Poetry", index);
			}
			if (replaceMap.containsKey(index)) {
				editPhoto.replaceOverlayBitmap(dr, replaceMap.get(index));
			} else {
				replaceMap.put(index, editPhoto.addOverlayBitmap(dr));
			}
			undoArrayList.add(new DataClass(index, b));
		} else if (sampleName.equalsIgnoreCase(lastEditTextTxt)) {
			if (hashMapCounter.containsKey(lastEditTextTxt)) {
				index = hashMapCounter.get(lastEditTextTxt);
			} else {
				hashMapStrings.put(indexHashmap, lastEditTextTxt);
				index = ++indexHashmap;
				hashMapCounter.put(lastEditTextTxt, index);
			}
			if (replaceMap.containsKey(index)) {
				editPhoto.replaceOverlayBitmap(dr, replaceMap.get(index));
			} else {
				replaceMap.put(index, editPhoto.addOverlayBitmap(dr));
			}
			undoArrayList.add(new DataClass(index, b));
		} else if (sampleName.equalsIgnoreCase("UserPhoto")) {
			if (hashMapCounter.containsKey("UserPhoto")) {
				index = hashMapCounter.get("UserPhoto");
			} else {
				hashMapStrings.put(indexHashmap, "UserPhoto");
				index = ++indexHashmap;
				hashMapCounter.put("UserPhoto", index);
			}
			if (replaceMap.containsKey(index)) {
				editPhoto.replaceOverlayBitmap(dr, replaceMap.get(index));
			} else {
				replaceMap.put(index, editPhoto.addOverlayBitmap(dr));
			}
			undoArrayList.add(new DataClass(index, b));
		}
		// Runs even when no branch matched.
		editPhoto.invalidate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("MakeMachine", "resultCode: " + resultCode);
		Log.i("MakeMachine", "requestCode: " + requestCode);
		switch (resultCode) {
			case RESULT_CANCELED:
				break;
			case RESULT_OK:
				switch (requestCode) {
					case 201:
						// the picked gallery image goes through the crop screen first
						if (data != null && data.getData() != null) {
							// The returned intent is reused with its class changed, so the picked
							// URI reaches CropRotateActivity, and its result comes back as request
							// 202.
							data.setClass(this, CropRotateActivity.class);
							startActivityForResult(data, 202);
						}
						break;
					case 202:
						// Loads from the camera temp file path rather than from data.
						// onLoadingComplete runs later, and the value of backimg at that moment
						// decides where the image goes.
						ImageLoader.getInstance().loadImage(MenuActivityHelper.getCameraTempFile(this).toString(), new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String s, View view) {
							}

							@Override
							public void onLoadingFailed(String s, View view, FailReason failReason) {
								PhotoConstant.errorAlert(WorkONIMAGEActivity.this);
							}

							@Override
							public void onLoadingComplete(String s, View view, Bitmap bitmap) {
								WorkONIMAGEActivity.this.bitmap = bitmap;
								// Only the background path scales the image to 2100 by 2100. The
								// overlay path passes the loaded bitmap unchanged to
								// setOverlayImage.
								if (backimg) {
									setOverlayImage(WorkONIMAGEActivity.this.bitmap, "UserPhoto");
								} else {
									editPhoto.setImageBitmap(Bitmap.createScaledBitmap(WorkONIMAGEActivity.this.bitmap, 2100, 2100, true));
									save_bool = true;
								}
							}

							@Override
							public void onLoadingCancelled(String s, View view) {
							}
						});
						break;
					case 4:
						if (data != null) {
							save_bool = true;
							int catid = Integer.valueOf(data.getStringExtra("result"));
							// The picked background is applied only when
							// PreferenceData.getIMAGEPOS returns 3, but save_bool is set even when
							// it is not.
							if (PreferenceData.getIMAGEPOS(this) == 3) {
								editPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
								editPhoto.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), Constant.friendshipGallery[catid]), 2100, 2100, true));
							}
						}
						break;
					case 5:
						if (data != null) {
							save_bool = true;
							int cat = Integer.valueOf(data.getStringExtra("result"));
							// Same rule as for backgrounds: the banner is applied only when
							// getBannerPos returns 3, and it uses FIT_CENTER instead of FIT_XY.
							if (PreferenceData.getBannerPos(this) == 3) {
								editPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
								editPhoto.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), Constant.frames[cat]), 2100, 2100, true));
							}
						}
						break;
					case 7:
						if (data != null) {
							save_bool = true;
							poetrybool = true;
							int cat = Integer.valueOf(data.getStringExtra("result"));
							// The poem is drawn only when getPAGERposition returns 3, but
							// poetrybool and save_bool are set in every case.
							if (PreferenceData.getPAGERposition(this) == 3) {
								// poetryBitmap keeps the untinted poem, so showSloganColorPicker can
								// recolour it later.
								poetryBitmap = BitmapFactory.decodeResource(getResources(), Constant.friendshippoetry[cat]);
								setOverlayImage(poetryBitmap, "Poetry");
							}
						}
						break;
				}
				break;
		}
	}

	/**
	 * Reads folderName/strName from the assets and returns null if the file cannot be opened or
	 * read. BitmapFactory.decodeStream can also return null for data it cannot decode.
	 */
	private Bitmap getBitmapFromAsset(String strName, String folderName) {
		AssetManager assetManager = getAssets();
		InputStream istr;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open(folderName + "/" + strName);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			if (Constant.BACK_ACTION) {
				viewFlipper.setVisibility(View.GONE);
				Constant.BACK_ACTION = false;
			} else {
				editPhoto.removeAll();
				replaceMap = new HashMap<Integer, Integer>();
				undoArrayList.clear();
				redoArrayList.clear();
				hashmapCounter = 0;
				hashMapCounter = new HashMap<String, Integer>();
				font = null;
				lastEditTextTxt = "";
				isAnySelected = false;
				colorCode = 0;
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Renders one line of text into a bitmap that is just big enough to hold it. The width is the
	 * measured advance rounded up by 0.5. The height is ascent plus descent. For example, ascent
	 * -74 and descent 20 give a baseline at 74 and a height of about 94. Drawing at y = baseline
	 * keeps letters with ascenders from being clipped. This method also overwrites
	 * lastEditTextTxt, which setOverlayImage depends on to match the text.
	 */
	public Bitmap textAsBitmap(String textVal, float textSize, int textColor, String cdFont) {
		lastEditTextTxt = textVal;
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTextAlign(Paint.Align.LEFT);
		if (cdFont != null) {
			// Font files come from the "fonts" asset folder, while their thumbnails come from the
			// "font" folder.
			Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/" + cdFont + ".ttf");
			paint.setTypeface(typeFace);
		}
		float baseline = -paint.ascent();
		int width = (int) (paint.measureText(textVal) + 0.5f);
		int height = (int) (baseline + paint.descent() + 0.5f);
		// An empty string measures 0, so the width would be 0 and Bitmap.createBitmap would throw
		// IllegalArgumentException. The OK handler rejects empty text before it reaches this call.
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		canvas.drawText(textVal, 0, baseline, paint);
		return image;
	}

	/**
	 * Recolours the selected text overlay. The text is looked up from the active overlay index
	 * when that overlay is a text, rendered again at size 80 in the chosen colour and current font,
	 * and stored in the same slot. The colour here is not stored in colorCode.
	 */
	private void showTextColorPicker() {
		// The dialog always starts at red and does not remember the last colour picked.
		int initialColor = Color.RED;
		(new ColorPickerDialog(this, initialColor, new ColorPickerDialog.OnColorSelectedListener() {
			public void onColorSelected(int color) {
				// Same lookup as in the font thumbnail handler. The active overlay's text is used
				// when that overlay is a text; otherwise lastEditTextTxt is used as it stands,
				// which after the OK handler is empty and leads to the toast.
				if (editPhoto.getActiveBitmapIndex() >= 0 && !PICTURE_SLOTS.contains(hashMapStrings.get(editPhoto.getActiveBitmapIndex()))) {
					lastEditTextTxt = hashMapStrings.get(editPhoto.getActiveBitmapIndex());
				}
				boolean textEntered = false;
				for (int i = undoArrayList.size() - 1; i >= 0; --i) {
					if (hashMapCounter.get(lastEditTextTxt) != null) {
						textEntered = true;
						break;
					}
				}
				if (textEntered) {
					isAnySelected = true;
					Bitmap b = null;
					if (font == null) {
						b = textAsBitmap(lastEditTextTxt, 80, color, null);
					} else {
						b = textAsBitmap(lastEditTextTxt, 80, color, font[0]);
					}
					if (b != null) {
						setOverlayImage(b, lastEditTextTxt);
					}
				} else {
					Toast.makeText(WorkONIMAGEActivity.this, "No Text Entered yet...", Toast.LENGTH_LONG).show();
				}
			}
		})).show();
	}

	/**
	 * Recolours the current poem. The colour is kept in colorCode and applied to poetryBitmap, and
	 * the result replaces the "Poetry" slot.
	 */
	private void showSloganColorPicker() {
		int initialColor = Color.RED;
		(new ColorPickerDialog(this, initialColor, new ColorPickerDialog.OnColorSelectedListener() {
			public void onColorSelected(int color) {
				// Storing the colour here means a later font change draws the text in the slogan
				// colour as well.
				colorCode = color;
				if (poetrybool) {
					// The untinted poetryBitmap is tinted each time, so colours do not build up:
					// picking blue after red gives plain blue.
					Bitmap finalBit = changeBitmapColor(poetryBitmap, color);
					setOverlayImage(finalBit, "Poetry");
				} else {
					Toast.makeText(WorkONIMAGEActivity.this, "No Poetry is Selected...", Toast.LENGTH_LONG).show();
				}
			}
		})).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case RECORD_PERMISSION_REQUEST_CODE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
				}
				break;
			case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
				}
				break;
			case CAMERA_PERMISSION_REQUEST_CODE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
				}
				break;
			case SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
				}
				break;
			case GET_TASKS_PERMISSION_REQUEST_CODE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/**
	 * Returns a mutable ARGB_8888 copy drawn over itself through an SRC_IN colour filter. The
	 * filter colour is kept only where the source pixel has alpha, so transparent areas stay clear
	 * and opaque areas take the colour. The source bitmap is not changed.
	 */
	private Bitmap changeBitmapColor(Bitmap sourceBitmap, int color) {
		Bitmap resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Paint p = new Paint();
		ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
		p.setColorFilter(filter);
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawBitmap(resultBitmap, 0, 0, p);
		return resultBitmap;
	}

	/**
	 * Wraps ContextCompat.checkSelfPermission and ActivityCompat.requestPermissions for one
	 * activity, and each check returns true only for PERMISSION_GRANTED. When
	 * shouldShowRequestPermissionRationale is true, each request shows an explanatory toast
	 * instead of asking, so no dialog appears and no result callback arrives.
	 */
	public class MarshMallowPermission {
		Activity activity;

		public MarshMallowPermission(Activity activity) {
			this.activity = activity;
		}

		public boolean checkPermissionToGetTasks() {
			int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_TASKS);
			if (result == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			return false;
		}

		public boolean checkPermissionForSysAlertWindow() {
			int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW);
			if (result == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			return false;
		}

		public boolean checkPermissionForRecord() {
			int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
			if (result == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			return false;
		}

		public boolean checkPermissionForExternalStorage() {
			int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (result == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			return false;
		}

		public boolean checkPermissionForCamera() {
			int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
			if (result == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			return false;
		}

		public void requestPermissionForSysAlertWindow() {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
				Toast.makeText(activity, "SYSTEM ALERT WINDOW permission needed to draw lock over other apps. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
			} else {
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE);
			}
		}

		/**
		 * This request uses RECORD_PERMISSION_REQUEST_CODE, so its answer arrives under that case
		 * in onRequestPermissionsResult, where the toast is the same.
		 */
		public void requestPermissionToGetTasks() {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.GET_TASKS)) {
				Toast.makeText(activity, "GET TASKS permission needed to know about Tasks. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
			} else {
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.GET_TASKS}, RECORD_PERMISSION_REQUEST_CODE);
			}
		}

		public void requestPermissionForRecord() {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
				Toast.makeText(activity, "Microphone permission needed for recording. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
			} else {
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
			}
		}

		public void requestPermissionForExternalStorage() {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				Toast.makeText(activity, "External Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
			} else {
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
			}
		}

		public void requestPermissionForCamera() {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
				Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
			} else {
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
			}
		}
	}
}
