/*
 * Banner screen's pager adapter: keeps the parent's page count of one and returns a fresh
 * BannerFragment for that page.
 */
package com.selnenia.ptiflexmaker.tabView;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The banner screen's single page, a BannerFragment grid.
 */
public class TabBannerPagerAdapter extends TabImagePagerAdapter
{

    public TabBannerPagerAdapter(FragmentManager fm, Context context)
    {
        super(fm, context);
    }

    @Override
    public Fragment getItem(int position)
    {
        return BannerFragment.newInstance("Banner");
    }
}
