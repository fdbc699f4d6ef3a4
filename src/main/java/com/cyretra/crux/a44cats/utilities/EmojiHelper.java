/*
 * Holds emoji as UTF-16 escape strings and returns them as displayable text through androidx
 * EmojiCompat. loadEmojiCompat must run first: it starts EmojiCompat with the bundled font, and
 * its callbacks set the shared emojiCompactLoaded flag. Until that succeeds, getRandomEmoji and
 * getEmojiByCode return a single space. They also return the space when the font has no glyph for
 * the requested sequence, so callers always get non-null text.
 */
package com.cyretra.crux.a44cats.utilities;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class EmojiHelper
{
    public static final String ant= "\uD83D\uDC1C";
    private static final String llama= "\uD83E\uDD99";
    public static final String fox= "\uD83E\uDD8A";
    private static final String crab="\uD83E\uDD80";
    private static final String boar="\uD83D\uDC17";
    private static final String monkey = "\uD83D\uDC35";
    private static final String moon = "\uD83C\uDF1D";
    private static final String ghost = "\uD83D\uDC7B";
    public static final String elf ="\uD83E\uDDDD\u200D♀️\ufe0f";
    public static final String mage ="\uD83E\uDDD9\u200d♂️";
    private static final String raccoon ="\uD83E\uDD9D";
    public static final String owl ="\uD83E\uDD89";
    public static final String dolphin ="\uD83D\uDC2C";
    public static final String gorilla ="\uD83E\uDD8D";
    public static final String octopus ="\uD83D\uDC19";
    private static final String unicorn = "\uD83E\uDD84";
    private static final String snail ="\uD83D\uDC0C";
    public static final String mouse ="\uD83D\uDC2D";
    /**
     * Pool for getRandomEmoji; each of its 13 entries is chosen with equal chance.
     */
    private static final List<String> randomEmojis= Arrays.asList(monkey,unicorn,llama,raccoon,crab, boar,snail,moon,ghost,elf,gorilla,octopus,dolphin);

    public static final String alien="\uD83D\uDC7D";
    public static final String robot="\uD83E\uDD16";
    public static final String elephant="\uD83D\uDC18";
    public static final String locked="\uD83D\uDD10";
    public static final String globe="\uD83D\uDDFA\uFE0F";
    public static final String scientist="\uD83D\uDC69\u200D\uD83D\uDD2C";
    public static final String scroll="\uD83D\uDCDC";
    public static final String music="\uD83C\uDFB5";
    public static final String paintBrush="\uD83D\uDD8C\uFE0F";
    public static final String palette="\uD83C\uDFA8";
    public static final String genie="\uD83E\uDDDE\u200D♂️\ufe0f\ufe0f";
    public static final String videoGame="\uD83D\uDC7E";
    public static final String catLove="\uD83D\uDE3B";
    public static final String sadCat="\uD83D\uDE3F";
    public static final String braveCat= "\uD83D\uDE3C";
    public static final String trophy= "\uD83C\uDFC6";
    public static final String confetti= "\uD83C\uDF8A";
    public static final String sadFace= "\uD83D\uDE14";
    private static final String BLANK=" ";
    public static final String child="\uD83E\uDDD2";
    public static final String student="\uD83D\uDC68\u200D\uD83C\uDF93";
    public static final String prof="\uD83D\uDC68\uD83C\uDFFC\u200D\uD83C\uDFEB";
    public static final  String clessidraDown="\u23F3";
    /**
     * getLevelsEmoji returns this list itself, so callers see this order. Arrays.asList makes it
     * fixed-size: entries can be replaced but not added or removed.
     */
    private static final List<String> levelsEmoji= Arrays.asList(robot,
            alien,
            genie,
            mage,
            scientist,
            prof,
            student,
            child,
            elephant,
            owl,
            fox,
            mouse,
            ant);


    public static List<String> getLevelsEmoji()
    {
        return levelsEmoji;
    }

    /**
     * Picks one entry of randomEmojis and runs it through EmojiCompat.process, which returns the
     * text with spans drawn from the bundled font.
     */
    public static CharSequence getRandomEmoji()
    {
        if(!emojiCompactLoaded)return BLANK;
        EmojiCompat emojiCompat =EmojiCompat.get();

        // Each call builds a new generator, seeded from another new Random.
        Random r = new Random(new Random().nextLong());

        int listIndex = r.nextInt(randomEmojis.size());
        String emojiCode=randomEmojis.get(listIndex);

        // If the loaded font has no glyph for the chosen sequence, the result is the blank space
        // rather than unrendered text.
        if(emojiCompat.hasEmojiGlyph(emojiCode))
        {
                return emojiCompat.process(emojiCode);
        }

        return BLANK;
    }

    /**
     * Applies the same loaded-flag and glyph checks as getRandomEmoji to a sequence the caller
     * supplies, such as one of the public constants above.
     */
    public static CharSequence getEmojiByCode(CharSequence emojiCode)
    {
        if(!emojiCompactLoaded)return BLANK;
        EmojiCompat emojiCompat =EmojiCompat.get();

        if(emojiCompat.hasEmojiGlyph(emojiCode))
        {
            return emojiCompat.process(emojiCode);
        }

        return BLANK;
    }

    /**
     * Written by the EmojiCompat init callbacks and read by both lookup methods. It starts false,
     * so lookups return the blank space until initialization succeeds.
     */
    public static boolean emojiCompactLoaded=false;
    public static void loadEmojiCompat(Activity caller)
    {
        EmojiCompat.Config config;

        // Use the bundled emoji font for EmojiCompat
        config = new BundledEmojiCompatConfig(caller);

        // setReplaceAll(true) makes EmojiCompat draw every emoji it finds with the bundled font,
        // not only those the system font lacks.
        config.setReplaceAll(true)
                .registerInitCallback(new EmojiCompat.InitCallback()
                {
                    @Override
                    public void onInitialized()
                    {
                        emojiCompactLoaded=true;
                        super.onInitialized();

                    }

                    @Override
                    public void onFailed(Throwable throwable)
                    {

                        emojiCompactLoaded=false;

                        // On failure the flag stays false, so later lookups keep returning the
                        // blank space; the user is told through a toast at the top of the screen.
                        Toast toast =Toast.makeText(caller,"Cannot initialize emojis on this device...",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                        super.onFailed(throwable);
                    }
                });
        // Initialization finishes asynchronously, and its outcome arrives through the callbacks
        // registered above.
        EmojiCompat.init(config);
    }
}
