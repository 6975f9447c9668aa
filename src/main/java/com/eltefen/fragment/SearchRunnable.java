/*
 * A Runnable posted on the dictionary fragment's handler that, when run, passes the query last set
 * on it to DictionaryFragment.search.
 */
package com.eltefen.fragment;

class SearchRunnable implements Runnable {
    final DictionaryFragment fragment;
    private String query;
    // Delay before the posted search runs
    public long delayMillis = 0;

    SearchRunnable(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public void run() {
        fragment.search(query);
    }
}
