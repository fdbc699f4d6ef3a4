/*
 * Drives the app from the intro screen through a whole round, checking what each screen shows and
 * which screen it opens next. openGrid presses Play twice to reach the cat grid, and hold keeps
 * the grid's button pressed past its one-second timer. playRound then walks the round: for each of
 * the four questions it goes from the transition screen to the question, and answer taps a box
 * chosen by rightAnswer. rightAnswer works out the expected text from the cat list in the round's
 * intent and from NAMES. Each test starts from a fresh run, so nobody is signed in, and the stored
 * difficulty is the normal one unless a test plays a round first.
 */
package com.cyretra.crux.a44cats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyretra.crux.a44cats.activities.catgrid.CatGrid;
import com.cyretra.crux.a44cats.activities.intro.controller.Intro;
import com.cyretra.crux.a44cats.activities.questions.QuestionsGame;
import com.cyretra.crux.a44cats.activities.questions.Transition;
import com.cyretra.crux.a44cats.activities.quickstats.QuickStats;
import com.cyretra.crux.a44cats.activities.stats.Stats;
import com.cyretra.crux.a44cats.model.Difficulty;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameTest extends ScreenTest {

    /**
     * Maps each cat drawable to the name its answer boxes show. It holds only white, red and the
     * four gem cats, which RulesTest finds are the kinds of a normal-difficulty grid; rightAnswer
     * would fail on any other kind.
     */
    private static final Map<Integer, String> NAMES = new HashMap<>();

    static {
        NAMES.put(R.drawable.whitecat, "White");
        NAMES.put(R.drawable.redcat, "Red");
        NAMES.put(R.drawable.rubycat, "Ruby");
        NAMES.put(R.drawable.sapphirecat, "Sapphire");
        NAMES.put(R.drawable.emeraldcat, "Emerald");
        NAMES.put(R.drawable.diamondcat, "Diamond");
    }

    @Test
    public void holdingTheGridRevealsTheCatsThenOpensTheRound() throws Exception {
        final CatGrid grid = openGrid(openIntro().get());
        // A plain click on the grid container does not start anything and only repeats the second
        // instructions page as a toast.
        grid.findViewById(R.id.cat_grid_container).performClick();
        assertEquals(text(R.string.ENG_instructions2), ShadowToast.getTextOfLatestToast());

        // The toast is cleared so that the next check proves the short press showed it again,
        // rather than reading the one left from the click.
        ShadowToast.reset();
        // Down and up with no clock time between them is too short a hold: the toast is shown
        // again, no screen opens, and the last cat slot still has no picture, so the cats stay
        // hidden.
        touch(grid, MotionEvent.ACTION_DOWN);
        touch(grid, MotionEvent.ACTION_UP);
        assertEquals(text(R.string.ENG_instructions2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertNull(grid.<ImageView>findViewById(R.id.imageView_cat44).getDrawable());

        final Intent round = hold(grid);
        assertTrue(grid.isFinishing());
        assertEquals(Transition.class.getName(), round.getComponent().getClassName());
        final List<Integer> cats = round.getIntegerArrayListExtra("cats");
        assertEquals(44, cats.size());
        // Slot i + 1 must show cats.get(i), so the intent's list follows the grid's order on
        // screen; the slot ids are looked up by name, from imageView_cat1 to imageView_cat44.
        for (int i = 0; i < 44; i++) {
            final ImageView cat = grid.findViewById(grid.getResources().getIdentifier("imageView_cat" + (i + 1), "id", grid.getPackageName()));
            assertEquals((int) cats.get(i), shadowOf(cat.getDrawable()).getCreatedFromResId());
        }
        assertEquals(1, round.getIntExtra("question_number", 0));
        assertEquals(Difficulty.NORMAL, round.getSerializableExtra("difficulty"));
    }

    @Test
    public void answersScoreTheRoundAndTheResultsShowIt() throws Exception {
        // The transition screens read 0, 0, 5 and 11 points before each question, so the wrong
        // first answer scores 0 and the right ones add 5, 6 and 10, making 21.
        final QuickStats results = playRound(openIntro().get());
        assertEquals("Points: 21", results.<TextView>findViewById(R.id.score_points).getText().toString());
        assertEquals("19000", results.<TextView>findViewById(R.id.score_total).getText().toString());
        // 21 points at the normal level is past the threshold that 16 misses in RulesTest, so the
        // results unlock the expert level and store it.
        assertTrue(ShadowToast.showedToast(text(R.string.ENG_quickstats_expert)));
        assertEquals(text(R.string.ENG_quickstats_high_score), ShadowToast.getTextOfLatestToast());
        assertEquals(Difficulty.EXPERT.getValue(),
                PreferenceManager.getDefaultSharedPreferences(results).getInt("difficulty", 0));
        // Row 1 holds the wrong answer, so its two texts differ and your answer is drawn in
        // colorAccent1; rows 2 to 4 match and use colorAccent14.
        for (int i = 1; i <= 4; i++) {
            final TextView yours = results.findViewById(results.getResources().getIdentifier("your_answer_" + i, "id", results.getPackageName()));
            final TextView right = results.findViewById(results.getResources().getIdentifier("right_answer_" + i, "id", results.getPackageName()));
            assertEquals(i > 1, right.getText().toString().equals(yours.getText().toString()));
            assertEquals(colour(i > 1 ? R.color.colorAccent14 : R.color.colorAccent1), yours.getCurrentTextColor());
        }
        // The three recap counts add up to every cat in the grid: a normal grid has three kinds,
        // white, red and one gem.
        int counted = 0;
        for (int i = 1; i <= 3; i++) {
            counted += Integer.parseInt(results.<TextView>findViewById(results.getResources().getIdentifier("recap_cat_count_txt_" + i, "id", results.getPackageName())).getText().toString());
        }
        assertEquals(44, counted);

        results.findViewById(R.id.quickstats_layout).performClick();
        // The dialog describes the child level, which RulesTest gives for a brain age of 66, the
        // age that goes with a score of 19000.
        assertEquals(text(R.string.ENG_child_desc), results.<TextView>findViewById(R.id.level_desc).getText().toString());
        assertEquals(13, results.<LinearLayout>findViewById(R.id.levels_list_layout).getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        final Button continueButton = results.findViewById(R.id.quick_stats_continue);
        // The continue button stays disabled until 4000 ms pass on the main looper's clock; only
        // then can it close the results.
        assertFalse(continueButton.isEnabled());
        idleFor(4000);
        assertTrue(continueButton.isEnabled());
        continueButton.performClick();
        assertTrue(results.isFinishing());
    }

    @Test
    public void statsShowTheRecordsAndTheLeaderboardOfASignedInPlayer() throws Exception {
        // signIn leaves a signed-in account, so the Intro started next opens no sign-in screen on
        // top of itself.
        signIn();
        final Intro intro = start(introIntent());
        playRound(intro);
        intro.findViewById(R.id.stats_button).performClick();
        final Stats stats = next(intro);
        // The stats come from the round that playRound just stored: its 19000 score and its 21 of
        // 25 points.
        assertEquals("Score\n19000", stats.<TextView>findViewById(R.id.highest_level_score).getText().toString());
        assertEquals("Points\n21/25", stats.<TextView>findViewById(R.id.mostrecent_level_points).getText().toString());
        final TextView playGames = stats.findViewById(R.id.sign_in_button_stats_page);
        assertEquals(text(R.string.ENG_google_play_view_ranking), playGames.getText().toString());
        playGames.performClick();
        // The leaderboard is started for a result with request code 9002, after a looper pass, and
        // it carries the stored best score.
        idleFor(0);
        final ShadowActivity.IntentForResult leaderboard = shadowOf(stats).getNextStartedActivityForResult();
        assertEquals(9002, leaderboard.requestCode);
        assertEquals(19000, leaderboard.intent.getLongExtra(LeaderboardsClient.EXTRA_BEST_SCORE, 0));
        stats.findViewById(R.id.stats_wrapper).performClick();
        assertTrue(stats.isFinishing());
    }

    @Test
    public void statsWithoutRecordsSaySo() {
        final Intro intro = openIntro().get();
        intro.findViewById(R.id.stats_button).performClick();
        final Stats stats = next(intro);
        assertEquals(text(R.string.ENG_noStats), ShadowToast.getTextOfLatestToast());
        final TextView playGames = stats.findViewById(R.id.sign_in_button_stats_page);
        assertEquals(text(R.string.ENG_google_play_stats), playGames.getText().toString());
        playGames.performClick();
        // With nobody signed in, the button offers Play Games sign-in, and a click starts no
        // activity.
        assertNull(shadowOf(stats).getNextStartedActivity());
    }

    /** Play's second press, as the first opens the instructions. */
    private static CatGrid openGrid(Intro intro) {
        final View play = intro.findViewById(R.id.play_button);
        play.performClick();
        // The intent for the instructions is consumed so that next(intro) starts the grid from the
        // second press.
        shadowOf(intro).getNextStartedActivity();
        play.performClick();
        return next(intro);
    }

    private static void touch(Activity grid, int action) {
        final long now = SystemClock.uptimeMillis();
        // A single-pointer event at (10, 10), stamped with the current uptime, goes to the grid's
        // play button; the idleFor(0) that follows runs whatever the button's listener posted.
        grid.findViewById(R.id.playing_button).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        idleFor(0);
    }

    /** Holds the button for a second of real time, as the grid's timer reads the real clock. */
    private static Intent hold(CatGrid grid) throws InterruptedException {
        touch(grid, MotionEvent.ACTION_DOWN);
        // Sleeping 1100 ms moves the real clock past the one-second timer; idleFor(100) then runs
        // the looper so that the timer's check sees the elapsed time before the release.
        Thread.sleep(1100);
        idleFor(100);
        touch(grid, MotionEvent.ACTION_UP);
        return shadowOf(grid).getNextStartedActivity();
    }

    /** From the grid to the results, answering the first question wrong and the others right. */
    private QuickStats playRound(Intro intro) throws InterruptedException {
        final Intent round = hold(openGrid(intro));
        final List<Integer> cats = round.getIntegerArrayListExtra("cats");
        // The round intent opens the transition screen for question 1.
        Activity screen = start(round);
        for (int question = 1; question <= 4; question++) {
            assertEquals("Question " + question + "\nPoints " + new int[] {0, 0, 5, 11}[question - 1] + "/25",
                    screen.<TextView>findViewById(R.id.questionNumber).getText().toString());
            screen.findViewById(R.id.transition_main_layout).performClick();
            // The player count is noted before the question opens, so that only the players this
            // question creates are checked for release.
            final int created = players.size();
            final QuestionsGame game = next(screen);
            answer(game, rightAnswer(game, cats, question), question > 1);
            // A second of looper time lets each click sound, which the shared setup makes 1000 ms
            // long, finish and release its player.
            idleFor(1000);
            for (MediaPlayer player : players.subList(created, players.size())) {
                assertEquals("click players released", ShadowMediaPlayer.State.END, shadowOf(player).getState());
            }
            // Each question opens the next transition screen, and after question 4 it opens the
            // results, which is what the method returns.
            screen = next(game);
            // Questions 1 to 3 lead to a transition that says whether the answer was right; the
            // first was answered wrong on purpose.
            if (question < 4) {
                assertTrue(screen.<TextView>findViewById(R.id.is_answer_right).getText().toString()
                        .contains(question > 1 ? "Right answer!" : "Wrong answer"));
            }
        }
        return (QuickStats) screen;
    }

    private static String rightAnswer(QuestionsGame game, List<Integer> cats, int question) {
        final LinearLayout terms = game.findViewById(R.id.questionBox);
        // The question's two terms are the images at positions 0 and 2 of the question box.
        final int left = shadowOf(((ImageView) terms.getChildAt(0)).getDrawable()).getCreatedFromResId();
        final int right = shadowOf(((ImageView) terms.getChildAt(2)).getDrawable()).getCreatedFromResId();
        switch (question) {
            case 1:
                // Question 1 asks for the gem cat: the first cat that is neither White nor Red.
                for (int cat : cats) {
                    if (!NAMES.get(cat).matches("White|Red")) {
                        return NAMES.get(cat);
                    }
                }
                throw new AssertionError("no gem cat");
            case 2:
                // Question 2 asks for the last two cats in grid order, shown as "Name / Name".
                return NAMES.get(cats.get(42)) + " / " + NAMES.get(cats.get(43));
            case 3:
                // Question 3 compares how often the two terms appear: for example, 20 left cats
                // and 21 right cats give a negative result, and so "<".
                final int difference = Integer.compare(Collections.frequency(cats, left), Collections.frequency(cats, right));
                return difference < 0 ? "<" : difference > 0 ? ">" : "=";
            default:
                // Question 4 asks how many cats of the left term the grid holds.
                return String.valueOf(Collections.frequency(cats, left));
        }
    }

    /** Taps the box that shows the right answer, or the first one that does not. */
    private static void answer(QuestionsGame game, String rightAnswer, boolean right) {
        // Boxes that have no child are skipped. A box is tapped when whether its text matches the
        // right answer equals the wanted outcome, so a wrong answer takes the first box with other
        // text.
        for (int box = 1; box <= 5; box++) {
            final LinearLayout answerBox = game.findViewById(game.getResources().getIdentifier("answerBox" + box, "id", game.getPackageName()));
            if (answerBox.getChildCount() > 0 && ((TextView) answerBox.getChildAt(0)).getText().toString().equals(rightAnswer) == right) {
                answerBox.performClick();
                return;
            }
        }
        throw new AssertionError("no answer " + rightAnswer);
    }
}
