/*
 * Loads the words for a WordListFragment's current query off the main thread and shows them on its
 * views. It reads the fragment's query, dictionaryType and dictionaryRepository directly, and it
 * shares the loading flag with the fragment across tasks. Before the list is shown, longer queries
 * can hold it hidden for four seconds and then ask the host to show an interstitial.
 */
package com.eltefen.fragment;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.eltefen.model.WordEntry;
import com.eltefen.util.AppUtils;

import java.util.List;

class LoadWordsTask extends AsyncTask<Void, Void, List<WordEntry>> {
    final WordListFragment fragment;

    LoadWordsTask(WordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<WordEntry> doInBackground(Void... voids) {
        // Runs on a worker thread and reads the fragment's fields as they are at that moment.
        return fragment.dictionaryRepository.search(fragment.query, fragment.dictionaryType);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.recyclerView.setVisibility(View.INVISIBLE);
        // The progress bar replaces the list, and the empty view is hidden until showWords decides
        // again.
        fragment.emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onPostExecute(final List<WordEntry> wordList) {
        super.onPostExecute(wordList);
        // The result is dropped if the fragment was detached while the search ran.
        if (fragment.isAdded() == false) return;
        fragment.showWords(wordList);
        // Keep the list hidden for a while before showing an ad on longer queries
        if (fragment.query.length() > 2 && fragment.callback.isAdShown() == false && fragment.loading == false && AppUtils.isNetworkConnected(fragment.callback)) {
            // Setting loading makes the block below skip, so the list stays hidden until the
            // delayed runnable shows it. This holds even for results of later tasks that finish
            // during the wait.
            fragment.loading = true;
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.INVISIBLE);
            Log.e("Ads", "start handler");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment can be detached during the 4-second wait; the flag is still
                    // cleared so that the list shows again if the fragment comes back.
                    if (fragment.isAdded() == false) {
                        fragment.loading = false;
                        return;
                    }
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                    // The ad state is checked again because it may have changed during the wait.
                    if (fragment.callback.isAdShown() == false)
                        fragment.callback.showInterstitial();
                    fragment.loading = false;
                }
            }, 4000);
        }
        if (fragment.loading == false) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
