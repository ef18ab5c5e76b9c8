/*
 * Receives the song whose add button was tapped in a SearchResultAdapter row.
 */
package com.prinolin.musictubidyhotnew.listener;

import com.prinolin.musictubidyhotnew.model.SearchResultItem;

public interface OnResultClickListener {
    void onResultClick(SearchResultItem item);
}
