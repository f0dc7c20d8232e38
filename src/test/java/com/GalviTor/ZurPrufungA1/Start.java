package com.GalviTor.ZurPrufungA1;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, as the launcher does (with the "link" extra when
 * the system property link is given) and prints the toolbar title, the address the page loaded and
 * the drawer's item titles. Not a test: README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Runs this class through JUnitCore so Robolectric's runner builds the Android environment;
     * failure traces go to stderr and the exit code is 0 only when start passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // An unset or empty property adds no extra, so the app opens on its home page.
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            intent.putExtra("link", link);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        System.out.println("title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The fragment is looked up by its tag, and its root view is the WebView.
        WebView page = (WebView) activity.getSupportFragmentManager()
                .findFragmentByTag("FragmentWebInteractive").getView();
        System.out.println("page: " + shadowOf(page).getLastLoadedUrl());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Lists every top-level drawer item in menu order.
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("drawer: " + menu.getItem(i).getTitle());
        }
    }
}
