/*
 * Four difficulty levels, each tied to an integer code from 1 to 4.
 */
package com.cyretra.crux.a44cats.model;

public enum Difficulty
{
    NORMAL(1),
    EXPERT(2),
    PRO(3),
    MASTER(4);

    private final int value;

    Difficulty(int value) {
        this.value = value;
    }

    /**
     * Any code other than 2, 3 or 4, including 0, negatives or 5, maps to NORMAL.
     */
    public static Difficulty getByValue(int value) {
        switch (value) {
            case 2: return Difficulty.EXPERT;
            case 3: return Difficulty.PRO;
            case 4: return Difficulty.MASTER;
        }
        return Difficulty.NORMAL;
    }

    public int getValue() {
        return value;
    }
}
