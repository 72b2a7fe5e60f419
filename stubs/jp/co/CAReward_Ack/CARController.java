/*
 * Stand-in for CA Reward's controller: the static settings of the app, and notifyAppLaunch, which
 * prints the launch it would report.
 */
package jp.co.CAReward_Ack;

import android.content.Context;
import android.content.Intent;

public class CARController {
    public static String appkey = null;
    public static String cid = null;
    public static String pid = null;
    public static boolean mcwait = false;
    public static int nor = 0;
    public static String cpi = null;

    public static void notifyAppLaunch(Context context, Intent intent) {
        System.out.println("CA Reward " + appkey + ": launch of " + context.getPackageName());
    }
}
