package com.selnenia.ptiflexmaker.constant;

import android.graphics.Bitmap;

import com.selnenia.ptiflexmaker.R;
import com.selnenia.ptiflexmaker.tabView.ScalingUtilities;

public class Constant
{

    // Picture sets shown by the banner, background and slogan screens.
    public static int[] frames = {R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3};
    public static int[] friendshipGallery = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3};
    public static int[] friendshippoetry = {R.drawable.slogan_1, R.drawable.slogan_2, R.drawable.slogan_3};

    // True while the Urdu keyboard is open, so the back key closes it first.
    public static boolean BACK_ACTION = false;

    /**
     * FIT (the only logic) scales the bitmap to fit inside dstWidth x dstHeight keeping its
     * proportions, e.g. 200x100 into 540x960 gives 540x270.
     */
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, ScalingUtilities.ScalingLogic scalingLogic,
                                            int dstWidth, int dstHeight)
    {
        int srcWidth = unscaledBitmap.getWidth();
        int srcHeight = unscaledBitmap.getHeight();
        int width, height;
        // Compares aspect ratios by cross-multiplying, avoiding float rounding.
        if ((long) srcWidth * dstHeight > (long) srcHeight * dstWidth)
        {
            width = dstWidth;
            // The picture is wider than the box, so it takes the full width and the height is
            // rounded down. For example, 200x100 into 540x960 gives 100 * 540 / 200 = 270.
            height = (int) ((long) srcHeight * dstWidth / srcWidth);
        } else
        {
            // Otherwise it takes the full height. Equal ratios land here and fill the box exactly.
            // The long products keep large sizes from overflowing int.
            width = (int) ((long) srcWidth * dstHeight / srcHeight);
            height = dstHeight;
        }
        // Filtering smooths the result when it is scaled.
        return Bitmap.createScaledBitmap(unscaledBitmap, width, height, true);
    }
}
