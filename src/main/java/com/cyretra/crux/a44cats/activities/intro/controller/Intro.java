/*
 * Hosts the main menu and owns the background music service intent. onCreate applies the theme,
 * loads preferences, starts music if it is enabled, inflates and tints the layout, lets IntroUi
 * wire the buttons, then tries a silent sign-in. IntroUi shares the music intent field through its
 * getter and setter. Lifecycle callbacks stop the service on onStop and on back press, and restart
 * it in onPostResume while the backGroundMusic preference lacks OFF.
 */
package com.cyretra.crux.a44cats.activities.intro.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.intro.view.IntroUi;
import com.cyretra.crux.a44cats.model.Difficulty;
import com.cyretra.crux.a44cats.utilities.BackGroundMusicService;
import com.cyretra.crux.a44cats.utilities.CatsDatabaseHelper;
import com.cyretra.crux.a44cats.utilities.SignInUtils;
import com.cyretra.crux.a44cats.utilities.ThemeSetter;

public class Intro extends AppCompatActivity {

    private Context ctx;
    private SharedPreferences preferences;
    private Intent backGroundMusicService;

    private SignInUtils signInUtils = new SignInUtils();

    public Intent getBackGroundMusicService() {
        return backGroundMusicService;
    }

    public void setBackGroundMusicService(Intent backGroundMusicService) {
        this.backGroundMusicService = backGroundMusicService;
    }


    @Override
    protected void onCreate( Bundle savedInstanceState) {

        ThemeSetter.setTheme(this);
        super.onCreate(savedInstanceState);

        ctx = this;
        // Must be assigned before loadBackGroundMusic, which reads it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        loadBackGroundMusic();
        setContentView(R.layout.activity_intro);

        final ViewGroup introView = findViewById(R.id.intro_layout);
        ThemeSetter.setLayoutColor(this, introView);

        final IntroUi ui = new IntroUi();
        ui.setupView(this);

        signInUtils.performSilentSignIn(this);

    }

    @Override
    public void onBackPressed() {
        if (backGroundMusicService != null) {
            stopService(backGroundMusicService);
        }
        super.onBackPressed();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The two defaults differ. With no stored value this check passes on its ON default, but
        // loadBackGroundMusic then returns on its OFF default, so music stays off until the
        // preference is set.
        if (preferences.getString("backGroundMusic", "ON").contains("OFF")) return;
        if (backGroundMusicService != null) {
            startService(backGroundMusicService);
        } else {
            loadBackGroundMusic();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here silences the music whenever the menu leaves view; onPostResume starts it
        // again on return.
        if (backGroundMusicService != null) {
            stopService(backGroundMusicService);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadBackGroundMusic() {
        // Starts the service only when the stored value lacks OFF; otherwise the intent field
        // stays as it was, possibly null.
        if (preferences.getString("backGroundMusic", "OFF").contains("OFF")) return;
        this.backGroundMusicService = new Intent(this, BackGroundMusicService.class); // Build the intent for the service
        startService(backGroundMusicService);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the interactive sign-in flow
        if (requestCode == 9001) {
            // Only request code 9001 is routed to signInUtils; any other result goes only to
            // super.
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);
            signInUtils.handleSignInResult(task,this);
        }

    }

    /**
     * Empties the cats table by dropping and recreating it, and sets difficulty back to NORMAL.
     */
    private void resetData() {

        final CatsDatabaseHelper DBH = new CatsDatabaseHelper(this);
        DBH.dropTable();
        DBH.createTable();

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        editor.putInt("difficulty", Difficulty.NORMAL.getValue());
        editor.apply();
    }

}
