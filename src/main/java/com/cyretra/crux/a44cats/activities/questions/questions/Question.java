/*
 * Base for every question type: stores each subclass's points and difficulty and takes the
 * question text from a localized string keyed by the runtime class's simple name, such as
 * "ShinyCat". Subclasses supply the answers and the drawable ids for the left, operator and right
 * slots.
 */
package com.cyretra.crux.a44cats.activities.questions.questions;

import android.content.Context;

import com.cyretra.crux.a44cats.utilities.Localization;

import java.util.List;

public abstract class Question<T> {

    private String questionText;
    public String getQuestionText() {
        return questionText;
    }
    private int points;

    private int difficulty_level;


    public Question(int points, int difficultyLevel, Context context){
        this.points = points;
        this.difficulty_level = difficultyLevel;
        this.questionText = Localization.getStringRes(context, this.getClass().getSimpleName());
    }

    public int getPoints() {
        return points;
    }

    public int getDifficulty_level() {
        return difficulty_level;
    }

    public abstract T getCorrectAnswer();
    public abstract List<T> getWrongAnswers();
    public abstract Integer getLeftTermDrawableId();
    public abstract Integer getRightTermDrawableId();
    public abstract Integer getOperatorDrawableId();
    public abstract List<String> getAnswerOptions();

}
