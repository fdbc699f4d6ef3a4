/*
 * Checks the rules under the screens by calling the model, database and localization code
 * directly: the score and brain age of a record, the difficulty lookup, the kinds of cat in a
 * grid, each question's right answer, the difficulty unlock on the results screen, the stored
 * records and the texts in each language. The tests share the application and its default
 * preferences. A test that needs a difficulty or a language commits it to the preferences before
 * building the code that reads it.
 */
package com.cyretra.crux.a44cats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.preference.PreferenceManager;

import com.cyretra.crux.a44cats.activities.catgrid.CatGrid;
import com.cyretra.crux.a44cats.activities.questions.questions.GeneralQuantityQuestion;
import com.cyretra.crux.a44cats.activities.questions.questions.LastTwoCats;
import com.cyretra.crux.a44cats.activities.questions.questions.PreciseQuantity;
import com.cyretra.crux.a44cats.activities.questions.questions.PreciseQuantityOperation;
import com.cyretra.crux.a44cats.activities.questions.questions.Question;
import com.cyretra.crux.a44cats.activities.questions.questions.ShinyCat;
import com.cyretra.crux.a44cats.activities.quickstats.QuickStats;
import com.cyretra.crux.a44cats.model.Difficulty;
import com.cyretra.crux.a44cats.model.Record;
import com.cyretra.crux.a44cats.model.Record.BrainLevel;
import com.cyretra.crux.a44cats.utilities.CatsDatabaseHelper;
import com.cyretra.crux.a44cats.utilities.Localization;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The rules that the jobs rest on. */
public class RulesTest extends ScreenTest {

    private static final int WHITE = R.drawable.whitecat;
    private static final int RED = R.drawable.redcat;
    /**
     * Every grid must hold exactly one of these gem cats.
     */
    private static final List<Integer> GEMS =
            Arrays.asList(R.drawable.rubycat, R.drawable.sapphirecat, R.drawable.emeraldcat, R.drawable.diamondcat);

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void scoreTakesEachDifficultysExponentBonusAndCap() {
        // More seconds lower the score at the same points: at the normal level, 10 points take
        // 9908 after 2 s and 7840 after 6 s. A full 25 points in 0 s is worth 19000, 22000, 23000
        // or 25000, rising with the level. Zero or negative points always give 99, and 10 points
        // after 11 s give 0.
        assertEquals(9908, score(Difficulty.NORMAL, 10, 2.0));
        assertEquals(7840, score(Difficulty.NORMAL, 10, 6.0));
        assertEquals(8720, score(Difficulty.EXPERT, 10, 4.0));
        assertEquals(9440, score(Difficulty.EXPERT, 10, 5.0));
        assertEquals(9655, score(Difficulty.PRO, 10, 5.0));
        assertEquals(9750, score(Difficulty.MASTER, 10, 5.0));
        assertEquals(19000, score(Difficulty.NORMAL, 25, 0.0));
        assertEquals(22000, score(Difficulty.EXPERT, 25, 0.0));
        assertEquals(23000, score(Difficulty.PRO, 25, 0.0));
        assertEquals(25000, score(Difficulty.MASTER, 25, 0.0));
        assertEquals(99, score(Difficulty.NORMAL, 0, 1.0));
        assertEquals(99, score(Difficulty.NORMAL, -4, 1.0));
        assertEquals(0, score(Difficulty.NORMAL, 10, 11.0));
    }

    @Test
    public void brainAgeFollowsTheScoreAndPicksTheLevel() {
        // The brain age comes from the record's score: 25 points in 0 s give 66 at the normal
        // level and 10 at the master level, and the zero score of 10 points after 11 s gives 242.
        assertEquals(66, (int) new Record(0.0, 25, Difficulty.NORMAL).getBrainAge());
        assertEquals(BrainLevel.CHILD, new Record(0.0, 25, Difficulty.NORMAL).getBrainLevel());
        assertEquals(10, (int) new Record(0.0, 25, Difficulty.MASTER).getBrainAge());
        assertEquals(242, (int) new Record(11.0, 10, Difficulty.NORMAL).getBrainAge());
        // These are the level edges: 17.9 is a robot and 18 to 22 an alien, 22.5 is a genie, 196
        // is still a mouse and 196.5 is an ant.
        assertEquals(BrainLevel.ROBOT, BrainLevel.getLevelByBrainAge(17.9));
        assertEquals(BrainLevel.ALIEN, BrainLevel.getLevelByBrainAge(18));
        assertEquals(BrainLevel.ALIEN, BrainLevel.getLevelByBrainAge(22));
        assertEquals(BrainLevel.GENIE, BrainLevel.getLevelByBrainAge(22.5));
        assertEquals(BrainLevel.MOUSE, BrainLevel.getLevelByBrainAge(196));
        assertEquals(BrainLevel.ANT, BrainLevel.getLevelByBrainAge(196.5));
    }

