/*
 * Hosts the cocos2d-x game surface and layers banner, interstitial, rectangle and video ads plus
 * Google Play Games leaderboards on top of it. The public static methods take no activity
 * argument, so they work through the static appActivity assigned in onCreate and post their view
 * work to the UI thread with runOnUiThread. The isJapanese flag, cached once from the default
 * locale in initActivity, picks one of two ad paths. The Japanese path uses AdstirMraidView
 * banners, i-mobile, AmoAd, nend, GoodAd and JishaAd interstitials and UnityAds video; every other
 * locale uses AdMob views. Comma-separated weight strings read from gaWeb drive a weighted random
 * choice of interstitial or video network. Lifecycle callbacks hold or release the wake lock,
 * decide when a foreground interstitial appears and drive GameHelper sign-in, while the native
 * methods report video and embedded-movie events back to the game code.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ad_stir.webview.AdstirMraidView;
import com.amoad.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.revolabinc.goodad.GoodAdEventNotify;
import com.revolabinc.goodad.GoodAdListener;
import com.revolabinc.goodad.SimpleCallBack;
import com.revolabinc.goodad.goodADSDK;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Random;

import jp.co.CAReward_Ack.CARController;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.keisan.tatsujin.R;

import net.nend.android.NendAdInterstitial;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import sonar.systems.framework.SonarFrameworkActivity;

import util.googleplay.GameHelper;

/**
 * Implements the GoodAd SimpleCallBack (execute) and GoodAdListener (movie start and end), the
 * UnityAds listener (onHide, onVideoCompleted and the fetch callbacks) and GameHelperListener (the
 * sign-in results), so all of those SDK callbacks land on this one activity instance.
 */
