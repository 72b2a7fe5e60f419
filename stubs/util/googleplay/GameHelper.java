/*
 * Stand-in for the Play Games sign-in helper. The silent sign-in at onStart succeeds only once the
 * user has signed in through beginUserInitiatedSignIn, which succeeds; that is kept in the app's
 * preferences. onStop and disconnect disconnect the client.
 */
package util.googleplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private static final String KEY_SIGNED_IN = "signedIn";

    private final SharedPreferences preferences;
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener = null;

    /**
     * clientsToUse is ignored; the real helper builds its client with the APIs this value selects.
     */
    public GameHelper(Activity activity, int clientsToUse) {
        preferences = activity.getSharedPreferences("GameHelper", Context.MODE_PRIVATE);
    }

    /**
     * This logs nothing; the real helper writes its sign-in steps to the log when this is enabled.
     */
    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener helperListener) {
        listener = helperListener;
    }

    public void onStart(Activity activity) {
        if (preferences.getBoolean(KEY_SIGNED_IN, false)) {
            signInSucceeded();
        } else {
            listener.onSignInFailed();
        }
    }

    public void onStop() {
        apiClient.disconnect();
    }

    /** No sign-in here opens a screen of its own, so no result comes back for the helper. */
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void disconnect() {
        apiClient.disconnect();
    }

    /**
     * Sign-in succeeds at once with no account picker or consent screen, which the real helper may
     * show and then finish through onActivityResult.
     */
    public void beginUserInitiatedSignIn() {
        preferences.edit().putBoolean(KEY_SIGNED_IN, true).apply();
        signInSucceeded();
    }

    private void signInSucceeded() {
        apiClient.connect();
        listener.onSignInSucceeded();
    }
}
