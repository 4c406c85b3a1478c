/*
 * Slogan picker screen: a banner ad on top and a ViewPager whose single page is a FourthFragment
 * grid, with one icon tab in the action bar. Selecting that tab, which happens as soon as it is
 * added, stores pager position 3 in PreferenceData, the value WorkONIMAGEActivity looks for on
 * request 7.
 */
package com.selnenia.ptiflexmaker.tabView;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.selnenia.ptiflexmaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Slogan picker started for result with request 7; its one page is a FourthFragment grid.
 */
public class PoetryActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Shares the background picker's layout, which supplies adlayout and pager.
        setContentView(R.layout.activity_background_images);

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_id));
        adLayout.addView(mAdView);
        // The ad is requested whether or not a network is up; only the container's visibility
        // depends on the check below.
        mAdView.loadAd(new AdRequest.Builder().build());

        // The banner container is shown only when a network is active at creation.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        adLayout.setVisibility(networkInfo != null && networkInfo.isConnectedOrConnecting() ? View.VISIBLE : View.GONE);

        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Anonymous subclass only to swap the page's fragment; the page count of one comes from
        // TabImagePagerAdapter.
        pager.setAdapter(new TabImagePagerAdapter(getSupportFragmentManager(), getApplicationContext())
        {
            @Override
            public Fragment getItem(int position)
            {
                // Called for position 0 only, as the adapter has one page.
                return FourthFragment.newInstance("Poetry");
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setBackgroundDrawable(getDrawable(R.drawable.footer_3));
            // Tab navigation mode is what makes the action bar show the tab added below.
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);

            // The first added tab is selected at once, so the position is stored on creation.
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.my_header_2).setTabListener(new ActionBar.TabListener()
            {
                @Override
                public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
                {
                    // With the single tab the position is always 0.
                    pager.setCurrentItem(tab.getPosition());
                    // 3 is the value WorkONIMAGEActivity checks for request 7.
                    PreferenceData.setPAGERposition(PoetryActivity.this, 3);
                }

                // Nothing to undo or refresh with a single tab.
                @Override
                public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
                {
                }

                @Override
                public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
                {
                }
            }));
        }
    }
}