public class AppActivity extends SonarFrameworkActivity implements
        SimpleCallBack, GoodAdListener, IUnityAdsListener , GameHelper.GameHelperListener {

    /**
     * Values that getVideoAdType hands back to the caller and that showVideoAd receives;
     * showVideoAd only acts on VideoAdType_UnityAds, so the Adcolony value triggers nothing in
     * this class.
     */
    private static final int VideoAdType_Adcolony = 0;
    private static final int VideoAdType_UnityAds = 1;
    /**
     * Interstitial networks that showInstAd can dispatch to; getInstAdTypeForBackTapped draws from
     * four of them and getInstAdTypeForClear from all five.
     */
    private enum InstAdType {
    	Imobile,
    	AmoAd,
    	GoodAd,
    	Nend,
    	JishaAd
    };
    
    /**
     * Request code passed with the leaderboard intent; onActivityResult forwards every result to
     * mHelper whatever its code.
     */
    private static final int REQUEST_CODE_UNUSED = 10001;

    /**
     * Set in onCreate and read by every static method, so none of them may run before the first
     * onCreate has completed.
     */
    private static AppActivity appActivity = null;
    /**
     * Screen height in pixels, filled in by initActivity and compared against 1060 in
     * canBottomBannerVisible.
     */
    private static float displayHeight = 0.0f;

    /**
     * Only one pair of banner fields is populated, chosen by isJapanese in initAd; the bottom view
     * of each pair stays null on short screens, which is why every use of a bottom view checks for
     * null first.
     */
    private static AdstirMraidView adstirView = null;
    private static AdstirMraidView adstirBottomView = null;
    private static AdView adMobBannerView = null;
    private static AdView adMobBannerBottomView = null;
    /**
     * Cached once in initActivity; isJapaneseLanguage returns this value rather than re-reading
     * the locale, so the ad path cannot change while the process lives.
     */
    private static boolean isJapanese = false;
    /**
     * Static, so it survives activity recreation inside the same process; onResume uses it to show
     * the launch interstitial at most once per process.
     */
    private static boolean isFirst = true;

    /**
     * Set when a leaderboard request needs a fresh sign-in, and consumed exactly once by whichever
     * sign-in callback fires next.
     */
    private static boolean showLeaderboardFlagInSignInSuccess = false;

    // for C++
    private static
    native void videoDidFinish(boolean isRewarded);
    private static native void embeddedAdMovieWillStart();
    private static native void embeddedAdMovieDidFinish();
    
    /**
     * Handoff pair between the thread calling getVideoAdType and the UI thread, read and written
     * only while holding the appActivity monitor.
     */
    private static int retVideoAdType = 0;
    private static boolean isVideoAdTypeGetting = false;

    /**
     * A FULL_WAKE_LOCK created in onCreate; keepScreenOn is the only code that acquires or
     * releases it.
     */
    PowerManager.WakeLock wakeLock = null;
    private static final String TAG = "AppActivity";
    
    public static final int CLIENT_GAMES = 1;
    /**
     * Created lazily by getGameHelper with the client bits in mRequestedClients; onStart, onStop
     * and onActivityResult dereference it, so it must exist before onStart.
     */
    protected GameHelper mHelper = null;
	protected int mRequestedClients = CLIENT_GAMES;

    /**
     * The Cocos2dxGLSurfaceView found in initActivity; focus is handed back to it on resume, on
     * pause and after a GoodAd callback.
     */
    private View surfaceView = null;
	/**
	 * Becomes true only when an AdMob interstitial has loaded and is being shown, and false when
	 * it closes; callers skip requesting another while it is true.
	 */
	private boolean isAdmobInstAdShowing = false;
	private GAWebView gaWeb = null;
	/**
	 * True only on the very first run after install, as read from the APP_CONF preferences in
	 * initMainActivity.
	 */
	private boolean isFirstExe = false;
	/**
	 * Counts RETURNED_TO_FOREGROUND transitions seen in onResume during a first-install run.
	 */
	private int foregroundCount = 0;
	/**
	 * winHeight and density are filled in by initActivity and used to size and place the
	 * clear-screen rectangle ad.
	 */
	private float winHeight = 0;
	/**
	 * At most one of clearAdRectangleView and adMobRectangleView is in use, depending on
	 * isJapanese; stopClearAd removes it from the layout and nulls the field.
	 */
	private WebView clearAdRectangleView = null;
	private float density = 0;
	private AdView adMobRectangleView = null;
	/**
	 * False from the moment an i-mobile ad is shown until the configured interval has passed;
	 * while false, both selection methods give i-mobile a weight of 0.
	 */
	private boolean isImobileIntervalOK = true;
	private Handler imobileIntervalHandler = null;
	/**
	 * Reset by showVideoAd, updated by onVideoCompleted and read by onHide; skipped starts as true
	 * so no reward is assumed before UnityAds reports completion.
	 */
	private boolean isVideoAdCompleted = false;
	private boolean isVideoAdSkipped = true;
	/**
	 * Remembers a failed sign-in so that showLeaderboards can start a user-initiated retry.
	 */
	private boolean isGooglePlaySignInFailed = false;
	/**
	 * Set by onPlayGoodAdMovie and cleared in execute, so embeddedAdMovieDidFinish is only sent
	 * after a matching embeddedAdMovieWillStart.
	 */
	private boolean goodAdMoviePlaying = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.d("onCreate "+hashCode());

        // Must be assigned before initMainActivity, because initActivity reaches the window
        // manager through appActivity.
        appActivity = this;
        initMainActivity();

        copyDataBase();

        // The wake lock is created before keepScreenOn(true); if the lock were still null,
        // keepScreenOn would silently do nothing.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.FULL_WAKE_LOCK, TAG);
        keepScreenOn(true);

        // getGameHelper assigns mHelper as a side effect and its return value is ignored; setup
        // must follow before onStart calls mHelper.onStart.
        if (mHelper == null) {
            getGameHelper();
        }
        mHelper.setup(this);


		// CARController's static fields are filled from resources before notifyAppLaunch, which is
		// given the launch intent.
		CARController.appkey = getString(R.string.car_appkey);
		CARController.cid = getString(R.string.car_cid);
		CARController.pid = getString(R.string.car_pid);
		CARController.mcwait = getResources().getBoolean(R.bool.car_mcwait);
		CARController.nor = getResources().getInteger(R.integer.car_nor);
		CARController.cpi = getString(R.string.car_cpi);

		CARController.notifyAppLaunch(getApplicationContext(),getIntent());
    }

    /**
     * Any exception from StoreDatabase is printed and swallowed, so activity startup continues
     * even when the copy fails.
     */
    public void copyDataBase() {
        DataBaseHelper dbManager = new DataBaseHelper(this);
        try {
            dbManager.StoreDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A default WakeLock is reference-counted, so acquiring it twice would need two releases; the
     * isHeld checks keep the hold count at 0 or 1, which makes repeated calls harmless.
     */
    private void keepScreenOn(boolean keep) {
        if (wakeLock != null) {
        	DebugLog.d("keep "+keep+" isHeld "+wakeLock.isHeld());
        	if (keep && (wakeLock.isHeld() == false) ) {
        		wakeLock.acquire();
        	} else if (!keep && wakeLock.isHeld() ) {
        		wakeLock.release();
        	}
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLog.d("onStart!!!");
        mHelper.onStart(this);
    }

    /**
     * Reloads gaWeb's tracking page each time the activity comes back from a stopped state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        gaWeb.loadGATracking();
    }

    @Override
    protected void onStop() {
        DebugLog.d("onStop");
        super.onStop();
        keepScreenOn(false);
        mHelper.onStop();
    }

    @Override
    protected void onResume() {
        DebugLog.d("onResume");
        super.onResume();
        keepScreenOn(true);
        // for japanese emulator input
        if( surfaceView != null ){
        	DebugLog.d("surfaceView requestFocus");
        	surfaceView.requestFocus();
        }
        // On a first-install run no launch ad is shown; an interstitial appears only once
        // foregroundCount passes 1, for example on the second foreground return but not the first.
        // In later runs, the first resume in the process shows the launch ad, and later resumes
        // show one only on a RETURNED_TO_FOREGROUND status. changeAppStatusToForeground resets
        // that status so the same return is never counted twice.
        if (isFirstExe) {
            AppContext appContext = (AppContext) getApplicationContext();
            if (appContext.getAppStatus() == AppContext.AppStatus.RETURNED_TO_FOREGROUND) {
                appContext.changeAppStatusToForeground();
                // アプリ起動時からのフォアグランド呼び出し回数をカウント
                foregroundCount++;
                // 初回起動以外の時のみ広告表示
                if (foregroundCount > 1) {
                	showForwardInterstitialAd();
                }
            }
        } else if (isFirst) {
            isFirst = false;
            showFirstInterstitialAd();
        } else {
            AppContext appContext = (AppContext) getApplicationContext();
            if (appContext.getAppStatus() == AppContext.AppStatus.RETURNED_TO_FOREGROUND) {
                appContext.changeAppStatusToForeground();
                showForwardInterstitialAd();
            }
        }
        // Also clears the flag on the first-install path, so a later resume in this process never
        // shows the launch ad.
        if (isFirst) {
            isFirst = false;
        }

        // Runs on every resume so the banners sit above any views added to the frame layout after
        // them.
        toForwardBannerView();
    }

    @Override
    public void onPause() {
        DebugLog.d("onPause");
        super.onPause();
        keepScreenOn(false);

        // for japanese emulator input
        if( surfaceView != null ){
        	DebugLog.d("surfaceView requestFocus");
        	surfaceView.requestFocus();
        }
    }

    @Override
    public void onDestroy() {
        DebugLog.d("onDestroy");
        super.onDestroy();
        keepScreenOn(false);
        
        // i-mobileのインターバル用ハンドラを削除(メモリリーク防止)
        if (imobileIntervalHandler != null) {
        	imobileIntervalHandler.removeCallbacksAndMessages(null);
        	imobileIntervalHandler = null;
        }
    }

    @Override
    public void onBackPressed() {
        DebugLog.d("onBackPressed");
        super.onBackPressed();
    }

    /**
     * Forwarding lets GameHelper receive the results of its sign-in resolution activities.
     */
    @Override
    protected void onActivityResult(int request, int response, Intent data) {
    	super.onActivityResult(request, response, data);
    	mHelper.onActivityResult(request, response, data);
    }

    /**
     * Makes exactly one of the header and footer banners visible and hides the other. The AdMob
     * path requests a fresh ad every time a banner is shown, while the Adstir views refresh at the
     * interval passed to their constructors. Both banners start out hidden, so nothing appears
     * until this has been called.
     */
    public static void startHeaderOrFooterAd(final boolean isHeader) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DebugLog.d("startHeaderOrFooterAd " + isHeader);
                if (isJapaneseLanguage()) {
                    if (isHeader) {
                        DebugLog.d("header visible");
                        adstirView.setVisibility(View.VISIBLE);
                        adstirView.bringToFront();
                        if (adstirBottomView != null) {
                            adstirBottomView.setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                            DebugLog.d("header gone");
                            adstirView.setVisibility(View.INVISIBLE);
                            if (adstirBottomView != null) {
                                adstirBottomView.setVisibility(View.VISIBLE);
                                adstirBottomView.bringToFront();
                            }
                        }
                }
                else {
                    if (isHeader) {
                        adMobBannerView.setVisibility(View.VISIBLE);
                        adMobBannerView.bringToFront();
                        AdRequest adMobBannerRequest = new AdRequest.Builder().build();
                        adMobBannerView.loadAd(adMobBannerRequest);
                        if (adMobBannerBottomView != null) {
                            adMobBannerBottomView.setVisibility(View.INVISIBLE);
                        }    
                    }
                    else {
                        adMobBannerView.setVisibility(View.INVISIBLE);
                        if (adMobBannerBottomView != null) {
                            adMobBannerBottomView.setVisibility(View.VISIBLE);
                            adMobBannerBottomView.bringToFront();
                            AdRequest adMobBannerRequest = new AdRequest.Builder().build();
                            adMobBannerBottomView.loadAd(adMobBannerRequest);
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses INVISIBLE rather than GONE, so the views keep their layout slots and can be shown again
     * without being re-added.
     */
    public static void stopHeaderOrFooterAd() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DebugLog.d("stopHeaderOrFooterAd");
                if (isJapaneseLanguage()) {
                    adstirView.setVisibility(View.INVISIBLE);
                    if (adstirBottomView != null) {
                        adstirBottomView.setVisibility(View.INVISIBLE);
                    }
                }
                else {
                    adMobBannerView.setVisibility(View.INVISIBLE);
                    if (adMobBannerBottomView != null) {
                        adMobBannerBottomView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * On the Japanese path the network is a weighted random pick made by
     * getInstAdTypeForBackTapped; otherwise an AdMob interstitial is requested unless one is
     * already on screen.
     */
    public static void showBackButtonTappedAd() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if (isJapaneseLanguage()) {
            		InstAdType adType = appActivity.getInstAdTypeForBackTapped();
            		appActivity.showInstAd(adType);
            	} else {
            		if (appActivity.isAdmobInstAdShowing == false) {
            			appActivity.showAdmobInterstitialAd();
            		}
            	}
            }
        });
    }

    /**
     * The log line compares the current locale, but the return value is the flag cached in
     * initActivity, so the two can differ after a locale change.
     */
    public static boolean isJapaneseLanguage() {
        DebugLog.d("isJapaneseLanguage "+Locale.getDefault().equals( Locale.JAPAN)  );
        return isJapanese;
    }
    
    /**
     * ccY and ccHeight are in game coordinates; showClearAdRectangle converts them into a pixel
     * top margin on the UI thread.
     */
    public static void showClearAd(final float ccY , final float ccHeight) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	appActivity.showClearAdRectangle(ccY , ccHeight);
            }
        });
    }

    /**
     * Converts the 250 dp ad height into game units by scaling with ccWinHeight over winHeight.
     * Example: density 2, winHeight 1280 and ccWinHeight 960 give adHeight 500 px and a result of
     * 960 / 1280 × 500 = 375. It runs on the caller's thread and only reads fields set in
     * initActivity.
     */
    public static float getClearAdCCHeight(float ccWinHeight) {
    	float adHeight = 250 * appActivity.density;
    	float ret = ccWinHeight / appActivity.winHeight * adHeight;
        DebugLog.d("getClearAdCCHeigh called!!! "+ret );
    	return ret;
    }

    /**
     * The null checks make a repeated call, or a call when no rectangle was shown, do nothing.
     */
    public static void stopClearAd() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if (isJapaneseLanguage()) {
            		if (appActivity.clearAdRectangleView != null) {
            			appActivity.clearAdRectangleView.stopLoading();
            			appActivity.mFrameLayout.removeView(appActivity.clearAdRectangleView);
            			appActivity.clearAdRectangleView = null;
            		}
            	} else {
            		if (appActivity.adMobRectangleView != null) {
            			appActivity.mFrameLayout.removeView(appActivity.adMobRectangleView);
            			appActivity.adMobRectangleView = null;
            		}
            	}
            }
        });
    }
    
    /**
     * Interstitial shown at clear time; unlike showClearAd it shows a full-screen ad chosen from
     * five weighted networks instead of an inline rectangle.
     */
    public static void showClearAd2() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
				if (isJapaneseLanguage()) {
					InstAdType adType = appActivity.getInstAdTypeForClear();
					appActivity.showInstAd(adType);
				} else {
            		if (appActivity.isAdmobInstAdShowing == false) {
            			appActivity.showAdmobInterstitialAd();
            		}
				}
            }
        });
    }

    /**
     * Blocks the calling thread until the UI thread has computed the type. wait releases the
     * appActivity monitor so the posted runnable can enter, and the while loop covers spurious
     * wakeups; an interruption is ignored and the wait continues. When called on the UI thread,
     * runOnUiThread runs the action at once and the monitor is reentrant, so the flag is already
     * false and the loop is skipped.
     */
    public static int getVideoAdType() {
    	synchronized(appActivity) {
    		isVideoAdTypeGetting = true;
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	synchronized(appActivity) {
                    	retVideoAdType = appActivity.getVideoAdTypeFromGA();
                		isVideoAdTypeGetting = false;
						appActivity .notifyAll();                                    
                	}
                }
            });
            while (isVideoAdTypeGetting) {
                try {
                    appActivity.wait();
                } catch (InterruptedException e) {
                }
            }
	    	return retVideoAdType;
    	}
    }

    /**
     * The completion flags are reset before showing, so onHide reports only on a video started by
     * this call. A VideoAdType_Adcolony argument shows nothing here.
     */
    public static void showVideoAd(final int videoAdType) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	appActivity.isVideoAdCompleted = false;
            	appActivity.isVideoAdSkipped = true;
            	if(videoAdType == VideoAdType_UnityAds){
            		UnityAds.show();
            	}
            }
        });
    }

    /**
     * 以下プライベートメソッド
     */
    private void initMainActivity() {

        // initActivity must run before initAd, because initAd reads isJapanese and displayHeight,
        // which initActivity sets.
        DebugLog.d("initMainActivity");
        initActivity();

        // 広告初期化と配信
        initAd();

        // アプリの初回起動時にフラグを更新
        SharedPreferences pref = getSharedPreferences("APP_CONF", Activity.MODE_PRIVATE);
        // A missing key reads as true; the value is written back as false straight away, so only
        // the first run after install sees true.
        isFirstExe = pref.getBoolean("IS_FIRST_EXE", true);
        DebugLog.d("isFirstExe:"+isFirstExe);
        if (isFirstExe) {
            SharedPreferences.Editor e = pref.edit();
            e.putBoolean("IS_FIRST_EXE", false);
            e.apply();
        }
        isGooglePlaySignInFailed = false;
    }

    /**
     * Android Activity初期化
     */
    private void initActivity() {
        // 画面の高さを取得しておく
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        // Width and height are returned in pixels; only the height is kept.
        Point outpoint = new Point();
        d.getSize(outpoint);
        displayHeight = outpoint.y;

        DebugLog.d("Display Height " + displayHeight);
        // GLSurfaceViewを保持し、EditTextは非表示にする
        for (int i = 0; i < mFrameLayout.getChildCount(); i++) {
        	View v = mFrameLayout.getChildAt(i);
            if (v instanceof Cocos2dxGLSurfaceView) {
            	// for japanese emulator input
            	surfaceView = v;
            } else if (v instanceof Cocos2dxEditText) {
                v.setVisibility(View.GONE);
            }
        }
        
        // GAからの分岐のために言語を設定しておく
		isJapanese = Locale.getDefault().equals(Locale.JAPAN);

		// GAを利用するためのWebView作成
        gaWeb = new GAWebView(this);
        // The tracking view is 1×1 and GONE, so it takes part in no visible layout while still
        // loading its page.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
        gaWeb.setVisibility(View.GONE);
        addContentView(gaWeb, layoutParams);
        gaWeb.loadGATracking();
        
        // クリア広告表示のためパラメータ設定
        Display display = appActivity.getWindowManager().getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        winHeight = p.y;
		density = getResources().getDisplayMetrics().density;
    }
    
    /**
     * 広告初期化＆準備
     */
    private void initAd() {
    	// 日本と日本以外で作成する広告を変える
        if (isJapaneseLanguage() == true) {
        	
        	// 常時表示される広告
        	initAdstirBanner(); // ADstir
        	// The bottom banner is created only when canBottomBannerVisible allows it, which
        	// leaves adstirBottomView null on shorter screens.
        	if (canBottomBannerVisible() == true) {
        		initAdstirBottomBanner(); // ADstir
        	}

            // インタースティシャル広告
            // 事前準備
            initImobile(); // i-mobile
            initAmoad(); // amoAd
            initNend();		// NEND
        	// Registers this activity for GoodAd movie events, which arrive in onPlayGoodAdMovie
        	// and onEndedGoodAdMovie.
        	GoodAdEventNotify eventNotify = new GoodAdEventNotify(); // GoodAd
        	eventNotify.setListener(this);
        	goodADSDK.setNotify(eventNotify);
         
        	// ビデオ広告
        	// Video広告の状態監視
        	isVideoAdCompleted = false;
        	isVideoAdSkipped = true;
        	// Passing this as the listener routes UnityAds callbacks such as onVideoCompleted and
        	// onHide to this class.
        	UnityAds.init(this, getString(R.string.unityads_game_id), this);
        	
        } else {
        	
        	// 常時表示される広告
        	initAdMobBanner(); // Admob
        	if (canBottomBannerVisible() == true) {
        		initAdMobBannerBottom(); // Admob
        	}

            // インタースティシャル広告
            // 切り替え時に動的に作成
        }
    }

    /**
     * 広告(adstir)初期化＆準備
     * - 広告ビューを作成して画面上に表示
     */
    private void initAdstirBanner() {
        DebugLog.d("initAdstirBanner()");
        // Constructed with the app id, spot number, 320×50 size and refresh interval from
        // resources, then added hidden at the top centre; startHeaderOrFooterAd is what makes it
        // visible.
        adstirView = new AdstirMraidView(this, getString(R.string.adstir_app_id),
                getResources().getInteger(R.integer.adstir_spot_no), AdstirMraidView.AdSize.Size320x50,getResources().getInteger(R.integer.adstir_interval));
        DebugLog.d("adstirView Created");

        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        adstirView.setVisibility(View.GONE);

        DebugLog.d("adstirView before add View");
        mFrameLayout.addView(adstirView, adParams);
        DebugLog.d("adstirView after add View");
    }

    /**
     * 広告(adstir_bottom)初期化＆準備
     * - 広告ビューを作成して画面の下に表示
     */
    private void initAdstirBottomBanner() {
        DebugLog.d("initAdstirBottomBanner()");
        // Same setup as the top banner but with its own resource ids and bottom gravity.
        adstirBottomView = new AdstirMraidView(this, getString(R.string.adstir_bottom_app_id),
                getResources().getInteger(R.integer.adstir_bottom_spot_no), AdstirMraidView.AdSize.Size320x50, getResources().getInteger(R.integer.adstir_bottom_interval));
        DebugLog.d("adstirView Created");

        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        adstirBottomView.setVisibility(View.GONE);

        DebugLog.d("adstirView before add View");
        mFrameLayout.addView(adstirBottomView, adParams);
        DebugLog.d("adstirView after add View");
    }
 
    /**
     * 広告(i-mobile)初期化＆準備
     */
    private void initImobile() {
        DebugLog.d("initImobile");
        // 初期化
        ImobileSdkAd.registerSpotFullScreen(
        		this,
        		getString(R.string.imobile_publisher_id),
        		getString(R.string.imobile_media_id),
        		getString(R.string.imobile_spot_id));
        // 広告の取得開始
        ImobileSdkAd.start(getString(R.string.imobile_spot_id));
        // Ads can be shown immediately after registration and start.
        isImobileIntervalOK = true;
    }

    /**
     * 広告(i-mobile)表示
     */
    private void showImobile() {
        // 表示
        ImobileSdkAd.showAd(this, getResources().getString(R.string.imobile_spot_id));
        // The handler is created on the thread running showInstAd, which is the UI thread. While
        // the interval is pending, both selectors use an i-mobile weight of 0, and since random is
        // never negative the i-mobile branch cannot be chosen, so no second handler replaces this
        // one before it fires.
        isImobileIntervalOK = false;
    	imobileIntervalHandler = new Handler();
    	imobileIntervalHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
		    	isImobileIntervalOK = true;
		    	imobileIntervalHandler = null;
			}
		}, getResources().getInteger(R.integer.imobile_time_interval));  // 次に表示するまでのインターバル
    }

    /**
     * 広告(AmoAd)初期化＆準備
     */
    private void initAmoad() {
        // The prepare call and each image setter use the same spot id that showAmoad later passes.
        InterstitialAd.prepare(this, getString(R.string.amoad_inst_id));
        InterstitialAd.setCloseButton(getString(R.string.amoad_inst_id),
                R.drawable.amoad_close_btn, R.drawable.amoad_close_btn_h);
        InterstitialAd.setLinkButton(getString(R.string.amoad_inst_id),
                R.drawable.amoad_link_btn, R.drawable.amoad_link_btn_h);
        InterstitialAd.setPanel(getString(R.string.amoad_inst_id), R.drawable.amoad_panel);
    }

    /**
     * 広告(AmoAd)表示
     */
    private void showAmoad() {
        // The close result is accepted but nothing acts on it.
        InterstitialAd.show(getString(R.string.amoad_inst_id),
                new InterstitialAd.OnCloseListener() {
                    @Override
                    public void onClose(InterstitialAd.Result result) {
                        switch (result) {
                        default:
                            break;
                        }
                    }

                });
    }

    /**
     * 広告(nend)初期化＆準備
     */
    private void initNend() {
		// NEND広告初期化
	    NendAdInterstitial.loadAd(getApplicationContext(),
	    		getString(R.string.nend_api_key),
	    		getResources().getInteger(R.integer.nend_spot_id) );		

	    // Both completion callbacks are present only so the listener can be registered; neither
	    // reacts to the status.
	    NendAdInterstitial.setListener(new NendAdInterstitial.OnCompletionListenerSpot() {
			@Override
			public void onCompletion(NendAdInterstitial.NendAdInterstitialStatusCode status) {
			}

			@Override
			public void onCompletion(NendAdInterstitial.NendAdInterstitialStatusCode status,
					int spotId) {
                switch (status) {
                default:
                    break;
                }
			}
	    });
    }

    /**
     * 広告(nend)表示
     */
    private void showNend() {
    	// NEND広告表示
		NendAdInterstitial.NendAdInterstitialShowResult sres = NendAdInterstitial
				.showAd(this, getResources().getInteger(R.integer.nend_spot_id) );
		// The show result is not acted upon.
		switch (sres) {
		default:
			break;
		}
    }

	/**
	 * 個別広告表示メソッド
	 */
	private void showInstAd(InstAdType adType) {
		// Runs on the UI thread in both of its callers; JishaAd opens WebViewAdDialog on this
		// activity, while every other case delegates to the matching network call.
		switch (adType) {
		case Imobile:
			appActivity.showImobile();
			break;
		case AmoAd:
			appActivity.showAmoad();
			break;
		case JishaAd:
			WebViewAdDialog.show(AppActivity.this);
			break;
		case GoodAd:
			goodADSDK.showInterstitialWithSimpleCallBackV2(appActivity, appActivity,true,true);
			break;
		case Nend:
			appActivity.showNend();
			break;
		default:
			break;
		}

	}

    // 画面の高さによる、ビューの出し分け判定
    private boolean canBottomBannerVisible() {
    	// バナー下切れ対応
    	if (1060.0f <= displayHeight) {
    		// The threshold is in raw pixels, not dp: a display 1280 px tall gets the bottom
    		// banner and one 800 px tall does not.
    		return true;
    	}
        return false;
    }
    
	// バナー広告実態作成
	private void initAdMobBanner() {
        DebugLog.d("initAdMobBanner");
        
        // The banner is loaded right away while invisible; startHeaderOrFooterAd loads a fresh ad
        // again whenever it is shown.
        adMobBannerView = new AdView(this);
        adMobBannerView.setAdSize(AdSize.BANNER);
        adMobBannerView.setAdUnitId(getString(R.string.admob_banner_ad_unit_id));

        AdRequest adMobBannerRequest = new AdRequest.Builder().build();
        adMobBannerView.setVisibility(View.INVISIBLE);

        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        mFrameLayout.addView(adMobBannerView, adParams);
        adMobBannerView.loadAd(adMobBannerRequest);
    }

    private void initAdMobBannerBottom() {
        DebugLog.d("initAdMobBannerBottom");
        
        // Mirrors initAdMobBanner with the bottom ad unit id and bottom gravity.
        adMobBannerBottomView = new AdView(this);
        adMobBannerBottomView.setAdSize(AdSize.BANNER);
        adMobBannerBottomView.setAdUnitId(getString(R.string.admob_banner_ad_unit_id_bottom));

        AdRequest adMobBannerRequest = new AdRequest.Builder().build();
        adMobBannerBottomView.setVisibility(View.INVISIBLE);

        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        mFrameLayout.addView(adMobBannerBottomView, adParams);
        adMobBannerBottomView.loadAd(adMobBannerRequest);
    }

    /**
     * 起動時インタースティシャル広告表示
     * - 日本ではgoodAdを表示. それ以外ではAdmob.
     */
    private void showFirstInterstitialAd() {
        // GoodAd is not requested while its interstitial is already showing, and AdMob is not
        // requested while isAdmobInstAdShowing is true.
        DebugLog.d("showFirstAd " + isFirst);
        if (isJapaneseLanguage()) {
        	if (goodADSDK.isShowing(this) == false) {
        		goodADSDK.showInterstitialWithSimpleCallBackV2(this, this, true,true);
        	}
        } else {
    		if (isAdmobInstAdShowing == false) {
    			showAdmobInterstitialAd();
    		}
        }
    }

    /**
     * バックグランド→フォアグラウンド時インタースティシャル広告表示
     * - 日本ではgoodAdを表示. それ以外ではAdmob.
     */
    private void showForwardInterstitialAd() {
        // Same rules as showFirstInterstitialAd, used when the app returns to the foreground.
        if (isJapaneseLanguage()) {
        	if (goodADSDK.isShowing(this) == false) {
        		goodADSDK.showInterstitialWithSimpleCallBackV2(this, this, true,true);
        	}
        } else {
    		if (isAdmobInstAdShowing == false) {
    			showAdmobInterstitialAd();
    		}
        }
    }

    /**
     * インタースティシャル広告(Admob)表示
     */
    private void showAdmobInterstitialAd() {
		// A new InterstitialAd is built on every call and shown from onAdLoaded, so a failed load
		// leaves isAdmobInstAdShowing false and nothing on screen.
		final com.google.android.gms.ads.InterstitialAd admob = new com.google.android.gms.ads.InterstitialAd(this);
		
		admob.setAdUnitId(getString(R.string.admob_interstitial_ad_unit_id));
		
		admob.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				isAdmobInstAdShowing = true;
				admob.show();
			}
			
			@Override
			public void onAdClosed() {
				isAdmobInstAdShowing = false;
				super.onAdClosed();
			}
		});
		AdRequest req = new AdRequest.Builder().build();
		admob.loadAd(req);
    }

    /**
     * バナー広告の表示順番調整
     * - フォアグラウンドに戻ってきた時、バナー広告を前面に持ってくる。
     */
    private void toForwardBannerView() {
    	// Raises the banners above any views added to the frame layout since they were created;
    	// the bottom ones are checked for null because they only exist on tall screens.
    	if (isJapaneseLanguage()) {
			adstirView.bringToFront();
			if (adstirBottomView != null) {
				adstirBottomView.bringToFront();
			}
		} else {
            adMobBannerView.bringToFront();
			if (adMobBannerBottomView != null) {
				adMobBannerBottomView.bringToFront();
			}
		}
    }

    /**
     * バックボタン広告ネットワーク選択メソッド
     */
    private InstAdType getInstAdTypeForBackTapped() {
		// Expects four comma-separated weights in the order i-mobile, AmoAd, GoodAd, nend. Any
		// other count returns AmoAd, and an entry that fails to parse counts as 0. Example:
		// "10,20,30,40" gives a sum of 100; a random value of 25 picks AmoAd (10 ≤ 25 < 30), and
		// 45 picks GoodAd (30 ≤ 45 < 60).
		String[] pers = gaWeb.getBackAdPercentStr().split(",");
		if (pers.length != 4) {
			DebugLog.d("show clear Ad(warning - per string is not correct) : Amoad " + gaWeb.getBackAdPercentStr());
			return InstAdType.AmoAd;
		}
        int imobilePer = 0;
        int amoadPer = 0;
        int goodadPer = 0;
        int nendPer = 0;
        try {
		    // 次に表示するまでのインターバルが終わってなければ0
			if (isImobileIntervalOK) {
				imobilePer = Integer.parseInt(pers[0]);
			} else {
				imobilePer = 0;
			}
		} catch (Exception e) {
			// nothing to do (use default value)
		}
        try {
            amoadPer = Integer.parseInt(pers[1]);
        } catch (Exception e) {
			// nothing to do (use default value)
        }
        try {
            goodadPer = Integer.parseInt(pers[2]);
        } catch (Exception e) {
			// nothing to do (use default value)
        }
        try {
            nendPer = Integer.parseInt(pers[3]);
        } catch (Exception e) {
			// nothing to do (use default value)
        }
		
        int sum = imobilePer + amoadPer + goodadPer + nendPer;
        // All weights 0, including the case where i-mobile is the only non-zero weight but its
        // interval is still running, falls back to GoodAd.
        if (sum == 0) {
            DebugLog.d("show clear Ad(warning - sum is zero) : GoodAd");
            return InstAdType.GoodAd;
        }

        // The generator is seeded with the current millisecond and its value is made non-negative
        // before the modulo, giving a result in 0..sum-1.
        long seed = System.currentTimeMillis();
        Random r = new Random(seed);      
        int pre_rand = r.nextInt();
        if( pre_rand < 0 ) pre_rand = -pre_rand;
        int random = pre_rand % sum;

        if (random < imobilePer) {
        	DebugLog.d("show back tapped Ad : i-mobile");
            return InstAdType.Imobile;
        } else if (random < (imobilePer + amoadPer)) {
        	DebugLog.d("show back tapped Ad : Amoad");
            return InstAdType.AmoAd;
        } else if (random < (imobilePer + amoadPer + goodadPer)) {
        	DebugLog.d("show back tapped Ad : GoodAd");
            return InstAdType.GoodAd;
        } else {
        	DebugLog.d("show back tapped Ad : Nend");
        	return InstAdType.Nend;
        }
    }

    /**
     * クリア広告ネットワーク選択メソッド
     */
    private InstAdType getInstAdTypeForClear() {
		// Expects five weights in the order i-mobile, AmoAd, JishaAd, GoodAd, nend; any other
		// count returns AmoAd. Example: "0,50,0,50,0" gives a sum of 100, and a random value of 70
		// is at least 50 but below 100, so GoodAd is picked.
		String[] pers = gaWeb.getClearAdPercentStr().split(",");
		if (pers.length != 5) {
			DebugLog.d("show clear Ad(warning - per string is not correct) : Amoad " + gaWeb.getClearAdPercentStr());
			return InstAdType.AmoAd;
		}
        int imobilePer = 0;
        int amoadPer = 0;
        int jishaPer = 0;
        int goodadPer = 0;
        int nendPer = 0;
        try {
		    // 次に表示するまでのインターバルが終わってなければ0
			if (isImobileIntervalOK) {
				imobilePer = Integer.parseInt(pers[0]);
			} else {
				imobilePer = 0;
			}
		} catch (Exception e) {
			// nothing to do (use default value)
		}
        try {
            amoadPer = Integer.parseInt(pers[1]);
        } catch (Exception e) {
			// nothing to do (use default value)
        }
        try {
        	jishaPer = Integer.parseInt(pers[2]);
        } catch (Exception e) {
			// nothing to do (use default value)
        }
        try {
        	goodadPer = Integer.parseInt(pers[3]);
        } catch (Exception e) {
			// nothing to do (use default value)
        }
        try {
            nendPer = Integer.parseInt(pers[4]);
        } catch (Exception e) {
			// nothing to do (use default value)
        }
		
        int sum = imobilePer + amoadPer + jishaPer + goodadPer + nendPer;
        // Unlike the back-button selector, an all-zero weight set falls back to Nend here.
        if (sum == 0) {
            DebugLog.d("show clear Ad(warning - sum is zero) : Nend");
            return InstAdType.Nend;
        }

        long seed = System.currentTimeMillis();
        Random r = new Random(seed);      
        int pre_rand = r.nextInt();
        if( pre_rand < 0 ) pre_rand = -pre_rand;
        int random = pre_rand % sum;
        DebugLog.d("show clear Ad : random -> " + random + " sum is " + sum);

        if (random < imobilePer) {
        	DebugLog.d("show clear Ad : i-mobile");
            return InstAdType.Imobile;
        } else if (random < (imobilePer + amoadPer)) {
        	DebugLog.d("show clear Ad : Amoad");
            return InstAdType.AmoAd;
        } else if (random < (imobilePer + amoadPer + jishaPer)) {
        	DebugLog.d("show clear Ad : JishaAd");
            return InstAdType.JishaAd;
        } else if (random < (imobilePer + amoadPer + jishaPer + goodadPer)) {
        	DebugLog.d("show clear Ad : GoodAd");
            return InstAdType.GoodAd;
        } else {
        	DebugLog.d("show clear Ad : Nend");
        	return InstAdType.Nend;
        }
    }

    /**
     * 動画広告タイプ取得
     */
    private int getVideoAdTypeFromGA() {
		// Expects two weights, Adcolony then UnityAds; any other count returns Adcolony. Example:
		// with "30,70" a random value of 50 chooses UnityAds; if UnityAds cannot show, its weight
		// becomes 0 and the next pass has a sum of 30, so every roll picks Adcolony. The loop
		// therefore ends within two passes.
		String[] pers = gaWeb.getVideoAdPercentStr().split(",");
		if (pers.length != 2) {
			DebugLog.d("show clear Ad(warning - per string is not correct) : Adcolony " + gaWeb.getVideoAdPercentStr());
			return VideoAdType_Adcolony;
		}
        int adcolonyPer = 0;
        int unityAdsPer = 0;
        try {
            adcolonyPer = Integer.parseInt(pers[0]);
        } catch (Exception e) {
			// nothing to do (use default value)
        }
        try {
            unityAdsPer = Integer.parseInt(pers[1]);
        } catch (Exception e) {
			// nothing to do (use default value)
        }

        while (true) {
            int sum = adcolonyPer + unityAdsPer;
	        if (sum == 0) {
	            DebugLog.d("show clear Ad(warning - sum is zero) : Adcolony");
	            return VideoAdType_Adcolony;
	        }

	        long seed = System.currentTimeMillis();
	        Random r = new Random(seed);      
	        int pre_rand = r.nextInt();
	        if( pre_rand < 0 ) pre_rand = -pre_rand;
	        int random = pre_rand % sum;

            if (random < adcolonyPer) {
                    DebugLog.d("video Ad : adcolony");
                    return VideoAdType_Adcolony;
            } else {
                if (UnityAds.canShow()) {
                    DebugLog.d("video Ad : UnityAds");
                    return VideoAdType_UnityAds;
                } else {
                    unityAdsPer = 0;
                    DebugLog.d("video Ad : UnityAds not ready ---> skip");
                    continue;
                }
            }
        }
    }
    
    /**
     * クリア広告画像を出す
     */
    @SuppressLint("SetJavaScriptEnabled")
	private void showClearAdRectangle(float ccY , float ccHeight) {
		// Japanese path: a JavaScript-enabled WebView loads the rectangle page, and links whose
		// host differs from that page's host are opened externally with ACTION_VIEW.
		if (isJapaneseLanguage() == true) {
			clearAdRectangleView = new WebView(this);
			clearAdRectangleView.getSettings().setJavaScriptEnabled(true);
			clearAdRectangleView.setHorizontalScrollBarEnabled(false);
			clearAdRectangleView.setVerticalScrollBarEnabled(false);
			clearAdRectangleView.setWebViewClient(new WebViewClient() {
				// Cleared once a link has been sent outside the app, so onPageFinished skips the
				// scale animation from then on.
				private boolean isAnimation = true;  // 初回Animationなのでtrue
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Host names are compared case-insensitively. Returning false keeps same-host
					// links, and URLs that fail to parse, inside this view.
					try {
						URL u = new URL(appActivity.getString(R.string.rectangle_url));
						URL toUrl = new URL(url);
						String host = u.getHost();
						String toHost = toUrl.getHost();
						if (host.equalsIgnoreCase(toHost) == false) {
							// ホストの違うURLなので外部で開く。
							Uri goUrl = Uri.parse(url);
							Intent i = new Intent(Intent.ACTION_VIEW, goUrl);
							appActivity.startActivity(i);
							isAnimation = false;
							return true;
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
					return false;
				}
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// Loads started by loadUrl do not pass through shouldOverrideUrlLoading, so
					// the host check is repeated here; the in-view load is stopped before the URL
					// is handed to another app.
					try {
						URL u = new URL(appActivity.getString(R.string.rectangle_url));
						URL toUrl = new URL(url);
						String host = u.getHost();
						String toHost = toUrl.getHost();
						if (host.equalsIgnoreCase(toHost) == false) {
							view.stopLoading();
							// ホストの違うURLなので外部で開く。
							Uri goUrl = Uri.parse(url);
							Intent i = new Intent(Intent.ACTION_VIEW, goUrl);
							appActivity.startActivity(i);
							isAnimation = false;
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					// The null check skips the animation when stopClearAd has removed the view
					// before its page finished loading.
					if ((clearAdRectangleView != null) && (isAnimation == true)) {
						// 外部へ遷移した後はAnimationしない。
						Animation animScale = AnimationUtils.loadAnimation(
								appActivity, R.anim.rectangle_scale_anim);
						clearAdRectangleView.startAnimation(animScale);
					}
					super.onPageFinished(view, url);
				}
			});
			DebugLog.d("showClearAdRectangle density : " + density);
			// 300x250(dp)で表示
	        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
	        		(int)(300.0f * density), (int)(250.0f * density));
	        
	        // CCサイズと、表示領域の関係から上マージンを計算
	        int marginTop = (int) (winHeight - ((winHeight * ccY )/ ccHeight ) );
	        adParams.setMargins(0, marginTop, 0, 0);
	        adParams.gravity = Gravity.CENTER_HORIZONTAL;

	        // 広告
	        mFrameLayout.addView(clearAdRectangleView , adParams);
			clearAdRectangleView.loadUrl(getString(R.string.rectangle_url));

		} else {
            
			DebugLog.d("adMobRectangleView");
            // Non-Japanese path: an AdMob medium rectangle is placed with the same top-margin
            // formula and animated once loaded.
            adMobRectangleView = new AdView(this);
            adMobRectangleView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adMobRectangleView.setAdUnitId(getString(R.string.admob_rectangle_ad_unit_id));
            
            AdRequest adMobRectangleRequest = new AdRequest.Builder().build();

            adMobRectangleView.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					super.onAdClosed();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// The null check stops a late onAdLoaded from touching a rectangle that
					// stopClearAd has already removed.
					if (adMobRectangleView != null) {
						adMobRectangleView.bringToFront();
						adMobRectangleView.requestLayout();
			            Animation animScale = AnimationUtils.loadAnimation(appActivity, R.anim.rectangle_scale_anim);
			            adMobRectangleView.startAnimation(animScale);
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					// Load failures are only logged; the empty view stays in the layout until
					// stopClearAd removes it.
					switch (errorCode) {
					case AdRequest.ERROR_CODE_INTERNAL_ERROR:
						DebugLog.d("Admob Rectangle Error : ERROR_CODE_INTERNAL_ERROR");
						break;
					case AdRequest.ERROR_CODE_INVALID_REQUEST:
						DebugLog.d("Admob Rectangle Error : ERROR_CODE_INVALID_REQUEST");
						break;
					case AdRequest.ERROR_CODE_NETWORK_ERROR:
						DebugLog.d("Admob Rectangle Error : ERROR_CODE_NETWORK_ERROR");
						break;
					case AdRequest.ERROR_CODE_NO_FILL:
						DebugLog.d("Admob Rectangle Error : ERROR_CODE_NO_FILL");
						break;
					default:
						break;
					}
				}
            });

	        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
	        		FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	        
	        // CCサイズと、表示領域の関係から上マージンを計算
	        int marginTop = (int) (winHeight - ((winHeight * ccY )/ ccHeight ) );
	        adParams.setMargins(0, marginTop, 0, 0);
	        adParams.gravity = Gravity.CENTER_HORIZONTAL;

	        // 広告
	        mFrameLayout.addView(adMobRectangleView , adParams);
	        adMobRectangleView.bringToFront();
	        adMobRectangleView.loadAd(adMobRectangleRequest);
		}
	}

    /**
     * Google Play Games
     */
    @Override
    public void onSignInFailed() {
        // Records the failure so showLeaderboards can retry, and drops any pending request so a
        // later success does not open the leaderboard unasked.
        DebugLog.d("onSignInFailed");
        isGooglePlaySignInFailed = true;
        if (showLeaderboardFlagInSignInSuccess) {
            // 一回だけ
            showLeaderboardFlagInSignInSuccess = false;
        }
    }

    @Override
    public void onSignInSucceeded() {
        // Opens the leaderboards only when a showLeaderboards call is waiting on this sign-in, and
        // clears the flag first so it happens once.
        DebugLog.d("onSignInSucceeded");
        isGooglePlaySignInFailed = false;
        if (showLeaderboardFlagInSignInSuccess) {
            // 一回だけ
            showLeaderboardFlagInSignInSuccess = false;
            showLeaderboards();
        }
    }

	/**
	 * Replaces mHelper on every call; onCreate calls it only while mHelper is null.
	 */
	public GameHelper getGameHelper() {
        mHelper = new GameHelper(this, mRequestedClients);
        mHelper.enableDebugLog(false);
        return mHelper;
	}

    /**
     * boardId is matched against two string resources to find the leaderboard id; an unknown id,
     * or a player who is not signed in, means the score is dropped without notice.
     */
    public static void submitScore(final String boardId, final long score) {
        DebugLog.d("submitScore id : " + boardId + " score : " + score);
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appActivity.mHelper.isSignedIn()) {
                    String leaderboardIdString = "";
                    if (TextUtils.equals(boardId, appActivity.getString(R.string.tapmath_star))) {
                        leaderboardIdString = appActivity.getString(R.string.tapmath_star_id);
                    } else if (TextUtils.equals(boardId, appActivity.getString(R.string.tapmath_answer))) {
                        leaderboardIdString = appActivity.getString(R.string.tapmath_answer_id);
                    }

                    if (!TextUtils.equals(leaderboardIdString, "")) {
                        try {
                            Games.Leaderboards.submitScore(appActivity.mHelper.getApiClient(), leaderboardIdString, score);
                        } catch (Exception e){
                            DebugLog.d(e.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * When signed in, the leaderboard activity is opened. A SecurityException sets the pending
     * flag and reconnects so onSignInSucceeded can open it afterwards. When not signed in, a
     * user-initiated sign-in starts only if the last attempt failed; otherwise nothing happens.
     */
    public static void showLeaderboards() {
        DebugLog.d("showLeaderboards isSignedIn " + appActivity.mHelper.isSignedIn());
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appActivity.mHelper.isSignedIn()) {
                    try {
                        appActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(appActivity.mHelper.getApiClient()), REQUEST_CODE_UNUSED);
                    } catch (java.lang.SecurityException e) {
                        DebugLog.d(e.toString());
                        showLeaderboardFlagInSignInSuccess = true;
                        // 再接続し、サインイン成功時に再度表示する
                        appActivity.mHelper.onStop();
                        appActivity.mHelper.onStart(appActivity);
                    } catch (Exception e) {
                        DebugLog.d(e.toString());
                    }
                } else if (appActivity.isGooglePlaySignInFailed) {
                    // もう一度サインインを試みる。
                    DebugLog.d("restart sign in!");
                	showLeaderboardFlagInSignInSuccess = true;
                	appActivity.mHelper.disconnect();
                    appActivity.mHelper.beginUserInitiatedSignIn();
                }
            }
        });
    }

	@Override
	public void execute(Activity activity) {
	    // Called through the SimpleCallBack passed to showInterstitialWithSimpleCallBackV2; it
	    // gives focus back to the game surface and ends a movie only if one was reported as
	    // started.
	    DebugLog.d("called from goodAd");
        // for japanese emulator input
        if( surfaceView != null ){
        	DebugLog.d("surfaceView requestFocus");
        	surfaceView.requestFocus();
        }
		if (goodAdMoviePlaying) {
			goodAdMoviePlaying = false;
			embeddedAdMovieDidFinish();
		}
	}
	@Override
	public void onPlayGoodAdMovie() {
		DebugLog.d("onPlayGoodAdMovie");
		// The native layer is told before the flag is set, and execute later sends the matching
		// finish call.
		embeddedAdMovieWillStart();
		goodAdMoviePlaying = true;
	}
	@Override
	public void onEndedGoodAdMovie() {
		DebugLog.d("onEndGoodAdMovie");
	}
	@Override
	public void onReturnNoAd() {
		DebugLog.d("onReturnNoAd");
	}

	@Override
	public void onHide() {
		// 動画広告が閉じられたときに呼ばれます。
		if (isVideoAdCompleted) {
			// after video is completed
			videoDidFinish(!isVideoAdSkipped);
		}
	}
	@Override
	public void onShow() {
		// 動画広告が始まるときに呼ばれます。
		// 動画の再生が始まるまでタイムラグがあるため、動画の再生が始まるときは
		// onVideoStarted()が呼ばれます。
	}
	@Override
	public void onVideoStarted() {
		// 動画の再生が始まるときに呼ばれます。
	}
	@Override
	public void onVideoCompleted(String itemKey, boolean skipped) {
		// 動画再生終了時に呼ばれます。
		isVideoAdCompleted = true;
		isVideoAdSkipped = skipped;
	}
	@Override
	public void onFetchCompleted() {
		// 動画の取得が完了した時に呼ばれます。
		// 再生準備完了を通知します。
	}
	@Override
	public void onFetchFailed() {
		// 動画の取得に失敗した時に呼ばれます。
	}
	
}
