/*
 * Stand-in for Google Play Games' leaderboards (play-services-games, not served). Each leaderboard
 * keeps the best score it got, on this device; its Intent carries that score.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {

    public static final String EXTRA_BEST_SCORE = "bestScore";

    private final SharedPreferences bestScores;

    LeaderboardsClient(Context context) {
        bestScores = context.getSharedPreferences("games_leaderboards", Context.MODE_PRIVATE);
    }

    public void submitScore(String leaderboardId, long score) {
        if (!bestScores.contains(leaderboardId) || score > bestScores.getLong(leaderboardId, 0)) {
            bestScores.edit().putLong(leaderboardId, score).apply();
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                .putExtra(EXTRA_BEST_SCORE, bestScores.getLong(leaderboardId, 0)));
    }
}
