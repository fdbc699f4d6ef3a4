/*
 * Builds a question whose answer names the colors of the last two cats in the given list. The
 * constructor only stores the list and sets three fixed drawables. getAnswerOptions maps drawable
 * ids to localized color names, forms "color / color" strings for the true last pair and for three
 * distinct random pairs, and stores them. getCorrectAnswer and getWrongAnswers are therefore
 * filled only after that call. The list is kept by reference and read when options are built.
 */
package com.cyretra.crux.a44cats.activities.questions.questions;

import android.content.Context;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.utilities.EmojiHelper;
import com.cyretra.crux.a44cats.utilities.Localization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LastTwoCats extends Question {
    private Integer leftTermDrawableId;
    private Integer rightTermDrawableId;
    private int operatorDrawableId;

    private String correctAnswer;
    private List<String> wrongAnswers = new ArrayList<String>();

    private ArrayList<Integer> cats;
    private Context ctx;

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public LastTwoCats(ArrayList<Integer> cats, Context context) {
        // Passes 5 points and difficulty level 2 to Question.
        super(5, 2, context);

        this.cats = cats;
        this.ctx = context;
        leftTermDrawableId = R.drawable.lastleft;
        operatorDrawableId = R.drawable.lastmiddle;
        rightTermDrawableId = R.drawable.lastright;
    }

    public List<String> getWrongAnswers() {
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
     * Needs at least two cats, because the answer joins the colors of the second-to-last and last
     * ids: [red, grey, white] gives "grey / white" in localized text. The correct answer and three
     * wrong pairs are shuffled together, then the neutral entry is inserted at index 0. The result
     * therefore has five entries, with the neutral one first.
     */
    public ArrayList<String> getAnswerOptions() {
        ArrayList<String> options = new ArrayList<String>();

        Map<Integer, String> colors = buildIdToColorMap();
        correctAnswer = colors.get(cats.get(cats.size() - 2)) + " / " + colors.get(cats.get(cats.size() - 1));
        // This local list shadows the field and replaces it below, so each call stores a fresh set
        // of three rather than adding to the old one.
        List<String> wrongAnswers = generateWrongAnswers(correctAnswer, 3, colors, cats);
        String neutral = Localization.getStringRes(ctx, "neutral2") + " " + EmojiHelper.getRandomEmoji();

        options.add(correctAnswer);

        for (int i = 0; i < 3; i++) {
            options.add(wrongAnswers.get(i));
        }
        this.wrongAnswers = wrongAnswers;
        Collections.shuffle(options);
        options.add(0, neutral);
        return options;
    }

    /**
     * Maps each of the nine cat drawables, the four gems included, to its localized color name, so
     * the answer text follows the device language.
     */
    private Map<Integer, String> buildIdToColorMap() {
        Map<Integer, String> idToColor = new HashMap<Integer, String>();
        String emerald = Localization.getStringRes(ctx, "emerald");
        String diamond = Localization.getStringRes(ctx, "diamond");
        String ruby = Localization.getStringRes(ctx, "ruby");
        String sapphire = Localization.getStringRes(ctx, "sapphire");
        String red = Localization.getStringRes(ctx, "red");
        String white = Localization.getStringRes(ctx, "white");
        String grey = Localization.getStringRes(ctx, "grey");
        String yellow = Localization.getStringRes(ctx, "yellow");
        String pink = Localization.getStringRes(ctx, "pink");

        idToColor.put(R.drawable.redcat, red);
        idToColor.put(R.drawable.whitecat, white);
        idToColor.put(R.drawable.greycat, grey);
        idToColor.put(R.drawable.rubycat, ruby);
        idToColor.put(R.drawable.sapphirecat, sapphire);
        idToColor.put(R.drawable.yellowcat, yellow);
        idToColor.put(R.drawable.emeraldcat, emerald);
        idToColor.put(R.drawable.diamondcat, diamond);
        idToColor.put(R.drawable.princess, pink);
        return idToColor;
    }

    /**
     * Draws two positions independently, so both may be the same cat and give a pair such as "red
     * / red". A pair is accepted only if it differs from the correct answer and from earlier
     * picks. The loop ends only when count distinct pairs exist, so the list must allow at least
     * count + 1 distinct color pairs.
     */
    private List<String> generateWrongAnswers(String correctAnswer, int count, Map<Integer, String> m, ArrayList<Integer> cats) {
        List<String> wrongAnswers = new ArrayList<String>();

        Random rand = new Random(new Random().nextLong());

        while (wrongAnswers.size() < count) {
            int index1 = rand.nextInt(cats.size());

            int index2 = rand.nextInt(cats.size());
            String wrong = m.get(cats.get(index1)) + " / " + m.get(cats.get(index2));

            // Check if the wrong answer is not equal to the correct answer or any previously generated wrong answers
            if (!correctAnswer.equals(wrong) && !wrongAnswers.contains(wrong)) {
                wrongAnswers.add(wrong);
            }
        }

        return wrongAnswers;
    }

}
