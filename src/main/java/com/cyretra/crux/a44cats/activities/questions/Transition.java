/*
 * Shown between questions. It displays either a random emoji, when the question number is 1, or
 * the result of the last answer with a success or failure sound. It also shows the question
 * number, the points so far and one random tip. A tap anywhere on the main layout reopens
 * QuestionsGame with the same round extras. The question number it receives was already raised by
 * QuestionsGame, so it shows and passes on the upcoming question.
 */
package com.cyretra.crux.a44cats.activities.questions;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji.widget.EmojiTextView;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.questions.view.QuestionGameUi;
import com.cyretra.crux.a44cats.model.Difficulty;
import com.cyretra.crux.a44cats.model.Record;
import com.cyretra.crux.a44cats.utilities.AnimationsUtil;
import com.cyretra.crux.a44cats.utilities.EmojiHelper;
import com.cyretra.crux.a44cats.utilities.Localization;
import com.cyretra.crux.a44cats.utilities.ThemeSetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Transition extends AppCompatActivity {

    MediaPlayer mp;
    /**
     * The tips are string resources "tip1" to "tip7".
     */
    private Integer tipElements = 7;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // As in QuestionsGame, the screen is finished once it is no longer visible.
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ThemeSetter.setTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition);
        ThemeSetter.setLayoutColor(this, findViewById(R.id.intro_layout));
        final AnimationsUtil animationsUtil = new AnimationsUtil();
        animationsUtil.setBackGroundCatsDrawables(this);
        // Unlike QuestionsGame, the extras here are read with no null check.
        final Bundle extras = getIntent().getExtras();
        final Double elapsedTime = extras.getDouble("elapsed_time");
        final ArrayList<Integer> cats = extras.getIntegerArrayList("cats");
        final Integer questionNumber = extras.getInt("question_number");
        final Integer totalPoints = extras.getInt("totalPoints");
        final boolean answeredCorrectly = extras.getBoolean("answeredCorrectly");
        final Difficulty difficulty = (Difficulty) getIntent().getSerializableExtra("difficulty");

        final EmojiTextView hasRightAnswered = findViewById(R.id.is_answer_right);
        hasRightAnswered.setGravity(Gravity.CENTER);
        hasRightAnswered.setTextColor(getResources().getColor(R.color.white));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hasRightAnswered.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        // For question 1 no answer has been given yet, so a random emoji replaces the result and
        // no sound plays.
        if (questionNumber == 1) {
            hasRightAnswered.setText(EmojiHelper.getEmojiByCode(EmojiHelper.getRandomEmoji()));
        } else {
            final String audioControl =
                    PreferenceManager.getDefaultSharedPreferences(this).getString("backGroundMusic", "OFF");
            // Same volume rule as the answer click: muted when the "backGroundMusic" value
            // contains "OFF" or is missing.
            final float volume = audioControl.contains("OFF") ? 0.0f : 0.035f;
            if (answeredCorrectly) {
                final CharSequence happyCat = EmojiHelper.getEmojiByCode("\uD83D\uDE3B");
                hasRightAnswered.setText(happyCat + "\n" +
                        Localization.getStringRes(this, "transition_right_answer"));
                mp = MediaPlayer.create(Transition.this, R.raw.success);
            } else {
                final CharSequence crying = EmojiHelper.getEmojiByCode("\uD83D\uDE3F");
                hasRightAnswered.setText(Localization.getStringRes(this, "transition_wrong_answer")
                        + "\n" + crying);
                mp = MediaPlayer.create(Transition.this, R.raw.failure);
            }
            mp.setVolume(volume, volume);
            // The player releases itself when the sound ends, so nothing else releases the field.
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }
        final TextView questionTextView = findViewById(R.id.questionNumber);
        final String curQuestion = Localization.getStringRes(this, "question") + " " + questionNumber
                + "\n" + Localization.getStringRes(this, "points") + " "
                + (totalPoints < 0 ? 0 : totalPoints) + "/"  + Record.maxTotalPoints;
        questionTextView.setText(curQuestion);
        final QuestionGameUi questionGameUi = new QuestionGameUi();
        questionGameUi.setTextSize(questionTextView);
        questionTextView.invalidate();
        final TextView infoTextView = findViewById(R.id.infobox_transition);
        infoTextView.setText(Localization.getStringRes(this, "tips") + "\n");

        List<String> stringArray = new ArrayList<>();
        // With 7 tips, the keys are tip1 to tip7; nextInt(7) returns 0 to 6, so each tip is
        // equally likely.
        for (int i=0;i < tipElements;i++) {
            stringArray.add("tip" +
                    Integer.toString(i + 1));
        }

        Random rand = new Random();

        String tip = stringArray.get(rand.nextInt(stringArray.size()));

        // The result reads as the tips title, a blank line, then the chosen tip.
        String text = infoTextView.getText() +  "\n" + Localization.getStringRes(this, tip);
        infoTextView.setText(text);
        infoTextView.setGravity(Gravity.CENTER);
        final View interAct = findViewById(R.id.transition_main_layout);
        // The loop copies keys 1 to questionNumber - 1. Because the number was already raised,
        // these cover every question answered so far.
        interAct.setOnClickListener(v -> {
            final Intent intent = new Intent(Transition.this,
                    QuestionsGame.class);
            intent.putExtra("elapsed_time", elapsedTime);
            intent.putExtra("cats", cats);
            intent.putExtra("question_number", questionNumber);
            intent.putExtra("totalPoints", totalPoints);
            intent.putExtra("difficulty", difficulty);
            for (int i = 1; i < questionNumber; i++) {
                intent.putExtra("rightAnswer" + i, extras.getString("rightAnswer" + i));
                intent.putExtra("yourAnswer" + i, extras.getString("yourAnswer" + i));
                intent.putExtra("leftTermQuestion" + i, extras.getInt("leftTermQuestion" + i));
                intent.putExtra("rightTermQuestion" + i, extras.getInt("rightTermQuestion" + i));
                intent.putExtra("comparatorTermQuestion" + i, extras.getInt("comparatorTermQuestion" + i));
            }
            startActivity(intent);
            // Finishing removes this screen from the back stack before the next question appears.
            finish();
        });
    }
}
