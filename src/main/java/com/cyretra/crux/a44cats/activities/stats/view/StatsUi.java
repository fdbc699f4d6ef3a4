/*
 * Fills the stats screen from stored records. After drawing the background cats, it asks
 * CatsDatabaseHelper for the highest-scoring record and, if one exists, fills one panel from it
 * and another from the last played record, each with a level emoji, date, points, time and total
 * score. With no record it shows a toast at the top instead and leaves the panels as they are.
 * Separately it labels the Google Play button by sign-in state and, when signed in, opens the
 * leaderboard on click. All text sizing uses the same API-level check: uniform autosize on API 26
 * and up, fixed sizes below that.
 */
package com.cyretra.crux.a44cats.activities.stats.view;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.emoji.widget.EmojiTextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.interfaces.ActivityUiLoader;
import com.cyretra.crux.a44cats.model.Record;
import com.cyretra.crux.a44cats.utilities.AnimationsUtil;
import com.cyretra.crux.a44cats.utilities.CatsDatabaseHelper;
import com.cyretra.crux.a44cats.utilities.EmojiHelper;
import com.cyretra.crux.a44cats.utilities.Localization;

import java.text.DecimalFormat;
import java.util.Calendar;

public class StatsUi implements ActivityUiLoader
{
    @Override
    public void setupView(Activity activityContext) {

        AnimationsUtil animationsUtil = new AnimationsUtil();
        animationsUtil.setBackGroundCatsDrawables(activityContext);

        CatsDatabaseHelper db = new CatsDatabaseHelper(activityContext);

        Record highestScore = db.getHighestScore(activityContext);
        // A null highest score is taken as no games played, and in that case the tap-to-close
        // listener on the wrapper is not attached either.
        if (highestScore == null) {
            Toast toast = Toast.makeText(activityContext,
                            Localization.getStringRes(activityContext,"noStats"),
                            Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        } else {
            setHighestRecord(activityContext, db);
            setRecentRecord(activityContext, db);

            LinearLayout statsLayout = activityContext.findViewById(R.id.stats_wrapper);
            statsLayout.setOnClickListener(v -> activityContext.finish());
        }

        EmojiTextView signInButton = activityContext.findViewById(R.id.sign_in_button_stats_page);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activityContext);
        // Without a signed-in account only the label changes, and this method attaches no click
        // listener.
        if (account == null) {
            signInButton.setText(Localization.getStringRes(activityContext,"google_play_stats"));
        } else {
            signInButton.setText(Localization.getStringRes(activityContext,"google_play_view_ranking"));
            // On click it asks the Games leaderboards client for the leaderboard intent whose ID
            // is in R.string and starts it with request code 9002; only a success listener is
            // attached, so a failed lookup opens nothing.
            signInButton.setOnClickListener(v -> Games.getLeaderboardsClient(activityContext, account)
                    .getLeaderboardIntent(activityContext.getString(R.string.leaderboard_the_smartest_cat))
                    .addOnSuccessListener(intent -> activityContext.startActivityForResult(intent, 9002)));
        }

        setTextSize(signInButton);
    }

    /**
     * Fills the most-recent panel from db.getLastPlayed(); setupView calls it only once a highest
     * record has been found.
     */
    private void setRecentRecord(Activity activityContext, CatsDatabaseHelper db)
    {
        Record lastPlayed = db.getLastPlayed();

        // stats_most_recent result emoji
        EmojiTextView recentLevelEmoji = activityContext.findViewById(R.id.mostrecent_level_emoji);
        // The record's brain age selects a BrainLevel, and EmojiHelper turns that level's code
        // string into the emoji that is shown.
        CharSequence levelEmoji = EmojiHelper
                .getEmojiByCode(Record.BrainLevel.getLevelByBrainAge(lastPlayed.getBrainAge()).getValue());

        recentLevelEmoji.setText(EmojiHelper.getEmojiByCode(levelEmoji));
        // On older versions the emoji and title get larger fixed sizes (100 and 44 sp) than the 20
        // sp that setTextSize uses for the other stat lines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            recentLevelEmoji.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        } else {
            recentLevelEmoji.setTextSize(100);
        }