    @Test
    public void difficultyValuesOutsideTheLevelsAreNormal() {
        // Values 2 to 4 name the higher levels, and 0, which names none of them, falls back to
        // NORMAL.
        assertEquals(Difficulty.EXPERT, Difficulty.getByValue(2));
        assertEquals(Difficulty.PRO, Difficulty.getByValue(3));
        assertEquals(Difficulty.MASTER, Difficulty.getByValue(4));
        assertEquals(Difficulty.NORMAL, Difficulty.getByValue(0));
    }

    @Test
    public void gridHolds44CatsOfTheDifficultysKindsAndOneGem() throws Exception {
        // The kinds add up as the levels rise, indexed by ordinal, with 0 meaning that a level
        // adds no kind: the first level has white and red, and each later one adds grey, yellow
        // and then princess.
        final List<Integer> kinds = new ArrayList<>(Arrays.asList(WHITE, RED));
        final int[] added = {0, R.drawable.greycat, R.drawable.yellowcat, R.drawable.princess};
        for (Difficulty difficulty : Difficulty.values()) {
            if (added[difficulty.ordinal()] != 0) {
                kinds.add(added[difficulty.ordinal()]);
            }
            // The commit is done at once, so the grid built next reads this level during create.
            preferences.edit().putInt("difficulty", difficulty.getValue()).commit();
            final CatGrid grid = Robolectric.buildActivity(CatGrid.class).create().get();
            // The grid's private cats field is read by reflection and copied, so that removeAll
            // cannot change the grid's own list.
            final Field field = CatGrid.class.getDeclaredField("cats");
            field.setAccessible(true);
            @SuppressWarnings("unchecked") final List<Integer> cats = new ArrayList<>((List<Integer>) field.get(grid));
            assertEquals(44, cats.size());
            assertEquals(1, cats.stream().filter(GEMS::contains).count());
            cats.removeAll(GEMS);
            // Comparing sets checks only which kinds appear, not how many of each.
            assertEquals(new HashSet<>(kinds), new HashSet<>(cats));
        }
    }

    @Test
    public void eachQuestionKnowsTheRightAnswerForItsCats() {
        // The list holds 21 white, 22 red and one sapphire, 44 cats in all, and the last two are
        // red and white.
        final ArrayList<Integer> cats = new ArrayList<>();
        cats.addAll(Collections.nCopies(20, WHITE));
        cats.addAll(Collections.nCopies(21, RED));
        cats.addAll(Arrays.asList(R.drawable.sapphirecat, RED, WHITE));

        assertRightAnswer("Sapphire", new ShinyCat(cats, app));
        assertRightAnswer("Red / White", new LastTwoCats(cats, app));
        final GeneralQuantityQuestion comparison = new GeneralQuantityQuestion(cats, app);
        // Each question picks its own left term, so the expected sign follows it: white 21 against
        // red 22 is "<", and ">" the other way round.
        assertRightAnswer(comparison.getLeftTermDrawableId() == WHITE ? "<" : ">", comparison);
        // Two white and two red make the comparison equal.
        assertRightAnswer("=", new GeneralQuantityQuestion(new ArrayList<>(Arrays.asList(WHITE, RED, R.drawable.rubycat, RED, WHITE)), app));
        final PreciseQuantity quantity = new PreciseQuantity(cats, app);
        assertRightAnswer(quantity.getLeftTermDrawableId() == WHITE ? "21" : "22", quantity);
        assertRightAnswer("43", new PreciseQuantityOperation(cats, app));
    }

    @Test
    public void resultsUnlockOneDifficultyAtMostPastEachThreshold() {
        // An unlock goes one step past the stored level, whatever level the round was played at.
        // Holding EXPERT, a 17-point normal round keeps EXPERT and drops nothing, while 16 points
        // at NORMAL unlock nothing.
        assertEquals(Difficulty.EXPERT, difficultyAfter(Difficulty.NORMAL, Difficulty.MASTER, 25));
        assertEquals(Difficulty.MASTER, difficultyAfter(Difficulty.PRO, Difficulty.MASTER, 25));
        assertEquals(Difficulty.EXPERT, difficultyAfter(Difficulty.EXPERT, Difficulty.NORMAL, 17));
        assertEquals(Difficulty.NORMAL, difficultyAfter(Difficulty.NORMAL, Difficulty.NORMAL, 16));
    }

