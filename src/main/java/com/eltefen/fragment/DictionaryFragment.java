/*
 * Runs the dictionary screen: a toolbar search box above a tabbed pager of WordListFragment pages,
 * plus an extra row of letter keys. onAttach keeps the activity and a Handler, and onViewCreated
 * builds the search bar and then calls prepareData. prepareData either sets up the pager at once
 * or first copies the database out of the assets on a background task. Typed text reaches search
 * through SearchRunnable posted on the handler, and search passes the query only to the page now
 * shown. Letter keys post a QueryEvent on the bus, and onEnterCustomLetter appends it to the
 * search text.
 */
package com.eltefen.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.eltefen.MainActivity;
import com.eltefen.analytics.EventTracker;
import com.eltefen.config.AppConfig;
import com.eltefen.database.Language;
import com.eltefen.database.realm.DatabaseFiles;
import com.eltefen.event.EventBusHolder;
import com.eltefen.event.QueryEvent;
import com.eltefen.util.AppUtils;
import com.eltefen.ui.DictionaryPagerAdapter;
import com.eng.uzb.R;
import com.squareup.otto.Subscribe;

public class DictionaryFragment extends BaseFragment {

    private Toolbar toolbar;
    private SearchView searchView;
    private ViewGroup extendKeyboard;
    View      contentView;
    TextView  errorView;
    ViewPager viewPager;
    /**
     * Null until setupPager runs, so any code that reads it must wait for pagerReady.
     */
    private DictionaryPagerAdapter pagerAdapter;
    MenuItem         searchMenuItem;
    private ActionBarDrawerToggle drawerToggle;
    MainActivity    mainActivity;
    Handler handler;
    /**
     * Until this is true, search drops queries because neither the pager nor the adapter exists
     * yet.
     */
    private boolean pagerReady = false;
    /**
     * The last query passed on to a page, kept so that onPageChanged can run it again on the page
     * just selected.
     */
    private String query;
    /**
     * Each key's text comes from the tag that setupExtendKeyboard sets. It is lowercased and
     * posted on the bus, and onEnterCustomLetter picks it up to append it to the search box.
     */
    private View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String key = (String) v.getTag();
            EventBusHolder.getBus().post(new QueryEvent(key.toLowerCase()));
        }
    };
    /**
     * One instance is reused for every keystroke: setQuery overwrites its query, and the previous
     * posting is removed before the next one.
     */
    SearchRunnable searchRunnable = new SearchRunnable(this);
    /**
     * Kept so that onDestroyView can take it off the window it was added to.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    // The extra letter row is only shown while the keyboard is open on the Lang2 page
    private void setExtendKeyboardVisible(boolean visible) {
        // The cast assumes that every page the adapter returns is a WordListFragment, and the
        // current item picks the page on screen.
        WordListFragment fragment = (WordListFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (visible && fragment.getDictionaryType() == Language.Lang2) {
            extendKeyboard.setVisibility(View.VISIBLE);
        } else
            extendKeyboard.setVisibility(View.GONE);
    }

    /**
     * When the database files are already present, the pager is built at once. Otherwise they are
     * copied from the assets off the main thread, and the pager is built only if the copy
     * succeeds.
     */
    private void prepareData() {
        if (DatabaseFiles.databaseExists()) {
            setupPager();
            return;
        }
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // Legacy files are removed before the copy, and the Boolean from copyFromAssets
                // alone decides between success and failure.
                DatabaseFiles.deleteLegacyFiles(mainActivity);
                return DatabaseFiles.copyFromAssets(mainActivity, DatabaseFiles.getFilesDirectory());
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A "dialog" that already exists, such as one the child fragment manager restored
                // after re-creation, is not shown a second time.
                MessageDialog dialog = (MessageDialog) getChildFragmentManager().findFragmentByTag("dialog");
                if (dialog == null)
                    MessageDialog.newInstance(getString(R.string.msg_importing_database)).show(getChildFragmentManager(), "dialog");
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // The fragment can be detached while the copy runs, so the method stops before it
                // touches views or the child fragment manager.
                if (isAdded() == false) return;
                if (success == true) {
                    setupPager();
                } else {
                    errorView.setText(R.string.error_import_database);
                    errorView.setVisibility(View.VISIBLE);
                    EventTracker.trackErrorWhileExtractingDatabase();
                }
                // The dialog is dismissed on both success and failure, and
                // dismissAllowingStateLoss still works after the state has been saved.
                DialogFragment dialog = (DialogFragment) getChildFragmentManager().findFragmentByTag("dialog");
                if (dialog != null)
                    dialog.dismissAllowingStateLoss();
            }
        }.execute();

    }

    /**
     * setupExtendKeyboard must run before addLayoutListener, because the listener's callback
     * toggles the extendKeyboard view that it finds.
     */
    void setupPager() {
        setupExtendKeyboard();
        addLayoutListener();
        viewPager = (ViewPager) contentView.findViewById(R.id.pager);
        pagerAdapter = new DictionaryPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        final TabLayout tabLayout = (TabLayout) contentView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabTextColors(getResources().getColor(R.color.tab_text_normal), getResources().getColor(R.color.tab_text_selected));

        // Posting runs the tab wiring on a later pass of the main thread, after the pager already
        // has its adapter.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
                // The listener moves the pager itself and then calls onPageChanged, so a newly
                // selected tab gets the stored query.
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition());
                        onPageChanged(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        });
        // Set last, so that search starts forwarding queries only once viewPager and pagerAdapter
        // are assigned.
        pagerReady = true;
    }

    private void setupExtendKeyboard() {
        extendKeyboard = (ViewGroup) contentView.findViewById(R.id.extend_keyboard);
        // Clearing first means a repeat of setupPager rebuilds the row instead of adding a second
        // copy of every key.
        extendKeyboard.removeAllViews();
        for (int i = 0; i < AppConfig.emptyStrings.length; i++) {
            String emptyStr = AppConfig.emptyStrings[i];
            View view = View.inflate(mainActivity, R.layout.extend_keyboard_letter, null);
            view.setOnClickListener(keyClickListener);
            view.setTag(emptyStr);
            final TextView letterView = (TextView) view.findViewById(R.id.letter);
            letterView.setText(emptyStr);
            // The first key has no divider to its left.
            if (i == 0)
                view.findViewById(R.id.divider).setVisibility(View.GONE);
            extendKeyboard.addView(view);
        }
        // The row starts out visible, and the layout listener then hides it unless the keyboard is
        // open on the Lang2 page.
        extendKeyboard.setVisibility(View.VISIBLE);

    }

    private void addLayoutListener() {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Every layout pass, including the one caused by the keyboard opening or closing,
                // shows or hides the letter row again.
                setExtendKeyboardVisible(isKeyboardVisible());
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void setupSearchBar() {
        toolbar.setTitle(R.string.fragment_dictionary_title);
        toolbar.inflateMenu(R.menu.menu_tabs);
        searchMenuItem = toolbar.getMenu().findItem(R.id.menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text starts no search, so clearing the box leaves the last results on
                // screen.
                if (newText.isEmpty() == false) {
                    // This debounces the input: typing "c", "ca", "cat" in quick succession
                    // cancels the earlier postings, so only "cat" reaches search. It also removes
                    // any other message on this handler.
                    handler.removeCallbacksAndMessages(null);
                    searchRunnable.setQuery(newText);
                    handler.postDelayed(searchRunnable, searchRunnable.delayMillis);
                }
                return true;
            }
        });

        searchView.setQueryHint(getString(R.string.searchview_hint));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the search action view back into its menu icon.
                if (hasFocus == false) {
                    searchMenuItem.collapseActionView();
                }
            }
        });

        ((EditText) searchView.findViewById(R.id.search_src_text)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search key skips the delay: it cancels any pending posted search, runs
                // the query at once and hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String query = v.getText().toString();
                    handler.removeCallbacksAndMessages(null);
                    search(query);
                    AppUtils.hideKeyboard(contentView);
                    return true;
                }
                return false;
            }
        });


        // Both drawer callbacks tell the activity, in addition to the toggle's own handling.
        drawerToggle = new ActionBarDrawerToggle(mainActivity, mainActivity.getDrawerLayout(), toolbar, R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mainActivity.onDrawerToggled();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mainActivity.onDrawerToggled();
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        // The activity's drawer listener passes drawer events on to this toggle, and syncState
        // makes the indicator match the drawer's current state.
        mainActivity.getDrawerListener().setDelegate(drawerToggle);
        drawerToggle.syncState();
    }

    public void onPageChanged(int position) {
        // query is null until the first search. WordListFragment.search ignores null and any query
        // equal to its own, so a page that already shows it is not reloaded.
        search(query);
        setExtendKeyboardVisible(isKeyboardVisible());
    }

    public void search(String query) {
        // Queries that arrive before setupPager has finished are dropped and not stored.
        if (pagerReady == true) {
            this.query = query;
            WordListFragment fragment = (WordListFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
            fragment.search(query);
        }
    }

    // The keyboard is open when the visible frame is shorter than the root view without the system bars
    public boolean isKeyboardVisible() {
        if (contentView == null || contentView.getHeight() == 0)
            return false;
        final Rect r = new Rect();
        View rootView = contentView.getRootView();
        // For example, a root height of 1920 minus a 75 status bar and a 126 bottom inset gives
        // 1719. A visible frame 1000 tall then leaves 719 > 0, so the keyboard counts as open.
        int bottom = rootView.getHeight() - AppUtils.getStatusBarHeight() - AppUtils.getStableInsetBottom(rootView);
        contentView.getWindowVisibleDisplayFrame(r);
        return bottom - (r.bottom - r.top) > 0;
    }

    public MenuItem getSearchMenuItem() {
        return searchMenuItem;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent.
        return inflater.inflate(R.layout.fragment_dictionary_coordinator, null);
    }


    @Subscribe
    public void onEnterCustomLetter(QueryEvent event) {
        // Passing false changes the text without submitting it. The text change still fires
        // onQueryTextChange, which posts the debounced search.
        searchView.setQuery(searchView.getQuery() + event.getQuery(), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed from the same contentView whose observer addLayoutListener
        // registered it on.
        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // contentView and toolbar must be assigned before setupSearchBar and prepareData, because
        // both read them.
        contentView = view;
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        setupSearchBar();
        errorView = (TextView) view.findViewById(R.id.error_msg);
        prepareData();
    }
}
