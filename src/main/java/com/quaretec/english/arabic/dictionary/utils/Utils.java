/*
 * Static helpers used without an instance: one reports whether the device has an active network,
 * and the other two scan a StoreWords list in order and pick out the entries whose isChecked flag
 * is true. One builds a list of those entries, and the other only counts them.
 */
package com.quaretec.english.arabic.dictionary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quaretec.english.arabic.dictionary.models.StoreWords;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A null active network means no network is available, so this returns false.
        return networkInfo != null;
    }

    /**
     * Returns a new list holding the checked entries in their input order; for example, flags
     * true, false, true give the first and third entries, and an empty input gives an empty list.
     */
    public static List<StoreWords> getAllSelectedWords(List<StoreWords> storeWords) {
        List<StoreWords> storeWordsList = new ArrayList<>();

        for (int i = 0; i < storeWords.size(); i++) {
            if (storeWords.get(i).isChecked())
                storeWordsList.add(storeWords.get(i));
        }
        return storeWordsList;
    }

    /**
     * Counts the same entries that getAllSelectedWords returns, without building a list; an empty
     * input gives 0.
     */
    public static int getAllSelectedWordsCount(List<StoreWords> storeWords) {
        int count = 0;
        for (int i = 0; i < storeWords.size(); i++) {
            if (storeWords.get(i).isChecked()) {
                count = count + 1;

            }
        }
        return count;
    }
}
