/*
 * Stand-in for ADstir's banner view: a plain View of the banner's size. No ad is fetched.
 */
package com.ad_stir.webview;

import android.app.Activity;
import android.view.View;

/**
 * The app id, spot number and interval are ignored here; the real view uses them to request and
 * refresh ads.
 */
public class AdstirMraidView extends View {
    public enum AdSize {
        Size320x50(320, 50);

        final int width;
        final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final AdSize adSize;

    public AdstirMraidView(Activity activity, String appId, int spotNo, AdSize adSize, long interval) {
        super(activity);
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
