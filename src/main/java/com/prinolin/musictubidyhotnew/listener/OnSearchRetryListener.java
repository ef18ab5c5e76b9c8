package com.prinolin.musictubidyhotnew.listener;

// called after a row's list has been queued for playing from that row
public interface OnSearchRetryListener {
    /**
     * position is the tapped row, also saved as the current index.
     */
    void onRetry(int position);
}
