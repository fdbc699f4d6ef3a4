/*
 * Holds one game result and derives its score, brain age and BrainLevel from it. The first
 * constructor takes a fresh result and stamps it with the current time. It then computes the total
 * score from elapsed time, points and difficulty, the brain age from the score and the level from
 * the brain age. The second constructor rebuilds a result from values already computed and leaves
 * brainLevel null. BrainLevel maps brain-age ranges to emoji strings and description tags.
 */
package com.cyretra.crux.a44cats.model;

import java.util.Calendar;

public class Record {
    private Double elapsed_time;
    private Integer score;
    private Integer points;
    private Difficulty difficulty;
    private Calendar occurrenceDate;
    private Integer brainAge;
    private BrainLevel brainLevel;

    public static final int pointsDifficultyPro = 18500;
    public static final int pointsDifficultyExpert = 16000;
    public static final int pointsDifficultyMaster = 22000;
    public static final int scoreOffset = 0;
    /**
     * The stats screen uses this as the denominator of the points display; unlike the constants
     * above, it is not final.
     */
    public static int maxTotalPoints = 25;

    public Record(Double elapsed_time, Integer points, Difficulty difficulty) {
        this.elapsed_time = elapsed_time;
        // Negative points are clamped to zero before scoring, so -3 scores like 0, which
        // computeTotalScore then treats as 0.1.
        this.points = points > 0 ? points : 0;
        this.occurrenceDate = Calendar.getInstance();
        this.difficulty = difficulty;

        this.score = computeTotalScore(elapsed_time, this.points, difficulty);
        this.brainAge = computeBrainAge(this.score);
        this.brainLevel = BrainLevel.getLevelByBrainAge(this.brainAge);
    }

    private Integer computeBrainAge(Integer score)
    {
        // Linear map: a score of 17000 gives 85, and each further 7000 points takes off 65 years,
        // so 24000 gives 20 and 0 gives 242; the int cast truncates toward zero.
        int maxBrainAge = 85;
        return (int) (maxBrainAge + (score - 17000) / (7000 / (double) -65));
    }

    /**
     * Rebuilds a stored record exactly as given; brainLevel is never set here, so getBrainLevel
     * returns null for records built this way.
     */
    public Record(Calendar date, Double elapsed_time, Integer points, Integer score,
                  Difficulty difficulty, Integer brainAge) {
        this.elapsed_time = elapsed_time;
        this.points = points > 0 ? points : 0;
        this.occurrenceDate = date;
        this.score = score;
        this.difficulty = difficulty;
        this.brainAge = brainAge;
    }

    private static Integer computeTotalScore(Double elapsed_time, Integer points, Difficulty difficulty)
    {
        float bonusTime = 0;
        // Fast finishes raise the exponent: NORMAL below 6 adds 0.2, and any other difficulty at 4
        // or less adds 1.
        if (elapsed_time < 6 && difficulty.equals(Difficulty.NORMAL)) {
            bonusTime = 0.2F;
        }

        if (elapsed_time <= 4 && !difficulty.equals(Difficulty.NORMAL)) {
            bonusTime = 1;
        }

        // Harder levels use a smaller exponent, so time costs less. Worked example, NORMAL with 20
        // points in 5: the exponent is 3.2, 5^3.2 is about 172.5, and 20 × 827.5 gives about
        // 16550. That is under the 19000 cap and yields brain age 89 (OWL).
        double k = 3;
        if (difficulty.equals(Difficulty.MASTER)) {
            k = 2;
        } else if (difficulty.equals(Difficulty.PRO)) {
            k = 2.2;
        } else if (difficulty.equals(Difficulty.EXPERT)) {
            k = 2.5;
        }

        double score = scoreOffset;

        score += applyCapping(
                (points == 0 ? 0.1 : points) * (1000 - Math.pow(elapsed_time, k + bonusTime)),
                difficulty
        );

        return score < 0 ? 0 : (int) score;
    }

    // Master scores are left uncapped
    private static double applyCapping(double score, Difficulty difficulty)
    {
        // The caps bound the best brain age each level can reach: NORMAL's 19000 gives 66,
        // EXPERT's 22000 gives 38 and PRO's 23000 gives 29.
        switch (difficulty) {
            case PRO:
                if (score > 23000) {
                    score = 23000;
                }
                break;
            case EXPERT:
                if (score > 22000) {
                    score = 22000;
                }
                break;
            case NORMAL:
                if (score > 19000) {
                    score = 19000;
                }
                break;
            default:
                break;
        }

        return score;
    }

    public Double getElapsed_time() {
        return elapsed_time;
    }

    public Integer getPoints() {
        return points;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getBrainAge() {
        return brainAge;
    }

    public Calendar getOccurrenceDate() {
        return occurrenceDate;
    }

    public Difficulty getDifficulty()
    {
        return difficulty;
    }

    public BrainLevel getBrainLevel() {
        return brainLevel;
    }

    public enum BrainLevel {
        ELEPHANT("\uD83D\uDC18"),
        FOX("\uD83E\uDD8A"),
        OWL("\uD83E\uDD89"),
        CHILD("\uD83E\uDDD2"),
        STUDENT("\uD83D\uDC68\u200D\uD83C\uDF93"),
        PROF("\uD83D\uDC68\uD83C\uDFFC\u200D\uD83C\uDFEB"),
        SCIENTIST("\uD83D\uDC69\u200D\uD83D\uDD2C"),
        MAGE("\uD83E\uDDD9\u200D\u2642\uFE0F"),
        GENIE("\uD83E\uDDDE\u200D\u2642\uFE0F\uFE0F\uFE0F"),
        ALIEN("\uD83D\uDC7D"),
        ANT("\uD83D\uDC1C"),
        MOUSE("\uD83D\uDC2D"),
        ROBOT("\uD83E\uDD16");

        private final String value;

        BrainLevel(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns each level's description key, formed as the level name in lower case followed by
         * _desc.
         */
        public static String getDescriptionTag(BrainLevel level)
        {
            switch (level) {
                case ANT: return "ant_desc";
                case FOX: return "fox_desc";
                case MOUSE: return "mouse_desc";
                case ELEPHANT: return "elephant_desc";
                case OWL: return "owl_desc";
                case CHILD: return "child_desc";
                case ROBOT: return "robot_desc";
                case STUDENT: return "student_desc";
                case PROF: return "prof_desc";
                case SCIENTIST: return "scientist_desc";
                case MAGE: return "mage_desc";
                case GENIE: return "genie_desc";
                case ALIEN: return "alien_desc";
                default: return "owl_desc";
            }
        }

        /**
         * Ranges are checked from the youngest up, so every bound is inclusive except the first:
         * 17.9 is ROBOT, 18 is ALIEN, 88 is ELEPHANT, 89 is OWL, and anything above 196 is ANT.
         */
        public static BrainLevel getLevelByBrainAge(double brainAge)
        {
            if (brainAge < 18) return ROBOT;
            else if (brainAge <= 22) return ALIEN;
            else if (brainAge <= 26) return GENIE;
            else if (brainAge <= 30) return MAGE;
            else if (brainAge <= 34) return SCIENTIST;
            else if (brainAge <= 40) return PROF;
            else if (brainAge <= 48) return STUDENT;
            else if (brainAge <= 76) return CHILD;
            else if (brainAge <= 88) return ELEPHANT;
            else if (brainAge <= 104) return OWL;
            else if (brainAge <= 129) return FOX;
            else if (brainAge <= 196) return MOUSE;
            else return ANT;
        }
    }
}
