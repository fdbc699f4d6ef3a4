/*
 * Builds the main menu onto an Intro activity: background and rotating side cats, a language
 * cycler, a music toggle, a shared click sound, navigation buttons and a theme cycler. These parts
 * coordinate only through the default SharedPreferences keys language, backGroundMusic, appTheme
 * and first_time_playing. Language and theme changes save the new value and call recreate, so
 * Intro.onCreate and this setupView run again and read it. The casts to Intro mean any other
 * activity fails with ClassCastException.
 */
package com.cyretra.crux.a44cats.activities.intro.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.emoji.widget.EmojiButton;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.catgrid.CatGrid;
import com.cyretra.crux.a44cats.activities.instructions.Info;
import com.cyretra.crux.a44cats.activities.interfaces.ActivityUiLoader;
import com.cyretra.crux.a44cats.activities.intro.controller.Intro;
import com.cyretra.crux.a44cats.activities.stats.Stats;
import com.cyretra.crux.a44cats.utilities.AnimationsUtil;
import com.cyretra.crux.a44cats.utilities.BackGroundMusicService;
import com.cyretra.crux.a44cats.utilities.EmojiHelper;
import com.cyretra.crux.a44cats.utilities.Localization;
import com.cyretra.crux.a44cats.utilities.ToastMaker;

import java.util.List;

