/*
 * Builds a question asking which gem cat is in the given list. The constructor shuffles the four
 * gem drawables and shows three of them, so which gem is left out varies. getAnswerOptions checks
 * the list for ruby, sapphire, emerald and diamond in that order, and makes the first one found
 * the correct answer and the other three the wrong answers. It returns all four localized gem
 * names, shuffled.
 */
package com.cyretra.crux.a44cats.activities.questions.questions;

import android.content.Context;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.utilities.Localization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ShinyCat extends Question {
    private Integer leftTermDrawableId;
    private Integer rightTermDrawableId;
    private int operatorDrawableId;


    private String correctAnswer;

    private ArrayList<String> wrongAnswers = new ArrayList<String>();
    private ArrayList<Integer> cats;
    private Context ctx;


    int emeraldcat = R.drawable.emeraldcat;
    int diamondcat = R.drawable.diamondcat;
    int rubycat = R.drawable.rubycat;
    int sapphirecat = R.drawable.sapphirecat;

    public ShinyCat(ArrayList<Integer> cats, Context context) {
        // Passes 4 points and difficulty level 2 to Question.
        super(4, 2, context);
        this.cats = cats;
        this.ctx = context;
        // Arrays.asList returns a fixed-size list backed by an array; shuffling reorders it in
        // place, which is all this needs.
        List<Integer> catsWithAUniqueName = Arrays.asList(rubycat, sapphirecat, emeraldcat, diamondcat);
        Collections.shuffle(catsWithAUniqueName);
        leftTermDrawableId = catsWithAUniqueName.get(0);
        operatorDrawableId = catsWithAUniqueName.get(1);
        rightTermDrawableId = catsWithAUniqueName.get(2);
    }

    public String getCorrectAnswer() {
        return correctAnswer;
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

    public ArrayList<String> getAnswerOptions() {
        ArrayList<String> answers = new ArrayList<String>();

        Random rand = new Random(new Random().nextLong());
        String emerald = Localization.getStringRes(ctx, "emerald");
        String diamond = Localization.getStringRes(ctx, "diamond");
        String ruby = Localization.getStringRes(ctx, "ruby");
        String sapphire = Localization.getStringRes(ctx, "sapphire");
        // Only the first gem found counts, so if ruby and emerald are both present, ruby is
        // correct. If no gem is present, correctAnswer stays null and wrongAnswers stays empty.
        if (cats.contains(rubycat)){
            correctAnswer = ruby;
            wrongAnswers.add(sapphire);
            wrongAnswers.add(emerald);
            wrongAnswers.add(diamond);
        }
        else if (cats.contains(sapphirecat)){
            correctAnswer =  sapphire;
            wrongAnswers.add(ruby );
            wrongAnswers.add( emerald);
            wrongAnswers.add( diamond);
        }
        else if (cats.contains(emeraldcat)){
            correctAnswer = emerald;
            wrongAnswers.add(ruby);
            wrongAnswers.add(sapphire);
            wrongAnswers.add(diamond);
        }
        else if (cats.contains(diamondcat)){
            correctAnswer =  diamond;
            wrongAnswers.add(ruby);
            wrongAnswers.add(sapphire);
            wrongAnswers.add(emerald);
        }
        // The options always hold all four gem names, whichever branch ran, so the correct name is
        // among them whenever one was set.
        answers.add(emerald);
        answers.add(sapphire);
        answers.add(ruby);
        answers.add(diamond);

        Collections.shuffle(answers);
        return answers;
    }
}
