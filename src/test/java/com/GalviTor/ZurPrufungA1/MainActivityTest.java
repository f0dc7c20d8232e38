/*
 * Drives MainActivity under Robolectric and checks what it leaves behind in views, log lines,
 * preferences and started intents. It covers the start page, the drawer and its pages, ads, ad
 * consent, back handling and push registration. Helpers start the activity as the launcher would,
 * find the page WebView by fragment tag, and advance the main looper so that posted work and
 * drawer slides finish before the asserts. The ad and consent classes log under their own tags,
 * and tests read those logs back in order.
 */
package com.GalviTor.ZurPrufungA1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void registerInline() {
        // Makes AsyncTask work run at once on the calling thread, so work the activity hands to
        // one has finished when setup returns and the asserts that follow can see its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the action and
     * category are added to the caller's intent, so any extras it carries are kept.
     */
    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class,
                intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /**
     * FragmentWebInteractive returns its WebView from onCreateView, so the cast holds; if no
     * fragment had this tag, getView would be called on null and throw.
     */
    private static WebView page(MainActivity activity) {
        return (WebView) activity.getSupportFragmentManager()
                .findFragmentByTag("FragmentWebInteractive").getView();
    }

    private static DrawerLayout drawer(MainActivity activity) {
        return activity.findViewById(R.id.drawer_layout);
    }

    /**
     * performIdentifierAction fires the item as a tap would; idling then runs what it posted, such
     * as fragment transactions that commit asynchronously.
     */
    private static void select(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the drawer's slide run to its end, drawing frames as the screen would.
     */
    private static void settle(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // 60 steps of 16 ms move the clock about 960 ms; drawing the decor each step lets
        // DrawerLayout carry its settle on through computeScroll.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas());
        }
    }

    /**
     * Keeps only the message text in log order, so tests compare exact sequences, counts included.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void opensOnTheHomePageWithABannerRequest() {
        MainActivity activity = start(new Intent());
        assertEquals("https://app.example/home", shadowOf(page(activity)).getLastLoadedUrl());
        // Exactly one banner request is expected at start.
        assertEquals(List.of("loadAd"), logs("AdView"));
    }

    @Test
    public void fabOpensThenClosesTheDrawer() {
        MainActivity activity = start(new Intent());
        activity.findViewById(R.id.fab).performClick();
        settle(activity);
        assertTrue(drawer(activity).isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.fab).performClick();
        settle(activity);
        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void linkExtraIsTheFirstPage() {
        assertEquals("http://www.example.org/a",
                shadowOf(page(start(new Intent().putExtra("link", "www.example.org/a")))).getLastLoadedUrl());
        assertEquals("https://www.example.org/b",
                shadowOf(page(start(new Intent().putExtra("link", "https://www.example.org/b")))).getLastLoadedUrl());
        assertEquals("https://app.example/home",
                shadowOf(page(start(new Intent().putExtra("link", "")))).getLastLoadedUrl());
    }

    @Test
    public void drawerPagesOpenWithAnInterstitialOnlyOnInterItems() {
        MainActivity activity = start(new Intent());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        drawer(activity).openDrawer(GravityCompat.START);
        settle(activity);

        select(activity, R.id.dialog_2);
        settle(activity);
        assertEquals("https://app.example/page2", shadowOf(page(activity)).getLastLoadedUrl());
        assertEquals("Page 2", toolbar.getTitle());
        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The ad was loaded at start, shown once for this item, then loaded again; show calls
        // onAdClosed at once, before select returns.
        assertEquals(List.of("loadAd", "show", "loadAd"), logs("InterstitialAd"));

        select(activity, R.id.dialog_5);
        assertEquals("https://app.example/page5", shadowOf(page(activity)).getLastLoadedUrl());
        assertEquals("Page 5", toolbar.getTitle());
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The list is unchanged, so choosing dialog_5 shows no interstitial, while each page still
        // adds a back stack entry, taking the count from 1 to 2.
        assertEquals(List.of("loadAd", "show", "loadAd"), logs("InterstitialAd"));
    }

    @Test
    public void consentFormShowsForUnknownAndKnownConsentIsKept() {
        MainActivity activity = start(new Intent());
        // Clearing first leaves only the lines logged by this selection.
        ShadowLog.clear();
        select(activity, R.id.dialog_2);
        // The stored consent starts as UNKNOWN, which leads to the form being loaded and shown;
        // load and show call the listener at once, so the whole sequence is logged within select.
        assertEquals(List.of("onConsentInfoUpdated", "UNKNOWN", "onConsentFormLoaded", "show ok",
                "onConsentFormOpened"), logs("MainActivity"));

        // This writes to the same preferences that requestConsentInfoUpdate reads, so both later
        // selections get NON_PERSONALIZED and no form is loaded.
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        ShadowLog.clear();
        select(activity, R.id.dialog_3);
        select(activity, R.id.dialog_4);
        assertEquals(List.of("onConsentInfoUpdated", "NON_PERSONALIZED", "onConsentInfoUpdated", "NON_PERSONALIZED"),
                logs("MainActivity"));
    }

    @Test
    public void settingsShowsTheStoredRegistrationId() {
        MainActivity activity = start(new Intent());
        select(activity, R.id.nav_1);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // With the key removed, getString returns "", which takes the empty branch in
        // SettingsActivity and shows reg_id_none.
        preferences.edit().remove(MainActivity.PROPERTY_REG_ID).commit();
        assertEquals("Not registered yet", Robolectric.buildActivity(SettingsActivity.class, settings).setup().get()
                .findPreference(MainActivity.PROPERTY_REG_ID).getSummary());
        preferences.edit().putString(MainActivity.PROPERTY_REG_ID, "id-1").commit();
        assertEquals("id-1", Robolectric.buildActivity(SettingsActivity.class, settings).setup().get()
                .findPreference(MainActivity.PROPERTY_REG_ID).getSummary());
    }

    @Test
    public void backClosesTheDrawerThenGoesBackInThePageThenLeavesOnASecondPress() {
        MainActivity activity = start(new Intent());
        // Two history entries make canGoBack true, so one back press can go back in the page.
        shadowOf(page(activity)).pushEntryToHistory("https://app.example/home");
        shadowOf(page(activity)).pushEntryToHistory("https://app.example/next");
        drawer(activity).openDrawer(GravityCompat.START);
        settle(activity);

        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START));
        // The first press only closes the drawer and leaves the page history alone.
        assertEquals(0, shadowOf(page(activity)).getGoBackInvocations());

        activity.onBackPressed();
        assertEquals(1, shadowOf(page(activity)).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());

        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 1600 ms the first exit press has lapsed, so the next press does not finish; the
        // press right after it, inside the window, does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPopsDrawerPagesWithoutArmingTheExit() {
        MainActivity activity = start(new Intent());
        select(activity, R.id.dialog_5);
        select(activity, R.id.dialog_7);
        activity.onBackPressed();
        // Popping the back stack runs asynchronously, so the looper is idled before the page is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://app.example/page5", shadowOf(page(activity)).getLastLoadedUrl());
        assertNull(ShadowToast.getLatestToast());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Both pages were popped, back to the home page, and neither press armed the exit or
        // finished the activity.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("https://app.example/home", shadowOf(page(activity)).getLastLoadedUrl());
    }

    @Test
    public void startRegistersForPushOncePerAppVersion() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        start(new Intent());
        // register returns the sender id, a colon and a random UUID, so each registration gives a
        // different id.
        String id = preferences.getString(MainActivity.PROPERTY_REG_ID, "");
        assertFalse(id.isEmpty());
        assertEquals(1, preferences.getInt("appVersion", 0));

        start(new Intent());
        // With the stored version unchanged, the second start keeps the same id.
        assertEquals(id, preferences.getString(MainActivity.PROPERTY_REG_ID, ""));

        preferences.edit().putInt("appVersion", 0).commit();
        start(new Intent());
        // A stored version of 0 no longer matches, so the app registers again, gets a new id and
        // stores version 1 once more.
        assertNotEquals(id, preferences.getString(MainActivity.PROPERTY_REG_ID, ""));
        assertEquals(1, preferences.getInt("appVersion", 0));
    }
}
