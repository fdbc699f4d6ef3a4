/*
 * Shows one question of a quiz round, picked by the question number in the intent, and lays out
 * one coloured box for each answer option. A tap on a box scores the answer and opens the next
 * screen with all round state in intent extras. That state is the elapsed time, the cats list, the
 * question number, the total points and the difficulty, plus five keys per question already
 * answered, which each screen copies forward. onCreate reads the extras, builds the question,
 * sizes the boxes with setupBasicView and then fills them with setupAnswerBox. After the last
 * question the record is saved and QuickStats opens; otherwise Transition opens.
 */
package com.cyretra.crux.a44cats.activities.questions;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji.widget.EmojiTextView;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.questions.questions.GeneralQuantityQuestion;
import com.cyretra.crux.a44cats.activities.questions.questions.LastTwoCats;
import com.cyretra.crux.a44cats.activities.questions.questions.PreciseQuantity;
import com.cyretra.crux.a44cats.activities.questions.questions.PreciseQuantityOperation;
import com.cyretra.crux.a44cats.activities.questions.questions.Question;
import com.cyretra.crux.a44cats.activities.questions.questions.ShinyCat;
import com.cyretra.crux.a44cats.activities.questions.view.QuestionGameUi;
import com.cyretra.crux.a44cats.activities.quickstats.QuickStats;
import com.cyretra.crux.a44cats.model.Difficulty;
import com.cyretra.crux.a44cats.utilities.CatsDatabaseHelper;
import com.cyretra.crux.a44cats.utilities.ThemeSetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionsGame extends AppCompatActivity {

    /**
     * Filled in onCreate in option order; the click handler disables every box here so only one
     * answer is taken.
     */
    private final ArrayList<LinearLayout> answerBoxes = new ArrayList<>();
    /**
     * When the question number equals this count, the question is the last: the tap saves a record
     * and opens QuickStats instead of Transition.
     */
    public static final int numberOfQuestions = 4;
    /**
     * Kept so the click handler can copy forward the answers of earlier questions.
     */
    Bundle extras;
    MediaPlayer mp;
    /**
     * One-based. A missing extra reads as 0, which falls to the default case and finishes the
     * screen.
     */
    private Integer questionNumber;
    private ArrayList<Integer> cats;
    private Double elapsedTime;
    /**
     * Starts from the incoming extra and grows by the question's points on a right answer.
     */
    private Integer totalPoints;
    private Difficulty difficulty;
    /**
     * The activity itself, used by the click handler to build the database helper.
     */
    private Context ctx;

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Whenever the screen stops being visible it is finished, so returning to the app never shows
     * this question again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left without an answer: the click player was never started.
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ThemeSetter.setTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        ThemeSetter.setLayoutColor(this, findViewById(R.id.mainLayout));
        // With no intent, the layout stays empty and no question is built.
        if (getIntent() == null){
            return;
        }
        this.extras = getIntent().getExtras();
        // An empty bundle makes every read below return its default: 0 for the question number, so
        // the default case finishes the screen.
        if (extras == null){
            extras = new Bundle();
        }
        this.elapsedTime = extras.getDouble("elapsed_time");
        this.cats = extras.getIntegerArrayList("cats");
        this.questionNumber = extras.getInt("question_number");
        this.totalPoints = extras.getInt("totalPoints");
        // May be null when the extra is absent; question 4 then takes the non-NORMAL branch.
        this.difficulty = (Difficulty) getIntent().getSerializableExtra("difficulty");
        this.ctx = this;

        final Question question;
        // Each case builds its question first, because setupBasicView needs its option count to
        // size the boxes.
        switch (this.questionNumber) {
            case 1:
                question = new ShinyCat(cats, this);

                setupBasicView(question.getAnswerOptions().size(), findViewById(R.id.questionBox),
                        findViewById(R.id.questionText), findViewById(R.id.answerBox1), findViewById(R.id.answerBox2),
                        findViewById(R.id.answerBox3), findViewById(R.id.answerBox4), findViewById(R.id.answerBox5));
                break;

            case 2:
                question = new LastTwoCats(cats, this);

                setupBasicView(question.getAnswerOptions().size(), findViewById(R.id.questionBox),
                        findViewById(R.id.questionText), findViewById(R.id.answerBox1), findViewById(R.id.answerBox2),
                        findViewById(R.id.answerBox3), findViewById(R.id.answerBox4), findViewById(R.id.answerBox5));
                break;

            case 3:
                question = new GeneralQuantityQuestion(cats, this);

                setupBasicView(question.getAnswerOptions().size(), findViewById(R.id.questionBox),
                        findViewById(R.id.questionText), findViewById(R.id.answerBox1), findViewById(R.id.answerBox2),
                        findViewById(R.id.answerBox3), findViewById(R.id.answerBox4), findViewById(R.id.answerBox5));
                break;

            case 4:
                // Only NORMAL gets the plain count question; any other value, null included, gets
                // the operation variant.
                if (this.difficulty == Difficulty.NORMAL) {
                    question = new PreciseQuantity(cats, this);
                } else {
                    question = new PreciseQuantityOperation(cats, this);
                }

                setupBasicView(question.getAnswerOptions().size(), findViewById(R.id.questionBox),
                        findViewById(R.id.questionText), findViewById(R.id.answerBox1), findViewById(R.id.answerBox2),
                        findViewById(R.id.answerBox3), findViewById(R.id.answerBox4), findViewById(R.id.answerBox5));
                break;

            // Any other number finishes the screen, and the return stops the code below from using
            // the null question.
            default: //Something failed
                finish();
                question = null;
                return;
        }
        final QuestionGameUi questionGameUi = new QuestionGameUi();
        questionGameUi.setupView(this);
        // The question box gets the question text and the drawables for the left term, the
        // operator and the right term.
        questionGameUi.setupQuestionBox(this, question.getQuestionText(), question.getLeftTermDrawableId(),
                question.getOperatorDrawableId(), question.getRightTermDrawableId());
        final List<String> answerBoxTexts = question.getAnswerOptions();
        // Option i goes into the box named "answerBox" + (i + 1). This matches the order of
        // mainLayouts in setupBasicView, so each option lands in a box that received a background.
        for (int i = 0; i < answerBoxTexts.size(); i++) {
            final String answerBoxId = "answerBox" + (i + 1);
            final int resID = getResources().getIdentifier(answerBoxId, "id", getPackageName());
            final LinearLayout linearLayout = findViewById(resID);
            answerBoxes.add(linearLayout);
            setupAnswerBox(linearLayout, answerBoxTexts.get(i), question);

        }
    }

    /**
     * Receives a linear layout to format it according to the answer text and sets a listener over it
     * for answerd questions.
     *
     * @param linearLayout, layout to be formatted.
     * @param answerText,   text that feeds the inner text view.
     * @param question,     question that it's answered once selected
     */
    private void setupAnswerBox(final LinearLayout linearLayout, final String answerText, final Question question) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.gravity = Gravity.CENTER;
        // A new emoji-capable text view is added on each call, so answer texts can hold emoji.
        final EmojiTextView textView = new EmojiTextView(this);
        linearLayout.addView(textView);
        textView.setText(answerText);
        final QuestionGameUi questionGameUi = new QuestionGameUi();
        questionGameUi.setTextSize(textView);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The text view ends up filling the whole box, so its text is centred over the entire tap
        // area.
        textView.setLayoutParams(layout);
        // On API 26 and later the text auto-sizes to fit the box; older versions keep the size set
        // by QuestionGameUi.setTextSize.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        textView.requestLayout();
        linearLayout.invalidate();
        // The listeners start the field mp, not a local, so after this loop every box plays the
        // player created for the last box; the one it replaces is released here.
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(QuestionsGame.this, R.raw.buttonclick);
        final String audioControl =
                PreferenceManager.getDefaultSharedPreferences(this).getString("backGroundMusic", "OFF");
        // Any preference value containing "OFF", or a missing preference, mutes the click; any
        // other value, such as "ON", plays it at 0.035.
        final float volume = audioControl.contains("OFF") ? 0.0f : 0.035f;
        mp.setVolume(volume, volume);
        linearLayout.setOnClickListener(v -> {
            // Disabling this box and then all boxes keeps a second tap from scoring twice or
            // starting a second screen.
            linearLayout.setEnabled(false);
            // The click plays on after the screen closes, so it is released when it ends, not
            // at onDestroy.
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
            // Clearing the field hands the playing player to its completion listener, so
            // onDestroy's null check skips it.
            mp = null;
            for (final LinearLayout answerMenu : answerBoxes) {
                answerMenu.setEnabled(false);
            }
            // Picked from the number of the question just answered: QuickStats after question 4,
            // Transition before that.
            final Intent intent = new Intent(QuestionsGame.this, questionNumber == numberOfQuestions ?
                    QuickStats.class : Transition.class);
            final Bundle bundle = new Bundle();
            // The answer is right only when the correct answer equals this box's text. If
            // totalPoints is 3 and getPoints returns 2, the total sent on is 5.
            if (question.getCorrectAnswer().equals(answerText)) {
                totalPoints += question.getPoints();
                bundle.putBoolean("answeredCorrectly", true);
            } else {
                bundle.putBoolean("answeredCorrectly", false);
            }

            // On question 3, for example, the keys suffixed 1 and 2 are copied here and those
            // suffixed 3 are added below, so the last screen receives all four sets.
            for (int i = 1; i < questionNumber; i++) {
                bundle.putString("rightAnswer" + i, extras.getString("rightAnswer" + i));
                bundle.putString("yourAnswer" + i, extras.getString("yourAnswer" + i));
                bundle.putInt("leftTermQuestion" + i, extras.getInt("leftTermQuestion" + i));
                bundle.putInt("rightTermQuestion" + i, extras.getInt("rightTermQuestion" + i));
                bundle.putInt("comparatorTermQuestion" + i, extras.getInt("comparatorTermQuestion" + i));
            }

            // The correct answer is stored as text, next to the text the player chose.
            bundle.putString("rightAnswer" + questionNumber, question.getCorrectAnswer().toString());
            bundle.putString("yourAnswer" + questionNumber, answerText);
            bundle.putInt("leftTermQuestion" + questionNumber, question.getLeftTermDrawableId());
            bundle.putInt("rightTermQuestion" + questionNumber, question.getRightTermDrawableId());
            bundle.putInt("comparatorTermQuestion" + questionNumber, question.getOperatorDrawableId());
            bundle.putDouble("elapsed_time", elapsedTime);
            bundle.putIntegerArrayList("cats", this.cats);
            // The number is raised here; Transition passes it on unchanged to the next question
            // screen.
            bundle.putInt("question_number", questionNumber + 1);
            bundle.putInt("totalPoints", totalPoints);
            bundle.putSerializable("difficulty", difficulty);
            intent.putExtras(bundle);
            // Only the last question saves a record, once per round, before QuickStats opens.
            if (questionNumber == numberOfQuestions) {
                final CatsDatabaseHelper dbHelper = new CatsDatabaseHelper(ctx);
                dbHelper.addRecord(elapsedTime, totalPoints, difficulty);
            }
            startActivity(intent);
            // Finishing keeps the answered question out of the back stack.
            finish();
        });
    }

    /**
     * Customize the view according to the given answer boxes.
     *
     * @param answerBoxSize:            number of answer boxes
     * @param questionBox:              general question box
     * @param questionText:             the inner view in the question box
     * @param answerBox1-answerBox5:    the five answer boxes
     */
    private void setupBasicView(final Integer answerBoxSize, final LinearLayout questionBox,
                                final LinearLayout questionText, final LinearLayout answerBox1,
                                final LinearLayout answerBox2, final LinearLayout answerBox3,
                                final LinearLayout answerBox4, final LinearLayout answerBox5) {
        //The game box is the visible scenario in which user clicks are received, its
        //weight is split between the question box, the question text and the used answer boxes.
        final LinearLayout gameBox = findViewById(R.id.gameBox);
        // Two weight units for the question parts plus one for each used answer box, so 3 options
        // give a sum of 5.
        gameBox.setWeightSum(2 + answerBoxSize);

        //A 1x1 layout parameters, which are provided to the question box and the inner text
        //of that question box.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.gravity = Gravity.CENTER;

        //Zero-height layout parameters for the unused answer boxes.
        LinearLayout.LayoutParams weighedParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);

        //The question box and its inner text convey their corresponding layout parameters.
        questionBox.setLayoutParams(params);
        // The same params object goes to the question box, its text and every used answer box, so
        // each of them gets weight 1.
        questionBox.requestLayout();
        questionText.setLayoutParams(params);
        questionText.requestLayout();

        //Lists to provide layout parameters and background colors to the view
        List<LinearLayout> mainLayouts = new ArrayList<>();
        List<LinearLayout> weightedLayouts = new ArrayList<>();
        List<Drawable> layoutBackgrounds = new ArrayList<>();

        // The option count picks which boxes are shown and which colours they get; the 4-option
        // set uses purple instead of grey. Any count outside 1 to 5 leaves all lists empty, so no
        // box is resized.
        switch (answerBoxSize) {
            case 5: //Question with 5 answer options
                mainLayouts.add(answerBox1);
                mainLayouts.add(answerBox2);
                mainLayouts.add(answerBox3);
                mainLayouts.add(answerBox4);
                mainLayouts.add(answerBox5);
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_yellow));
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_blue));
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_green));
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_grey));
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_purple));

                break;

            case 4: //Question with 4 answer options
                mainLayouts.add(answerBox1);
                mainLayouts.add(answerBox2);
                mainLayouts.add(answerBox3);
                mainLayouts.add(answerBox4);
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_yellow));
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_blue));
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_green));
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_purple));
                weightedLayouts.add(answerBox5);

                break;

            case 3: //Question with 3 answer options
                mainLayouts.add(answerBox1);
                mainLayouts.add(answerBox2);
                mainLayouts.add(answerBox3);
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_yellow));
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_blue));
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_green));
                weightedLayouts.add(answerBox4);
                weightedLayouts.add(answerBox5);

                break;

            case 2: //Question with 2 answer options
                mainLayouts.add(answerBox1);
                mainLayouts.add(answerBox2);
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_yellow));
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_blue));
                weightedLayouts.add(answerBox3);
                weightedLayouts.add(answerBox4);
                weightedLayouts.add(answerBox5);

                break;

            case 1: //Question with 1 answer options
                mainLayouts.add(answerBox1);
                layoutBackgrounds.add(getDrawable(R.drawable.rectangle_yellow));
                weightedLayouts.add(answerBox2);
                weightedLayouts.add(answerBox3);
                weightedLayouts.add(answerBox4);
                weightedLayouts.add(answerBox5);

                break;

            default:
                break;
        }
        //Randomly shuffle the set of background colors to bring some life to the scenario
        Collections.shuffle(layoutBackgrounds);
        //Set parameters on the ordered main layout boxes.
        for (int position = 0; position < mainLayouts.size(); position++) {
            LinearLayout orderedLinearLayout = mainLayouts.get(position);
            orderedLinearLayout.setLayoutParams(params);
            orderedLinearLayout.setBackground(layoutBackgrounds.get(position));
            orderedLinearLayout.requestLayout();
        }
        //Set parameters on the unused answer boxes.
        for (int position = 0; position < weightedLayouts.size(); position++) {
            LinearLayout orderedLinearLayout = weightedLayouts.get(position);
            orderedLinearLayout.setLayoutParams(weighedParams);
            orderedLinearLayout.requestLayout();
        }
        // Applies the new weight sum and the child params together.
        gameBox.requestLayout(); //Force the layout configuration to be set
    }
}
