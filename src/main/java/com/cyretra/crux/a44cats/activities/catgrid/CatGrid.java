/*
 * Runs the memory round's setup: it builds a 44-cat grid for the saved difficulty, then times how
 * long the player holds the play button. One second into a hold, the cats are revealed through
 * CatGridUi. Releasing after that point checks that the grid matches the difficulty. It then hands
 * the grid, the viewing time and the starting score to Transition. The touch listener and
 * timerRunnable share startTime, elapsed_time and isGameStarted, and the runnable reschedules
 * itself every 100 ms until a release or cancel removes it.
 */
package com.cyretra.crux.a44cats.activities.catgrid;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji.widget.EmojiTextView;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.catgrid.view.CatGridUi;
import com.cyretra.crux.a44cats.activities.questions.Transition;
import com.cyretra.crux.a44cats.model.Difficulty;
import com.cyretra.crux.a44cats.utilities.EmojiHelper;
import com.cyretra.crux.a44cats.utilities.Localization;
import com.cyretra.crux.a44cats.utilities.ThemeSetter;
import com.cyretra.crux.a44cats.utilities.ToastMaker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class CatGrid extends AppCompatActivity {

    CatGridUi catGridUi = new CatGridUi();

    EmojiTextView timerTextView;
    // Have the cats been shown yet?
    private boolean isGameStarted = false;
    // Handler and Runnable to update the counter
    Handler timerHandler = new Handler();
    /**
     * Counts from startTime and reveals the cats on the first tick at or past one second. The
     * display is shifted down by one second, so it reads 00 when the cats appear; for example,
     * 3400 ms shows 02.
     */
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // Whole seconds since the press: integer division drops the milliseconds. For
            // example, 2500 ms gives 2.0.
            long millis = System.currentTimeMillis() - startTime;
            double seconds = millis / 1000;
            // Read by the touch listener on release to decide whether the cats were ever shown and
            // how long they were viewed.
            elapsed_time = seconds;
            if(seconds>=1 && !isGameStarted){
                isGameStarted = true;
                //Show the cats
                catGridUi.setCatsDrawables(cats,difficulty,CatGrid.this);
                //Force emojis redraw
                findViewById(R.id.cat_grid_layout).invalidate();
            }
            String time = EmojiHelper.getEmojiByCode("⏳") + String.format(Locale.US," %02d ", seconds < 1 ? 0 : (int) seconds-1) + EmojiHelper.getEmojiByCode("⏳");

            timerTextView.setText(time);
            // Reschedules itself, so the timer keeps ticking until the listener calls
            // removeCallbacks.
            timerHandler.postDelayed(this, 100);
        }
    };

    private Difficulty difficulty = Difficulty.NORMAL;
    private Double elapsed_time = 0.0;
    ArrayList<Integer> cats;
    long startTime = 0;

    /**
     * Finishing here means a round that leaves the foreground is not resumed later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate and setContentView so the chosen theme is in place when the
        // layout is inflated.
        ThemeSetter.setTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cat_grids);
        ThemeSetter.setLayoutColor(this,findViewById(R.id.cat_grid_layout));

        // The stored int is read from the default shared preferences under "difficulty", falling
        // back to NORMAL's value when nothing is saved.
        difficulty = Difficulty.getByValue(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("difficulty",Difficulty.NORMAL.getValue()));
        cats = generateCatsGrid(difficulty,44);
        catGridUi.setupView(this);

        RelativeLayout rl = findViewById(R.id.playing_button);
        timerTextView = findViewById(R.id.timer_view);

        String instructions = EmojiHelper.getEmojiByCode("⏳") +" 00 "+ EmojiHelper.getEmojiByCode("⏳");
        timerTextView.setText(instructions);

        catGridUi.setTextSize(timerTextView);
        // Returning true for every event consumes the gesture, so the button keeps receiving the
        // later CANCEL and UP events of the same press.
        rl.setOnTouchListener((v, event) -> {
            if(event.getAction()==MotionEvent.ACTION_DOWN) {
                // Each new press restarts the count from zero until the cats have been shown; after
                // a cancelled hold, the count goes on from the press that revealed them.
                if (!isGameStarted) {
                    startTime = System.currentTimeMillis();
                }
                timerHandler.postDelayed(timerRunnable, 0);
            }else if(event.getAction()==MotionEvent.ACTION_CANCEL) {
                timerHandler.removeCallbacks(timerRunnable);//cancel timer
                timerTextView.setText(instructions);
                ToastMaker.makeShortToast(CatGrid.this, Localization.getStringRes(CatGrid.this, "instructions2"), this.getResources().getColor(R.color.colorPrimaryBkg),this.getResources().getColor(R.color.white));
                return true;
            }else if(event.getAction()==MotionEvent.ACTION_UP) {
                timerHandler.removeCallbacks(timerRunnable);//cancel timer
                // A release before the one-second reveal resets the screen and repeats the
                // instructions instead of starting the game.
                if(elapsed_time<1){
                    timerTextView.setText(instructions);
                    ToastMaker.makeShortToast(CatGrid.this, Localization.getStringRes(CatGrid.this, "instructions2"), this.getResources().getColor(R.color.colorPrimaryBkg),this.getResources().getColor(R.color.white));
                    return true;
                }
                //check for consistency between the grid and the difficulty
                if(!checkDifficultyConsistency(cats,difficulty)) {
                    ToastMaker.makeShortToast(CatGrid.this, "OOOOps, some bugs messed with the game, please clear cache/uninstall app", this.getResources().getColor(R.color.colorPrimaryBkg),this.getResources().getColor(R.color.white));
                    finish();
                }else {
                    //Start game
                    Intent intent = new Intent(CatGrid.this, Transition.class);
                    // Subtracting the one-second lead-in leaves the whole seconds the cats were on
                    // screen.
                    intent.putExtra("elapsed_time", elapsed_time-1);
                    intent.putExtra("cats", cats);
                    intent.putExtra("question_number", 1);
                    intent.putExtra("totalPoints", 0);
                    intent.putExtra("difficulty", difficulty);
                    startActivity(intent);
                    //turn off
                    finish();
                }
            }
            return true;
        });

    }

    /**
     * Expects the regular kinds for the difficulty plus one rare cat: NORMAL has 2 regular kinds,
     * so 3 distinct values are expected, and MASTER has 5, so 6 are expected. Any other difficulty
     * falls to the default and needs 3.
     */
    private boolean checkDifficultyConsistency(List<Integer> cats, Difficulty diff) {
        Set<Integer> distintCats = new HashSet<>(cats);
        switch (diff){
            case EXPERT:
                if(distintCats.size() == 4){
                    return true;
                }
                break;
            case PRO:
                if(distintCats.size() == 5){
                    return true;
                }
                break;
            case MASTER:
                if(distintCats.size() == 6){
                    return true;
                }
                break;
            default:
                if(distintCats.size() == 3){
                    return true;
                }
        }
        return false;
    }

    /**
     * Fills the grid from the difficulty's regular cats, then puts one randomly chosen rare cat
     * over one slot. Difficulties without a case, such as NORMAL, use only white and red.
     */
    private ArrayList<Integer> generateCatsGrid(Difficulty diff, Integer size){

        ArrayList<Integer> cats = new ArrayList<>();
        cats.add(R.drawable.whitecat);
        cats.add(R.drawable.redcat);
        Random rnd = new Random();

        switch (diff){
            case EXPERT:
                cats.add(R.drawable.greycat);
                break;
            case PRO:
                cats.add(R.drawable.greycat);
                cats.add(R.drawable.yellowcat);
                break;
            case MASTER:
                cats.add(R.drawable.greycat);
                cats.add(R.drawable.yellowcat);
                cats.add(R.drawable.princess);
                break;
        }
        ArrayList<Integer> randomList = generateRandomCats(size, cats);
        //Generate the rare cats
        ArrayList<Integer> rareCats = new ArrayList<>();
        rareCats.add(R.drawable.rubycat);
        rareCats.add(R.drawable.sapphirecat);
        rareCats.add(R.drawable.emeraldcat);
        rareCats.add(R.drawable.diamondcat);
        // The index bound is size-2, so the slot is drawn from 0 to size-3 and the last two
        // positions never hold the rare cat; with 44 cats that is 0..41.
        randomList.set(rnd.nextInt(randomList.size()-2),rareCats.get(rnd.nextInt(rareCats.size())));
        return randomList;
    }

    /**
     * Draws numberOfCats entries at random from cats, spreading the kinds evenly. Once a kind
     * reaches maxOccurrences, each further draw of it is kept only half the time, so counts can go
     * past the cap.
     */
    private ArrayList<Integer> generateRandomCats(Integer numberOfCats,ArrayList<Integer> cats){

        ArrayList<Integer> randomCats = new ArrayList<>();

        //tolerance: the first digit of the number of cats
        int tolerance = Integer.parseInt(Integer.toString(numberOfCats).substring(0,1));
        // With 44 cats the tolerance is 4: two kinds give 44/2-4 = 18, three give 10, four give 7,
        // and five give 4.
        int maxOccurrences = numberOfCats/(cats.size()) - tolerance;
        for (int i=0; i<numberOfCats; i++){
            Random rnd = new Random();
            Integer randomCat = cats.get(rnd.nextInt(cats.size()));

            Integer occurrences = countElement(randomCats,randomCat);

            if(occurrences < maxOccurrences) {
                randomCats.add(randomCat);
            }else {
                //Add it with a certain probability
                if(Boolean.TRUE.equals(new Random().nextBoolean())){
                    randomCats.add(randomCat);
                }else {
                    //Decrement counter to re-generate the cat
                    i--;
                }
            }
        }
        return randomCats;
    }

    /**
     * Linear scan with equals, so boxed drawable ids are compared by value, not by identity.
     */
    private int countElement(ArrayList<Integer> cats, Integer cat){
        int count = 0;
        for (Integer randomCat: cats){
            if(randomCat.equals(cat)){
                count++;
            }
        }
        return count;
    }

}
