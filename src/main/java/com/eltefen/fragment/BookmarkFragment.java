/*
 * Lists stored bookmarks and removes them with an undo window. A swipe to the right, or a
 * confirmed BookmarkRemoveDialog that posts WordRemovedEvent on the bus, leads to removeWord.
 * removeWord takes the entry out of the list at once and schedules the database delete 3500 ms
 * later. The snackbar's UndoClickListener reads handler, pendingRemoval, words and adapter
 * straight from this fragment; it cancels the delete and puts the entry back. onCreateView must
 * run before any removal, since it creates the handler, the helper and the list.
 */
package com.eltefen.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchHelper.SimpleCallback;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltefen.MainActivity;
import com.eltefen.analytics.EventTracker;
import com.eltefen.database.BookmarkDbHelper;
import com.eltefen.event.WordRemovedEvent;
import com.eltefen.model.WordEntry;
import com.eltefen.ui.BookmarkAdapter;
import com.eltefen.ui.BookmarkListener;
import com.eltefen.view.EmptyRecyclerView;
import com.eng.uzb.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class BookmarkFragment extends BaseFragment implements BookmarkListener {

    MainActivity activity;
    private Toolbar toolbar;
    private View rootView;
    private EmptyRecyclerView recyclerView;

    BookmarkAdapter adapter;
    ArrayList<WordEntry> words;

    BookmarkDbHelper bookmarkDb;
    Handler handler;
    /**
     * Holds the most recently scheduled database delete, so the undo action can cancel it.
     */
    Runnable pendingRemoval;

    /**
     * The drawer toggle is passed on to the activity's drawer listener. Every open or close also
     * calls activity.onDrawerToggled.
     */
    private void setupToolbar() {
        toolbar.setTitle(R.string.fragment_bookmarks_title);
        toolbar.inflateMenu(R.menu.menu_bookmarks);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(activity, activity.getDrawerLayout(), toolbar,
            R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                activity.onDrawerToggled();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                activity.onDrawerToggled();
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        activity.getDrawerListener().setDelegate(drawerToggle);
        // Brings the hamburger icon into line with the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    /**
     * Entries match on word and translation, ignoring case, so a copy of the entry still matches.
     * Only the first match is removed from the list. An entry that is no longer listed, such as
     * one swiped away while its remove dialog was open, is already on its way out.
     */
    final void removeWord(WordEntry word) {
        int pos = -1;
        for (int i = 0; i < words.size(); i++) {
            WordEntry item = words.get(i);
            if (item.getWord().equalsIgnoreCase(word.getWord())
                && item.getTranslation().equalsIgnoreCase(word.getTranslation())) {
                pos = i;
                words.remove(pos);
                break;
            }
        }
        if (pos == -1) return;

        // The list is updated before the database, so the row vanishes while the stored entry
        // still exists and can be restored.
        adapter.notifyItemRemoved(pos);

        pendingRemoval = new Runnable() {
            @Override
            public void run() {
                bookmarkDb.remove(word);
            }
        };
        // The row is only deleted after 3500 ms; until then, undo can cancel this runnable.
        handler.postDelayed(pendingRemoval, 3500);

        Snackbar.make(rootView, R.string.bookmark_deleted, Snackbar.LENGTH_LONG)
            .setAction(R.string.cancel, new UndoClickListener(this, pos, word))
            .setActionTextColor(activity.getResources().getColor(R.color.snackbar_undo_color))
            .show();
    }

    @Override
    public void onItemClick(int position, WordEntry word) {
        // The remove dialog is a child fragment; a confirmed removal comes back here as a
        // WordRemovedEvent, not as a direct call.
        DialogFragment newFragment = BookmarkRemoveDialog.newInstance(position, word);
        newFragment.show(getChildFragmentManager(), "dialog");
    }

    @Subscribe
    public void eventRemoveBookmark(WordRemovedEvent event) {
        removeWord(event.getWord());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if this fragment is attached to any activity other than MainActivity.
        this.activity = ((MainActivity) activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bookmark, null);
        handler = new Handler();
        bookmarkDb = BookmarkDbHelper.getInstance(activity);
        // The adapter shares this list, so changes made by removeWord and undo show up in the
        // view.
        words = bookmarkDb.getAll();

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        setupToolbar();

        adapter = new BookmarkAdapter(words);
        recyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        TextView emptyView = (TextView) rootView.findViewById(R.id.empty_view);
        // EmptyRecyclerView shows this text view in place of the list when there are no bookmarks.
        recyclerView.setEmptyView(emptyView);
        adapter.setListener(this);
        // No drag directions and only a right swipe, so rows can be swiped away but not reordered.
        SimpleCallback simpleItemTouchCallback = new SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                // The position is read when the swipe ends, so it points at the row as it sits in
                // the adapter at that moment.
                int pos = viewHolder.getAdapterPosition();
                WordEntry word = words.get(pos);
                removeWord(word);
                EventTracker.trackDeleteBookmarkBySwipe();
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        return rootView;
    }
}
