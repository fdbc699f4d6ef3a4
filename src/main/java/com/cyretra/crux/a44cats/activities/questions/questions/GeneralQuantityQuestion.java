/*
 * Builds a question that compares how many cats of two kinds are in a list of cat drawable ids.
 * The constructor counts how often each id occurs, then draws two different non-gem ids at random
 * and keeps their counts as the left and right terms. getAnswerOptions later compares those counts
 * and fills correctAnswer and wrongAnswers, so those getters hold values only after it has run.
 * The operator slot shows the dots drawable.
 */
package com.cyretra.crux.a44cats.activities.questions.questions;

import android.content.Context;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.utilities.EmojiHelper;
import com.cyretra.crux.a44cats.utilities.Localization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

public class GeneralQuantityQuestion extends Question {

    private Integer leftTermDrawableId;
    private Integer rightTermDrawableId;
    private int operatorDrawableId;

    private int leftTerm;
    private int rightTerm;
    private char operator;
    private String correctAnswer;
    private ArrayList<String> wrongAnswers = new ArrayList<String>();

    private Context ctx;

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public GeneralQuantityQuestion(ArrayList<Integer> cats, Context context) {
        // Passes 6 points and difficulty level 1 to Question, which also looks up the question
        // text from this class's simple name.
        super(6, 1, context);
        this.ctx = context;


        // Counts occurrences per drawable id: cats [A, B, A] give A→2 and B→1, and these counts
        // become the compared quantities.
        HashMap<Integer, Integer> answerValMap = new HashMap<Integer, Integer>();
        for (Integer value : cats) {
            answerValMap.put(value, answerValMap.containsKey(value) ? answerValMap.get(value) + 1 : 1);
        }

        Random rand = new Random(new Random().nextLong());
        int index = rand.nextInt(cats.size());
        // Redraws until the id is not one of the four gem drawables, so the list must contain at
        // least one non-gem id for this loop to finish.
        do {
            index = rand.nextInt(cats.size());
        } while (isSpecialCat(cats.get(index)));

        leftTermDrawableId = cats.get(index);
        leftTerm = answerValMap.get(leftTermDrawableId);


        // Redraws until the id is a non-gem kind different from the left one, so the list needs at
        // least two distinct non-gem ids.
        do {
            index = rand.nextInt(cats.size());
        }
        while (cats.get(index).intValue() == leftTermDrawableId.intValue() || isSpecialCat(cats.get(index)));
        rightTermDrawableId = cats.get(index);
        rightTerm = answerValMap.get(rightTermDrawableId);

        operatorDrawableId = R.drawable.dots;
    }

    public ArrayList<String> getWrongAnswers() {
        return wrongAnswers;
    }

    public Integer getLeftTermDrawableId() {
        return leftTermDrawableId;
    }

    public Integer getRightTermDrawableId() {
        return rightTermDrawableId;
    }

    public Integer getOperatorDrawableId() {
        return operatorDrawableId;
    }

    /**
     * Compares the two counts to pick the correct symbol and adds the other two symbols to
     * wrongAnswers. For example, left 3 and right 5 gives "<", with ">" and "=" as wrong. Returns
     * ">", "=", "<" in that fixed order, followed by one localized neutral string with an emoji.
     */
    public ArrayList<String> getAnswerOptions() {
        ArrayList<String> answers = new ArrayList<String>();
        Random rand = new Random(new Random().nextLong());
        // index is 1 to 4 and neutralIndex is the next value, wrapping 4 back to 1 (2→3, 4→1), so
        // the two neutral keys always differ.
        int index = rand.nextInt(4) + 1;
        int neutralIndex = 1;
        if (index != 4) {
            neutralIndex = index + 1;
        } else {
            neutralIndex = 1;
        }

        String neutral1 = Localization.getStringRes(ctx, "neutral" + index) + " " + EmojiHelper.getRandomEmoji();
        String neutral2 = Localization.getStringRes(ctx, "neutral" + neutralIndex) + " " + EmojiHelper.getRandomEmoji();


        if (leftTerm < rightTerm) {
            correctAnswer = "<";
            wrongAnswers.add(">");
            wrongAnswers.add("=");
        } else if (leftTerm > rightTerm) {
            correctAnswer = ">";
            wrongAnswers.add("<");
            wrongAnswers.add("=");
        } else {
            correctAnswer = "=";
            wrongAnswers.add("<");
            wrongAnswers.add(">");
        }
        answers.add(">");
        answers.add("=");
        answers.add("<");
        answers.add(neutral2);

        return answers;
    }

    /**
     * Checks whether the id is one of the four gem drawables; these are skipped when picking
     * compared kinds.
     */
    private static boolean isSpecialCat(int index) {
        return Arrays.asList(R.drawable.rubycat, R.drawable.sapphirecat, R.drawable.diamondcat, R.drawable.emeraldcat).contains(index);
    }
}
