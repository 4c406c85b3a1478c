/*
 * Hosts a ViewPager of TabImagePagerAdapter pages under a banner ad, and keeps an interstitial
 * loaded for reuse. The action bar's tab and the pager are kept in step by two listeners.
 * Selecting a tab moves the pager to that tab's position. Selecting a page selects the matching
 * navigation item. Tab selection also stores 3 through PreferenceData.setIMAGEPOS.
 */
package com.selnenia.ptiflexmaker.tabView;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.selnenia.ptiflexmaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BackgroundImagesActivity extends AppCompatActivity
{

    /**
     * Assigned in onCreate and assigned again from getSupportActionBar each time a page is
     * selected.
     */
    ActionBar actionBar;

    public InterstitialAd mInterstitialAd;

    TabImagePagerAdapter backgroundAdapter;
    ViewPager pager;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_images);

        LinearLayout adLayout = (LinearLayout)findViewById(R.id.adlayout);

        // The banner is created and loaded whatever the network state; only the visibility of its
        // container depends on connectivity.
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_id));
        adLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Connectivity is checked only once, at creation, so the container keeps this visibility
        // even if the network changes later.
        if (isconnected())
        {
            adLayout.setVisibility(View.VISIBLE);

        } else
        {
            adLayout.setVisibility(View.GONE);
        }


        // Each screen owns its own interstitial, so it goes with the screen.
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));

        // The first load starts before the listener is attached; AdCloseListener then reloads
        // after every close, so an ad can be ready for the next show.
        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdCloseListener());


        backgroundAdapter = new TabImagePagerAdapter(getSupportFragmentManager(),getApplicationContext());
        pager = (ViewPager) findViewById(R.id.pager);

        // The page listener and the tab listener both map positions one to one, so the pager index
        // and the tab index must refer to the same page.
        pager.setOnPageChangeListener(new PageSelectedListener());
        pager.setAdapter(backgroundAdapter);


        actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar; all tab setup is
        // then skipped, and the pager still works by swiping.
        if (actionBar != null)
        {
            actionBar.setBackgroundDrawable(getDrawable(R.drawable.footer_3));
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);


            // Only one tab is added here, at navigation position 0.
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.my_header_2) .setTabListener(new TabSelectedListener()));

        }

    }

    /**
     * Returns false when there is no active network, for example in airplane mode, and true while
     * the active network is connected or still connecting.
     */
    private boolean isconnected()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Reloads the interstitial as soon as it is closed, because a shown interstitial cannot be
     * shown again.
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


    class TabSelectedListener implements ActionBar.TabListener
    {

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
        {
            pager.setCurrentItem(tab.getPosition());
            // Stores the constant 3, not tab.getPosition(), so every tab selection saves the same
            // value.
            PreferenceData.setIMAGEPOS(BackgroundImagesActivity.this,3);

        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
        {

        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
        {

        }
    }

    class PageSelectedListener extends ViewPager.SimpleOnPageChangeListener
    {
        @Override
        public void onPageSelected(int position)
        {
            // Fetches the action bar again rather than relying on the field set in onCreate, and
            // skips the call when there is no action bar.
            actionBar = getSupportActionBar();
            if (actionBar != null)
            {
                actionBar.setSelectedNavigationItem(position);
            }
        }
    }


    // Request a new interstitial ad
    private void requestNewInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
