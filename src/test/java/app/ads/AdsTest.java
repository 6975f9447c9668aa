/*
 * Drives AdManager against an AdServer given a temporary JSON file whose keys are package names.
 * AsyncTask work goes to a paused executor, so background steps run only when a test drains it.
 * The time stored under "last" in the "prefs" preferences decides whether an ad is due. Each test
 * writes the server's answer, starts the check, and inspects the fragment added under the ad
 * type's tag and the stored time.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;
import com.eltefen.config.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * When house ads are due, and which dialog the ad server's answer brings up.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Holds AsyncTask work until runAll, which lets a test stop the activity between asking and
     * answering.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private SharedPreferences prefs;
    private File adsFile;
    private AdServer server;
    private String shippedUrl;

    @Before
    public void setUp() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(background);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        prefs = activity.getSharedPreferences("prefs", 0);
        adsFile = File.createTempFile("ads", ".json");
        server = new AdServer(adsFile, 0);
        server.start();
        // AppConfig.adServerUrl is a static shared with other tests, so the shipped value is kept
        // here and restored in tearDown.
        shippedUrl = AppConfig.adServerUrl;
        AppConfig.adServerUrl = "http://localhost:" + server.getPort() + "/ad";
    }

    @After
    public void tearDown() {
        AppConfig.adServerUrl = shippedUrl;
        server.stop();
    }

    /**
     * Stores a last-shown time the given number of hours back and returns it, so tests can check
     * whether it was overwritten.
     */
    private long lastShownHoursAgo(long hours) {
        long last = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours);
        prefs.edit().putLong("last", last).commit();
        return last;
    }

    /** Starts the ad check with the server holding this answer for the app, and lets it finish. */
    private void check(String adsJson) throws IOException {
        ask(adsJson);
        finish();
    }

    /**
     * Writes the answer to the server's file and starts the check without running any queued
     * background work.
     */
    private void ask(String adsJson) throws IOException {
        Files.write(adsFile.toPath(), adsJson.getBytes(StandardCharsets.UTF_8));
        new AdManager().start(activity, activity.getSupportFragmentManager());
    }

    /**
     * Alternates main-looper idling and background runs until a pass finds no background task,
     * because each side can post work to the other.
     */
    private void finish() {
        do {
            ShadowLooper.idleMainLooper();
        } while (background.runAll() > 0);
    }

    @Test
    public void anAdIsDueTwelveHoursAfterTheLastAndTheFirstRunOnlyStoresTheTime() {
        AdManager manager = new AdManager();
        manager.context = activity;
        assertFalse(manager.isAdDue());
        assertTrue(prefs.getLong("last", 0) > 0);
        lastShownHoursAgo(11);
        assertFalse(manager.isAdDue());
        lastShownHoursAgo(13);
        assertTrue(manager.isAdDue());
    }

    @Test
    public void eachTypeOfAdBringsUpItsOwnDialog() throws IOException {
        String[][] ads = {
            {"ad", "{\"type\": \"ad\", \"title\": \"New words\", \"body\": \"<b>Daily</b> words\", \"imageUrl\": \"\","
                    + " \"link\": \"https://example.com\", \"positiveText\": \"Open\", \"negativeText\": \"Later\"}"},
            {"ad_app_array", "{\"type\": \"ad_app_array\", \"title\": \"Our apps\", \"body\": \"\", \"items\": [{\"title\": \"Phrasebook\","
                    + " \"body\": \"Phrases\", \"imageUrl\": \"\", \"packageName\": \"com.example.phrasebook\", \"link\": \"\"}]}"},
            {"ad_html", "{\"type\": \"ad_html\", \"title\": \"News\", \"html\": \"<p style='color:#c00'>100% new</p>\"}"},
        };
        // Each round rewinds the stored time so the ad is due again. The answer is keyed by this
        // app's package, and the dialog is found under a tag equal to the type name.
        for (String[] ad : ads) {
            long last = lastShownHoursAgo(13);
            check("{\"" + activity.getPackageName() + "\": " + ad[1] + "}");
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ad[0]);
            assertTrue(ad[0], dialog.getDialog().isShowing());
            assertTrue(prefs.getLong("last", 0) > last);
        }
        DialogFragment html = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ad_html");
        // The HTML ad's dialog view is a WebView, and its markup, including '%' and '#', must
        // reach loadDataWithBaseURL unchanged.
        WebView page = (WebView) shadowOf((AlertDialog) html.getDialog()).getView();
        assertEquals("<p style='color:#c00'>100% new</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void anAdThatComesAfterTheUserLeftIsShownWhenTheUserComesBack() throws IOException {
        lastShownHoursAgo(13);
        ask("{\"" + activity.getPackageName() + "\": {\"type\": \"ad_html\", \"title\": \"News\", \"html\": \"\"}}");
        // The activity is stopped and its state saved before the background request finishes, so
        // the answer arrives after onSaveInstanceState. The dialog is expected only after restart
        // and resume.
        controller.pause().stop().saveInstanceState(new Bundle());
        finish();
        controller.restart().resume();
        assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ad_html")).getDialog().isShowing());
    }

    @Test
    public void noAdForTheAppOrNoServerShowsNothingAndTheNextStartAsksAgain() throws IOException {
        // First the server has no entry for this package, then it is stopped so the request fails.
        // Neither case adds a fragment, and the stored time stays as it was, so the ad is still
        // due next time.
        long last = lastShownHoursAgo(13);
        check("{\"org.example.other\": {\"type\": \"ad_html\", \"title\": \"News\", \"html\": \"\"}}");
        server.stop();
        check("{}");
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(last, prefs.getLong("last", 0));
    }
}
