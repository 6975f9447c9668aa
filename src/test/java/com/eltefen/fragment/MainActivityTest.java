/*
 * Exercises MainActivity end to end under Robolectric. Each test starts the activity and acts
 * through views, drawer items, dialogs and touch events. It then reads back lists, fragments found
 * by tag, snackbar texts, stored bookmarks, preferences and log entries. Analytics is observed
 * through log lines tagged "Analytics" and ads through lines tagged "Ads". Phone supplies
 * starting, settling, searching and list reading. Tests that change shared statics such as
 * DatabaseFiles.assetPath or AppConfig.adServerUrl put them back in finally blocks.
 */
package com.eltefen.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltefen.MainActivity;
import com.eltefen.config.AppConfig;
import com.eltefen.database.BookmarkDbHelper;
import com.eltefen.database.Language;
import com.eltefen.database.realm.DatabaseFiles;
import com.eltefen.model.WordEntry;
import com.eltefen.ui.WordListAdapter;
import com.eng.uzb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;
import app.ads.ui.AppDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app used through MainActivity as a user would use it, one test for each thing it does.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Under Robolectric no input method is active, and the app only hides the keyboard of an active one. */
    @Implements(InputMethodManager.class)
    public static class ActiveInputMethodManager extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        Phone.forgetPreviousApp();
    }

    /** The analytics actions that App's tracker sent. */
    private static List<String> trackedActions() {
        List<String> actions = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // Keeps only the action value, a run of lowercase letters and underscores after
            // "action=". For example, "category=x action=add_to_bookmark" gives "add_to_bookmark",
            // and a line without "action=" is kept whole.
            actions.add(item.msg.replaceAll(".*action=([a-z_]+).*", "$1"));
        }
        return actions;
    }

    private static List<String> snackbars(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        collectSnackbars(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Walks the view tree depth first from the decor view and collects the text of every view with
     * the snackbar_text id, so every attached snackbar is found, in tree order.
     */
    private static void collectSnackbars(View view, List<String> texts) {
        if (view.getId() == R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSnackbars(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Chooses a drawer item and lets the drawer finish closing, as its animation would. */
    private static void chooseInDrawer(MainActivity activity, int itemId) {
        // The item is selected while the drawer is open, and the screen switch is expected only
        // once the drawer closes. Settling afterwards lets the switch complete.
        DrawerLayout drawer = activity.getDrawerLayout();
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation_view);
        activity.onNavigationItemSelected(navigation.getMenu().findItem(itemId));
        drawer.closeDrawer(GravityCompat.START, false);
        Phone.settle();
    }

    private static BookmarkFragment openBookmarks(MainActivity activity) {
        chooseInDrawer(activity, R.id.navigation_item_bookmarks);
        // Gives null if no bookmarks screen was added under the "Bookmarks" tag.
        return (BookmarkFragment) activity.getSupportFragmentManager().findFragmentByTag("Bookmarks");
    }

    /** An open keyboard leaves the window a visible frame shorter than the window. */
    private static void setKeyboardOpen(View contentView, boolean open) {
        // For an open keyboard the display height is set to half the window height, so a window
        // 1600 high gets a display 800 high. dispatchOnGlobalLayout then runs the global layout
        // listeners at once, so they see the new height.
        int windowHeight = contentView.getRootView().getHeight();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(open ? windowHeight / 2 : windowHeight);
        contentView.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void firstStartImportsTheDictionaryBehindTheDialogThenBothTabsListWordsBeginningWithA() {
        // setup() alone leaves the import unfinished: the MessageDialog sits in the dictionary's
        // child fragments under "dialog", and no database exists yet.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DictionaryFragment dictionary = Phone.dictionary(activity);
        assertTrue(dictionary.getChildFragmentManager().findFragmentByTag("dialog") instanceof MessageDialog);
        assertFalse(DatabaseFiles.databaseExists());

        // Settling lets the import finish; only after that are the tabs shown and the lists
        // filled.
        Phone.settle();

        assertTrue(new File(activity.getFilesDir(), "data").length() > 0);
        assertNull(dictionary.getChildFragmentManager().findFragmentByTag("dialog"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs).getVisibility());
        for (Language language : Language.values()) {
            List<String> words = Phone.words(activity, language);
            assertFalse(words.isEmpty());
            for (String word : words) {
                assertTrue(word, word.startsWith("a"));
            }
        }
        assertTrue(Phone.words(activity, Language.Lang1).contains("apple"));
        assertTrue(Phone.words(activity, Language.Lang2).contains("anor"));
    }

    @Test
    public void aDictionaryThatCannotBeCopiedShowsTheImportErrorAndTracksIt() throws Exception {
        // assetPath is a private static, so it is swapped by reflection to a path with no asset.
        // It is put back in finally, which keeps later tests on the shipped dictionary.
        Field assetPath = DatabaseFiles.class.getDeclaredField("assetPath");
        assetPath.setAccessible(true);
        Object shipped = assetPath.get(null);
        assetPath.set(null, "database/missing");
        try {
            MainActivity activity = Phone.start().get();
            TextView error = (TextView) activity.findViewById(R.id.error_msg);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(activity.getString(R.string.error_import_database), error.getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
            // Exactly one analytics action is expected for the failed import.
            assertEquals(Collections.singletonList("error_while_extracting_database"), trackedActions());
        } finally {
            assetPath.set(null, shipped);
        }
    }

    @Test
    @Config(shadows = ActiveInputMethodManager.class)
    public void typedTextListsHeadwordsThenHighlightedTranslationMatchesAndTheSearchKeyRunsAtOnce() throws Exception {
        MainActivity activity = Phone.start().get();
        // "ban" has three letters, so the translation match shahar follows the headword matches
        // banana and bank.
        Phone.search(activity, "ban");

        assertEquals(Arrays.asList("banana", "bank", "shahar"), Phone.words(activity, Language.Lang1));
        RecyclerView recycler = Phone.recycler(Phone.list(activity, Language.Lang1));
        WordListAdapter adapter = (WordListAdapter) recycler.getAdapter();
        assertEquals(activity.getString(R.string.list_header_title), adapter.getItem(3).title);
        // shahar's translation carries a single highlight span, which covers exactly the searched
        // "ban".
        Spanned translation = (Spanned) ((TextView) Phone.row(recycler, "shahar").findViewById(R.id.subtitle)).getText();
        ForegroundColorSpan[] spans = translation.getSpans(0, translation.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("ban", translation.subSequence(translation.getSpanStart(spans[0]), translation.getSpanEnd(spans[0])).toString());

        // The keyboard is shown and the query is set without submitting, so only the search key's
        // editor action can run the query and hide the keyboard. The hide relies on the
        // ActiveInputMethodManager shadow.
        EditText field = (EditText) Phone.searchView(activity).findViewById(R.id.search_src_text);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        Phone.searchView(activity).setQuery("cat", false);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("cat", Phone.list(activity, Language.Lang1).query);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // Clearing the field and settling leaves the list on "cat": empty text does not rerun the
        // search.
        Phone.searchView(activity).setQuery("", false);
        Phone.settle();
        assertEquals("cat", Phone.list(activity, Language.Lang1).query);
        assertEquals(Arrays.asList("cat", "mushuk"), Phone.words(activity, Language.Lang1));
    }

    @Test
    public void theOtherTabRerunsTheQueryAndOnlyItShowsTheLetterRowWhileTheKeyboardIsOpen() throws Exception {
        MainActivity activity = Phone.start().get();
        Phone.search(activity, "ba");
        View contentView = Phone.dictionary(activity).contentView;
        View letterRow = activity.findViewById(R.id.extend_keyboard);
        // With the keyboard open on the first tab, the letter row stays hidden.
        setKeyboardOpen(contentView, true);
        assertEquals(View.GONE, letterRow.getVisibility());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        Phone.settle();

        assertEquals("ba", Phone.list(activity, Language.Lang2).query);
        assertEquals(Collections.singletonList("banan"), Phone.words(activity, Language.Lang2));
        // On the second tab the letter row follows the keyboard: it is shown while the keyboard is
        // open and hidden once it closes.
        setKeyboardOpen(contentView, true);
        assertEquals(View.VISIBLE, letterRow.getVisibility());
        setKeyboardOpen(contentView, false);
        assertEquals(View.GONE, letterRow.getVisibility());
    }

    @Test
    public void aTappedWordOpensItsCardWhoseButtonBookmarksItOnce() {
        MainActivity activity = Phone.start().get();
        WordListFragment list = Phone.list(activity, Language.Lang1);
        // The same word is bookmarked twice. The first confirmation reports bookmark_added and the
        // second bookmark_already_exist, and both send add_to_bookmark.
        for (String expected : new String[]{"bookmark_added", "bookmark_already_exist"}) {
            Phone.row(Phone.recycler(list), "apple").performClick();
            Phone.settle();
            MaterialDialog card = (MaterialDialog) ((BookmarkAddDialog) list.getChildFragmentManager().findFragmentByTag("dialog")).getDialog();
            assertEquals("apple", card.getTitleView().getText().toString());
            // The card shows the HTML translation rendered as plain text. The store keeps the
            // markup, as the checks after the loop show.
            assertEquals("n. olma", card.getContentView().getText().toString());
            card.getActionButton(DialogAction.POSITIVE).performClick();
            Phone.settle();
            int message = expected.equals("bookmark_added") ? R.string.bookmark_added : R.string.bookmark_already_exist;
            assertTrue(snackbars(activity).contains(activity.getString(message)));
        }
        List<WordEntry> bookmarks = BookmarkDbHelper.getInstance(activity).getAll();
        assertEquals(1, bookmarks.size());
        assertEquals("<i>n.</i> olma", bookmarks.get(0).getTranslation());
        assertEquals(Arrays.asList("add_to_bookmark", "add_to_bookmark"), trackedActions());
    }

    @Test
    public void theBookmarksScreenListsTheStoredBookmarksOrSaysThereAreNone() {
        MainActivity activity = Phone.start().get();
        BookmarkFragment bookmarks = openBookmarks(activity);
        assertEquals(View.VISIBLE, bookmarks.getView().findViewById(R.id.empty_view).getVisibility());

        // The bookmark goes straight into the store, so the screen is left and opened again to be
        // built from the new contents.
        BookmarkDbHelper.getInstance(activity).add(new WordEntry("cat", "<i>n.</i> mushuk"));
        chooseInDrawer(activity, R.id.navigation_item_dictionary);
        bookmarks = openBookmarks(activity);

        RecyclerView recycler = (RecyclerView) bookmarks.getView().findViewById(R.id.recyclerView);
        assertEquals(View.GONE, bookmarks.getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("cat", ((TextView) recycler.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aRemovedBookmarkLeavesTheListAtOnceAndTheStoreLaterUnlessUndone() {
        MainActivity activity = Phone.start().get();
        BookmarkDbHelper store = BookmarkDbHelper.getInstance(activity);
        store.add(new WordEntry("cat", "<i>n.</i> mushuk"));
        store.add(new WordEntry("dog", "<i>n.</i> it"));
        BookmarkFragment bookmarks = openBookmarks(activity);
        RecyclerView recycler = (RecyclerView) bookmarks.getView().findViewById(R.id.recyclerView);

        // Confirming removal drops the row from the adapter at once and shows the bookmark_deleted
        // snackbar. The store still holds both rows until 3.5 idle seconds have passed.
        recycler.getChildAt(0).performClick();
        Phone.settle();
        MaterialDialog dialog = (MaterialDialog) ((BookmarkRemoveDialog) bookmarks.getChildFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertEquals("cat", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Phone.settle();
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertTrue(snackbars(activity).contains(activity.getString(R.string.bookmark_deleted)));
        assertEquals(2, store.getAll().size());
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals(1, store.getAll().size());

        // The row is swiped away while its remove dialog is open, and the dialog confirmed after.
        recycler.getChildAt(0).performClick();
        Phone.settle();
        dialog = (MaterialDialog) ((BookmarkRemoveDialog) bookmarks.getChildFragmentManager().findFragmentByTag("dialog")).getDialog();
        // The swipe is a synthetic gesture. It goes down at x 10 in the middle of the first row,
        // moves every 30 px up to the list's width, and lifts at the right edge 400 ms after the
        // start. One idle second lets the swipe finish.
        long time = SystemClock.uptimeMillis();
        View row = recycler.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        recycler.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 30; x <= recycler.getWidth(); x += 30) {
            recycler.dispatchTouchEvent(MotionEvent.obtain(time, time + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, recycler.getWidth(), y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, recycler.getAdapter().getItemCount());
        // Confirming the now stale dialog changes nothing in the list, yet it is still tracked as
        // delete_bookmark_by_click.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Phone.settle();
        assertEquals(0, recycler.getAdapter().getItemCount());
        View undo = activity.findViewById(R.id.snackbar_action);
        // Undo brings the swiped row back. After five idle seconds the store still holds dog, so
        // the undone removal never reached it.
        undo.performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("dog", store.getAll().get(0).getWord());
        assertEquals(Arrays.asList("delete_bookmark_by_click", "delete_bookmark_by_swipe", "delete_bookmark_by_click", "cancel_delete_bookmark"), trackedActions());
    }

    @Test
    public void theDrawerSwitchesScreensOnceClosedOpensTheStoreAndBackClosesThingsInOrder() {
        ActivityController<MainActivity> controller = Phone.start();
        MainActivity activity = controller.get();
        DrawerLayout drawer = activity.getDrawerLayout();
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation_view);
        drawer.openDrawer(GravityCompat.START, false);
        // Selecting while the drawer is open must not add the bookmarks fragment; the fragment
        // appears only after the drawer closes.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.navigation_item_bookmarks));
        Phone.settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Bookmarks"));
        drawer.closeDrawer(GravityCompat.START, false);
        Phone.settle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Bookmarks"));
        assertTrue(navigation.getMenu().findItem(R.id.navigation_item_bookmarks).isChecked());

        chooseInDrawer(activity, R.id.navigation_item_dictionary);
        Phone.settle();
        assertNotNull(Phone.dictionary(activity));
        assertTrue(navigation.getMenu().findItem(R.id.navigation_item_dictionary).isChecked());

        // With checkActivities on, starting an intent that no activity resolves fails. Handlers
        // are registered only for the two web page URLs, and the store items are expected to start
        // exactly those.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (String page : new String[]{"https://play.google.com/store/apps/details?id=com.eng.uzb",
                "http://play.google.com/store/search?q=pub:ExampleDev"}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "org.example.browser";
            browser.activityInfo.name = "Browser";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }
        chooseInDrawer(activity, R.id.navigation_item_rate_app);
        assertEquals("https://play.google.com/store/apps/details?id=com.eng.uzb",
                shadowOf(activity).getNextStartedActivity().getDataString());
        chooseInDrawer(activity, R.id.navigation_item_apps);
        assertEquals("http://play.google.com/store/search?q=pub:ExampleDev",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The store items start other activities and leave the dictionary item checked.
        assertTrue(navigation.getMenu().findItem(R.id.navigation_item_dictionary).isChecked());

        drawer.openDrawer(GravityCompat.START, false);
        // Back order: with the drawer open and search expanded, the first back leaves the search
        // expanded, the second collapses it and the third finishes the activity.
        Phone.dictionary(activity).getSearchMenuItem().expandActionView();
        activity.onBackPressed();
        drawer.closeDrawer(GravityCompat.START, false);
        assertTrue(Phone.dictionary(activity).getSearchMenuItem().isActionViewExpanded());
        activity.onBackPressed();
        assertFalse(Phone.dictionary(activity).getSearchMenuItem().isActionViewExpanded());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLongerQueryKeepsTheListHiddenFourSecondsThenShowsTheInterstitialOnce() {
        MainActivity activity = Phone.start().get();
        // One "load ad" log line is expected from start alone.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.equals("load ad")).count());
        Phone.search(activity, "ba");
        WordListFragment list = Phone.list(activity, Language.Lang1);
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());

        // "ba" keeps the list visible, but "cat" hides it. The list is still hidden at 3.9 seconds
        // and reappears together with the interstitial at 4 seconds.
        Phone.search(activity, "cat");
        assertEquals(View.INVISIBLE, list.recyclerView.getVisibility());
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertFalse(activity.isAdShown());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
        assertTrue(activity.isAdShown());

        // After the interstitial, a new query keeps the list visible, and no second "interstitial
        // shown" line appears within five seconds.
        Phone.search(activity, "dog");
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.startsWith("interstitial shown")).count());
    }

    @Test
    public void aDueHouseAdIsAskedForAtStartShownAndItsTimeStored() throws Exception {
        File ads = File.createTempFile("ads", ".json");
        // The answer is keyed by the app's package, com.eng.uzb, and describes an ad_app ad.
        Files.write(ads.toPath(), ("{\"com.eng.uzb\": {\"type\": \"ad_app\", \"title\": \"Phrasebook\", \"body\": \"<b>Offline</b> phrases\","
                + " \"imageUrl\": \"\", \"packageName\": \"com.example.phrasebook\", \"link\": \"https://example.com/p\"}}").getBytes(StandardCharsets.UTF_8));
        AdServer server = new AdServer(ads, 0);
        server.start();
        String shippedUrl = AppConfig.adServerUrl;
        // The URL and the server are swapped in for this test only and restored in finally,
        // because AppConfig.adServerUrl is static.
        AppConfig.adServerUrl = "http://localhost:" + server.getPort() + "/ad";
        try {
            SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
            // A last-shown time 13 hours back makes the ad due. The test expects the dialog titled
            // Phrasebook under "ad_app" and a newer stored time.
            long last = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(13);
            prefs.edit().putLong("last", last).commit();

            MainActivity activity = Phone.start().get();

            AppDialogFragment dialog = (AppDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ad_app");
            assertTrue(dialog.getDialog().isShowing());
            assertEquals("Phrasebook", shadowOf((AlertDialog) dialog.getDialog()).getTitle().toString());
            assertTrue(prefs.getLong("last", 0) > last);
        } finally {
            AppConfig.adServerUrl = shippedUrl;
            server.stop();
        }
    }

    @Test
    public void rateAppAndMoreAppsEachSendOneEventThroughTheTracker() {
        MainActivity activity = Phone.start().get();
        chooseInDrawer(activity, R.id.navigation_item_rate_app);
        // Without checkActivities, the market: URIs are the ones started, and each item sends
        // exactly one tracked action.
        assertEquals("market://details?id=com.eng.uzb", shadowOf(activity).getNextStartedActivity().getDataString());
        chooseInDrawer(activity, R.id.navigation_item_apps);
        assertEquals("market://search?q=pub:ExampleDev", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(Arrays.asList("rate_app", "other_apps"), trackedActions());
    }

    @Test
    public void aSchemaOneBookmarkStoreKeepsItsRowsWithTranslationsReformatted() {
        Context context = RuntimeEnvironment.getApplication();
        // A schema-1 store is written by hand under bookmark_db before the helper is first used,
        // with columns original and translate and user version 1.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("bookmark_db"), null);
        old.execSQL("CREATE TABLE bookmarks (original TEXT, translate TEXT)");
        old.execSQL("INSERT INTO bookmarks VALUES (?, ?)", new Object[]{"cat", "mushuk\nmushuk <kichik>"});
        old.setVersion(1);
        old.close();

        // Opening through getInstance must carry the row over and reformat its translation as
        // TranslationFormatter does: the newline becomes a br tag and the angle brackets are
        // escaped.
        List<WordEntry> bookmarks = BookmarkDbHelper.getInstance(context).getAll();

        assertEquals(1, bookmarks.size());
        assertEquals("cat", bookmarks.get(0).getWord());
        assertEquals("mushuk<br>mushuk &lt;kichik&gt;", bookmarks.get(0).getTranslation());
    }

    @Test
    public void aRecreatedActivityBringsBackTheListItsQueryTheDrawerItemAndTheAdFlagWithoutSearching() {
        ActivityController<MainActivity> controller = Phone.start();
        Phone.search(controller.get(), "cat");
        // Four idle seconds let the delayed interstitial show before the activity is recreated.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(controller.get().isAdShown());

        controller.recreate();
        MainActivity activity = controller.get();
        // After recreation the list must come back with its query and results, with no progress
        // bar and no queued background task, so nothing is searched again. The ad flag and the
        // checked drawer item are kept as well.
        ShadowLooper.idleMainLooper();

        WordListFragment list = Phone.list(activity, Language.Lang1);
        assertEquals("cat", list.query);
        assertEquals(Arrays.asList("cat", "mushuk"), Phone.words(activity, Language.Lang1));
        assertEquals(View.GONE, list.progressBar.getVisibility());
        assertFalse(Phone.background.hasQueuedTasks());
        assertTrue(activity.isAdShown());
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation_view);
        assertTrue(navigation.getMenu().findItem(R.id.navigation_item_dictionary).isChecked());

        chooseInDrawer(activity, R.id.navigation_item_bookmarks);
        // A second recreation, made on the bookmarks screen, keeps that drawer item checked.
        controller.recreate();
        navigation = (NavigationView) controller.get().findViewById(R.id.navigation_view);
        assertTrue(navigation.getMenu().findItem(R.id.navigation_item_bookmarks).isChecked());
    }
}
