/*
 * Shows a grid with one image per resource id in Constant.frames, and returns the tapped position
 * to the host activity. Each cell's bitmap comes from cacheImage. On first use, cacheImage decodes
 * the resource and scales it with FIT into a box half the screen's width and height. It then keeps
 * the bitmap in imageCache under its position. A tap puts the position, as a string, into the
 * result intent under "result", sets RESULT_OK and finishes the activity. An interstitial is shown
 * if one is loaded. Closing that interstitial starts loading the next one.
 */
package com.selnenia.ptiflexmaker.tabView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selnenia.ptiflexmaker.R;
import com.selnenia.ptiflexmaker.constant.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

public class BannerFragment extends Fragment {
    public InterstitialAd mInterstitialAd;

    private int LIBRARY_PIC_REQUEST = 2;
    public ImageAdapter galleryAdapter;
    GridView gridView;
    private int screenWidth, screenHeight;
    /**
     * Maps grid position to its scaled bitmap; it only grows, except that it is emptied completely
     * when decoding runs out of memory.
     */
    private HashMap<Integer, Bitmap> imageCache = new HashMap<Integer, Bitmap>();
    String res = "";

@Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.one_frag, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        DisplayMetrics displayMetrics = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        // Integer halves of the display size bound each thumbnail; a 1080x1920 display gives a
        // 540x960 box for FIT scaling.
        screenWidth = displayMetrics.widthPixels / 2;

        screenHeight = displayMetrics.heightPixels / 2;
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            extras.getInt("Index");
        }

        // Overwrites this fragment's interstitial each time the view is created.
        mInterstitialAd = new InterstitialAd(getContext());
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));

        // The request is sent before the close listener is attached; the listener only matters
        // once an ad has been shown and closed.
        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdCloseListener());

        gridView.setOnItemClickListener(new ItemClickListener());

        // The adapter must exist before the first getView, because cacheImage calls
        // notifyDataSetChanged on it.
        galleryAdapter = new ImageAdapter(getActivity(), screenWidth, screenHeight);

        gridView.setAdapter(galleryAdapter);
        return rootView;
    }



    // Request a new interstitial ad
    private void requestNewInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Stores text under "msg" in the fragment's arguments, which survive the fragment being
     * recreated by the framework.
     */
    public static BannerFragment newInstance(String text) {

        BannerFragment f = new BannerFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }


    /**
     * On a cache hit, returns the stored bitmap. On a miss, decodes Constant.frames[i], scales it
     * into screenWidth x screenHeight, stores it and notifies the adapter. An index outside frames
     * throws rather than returning null. The only null return is after an OutOfMemoryError.
     */
    private Bitmap cacheImage(Integer i) {
        Bitmap bitmap;
        try {
            if (imageCache.containsKey(i)) {
                bitmap = imageCache.get(i);

            } else {
                bitmap = BitmapFactory.decodeResource(getResources(),
                        Constant.frames[i], null);

                bitmap = Constant.createScaledBitmap(bitmap, ScalingUtilities.ScalingLogic.FIT,
                        screenWidth, screenHeight);
                imageCache.put(i, bitmap);
                // The notify makes the grid call getView again; those calls find position i in the
                // cache, so the resource is not decoded twice.
                galleryAdapter.notifyDataSetChanged();
                return bitmap;
            }
        } catch (OutOfMemoryError e) {
            // Dropping every cached bitmap releases the references held here; later cells are
            // decoded again from their resources.
            imageCache.clear();
            return null;
        }

        return bitmap;

    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * The position goes out as a string; tapping the fifth cell sends "4". The activity is
         * finished first and the interstitial, if loaded, is shown afterwards.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            Intent resultIntent = new Intent();

            resultIntent.putExtra("result", "" + position);

            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }


        }
    }

    /**
     * The grid has one cell per entry in Constant.frames, and every cell's image comes from
     * cacheImage.
     */
    public class ImageAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        /**
         * Set from the fragment's half-screen size by the three-argument constructor; the
         * one-argument constructor leaves both at 0.
         */
        private int width, h;
        public Context context;

        public ImageAdapter(Context context) {


            this.context = context;


        }

        public ImageAdapter(Context context, int screenWidth, int screenHeight) {
            this.context = context;
            this.width = screenWidth;
            this.h = screenHeight;
        }


        public int getCount() {
            return (Constant.frames.length);

        }

        /**
         * Cells are identified only by position, which is also what the click listener reports, so
         * no item object or stable id is supplied.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new cell on every call and fetches its bitmap through cacheImage. A null
         * bitmap after running out of memory leaves the ImageView empty instead of failing.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.image_gridview_adapter, null);

            ImageView rectangle = (ImageView) convertView
                    .findViewById(R.id.image);
            Bitmap bmp = cacheImage(position);


            rectangle.setImageBitmap(bmp);
            return convertView;
        }


    }

    /**
     * Starts loading a new interstitial once the current one is closed, so the next tap can show
     * an ad.
     */
    class AdCloseListener extends AdListener
    {
        @Override
        public void onAdClosed()
        {
            requestNewInterstitial();
            super.onAdClosed();
        }
    }
}
