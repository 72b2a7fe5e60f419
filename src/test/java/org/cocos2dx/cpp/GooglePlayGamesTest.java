/*
 * Checks that showing leaderboards starts the leaderboards intent and that the scores submitted
 * before a later showing travel as its extras, one per known board name.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.games.Games;

import java.util.Locale;

import org.junit.Test;

public class GooglePlayGamesTest extends Game {
    @Test
    public void leaderboardsOpenAfterSignInAndScoresReachTheBoardOfTheirName() {
        AppActivity activity = launch(Locale.US).get();
        // This score comes before the first showing and is in neither intent: the first has no
        // extras, and the second holds only the later scores.
        AppActivity.submitScore("tapmath_star", 100);

        AppActivity.showLeaderboards();
        Intent leaderboards = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Games.LeaderboardsApi.ACTION_SHOW_LEADERBOARDS, leaderboards.getAction());
        assertNull(leaderboards.getExtras());
        // One call starts exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        AppActivity.submitScore("tapmath_star", 10);
        AppActivity.submitScore("tapmath_answer", 20);
        // A name with no board adds no extra, so the bundle has two entries; each known name maps
        // to a key starting with leaderboard-.
        AppActivity.submitScore("unknown", 30);
        AppActivity.showLeaderboards();
        Bundle boards = shadowOf(activity).getNextStartedActivityForResult().intent.getExtras();
        assertEquals(2, boards.size());
        assertEquals(10, boards.getLong("leaderboard-star"));
        assertEquals(20, boards.getLong("leaderboard-answer"));
    }
}
