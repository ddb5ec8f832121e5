/*
 * Callback the word adapter invokes on its context after a favourite change.
 */
package com.quaretec.english.arabic.dictionary.interfaces;

public interface ListviewRefreshListener {
    void onRefresh();
}
