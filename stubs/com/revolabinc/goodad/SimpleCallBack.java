/*
 * Stand-in for GoodAd's close callback.
 */
package com.revolabinc.goodad;

import android.app.Activity;

public interface SimpleCallBack {
    void execute(Activity activity);
}
