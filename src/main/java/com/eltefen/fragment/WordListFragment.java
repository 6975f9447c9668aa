/*
 * One pager page listing the words for a single Language, which it reads from its arguments when
 * attached. search starts a LoadWordsTask only for a new non-null query, and that task fills the
 * list through showWords. The word list and query are saved as JSON and a string, and
 * onViewCreated restores them without a new search. On a fresh start it runs the empty query
 * instead.
 */
package com.eltefen.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltefen.AdHost;
import com.eltefen.model.WordEntry;
import com.eltefen.database.Language;
import com.eltefen.database.realm.WordDao;
import com.eltefen.util.GsonHolder;
import com.eltefen.ui.WordClickListener;
import com.eltefen.ui.WordListAdapter;
import com.eng.uzb.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.List;

public class WordListFragment extends BaseFragment {
    Language dictionaryType;
    RecyclerView recyclerView;
    private WordListAdapter adapter;
    View        emptyView;
    AdHost callback;
    View progressBar;
    /**
     * Volatile because LoadWordsTask reads it on a worker thread.
     */
    volatile WordDao dictionaryRepository;
    String query;
    /**
     * Written by LoadWordsTask callbacks and its delayed runnable. While true, finished results
     * keep the list hidden.
     */
    volatile boolean loading = false;
    private List<WordEntry> words;
    /**
     * One Gson instance from GsonHolder is shared by every instance and used to save and restore
     * the words.
     */
    private static Gson gson = GsonHolder.gson;

    void showWords(List<WordEntry> words) {
        this.words = words;
        adapter.setWords(query, words);
        // The empty view is shown only when the result has no entries.
        if (words.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        // New results always scroll the list back to the top.
        recyclerView.smoothScrollToPosition(0);
    }

    public Language getDictionaryType() {
        return dictionaryType;
    }

    public void search(String s) {
        // The query is stored before the task starts, so a repeat of the same text, even during
        // loading, starts no second task. Queries sent while detached are dropped.
        if (s != null && TextUtils.equals(s, this.query) == false && isAdded()) {
            this.query = s;
            new LoadWordsTask(this).execute();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The argument key is the Language class's toString. A host that is not an AdHost fails
        // the cast.
        dictionaryType = (Language) getArguments().getSerializable(Language.class.toString());
        callback = (AdHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The current words and query are saved so the page can show them again after re-creation
        // without searching.
        String json = gson.toJson(words);
        outState.putString("data", json);
        outState.putString("query", query);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new WordListAdapter(dictionaryType);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new WordClickListener() {
            @Override
            public void onWordClick(WordEntry word) {
                BookmarkAddDialog.newInstance(word).show(getChildFragmentManager(), "dialog");
            }


        });
        emptyView = view.findViewById(R.id.empty_view);
        progressBar = view.findViewById(R.id.progressBar);
        // The repository must be set before search, because the task it starts reads it.
        dictionaryRepository = WordDao.getInstance();
        if (savedInstanceState == null)
            search("");
        else {
            String data = savedInstanceState.getString("data");
            words = gson.fromJson(data, new TypeToken<ArrayList<WordEntry>>() {
            }.getType());
            // The restored query matches the shown words, so a later search with the same text is
            // skipped instead of reloading.
            query = savedInstanceState.getString("query");
            adapter.setWords(query, words);

        }
    }
}
