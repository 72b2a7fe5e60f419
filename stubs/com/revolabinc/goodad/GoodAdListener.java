/*
 * Stand-in for GoodAd's movie listener.
 */
package com.revolabinc.goodad;

public interface GoodAdListener {
    void onPlayGoodAdMovie();

    void onEndedGoodAdMovie();

    void onReturnNoAd();
}
