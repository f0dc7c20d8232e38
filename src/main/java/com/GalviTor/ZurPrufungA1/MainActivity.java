/*
 * Hosts a drawer-based shell whose content area holds FragmentWebInteractive pages, each built
 * from a "type" and "url" argument pair taken from a launch intent's "link" extra, from string
 * resources, or from a drawer item. onCreate wires the toolbar, drawer and floating button, places
 * the first page, loads a banner and an interstitial ad, and starts a background push registration
 * when no id is stored for the running version code. Drawer selections swap the page onto the back
 * stack; some of them first show the interstitial and refresh ad consent. Back presses go through
 * drawer, web history, fragment stack and a timed double-press exit, with first_fragment telling
 * whether the start page is showing.
 */
package com.GalviTor.ZurPrufungA1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created lazily on the worker thread of registerInBackground and reused if that method runs
     * again on this instance.
     */
    GoogleCloudMessaging gcm;
    /**
     * Id returned by the last successful registration; written from the background thread and also
     * persisted by storeRegistrationId.
     */
    String reg_gcm_id;
    /**
     * Preference key for the saved push id; public, so other code can read the same entry.
     */
    public static final String PROPERTY_REG_ID = "notifyId";
    /**
     * Preference key for the version code saved next to the id; getRegistrationId compares it
     * against the running version code.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Default shared preferences, assigned in onCreate; both id helpers read through this field,
     * so it must be set before either runs.
     */
    SharedPreferences preferences;
    static final String TAG = "MainActivity";

    private ShareActionProvider mShareActionProvider;

    /**
     * Armed by a back press on the start page and cleared by a handler 1500 ms later; while it is
     * true, the next back press finishes the activity.
     */
    public boolean doubleBackToExitPressedOnce = false;
    /**
     * True while the start page, either the home page or a launch link, is showing; onBackPressed
     * uses it to choose between arming the exit and popping the stack.
     */
    private boolean first_fragment = false;


    /**
     * Banner view from the layout, loaded once in onCreate.
     */
    private AdView mAdView;

    /**
     * Order matters: the layout must be set before any findViewById, and preferences before
     * getRegistrationId, which dereferences the field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // Push registration: a new id when none is stored for this version code.
        if (getRegistrationId(getBaseContext()).isEmpty()) {
            // Runs asynchronously; onCreate continues at once, so the id may not be stored yet
            // when the UI first appears.
            registerInBackground();
        }

        //RTL Version
        if (getString(R.string.rtl_version).equals("true")) {
            // Forces right-to-left only when the resource string is exactly "true"; any other
            // value keeps the default direction.
            getWindow().getDecorView().setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_RTL);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon on the toolbar; syncState aligns the icon with the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        FloatingActionButton fab = findViewById(R.id.fab);
        // The floating button mirrors the drawer: it closes it when open and opens it when closed.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });


        //Initial Fragment
        Intent intent = getIntent();
        // A non-empty "link" extra takes precedence over saved state, so the link page is placed
        // even when the activity is recreated; the null default handles both missing extras and a
        // missing key.
        if (intent.getExtras() != null && intent.getExtras().getString("link", null) != null && !intent.getExtras().getString("link", null).equals("")) {

            String link = intent.getExtras().getString("link");

            if (!link.startsWith("http://") && !link.startsWith("https://")) link = "http://" + link;

            // The fragment receives its page only through this bundle, as a "type" and a "url"
            // string.
            Bundle arguments = new Bundle();
            arguments.putString("type", "url");
            arguments.putString("url", link);

            FragmentWebInteractive newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The tag is what onBackPressed looks up to reach web history, so every web page
            // placed in the container carries it. The start page is not added to the back stack.
            fragmentTransaction.replace(R.id.frame_container, newFragment, "FragmentWebInteractive");
            fragmentTransaction.commit();
            // Marks the start page, so a back press with no web history shows the exit toast
            // instead of popping.
            first_fragment = true;
        } else if (savedInstanceState == null) {

            // Reached only on a fresh start; after recreation the fragment manager restores the
            // previous page, and first_fragment keeps its default of false, so back then pops the
            // stack.
            Bundle arguments = new Bundle();
            arguments.putString("type", getString(R.string.home_type));
            arguments.putString("url", getString(R.string.home_url));

            FragmentWebInteractive newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, newFragment, "FragmentWebInteractive");
            fragmentTransaction.commit();
            first_fragment = true;
        }

        //ads

        mAdView = findViewById(R.id.adView);
        // The same request object serves both the banner and the first interstitial load.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // The interstitial ad unit id is Base64-encoded three times
        byte[] data = Base64.decode("V1RKRmRGbFlRbmRNV0VJeFdXa3dlazE2VVhkTmVrMDBUMFJKTVU5VVl6Tk5WR3MxVEhwbk0wOUVRWGxQUkVVelRXcE5QUT09", Base64.DEFAULT);
        // Each step turns the previous Base64 bytes into a UTF-8 string that feeds the next
        // decode; the third string is used as the ad unit id. UTF-8 is a charset every Java
        // platform must support, so these catch blocks do not run in practice.
        String decode1 = null;
        try {
            decode1 = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        data = Base64.decode(decode1, Base64.DEFAULT);
        String decode2 = null;
        try {
            decode2 = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        data = Base64.decode(decode2, Base64.DEFAULT);
        String decode3 = null;
        try {
            decode3 = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Create an ad.
        interstitial = new InterstitialAd(this);
        // The ad unit id must be set before loadAd is called.
        interstitial.setAdUnitId(decode3);

        // Load the ad.
        interstitial.loadAd(adRequest);

        // On every close a fresh request preloads the next interstitial, so that isLoaded can be
        // true by the time displayInterstitial runs again.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                interstitial.loadAd(adRequest);
            }
        });

    }

    /**
     * Created in onCreate; displayInterstitial dereferences it without a check, so it must not be
     * called before onCreate.
     */
    private InterstitialAd interstitial;

    /**
     * Shows the interstitial only if one has finished loading; otherwise no ad appears this time.
     * Either way it then asks the consent SDK for a status refresh, whose result arrives later in
     * the listener. Drawer items call it just before building their page.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }

        final ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d(TAG, "onConsentInfoUpdated");
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "PERSONALIZED");
                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "NON_PERSONALIZED");
                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "UNKNOWN");

                        if (ConsentInformation.getInstance(MainActivity.this).isRequestLocationInEeaOrUnknown()) {
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL("https://privacy.example/policy");
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            // The form is kept in a field so that showform, called from the load
                            // callback, can reach it.
                            form = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            Log.d(TAG, "onConsentFormLoaded");
                                            // Consent form loaded successfully.
                                            showform();
                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                            Log.d(TAG, "onConsentFormOpened");
                                            // Consent form was displayed.
                                        }

                                        @Override
                                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            Log.d(TAG, "onConsentFormClosed");
                                            // Consent form was closed.
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            Log.d(TAG, "onConsentFormError");
                                            Log.d(TAG, errorDescription);
                                            // Consent form error.
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();
                            // Starts the asynchronous load; the form appears only once
                            // onConsentFormLoaded fires.
                            form.load();
                        }else{
                            Log.d(TAG, "PERSONALIZED else");
                            // With an unknown status outside the EEA, consent is recorded as
                            // personalized without showing any form.
                            ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // On failure the stored status is left unchanged and no form is shown.
                Log.d(TAG, "onFailedToUpdateConsentInfo");
                Log.d(TAG, errorDescription);
                // User's consent status failed to update.
            }
        });

    }

    /**
     * Most recent consent form; replaced each time an UNKNOWN status in the EEA builds a new one.
     */
    ConsentForm form;

    private void showform() {
        // Guards against a call made before any form has been built.
        if (form != null) {
            Log.d(TAG, "show ok");
            form.show();
        }
    }


    /**
     * Order: close an open drawer and stop there, else let the web view go back, then the
     * double-press exit check, then pop the fragment stack without arming the exit.
     */
    @Override
    public void onBackPressed() {

        // Each handled case returns, so one press performs at most one of these actions.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Finds only fragments placed with this tag, which every page in this activity uses.
        Fragment currentFragment = fragmentManager.findFragmentByTag("FragmentWebInteractive");
        if (currentFragment instanceof FragmentWebInteractive) {
            FragmentWebInteractive fragment = (FragmentWebInteractive) currentFragment;
            if (fragment.canGoBack()) {
                fragment.GoBack();
                return;
            }
        }

        // Reached on a second press within 1500 ms of the toast.
        if (doubleBackToExitPressedOnce) {
            finish();
            return;
        }
        // Off the start page back only pops the stack; on the start page the toast appears and a
        // second press within the window finishes.
        if (!first_fragment) {
            super.onBackPressed();
            return;
        }
        // The flag is set before the toast, so any press during the window finishes the activity.
        // Example: a press at 0 s arms it, a press at 1.2 s finishes, and a press at 2 s shows the
        // toast again.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // A Handler created on the UI thread posts the reset back to that thread, so the flag is
        // cleared where it is read.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 1500);
    }


    /**
     * Builds a type and url bundle from the item's string resources, replaces the content fragment
     * and pushes it onto the back stack, then sets the title and closes the drawer. nav_1 instead
     * opens SettingsActivity and returns early.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Bundle arguments;

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Fragment newFragment = null;
        String fragmentTag = null;

        // Cleared for every item and set again only by home, so from any other page back pops the
        // stack.
        first_fragment = false;

        if (id == R.id.home) {
            arguments = new Bundle();
            arguments.putString("type", getString(R.string.home_type));
            arguments.putString("url", getString(R.string.home_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";

            // Home chosen from the drawer is also pushed onto the stack, but with first_fragment
            // true, back on it arms the exit rather than popping.
            first_fragment = true;
        }
        //inter
        else if (id == R.id.dialog_2) {
            // Among dialog_2 to dialog_27, items 5, 7, 9, 12, 14, 16, 19, 21, 22 and 25 skip this
            // call; all the others make it before their page is built.
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_2_type));
            arguments.putString("url", getString(R.string.dialog_2_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_3) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_3_type));
            arguments.putString("url", getString(R.string.dialog_3_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_4) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_4_type));
            arguments.putString("url", getString(R.string.dialog_4_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //noint
        else if (id == R.id.dialog_5) {
            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_5_type));
            arguments.putString("url", getString(R.string.dialog_5_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_6) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_6_type));
            arguments.putString("url", getString(R.string.dialog_6_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //noint
        else if (id == R.id.dialog_7) {
            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_7_type));
            arguments.putString("url", getString(R.string.dialog_7_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_8) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_8_type));
            arguments.putString("url", getString(R.string.dialog_8_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //noint
        else if (id == R.id.dialog_9) {
            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_9_type));
            arguments.putString("url", getString(R.string.dialog_9_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_10) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_10_type));
            arguments.putString("url", getString(R.string.dialog_10_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_11) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_11_type));
            arguments.putString("url", getString(R.string.dialog_11_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //noint
        else if (id == R.id.dialog_12) {
            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_12_type));
            arguments.putString("url", getString(R.string.dialog_12_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_13) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_13_type));
            arguments.putString("url", getString(R.string.dialog_13_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //noint
        else if (id == R.id.dialog_14) {
            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_14_type));
            arguments.putString("url", getString(R.string.dialog_14_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_15) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_15_type));
            arguments.putString("url", getString(R.string.dialog_15_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //noint
        else if (id == R.id.dialog_16) {
            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_16_type));
            arguments.putString("url", getString(R.string.dialog_16_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_17) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_17_type));
            arguments.putString("url", getString(R.string.dialog_17_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_18) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_18_type));
            arguments.putString("url", getString(R.string.dialog_18_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //noint
        else if (id == R.id.dialog_19) {
            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_19_type));
            arguments.putString("url", getString(R.string.dialog_19_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_20) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_20_type));
            arguments.putString("url", getString(R.string.dialog_20_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //noint
        else if (id == R.id.dialog_21) {
            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_21_type));
            arguments.putString("url", getString(R.string.dialog_21_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //noint
        else if (id == R.id.dialog_22) {
            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_22_type));
            arguments.putString("url", getString(R.string.dialog_22_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_23) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_23_type));
            arguments.putString("url", getString(R.string.dialog_23_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_24) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_24_type));
            arguments.putString("url", getString(R.string.dialog_24_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //noint
        else if (id == R.id.dialog_25) {
            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_25_type));
            arguments.putString("url", getString(R.string.dialog_25_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_26) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_26_type));
            arguments.putString("url", getString(R.string.dialog_26_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        //inter
        else if (id == R.id.dialog_27) {
            displayInterstitial();

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.dialog_27_type));
            arguments.putString("url", getString(R.string.dialog_27_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";
        }
        else

        if (id == R.id.nav_1) {

            // Settings opens as a separate activity; returning true here skips the fragment swap,
            // title and drawer close below. first_fragment was already cleared, so back after
            // returning pops the stack.
            Intent intent = new Intent(getBaseContext(), SettingsActivity.class);
            startActivity(intent);

            return true;
        }
        else if (id == R.id.nav_2) {

            arguments = new Bundle();
            // Same page construction as the dialog items, but with no interstitial.
            arguments.putString("type", getString(R.string.remote_type));
            arguments.putString("url", getString(R.string.remote_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";

        }


        else if (id == R.id.nav_4) {

            arguments = new Bundle();
            arguments.putString("type", getString(R.string.credits_type));
            arguments.putString("url", getString(R.string.credits_url));

            newFragment = new FragmentWebInteractive();
            newFragment.setArguments(arguments);
            fragmentTag = "FragmentWebInteractive";

        }

        // Every drawer page is pushed with addToBackStack(null), so back from it pops to the
        // previous page.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, newFragment, fragmentTag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        // The title follows the menu item label; popping the stack does not restore the previous
        // title.
        setTitle(item.getTitle());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed only after the commit, so a page swap is visible as it slides away.
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Saves the id together with the current version code, so getRegistrationId can reject it
     * after an update. It is called from the registration worker thread.
     */
    private void storeRegistrationId(Context context, String regId) {
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit() writes synchronously; here it runs on the worker thread, not the UI thread.
        editor.commit();
    }


    /**
     * Returns "" when no id is saved or when it was saved under another version code, e.g. saved
     * at version 3 while version 4 runs gives "", and onCreate registers again. The MIN_VALUE
     * default makes a missing version count as a mismatch.
     */
    private String getRegistrationId(Context context) {
        String registrationId = preferences.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = preferences.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;

    }


    /**
     * Runs the blocking register call on an AsyncTask worker thread; on success it logs and stores
     * the id, and on IOException it builds an error message. onPostExecute ignores the result, so
     * a failure stores nothing and the next onCreate tries again.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg;
                try {

                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(MainActivity.this);
                    }
                    // Blocks on the network with the sender id from string resources; an
                    // IOException skips storing.
                    reg_gcm_id = gcm.register(getString(R.string.google_api_sender_id));
                    msg = "Device registered, registration ID=" + reg_gcm_id;
                    Log.d(TAG, "ID GCM: " + reg_gcm_id);
                    storeRegistrationId(MainActivity.this, reg_gcm_id);

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {

            }
        }.execute(null, null, null);
    }


    /**
     * Reads this package's versionCode; the static helper needs only a Context. A lookup failure
     * for the app's own package is rethrown unchecked.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

}
