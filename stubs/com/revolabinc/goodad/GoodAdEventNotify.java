/*
 * Stand-in for GoodAd's event notifier: holds the listener that hears of the movies.
 */
package com.revolabinc.goodad;

public class GoodAdEventNotify {
    GoodAdListener listener = null;

    public void setListener(GoodAdListener listener) {
        this.listener = listener;
    }
}