    @Test
    public void recordsAreStoredAndQueriedInTheDatabase() {
        // An empty table gives null for single records, empty lists, and 0 for the previous
        // highest score.
        final CatsDatabaseHelper db = new CatsDatabaseHelper(app);
        assertNull(db.getHighestScore(app));
        assertNull(db.getLastPlayed());
        assertTrue(db.getLast5Records().isEmpty());
        assertTrue(db.getLast5DaysAVGBRAINAGE().isEmpty());
        assertEquals(0, db.getPreviousHighestScore(app));

        db.addRecord(2.0, 10, Difficulty.NORMAL);
        db.addRecord(5.0, 10, Difficulty.EXPERT);
        db.addRecord(0.0, 25, Difficulty.MASTER);
        db.addRecord(0.0, 16, Difficulty.NORMAL);
        db.addRecord(1.0, 0, Difficulty.NORMAL);
        db.addRecord(6.0, 10, Difficulty.NORMAL);
        final List<Integer> last5 = new ArrayList<>();
        for (Record record : db.getLast5Records()) {
            last5.add(record.getScore());
        }
        // The newest five come first: 7840, 99, 16000 for 16 points, 25000 and 9440; the first
        // record, 9908, falls out.
        assertEquals(Arrays.asList(7840, 99, 16000, 25000, 9440), last5);
        assertEquals(25000, (int) db.getHighestScore(app).getScore());
        final Record last = db.getLastPlayed();
        assertEquals(7840, (int) last.getScore());
        assertEquals(6.0, last.getElapsed_time(), 0);
        assertEquals(170, (int) last.getBrainAge());
        // The stored difficulty changes which record this method reports: 25000 with none stored,
        // and 9908 once EXPERT is stored.
        assertEquals(25000, db.getPreviousHighestScore(app));
        preferences.edit().putInt("difficulty", Difficulty.EXPERT.getValue()).commit();
        assertEquals(9908, db.getPreviousHighestScore(app));
        // The two extra days fall in the previous year, so they are earlier than today whatever
        // the date of the run.
        final int year = Calendar.getInstance().get(Calendar.YEAR);
        storeDay(db, year - 1, Calendar.JANUARY, 31, 60);
        storeDay(db, year - 1, Calendar.DECEMBER, 1, 50);
        final List<Integer> days = new ArrayList<>();
        for (Record day : db.getLast5DaysAVGBRAINAGE()) {
            days.add(day.getBrainAge());
        }
        // Today's 136 comes first, then December 1 before January 31, though January was inserted
        // first, so the days are ordered by date and not by insertion.
        assertEquals("latest days first", Arrays.asList(136, 50, 60), days);

        // After the drop, queries fail with SQLiteException until createTable makes an empty table
        // that accepts records again.
        db.dropTable();
        try {
            db.getLastPlayed();
            fail("the table is still there");
        } catch (SQLiteException expected) {
        }
        db.createTable();
        assertNull(db.getLastPlayed());
        db.addRecord(2.0, 10, Difficulty.NORMAL);
        assertEquals(9908, (int) db.getLastPlayed().getScore());
    }

    @Test
    public void textsFollowTheLanguageAndFallBackToEnglish() {
        // The language preference picks both the menu texts and the question texts; an unknown
        // code such as DE falls back to English, and an unknown key gives null.
        preferences.edit().putString("language", "ITA").commit();
        assertEquals("Gioca", Localization.getStringRes(app, "intro_play"));
        final ArrayList<Integer> cats = new ArrayList<>(Arrays.asList(WHITE, RED, R.drawable.rubycat, RED, WHITE));
        assertEquals(text(R.string.ITA_ShinyCat), new ShinyCat(cats, app).getQuestionText());
        preferences.edit().putString("language", "DE").commit();
        assertEquals("Play", Localization.getStringRes(app, "intro_play"));
        assertNull(Localization.getStringRes(app, "no_such_text"));
    }

    private static int score(Difficulty difficulty, int points, double seconds) {
        return new Record(seconds, points, difficulty).getScore();
    }

    /** A record of an earlier day, as addRecord would have stored it on that day. */
    private static void storeDay(CatsDatabaseHelper db, int year, int month, int day, int brainAge) {
        // Only the date fields and the brain age are set, which is all the daily query reads here;
        // the row goes straight into the records table.
        final ContentValues values = new ContentValues();
        values.put("date_year", year);
        values.put("date_month", month);
        values.put("date_day", day);
        values.put("brain_age", brainAge);
        db.getWritableDatabase().insert("records", null, values);
    }

    private static void assertRightAnswer(String expected, Question<?> question) {
        final List<String> options = question.getAnswerOptions();
        // Both checks are needed: the question must name the answer and also offer it among its
        // options.
        assertEquals(expected, question.getCorrectAnswer());
        assertTrue(options + " lacks " + expected, options.contains(expected));
    }

    /** Opens the results as the last question does, and reads the stored difficulty after. */
    private Difficulty difficultyAfter(Difficulty stored, Difficulty round, int points) {
        preferences.edit().putInt("difficulty", stored.getValue()).commit();
        // The results read these extras, so the cat list and all four answer rows are kept fixed;
        // only the points, the round's level and the stored level vary between calls.
        final Intent intent = new Intent(app, QuickStats.class)
                .putExtra("elapsed_time", 0.0)
                .putExtra("cats", new ArrayList<>(Arrays.asList(WHITE, RED, R.drawable.rubycat)))
                .putExtra("totalPoints", points)
                .putExtra("difficulty", round);
        for (int i = 1; i <= 4; i++) {
            intent.putExtra("rightAnswer" + i, "=").putExtra("yourAnswer" + i, "=")
                    .putExtra("leftTermQuestion" + i, WHITE).putExtra("rightTermQuestion" + i, RED)
                    .putExtra("comparatorTermQuestion" + i, R.drawable.dots);
        }
        // start runs the full setup of the results screen, which stores any unlock before the
        // preference is read back.
        start(intent);
        return Difficulty.getByValue(preferences.getInt("difficulty", 0));
    }
}