        TextView recentLevelTitle = activityContext.findViewById(R.id.mostrecent_level_title);
        recentLevelTitle.setText(Localization.getStringRes(activityContext,"stats_latest_result"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            recentLevelTitle.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        } else {
            recentLevelTitle.setTextSize(44);
        }

        TextView dateText = activityContext.findViewById(R.id.mostrecent_level_date);
        Calendar date = lastPlayed.getOccurrenceDate();
        // Calendar.MONTH is zero-based, hence the +1; the date prints as day/month/year without
        // padding, so day 5 with month index 2 shows as 5/3/ followed by the year.
        dateText.setText(Localization.getStringRes(activityContext,"stats_date") + "\n" + date.get(Calendar.DAY_OF_MONTH) + "/"
                + (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.YEAR));
        setTextSize(dateText);

        TextView pointsText = activityContext.findViewById(R.id.mostrecent_level_points);
        // Shows points against Record.maxTotalPoints, so 17 points displays as 17/25.
        pointsText.setText(Localization.getStringRes(activityContext,"stats_points") + "\n" + lastPlayed.getPoints() + "/" + Record.maxTotalPoints);
        setTextSize(pointsText);

        TextView elapsedTimeText = activityContext.findViewById(R.id.mostrecent_level_time);
        // The pattern #.## keeps at most two decimals and drops trailing zeros, so 3.456 becomes
        // 3.46 and 4.0 becomes 4.
        DecimalFormat elapsedFormat = new DecimalFormat("#.##");
        elapsedTimeText.setText(Localization.getStringRes(activityContext,"stats_time") + "\n" +
                elapsedFormat.format(lastPlayed.getElapsed_time()) + " " +
                Localization.getStringRes(activityContext,"quickstats_time_measure"));
        setTextSize(elapsedTimeText);

        TextView totalScoreText = activityContext.findViewById(R.id.mostrecent_level_score);
        totalScoreText.setText(Localization.getStringRes(activityContext,"stats_totalscore") + "\n" + lastPlayed.getScore());
        setTextSize(totalScoreText);
    }

    /**
     * Does the same as setRecentRecord for the best-result panel, fetching the highest record from
     * the database again rather than receiving the one setupView already checked.
     */
    private void setHighestRecord(Activity activityContext, CatsDatabaseHelper db)
    {
        Record highestScore = db.getHighestScore(activityContext);

        // stats_highest result emoji
        EmojiTextView highestLevelEmoji = activityContext.findViewById(R.id.highest_level_emoji);
        CharSequence levelEmoji = EmojiHelper
                .getEmojiByCode(Record.BrainLevel.getLevelByBrainAge(highestScore.getBrainAge()).getValue());

        highestLevelEmoji.setText(EmojiHelper.getEmojiByCode(levelEmoji));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            highestLevelEmoji.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        } else {
            highestLevelEmoji.setTextSize(100);
        }

        TextView highestLevelTitle = activityContext.findViewById(R.id.highest_level_title);
        highestLevelTitle.setText(Localization.getStringRes(activityContext,"stats_best_result"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            highestLevelTitle.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        } else {
            highestLevelTitle.setTextSize(44);
        }

        TextView dateText = activityContext.findViewById(R.id.highest_level_date);
        Calendar date = highestScore.getOccurrenceDate();
        dateText.setText(Localization.getStringRes(activityContext,"stats_date") + "\n" + date.get(Calendar.DAY_OF_MONTH) + "/"
                + (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.YEAR));
        setTextSize(dateText);

        TextView pointsText = activityContext.findViewById(R.id.highest_level_points);
        pointsText.setText(Localization.getStringRes(activityContext,"stats_points") + "\n" + highestScore.getPoints() + "/" + Record.maxTotalPoints);
        setTextSize(pointsText);

        TextView elapsedTimeText = activityContext.findViewById(R.id.highest_level_time);
        DecimalFormat elapsedFormat = new DecimalFormat("#.##");
        elapsedTimeText.setText(Localization.getStringRes(activityContext,"stats_time") + "\n" +
                elapsedFormat.format(highestScore.getElapsed_time()) + " " + Localization.getStringRes(activityContext,"quickstats_time_measure"));
        setTextSize(elapsedTimeText);

        TextView totalScoreText = activityContext.findViewById(R.id.highest_level_score);
        totalScoreText.setText(Localization.getStringRes(activityContext,"stats_totalscore") + "\n" + highestScore.getScore());
        setTextSize(totalScoreText);
    }

    /**
     * Shared sizing rule for the stat texts: API 26 and up autosize uniformly within the view's
     * bounds, and older versions fall back to a fixed 20 sp.
     */
    @Override
    public void setTextSize(TextView textView)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        } else {
            textView.setTextSize(20);
        }
    }
}
