/*
 * Builds a counting question about how many cats of one randomly chosen non-gem kind are in the
 * given list. The constructor counts occurrences per drawable id, picks one non-gem id, shows it
 * in all three image slots and keeps its count. getAnswerOptions turns count into the correct
 * answer and four distinct nearby wrong numbers, records them, and returns all five shuffled.
 * correctAnswer and wrongAnswers are set only by that call.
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
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class PreciseQuantity extends Question {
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

    public PreciseQuantity(ArrayList<Integer> cats, Context context) {
        // Passes 10 points and difficulty level 2 to Question.
        super(10, 2, context);
        this.ctx = context;

        Map<Integer, Integer> answerValMap = new HashMap<Integer, Integer>();
        for (Integer value : cats) {
            answerValMap.put(value, answerValMap.containsKey(value) ? answerValMap.get(value) + 1 : 1);
        }

        Random rand = new Random();

        int index = rand.nextInt(cats.size());

        // Redraws until the id is not a gem drawable, so the list must contain at least one
        // non-gem cat.
        do {
            index = rand.nextInt(cats.size());
        } while (isSpecialCat(cats.get(index)));
        leftTermDrawableId = cats.get(index);
        rightTermDrawableId = leftTermDrawableId;
        operatorDrawableId = leftTermDrawableId;
        count = answerValMap.get(leftTermDrawableId);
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
     * Each wrong value is count plus a nonzero offset, so none can equal the correct answer, and
     * the set keeps them distinct. The ranges are: integer1 from count+1 to count+3, integer2 from
     * count-5 to count-1, integer3 from count+1 to count+5 (retries up to count+6), and integer4
     * from count-2 to count-1. With count 2, integer2 can be negative, for example -3.
     */
    public ArrayList<String> getAnswerOptions() {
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

        // Only count-1 and count-2 are possible here. At most one of them can already be taken, by
        // integer2, so the retry loop eventually draws the other one.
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

        // Shuffling mixes the correct answer among the four wrong ones, so its position varies. No
        // neutral option is added to this list.
        Collections.shuffle(answers);

        return answers;
    }

    private static boolean isSpecialCat(int index) {
        return Arrays.asList(R.drawable.rubycat, R.drawable.sapphirecat, R.drawable.diamondcat, R.drawable.emeraldcat).contains(index);
    }

}