public class IntroUi implements ActivityUiLoader {
    @Override
    public void setupView(Activity introActivity) {

        //Set Background cat images
        AnimationsUtil animationsUtil = new AnimationsUtil();
        animationsUtil.setBackGroundCatsDrawables(introActivity);

        animateSideCats(introActivity);//Rotate the side cats of the intro layout

        setupLanguageSelector(introActivity);

        // Needs the Intro type so the toggle can share its music service intent.
        setupMusicEnabler((Intro) introActivity);

        final MediaPlayer clickSound = MediaPlayer.create(introActivity, R.raw.buttonclick);
        // Each rebuild of the menu creates a new player, so this one goes with its activity.
        ((Intro) introActivity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                clickSound.release();
            }
        });

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(introActivity);
        // Read once here, with an OFF default so an unset preference stays silent; toggling music
        // later does not change the click volume until the menu is rebuilt.
        clickSound.setVolume(preferences.getString("backGroundMusic", "OFF").contains("OFF") ? 0f : 0.035f, preferences.getString("backGroundMusic", "OFF").contains("OFF") ? 0f : 0.035f); // muted while background music is off

        //Setup navigation buttons


        final EmojiButton playBtn = introActivity.findViewById(R.id.play_button);
        // The label is the localized string plus a space and an emoji built from the escaped code
        // point; the other buttons follow the same pattern.
        playBtn.setText(Localization.getStringRes(introActivity, "intro_play") + " " + EmojiHelper.getEmojiByCode("\uD83D\uDE3C"));
        playBtn.setOnClickListener(v -> {
            clickSound.start();
            // Defaults to true, so the first press after install opens Info instead of the game
            // and clears the flag; later presses go straight to CatGrid.
            if (preferences.getBoolean("first_time_playing", true)) {
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("first_time_playing", false);
                // apply writes to disk asynchronously, but the in-memory value changes at once, so
                // a quick second press already sees false.
                editor.apply();
                final Intent instructionsActivity = new Intent(introActivity, Info.class);
                introActivity.startActivity(instructionsActivity);
                // Long toast with the instructions_redirect text, shown on the first play only.
                ToastMaker.makeLongToast(introActivity, Localization.getStringRes(introActivity, "instructions_redirect"), introActivity.getResources().getColor(R.color.colorAccent0), introActivity.getResources().getColor(R.color.white));
            } else {
                final Intent gameActivity = new Intent(introActivity, CatGrid.class);
                introActivity.startActivity(gameActivity);
            }
        });

        final EmojiButton statsButton = introActivity.findViewById(R.id.stats_button);
        statsButton.setText(Localization.getStringRes(introActivity, "intro_stats") + " "  + EmojiHelper.getEmojiByCode("\uD83C\uDFC6"));
        statsButton.setOnClickListener(v -> {
            clickSound.start();
            final Intent statsActivity = new Intent(introActivity, Stats.class);
            introActivity.startActivity(statsActivity);
        });

        final EmojiButton instructionsButton = introActivity.findViewById(R.id.instructions);
        instructionsButton.setText(Localization.getStringRes(introActivity, "intro_info")  + " " + EmojiHelper.getEmojiByCode("\uD83D\uDCDC"));
        instructionsButton.setOnClickListener(v -> {
            clickSound.start();
            final Intent instructionsActivity = new Intent(introActivity, Info.class);
            introActivity.startActivity(instructionsActivity);
        });

        final EmojiButton quitButton = introActivity.findViewById(R.id.quit_game);
        quitButton.setText(Localization.getStringRes(introActivity, "intro_quit_game")  + " " + EmojiHelper.getEmojiByCode("\uD83D\uDE3F"));
        quitButton.setOnClickListener(v -> {
            // Stops the click sound, finishes the menu, then ends the whole process with exit code
            // 0.
            clickSound.stop();
            introActivity.finish();
            System.exit(0);
        });

        final EmojiButton themeColorPickerDialog = introActivity.findViewById(R.id.colorPicker);
        themeColorPickerDialog.setText(EmojiHelper.getEmojiByCode("\uD83C\uDFA8") + "" + EmojiHelper.getEmojiByCode("\uD83D\uDD8C\uFE0F"));
        final SharedPreferences themePreferences = PreferenceManager.getDefaultSharedPreferences(introActivity);
        // default sits first, but Java matches case labels regardless of order, so white and any
        // unknown value get the white rectangle.
        switch (themePreferences.getString("appTheme", "white")) {
            default:
                themeColorPickerDialog.setBackground(introActivity.getDrawable(R.drawable.rectangle_white));
                break;
            case "red":
                themeColorPickerDialog.setBackground(introActivity.getDrawable(R.drawable.rectangle_red));
                break;
            case "green":
                themeColorPickerDialog.setBackground(introActivity.getDrawable(R.drawable.rectangle_green));
                break;
            case "blue":
                themeColorPickerDialog.setBackground(introActivity.getDrawable(R.drawable.rectangle_blue));
                break;
        }

        themeColorPickerDialog.setOnClickListener(view -> {
            final SharedPreferences.Editor preferencesEditor = themePreferences.edit();
            // Cycles white (or any unknown value) to red, red to blue, blue to green and green to
            // white; e.g. white falls to default and stores red. recreate follows apply so the
            // rebuilt activity picks up the new theme.
            switch (themePreferences.getString("appTheme", "white")) {
                default:
                    preferencesEditor.putString("appTheme", "red");
                    preferencesEditor.apply();
                    introActivity.recreate();
                    break;
                case "red":
                    preferencesEditor.putString("appTheme", "blue");
                    preferencesEditor.apply();
                    introActivity.recreate();
                    break;
                case "blue":
                    preferencesEditor.putString("appTheme", "green");
                    preferencesEditor.apply();
                    introActivity.recreate();
                    break;
                case "green":
                    preferencesEditor.putString("appTheme", "white");
                    preferencesEditor.apply();
                    introActivity.recreate();
                    break;
            }

        });


    }

    private void animateSideCats(Activity introActivity) {
        // Looks up eight ImageViews named sideIntroCat_1 to sideIntroCat_8 by resource name, so
        // each of those ids must exist in the layout for findViewById to return a view.
        for (int i = 1; i <= 8; i++) {
            final String catName = "sideIntroCat_" + i;
            final ImageView imgView = introActivity.findViewById(introActivity.getResources().getIdentifier(catName, "id", introActivity.getPackageName()));
            final Animation rotate = AnimationUtils.loadAnimation(introActivity, R.anim.rotate);
            // A 400 ms linear rotation that stays at its end state because of setFillAfter; each
            // view gets its own Animation instance.
            rotate.setFillAfter(true);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setDuration(400);
            imgView.startAnimation(rotate);
        }
    }

    private void setupLanguageSelector(Activity activity) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        final Button languageButton = activity.findViewById(R.id.languageselector);
        // Shows a map emoji plus the stored language code, ENG when none is saved; the lookup
        // below depends on that code appearing in this text.
        languageButton.setText(EmojiHelper.getEmojiByCode("\uD83D\uDDFA\uFE0F") + " " + preferences.getString("language", "ENG"));

        languageButton.setOnClickListener(view -> {
            final List<String> availableLocals = Localization.getAvailableLanguages();
            // Finds the first available language whose lowercase name appears in the button text,
            // then saves the next one, wrapping at the end. Trace with three languages: a match at
            // index 2 makes i 3, equal to size, so index 0 is chosen. break stops the loop from
            // running on with the bumped i.
            for (int i = 0; i < availableLocals.size(); i++) {
                if (languageButton.getText().toString().toLowerCase().contains(availableLocals.get(i).toLowerCase())) {
                    i++;
                    final String newLanguage = i == availableLocals.size() ? availableLocals.get(0) : availableLocals.get(i);
                    // The label loses its emoji here, but recreate below rebuilds it from the
                    // saved preference.
                    languageButton.setText(newLanguage);
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("language", newLanguage);
                    editor.apply();
                    break;
                }
            }
            // Runs even when no language matched; in that case nothing was saved and the screen
            // reloads unchanged.
            activity.recreate();
        });
    }

    private void setupMusicEnabler(Intro introActivity) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(introActivity);
        final EmojiButton musicEnablerButton = introActivity.findViewById(R.id.musicEnabler);
        // The stored value doubles as the button label, so the writes below use the exact 🎵 ON and
        // 🎵 OFF strings that the contains checks here and in Intro test.
        musicEnablerButton.setText(preferences.getString("backGroundMusic", "🎵 OFF"));
        musicEnablerButton.setOnClickListener(view -> {
            // Intro only builds the intent when music was enabled at startup, so it is created
            // lazily here and stored back on the activity for its lifecycle callbacks.
            if (introActivity.getBackGroundMusicService() == null) {
                introActivity.setBackGroundMusicService(new Intent(introActivity, BackGroundMusicService.class)); // Build the intent for the service
            }
            // Any value containing ON flips to OFF and stops the service; anything else, including
            // the default, flips to ON and starts it.
            if (preferences.getString("backGroundMusic", "🎵 OFF").contains("ON")) {
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putString("backGroundMusic", "🎵 OFF");
                editor.apply();
                introActivity.stopService(introActivity.getBackGroundMusicService());
                musicEnablerButton.setText("🎵 OFF");
            } else {
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putString("backGroundMusic", "🎵 ON");
                editor.apply();
                introActivity.startService(introActivity.getBackGroundMusicService());
                musicEnablerButton.setText("🎵 ON");
            }
        });
    }


}
