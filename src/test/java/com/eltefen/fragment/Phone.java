/*
 * Drives MainActivity under Robolectric for the fragment tests. forgetPreviousApp must run before
 * start: it clears two static singletons and installs a fresh paused executor for AsyncTask work,
 * which nothing runs until settle drains it. start sets up the activity and settles it. The
 * lookups then go down a fixed chain: the fragment tagged "Dictionary", its child WordListFragment
 * for a language, that fragment's RecyclerView, and the WordListAdapter items behind it. type and
 * search drive the toolbar's SearchView.
 */
package com.eltefen.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.eltefen.MainActivity;
import com.eltefen.database.BookmarkDbHelper;
import com.eltefen.database.Language;
import com.eltefen.event.EventBusHolder;
import com.eltefen.ui.WordListAdapter;
import com.eng.uzb.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user would under Robolectric: starts it, lets the main looper and the
 * background tasks run, and reads the screen.
 */
final class Phone {

    /** The background work of AsyncTasks waits here until the test lets it run. */
    static PausedExecutorService background;

    private Phone() {}

    /**
     * Each test gets a new app, but the classes' static singletons live on between tests: the
     * bookmark helper would keep the previous app's files and the bus its fragments.
     */
    static void forgetPreviousApp() throws Exception {
        // getDeclaredField throws NoSuchFieldException if either field is renamed, so a rename
        // makes every caller fail here instead of letting state leak between tests.
        for (Field field : new Field[]{BookmarkDbHelper.class.getDeclaredField("instance"),
                EventBusHolder.class.getDeclaredField("bus")}) {
            field.setAccessible(true);
            // The null receiver works only because both fields are static; for an instance field
            // Field.set would throw NullPointerException.
            field.set(null, null);
        }
        // A new executor each time keeps tasks queued by an earlier test's app out of this one,
        // and overrideExecutor sends all AsyncTask background work to it.
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Starts MainActivity after forgetPreviousApp, and lets it run until its screen settles. */
    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /** Runs the background work and the main looper until neither has anything left to do. */
    static void settle() {
        // Idling the main looper can start tasks, and running them posts their results back to the
        // looper, so the loop alternates until runAll reports zero tasks run. For example, one
        // search gives: idle, runAll returns 1, idle delivers the result, runAll returns 0, stop.
        do {
            ShadowLooper.idleMainLooper();
        } while (background.runAll() > 0);
    }

    /**
     * Returns null when no fragment carries the "Dictionary" tag.
     */
    static DictionaryFragment dictionary(MainActivity activity) {
        return (DictionaryFragment) activity.getSupportFragmentManager().findFragmentByTag("Dictionary");
    }

    static WordListFragment list(MainActivity activity, Language language) {
        DictionaryFragment dictionary = dictionary(activity);
        if (dictionary == null) {
            return null;
        }
        // Only a fragment of the right language that has a view is returned, and the first such
        // child wins; null means none matched or there is no dictionary.
        for (Object fragment : dictionary.getChildFragmentManager().getFragments()) {
            if (fragment instanceof WordListFragment && ((WordListFragment) fragment).getDictionaryType() == language
                    && ((WordListFragment) fragment).getView() != null) {
                return (WordListFragment) fragment;
            }
        }
        return null;
    }

    static RecyclerView recycler(WordListFragment list) {
        return (RecyclerView) list.getView().findViewById(R.id.recyclerView);
    }

    /** The headwords that the list shows, headers left out. */
    static List<String> words(MainActivity activity, Language language) {
        // Expects the list to exist: if list returns null, this throws NullPointerException.
        WordListAdapter adapter = (WordListAdapter) recycler(list(activity, language)).getAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (!adapter.getItem(i).header) {
                words.add(adapter.getItem(i).entry.getWord());
            }
        }
        return words;
    }

    static SearchView searchView(MainActivity activity) {
        return (SearchView) dictionary(activity).getSearchMenuItem().getActionView();
    }

    /** Opens the toolbar's search and types the text into it, as the keyboard would. */
    static void type(MainActivity activity, String text) {
        // Expanding first makes the SearchView shown; submit=false only changes the text, as
        // typing does, without submitting the query.
        dictionary(activity).getSearchMenuItem().expandActionView();
        searchView(activity).setQuery(text, false);
    }

    /** Types the text and lets the search run; the list may still be hidden for the interstitial. */
    static void search(MainActivity activity, String text) {
        type(activity, text);
        settle();
    }

    /**
     * Returns the row of the first non-header item with that word, or fails the test with an
     * AssertionError naming the word.
     */
    static View row(RecyclerView recycler, String word) {
        WordListAdapter adapter = (WordListAdapter) recycler.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (!adapter.getItem(i).header && adapter.getItem(i).entry.getWord().equals(word)) {
                // findViewHolderForAdapterPosition gives null for a row that isn't laid out, so
                // the code scrolls to it and idles the looper to run the layout pass first.
                recycler.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                return recycler.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(word + " is not listed");
    }
}
