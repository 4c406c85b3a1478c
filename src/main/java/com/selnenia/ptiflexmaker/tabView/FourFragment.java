/*
 * Shows a grid with one image per entry of Constant.friendshipGallery and reports the tapped cell
 * back to the host activity. cacheImage decodes each resource once and scales it with FIT into
 * half the screen's width and height. It keeps the result in imageCache under its grid position. A
 * tap puts the position, as a string, into the result intent under "result", sets RESULT_OK and
 * finishes the activity. An interstitial is shown if one is loaded. AdCloseListener requests a new
 * one after each close.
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

public class FourFragment extends Fragment {
    public InterstitialAd mInterstitialAd;
    private int LIBRARY_PIC_REQUEST = 2;
    public ImageAdapter galleryAdapter;
    GridView gridView;
    private int screenWidth, screenHeight;
    /**
     * Maps grid position to its scaled bitmap; cleared entirely when decoding throws
     * OutOfMemoryError.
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

      // Halving with integer division: a 720x1280 display gives a 360x640 box for each thumbnail.
      screenWidth = displayMetrics.widthPixels / 2;

      screenHeight = displayMetrics.heightPixels / 2;
      Bundle extras = getActivity().getIntent().getExtras();
      if (extras != null) {
         extras.getInt("Index");
      }
      // The interstitial is created again each time the view is created, and its first load starts
      // immediately.
      mInterstitialAd = new InterstitialAd(getContext());
      // set the ad unit ID
      mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));

      requestNewInterstitial();

      mInterstitialAd.setAdListener(new AdCloseListener());

      gridView.setOnItemClickListener(new ItemClickListener());

      // The adapter must exist before the first getView, because cacheImage notifies it.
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
     * Stores text under "msg" in the fragment's arguments, so it survives the framework recreating
     * the fragment.
     */
    public static FourFragment newInstance(String text) {

        FourFragment f = new FourFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

   /**
    * A cached position returns at once. Otherwise friendshipGallery[i] is decoded, FIT-scaled into
    * screenWidth x screenHeight, cached and the adapter is notified. A position past the array's
    * end throws. Null is returned only after an OutOfMemoryError.
    */
   private Bitmap cacheImage(Integer i) {
      Bitmap bitmap;
      try {
         if (imageCache.containsKey(i)) {
            bitmap = imageCache.get(i);

         } else {
            bitmap = BitmapFactory.decodeResource(getResources(),
                  Constant.friendshipGallery[i], null);

            bitmap = Constant.createScaledBitmap(bitmap, ScalingUtilities.ScalingLogic.FIT,
                  screenWidth, screenHeight);
            imageCache.put(i, bitmap);
            // The notification redraws the grid; the repeated getView calls hit the cache instead
            // of decoding again.
            galleryAdapter.notifyDataSetChanged();
            return bitmap;
         }
      } catch (OutOfMemoryError e) {
         // Clearing frees this map's hold on every bitmap; cells drawn later decode their
         // resources afresh.
         imageCache.clear();
         return null;
      }

      return bitmap;

   }

   class ItemClickListener implements AdapterView.OnItemClickListener {

         /**
          * Position 2 is sent as "2". The host activity finishes before the interstitial is shown,
          * and the interstitial is shown only if it has loaded.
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

    public class ImageAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        /**
         * Copied from the half-screen size by the three-argument constructor; left at 0 by the
         * one-argument one.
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
            return (Constant.friendshipGallery.length);

        }

        /**
         * Cells carry no item object or id; callers work only with the position.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a fresh cell each time and asks cacheImage for its bitmap. After an
         * out-of-memory failure the bitmap is null and the cell is shown empty.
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
    * Once the shown interstitial is closed, loading the next one begins so it can be ready for a
    * later tap.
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
