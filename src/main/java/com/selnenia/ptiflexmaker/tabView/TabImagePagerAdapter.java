package com.selnenia.ptiflexmaker.tabView;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A picker screen's single page: the background screen's FourFragment grid here, another grid in
 * its subclasses. The context is not needed.
 */
public class TabImagePagerAdapter extends FragmentPagerAdapter
{

    public TabImagePagerAdapter(FragmentManager fm, Context context)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        // FragmentPagerAdapter calls this only when the manager does not already hold the page's
        // fragment, so a new instance on each call is expected.
        return FourFragment.newInstance("Background");
    }

    @Override
    public int getCount()
    {
        // One page, so there is nothing to swipe to.
        return 1;
    }
}
