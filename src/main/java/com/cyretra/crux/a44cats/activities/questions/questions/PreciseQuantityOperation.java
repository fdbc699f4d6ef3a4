/*
 * Builds an addition question: how many cats are there of two different randomly chosen non-gem
 * kinds together. The constructor counts occurrences per drawable id, picks the two kinds, shows
 * them around an addition sign, and stores the sum of their counts. getAnswerOptions turns that
 * sum into the correct answer and four distinct nearby wrong numbers, records them, and returns
 * all five shuffled. correctAnswer and wrongAnswers are set only by that call.
 */
package com.cyretra.crux.a44cats.activities.questions.questions;

import android.content.Context;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.utilities.EmojiHelper;
import com.cyretra.crux.a44cats.utilities.Localization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class PreciseQuantityOperation extends Question {
    private Integer leftTermDrawableId;
    private Integer rightTermDrawableId;
    private int operatorDrawableId;

    private String correctAnswer;
    private ArrayList<String> wrongAnswers = new ArrayList<String>();
    private Integer count;

    private Context ctx;

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public PreciseQuantityOperation(ArrayList<Integer> cats, Context context) {
        // Passes 10 points and difficulty level 2 to Question.
        super(10, 2, context);
        this.ctx = context;

        HashMap<Integer, Integer> answerValMap = new HashMap<Integer, Integer>();
        for (Integer value : cats) {
            answerValMap.put(value, answerValMap.containsKey(value) ? answerValMap.get(value) + 1 : 1);
        }

        Random rand = new Random();

        int index = rand.nextInt(cats.size());

        // Redraws until the id is not a gem drawable. The list needs at least one non-gem cat.
        do {
            index = rand.nextInt(cats.size());
        } while (isSpecialCat(cats.get(index)));
        leftTermDrawableId = cats.get(index);

        index = rand.nextInt(cats.size());

        // Redraws until the id is a non-gem kind different from the left one, so the list needs at
        // least two distinct non-gem kinds.
        do {
            index = rand.nextInt(cats.size());
        } while (isSpecialCat(cats.get(index)) || cats.get(index).intValue() == leftTermDrawableId.intValue());
        rightTermDrawableId = cats.get(index);
        operatorDrawableId = R.drawable.addition;

        // Adds the two counts: 3 red cats and 2 grey cats give 5.
        count = answerValMap.get(leftTermDrawableId) + answerValMap.get(rightTermDrawableId);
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
     * Wrong values come from nonzero offsets around count, so none matches the correct answer, and
     * the set rejects repeats among them. The ranges are: integer1 from count+1 to count+3,
     * integer2 from count-5 to count-1, integer3 from count+1 to count+5 (retries up to count+6),
     * and integer4 from count-2 to count-1.
     */
    public ArrayList<String> getAnswerOptions() {
        // Must make sure that the wrong answers are not the same.
        ArrayList<String> answers = new ArrayList<String>();
        Random rand = new Random(new Random().nextLong());

        correctAnswer = count.toString();

        Integer integer1 = count + rand.nextInt(3) + 1;
        Set<Integer> distinctIntegers = new HashSet<Integer>();
        distinctIntegers.add(integer1);

        Integer integer2 = count + (rand.nextInt(5) + 1) * -1;
        while (!distinctIntegers.add(integer2)) {
            integer2 = count + (rand.nextInt(5) + 1) * -1;
        }

        Integer integer3 = count + rand.nextInt(5) + 1;
        while (!distinctIntegers.add(integer3)) {
            integer3 = count + rand.nextInt(6) + 1;
        }

        // Only count-1 and count-2 are possible here, and only integer2 can have taken one of
        // them, so this loop always has a free value to land on.
        Integer integer4 = count + (rand.nextInt(2) + 1) * -1;
        while (!distinctIntegers.add(integer4)) {
            integer4 = count + (rand.nextInt(2) + 1) * -1;
        }

        int index = rand.nextInt(4) + 1;
        String neutral1 = Localization.getStringRes(ctx, "neutral" + index) + " " + EmojiHelper.getRandomEmoji();

        wrongAnswers.add(Integer.toString(integer1));
        wrongAnswers.add(Integer.toString(integer2));
        wrongAnswers.add(Integer.toString(integer3));
        wrongAnswers.add(Integer.toString(integer4));

        answers.add(Integer.toString(integer1));
        answers.add(Integer.toString(integer2));
        answers.add(Integer.toString(integer3));
        answers.add(Integer.toString(integer4));
        answers.add(correctAnswer);
        // Shuffles the four wrong values and the correct answer together, so the correct answer's
        // position varies; no neutral option is included.
        Collections.shuffle(answers);

        return answers;
    }

    private static boolean isSpecialCat(int index) {
        return Arrays.asList(R.drawable.rubycat, R.drawable.sapphirecat, R.drawable.diamondcat, R.drawable.emeraldcat).contains(index);
    }
}
