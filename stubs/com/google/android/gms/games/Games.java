/*
 * Stand-in for Google Play Games' leaderboards: submitScore keeps each board's best score, and the
 * leaderboards screen's intent carries them, one extra a board; it needs a connected client.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games() {
    }

    public static final class LeaderboardsApi {
        public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

        private final Map<String, Long> bestScores = new HashMap<String, Long>();

        /**
         * This keeps only a local best and ignores the client; the real call sends the score to
         * the Play Games servers.
         */
        public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            Long best = bestScores.get(leaderboardId);
            if (best == null || score > best) {
                bestScores.put(leaderboardId, score);
            }
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
            if (!apiClient.isConnected()) {
                throw new SecurityException("Not signed in to Google Play Games");
            }
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARDS);
            // The real leaderboards intent carries no scores as extras.
            for (Map.Entry<String, Long> board : bestScores.entrySet()) {
                intent.putExtra(board.getKey(), board.getValue().longValue());
            }
            return intent;
        }
    }
}
