package com.selnenia.ptiflexmaker.tabView;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The banner screen's single page, a BannerFragment grid. The context is not needed.
 */
public class TabBannerPagerAdapter extends FragmentPagerAdapter
{

    public TabBannerPagerAdapter(FragmentManager fm, Context context)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        return BannerFragment.newInstance("Banner");
    }

    @Override
    public int getCount()
    {
        return 1;
    }
}
