/*
 * Checks the intro menu: which screen each button opens, the quit button's exit, the colour and
 * language cycles, the background music service, the instruction pages and the Play Games sign-in.
 * The tests run the real activities through the helpers in ScreenTest, from a fresh run each time.
 * player reads the shared list of MediaPlayers so the tests can find the sound that a screen
 * created.
 */
package com.cyretra.crux.a44cats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.TextView;

import com.cyretra.crux.a44cats.activities.catgrid.CatGrid;
import com.cyretra.crux.a44cats.activities.instructions.Info;
import com.cyretra.crux.a44cats.activities.intro.controller.Intro;
import com.cyretra.crux.a44cats.activities.stats.Stats;
import com.cyretra.crux.a44cats.utilities.BackGroundMusicService;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class IntroTest extends ScreenTest {

    @Test
    public void menuButtonsOpenTheirScreensAndQuitEndsTheProcess() {
        final Intro intro = openIntro().get();
        final Button play = intro.findViewById(R.id.play_button);
        // On a fresh run the first Play press sends the player to the instructions with a redirect
        // toast, and the second opens the grid; nextScreen takes each started intent, so every
        // check sees the newest one.
        play.performClick();
        assertEquals(Info.class.getName(), nextScreen(intro));
        assertEquals(text(R.string.ENG_instructions_redirect), ShadowToast.getTextOfLatestToast());
        play.performClick();
        assertEquals(CatGrid.class.getName(), nextScreen(intro));
        intro.findViewById(R.id.stats_button).performClick();
        assertEquals(Stats.class.getName(), nextScreen(intro));
        intro.findViewById(R.id.instructions).performClick();
        assertEquals(Info.class.getName(), nextScreen(intro));

        // The manager allows every permission check but turns System.exit into a SecurityException
        // that carries the status. The quit click therefore unwinds out of performClick rather
        // than ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            intro.findViewById(R.id.quit_game).performClick();
            fail("the process goes on");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The manager is removed even when the check fails, so later tests can exit and run
            // normally.
            System.setSecurityManager(null);
        }
        // The activity is finishing even though the exit cut off the rest of the handler, so
        // finish is called before the exit.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void paletteCyclesTheThemeOfEveryScreen() {
        final ActivityController<Intro> intro = openIntro();
        // Each tap moves the background one step: light red, light blue, light green, then white.
        for (int colorId : new int[] {R.color.colorLightRed, R.color.colorLightBlue, R.color.colorLightGreen, R.color.white}) {
            intro.get().findViewById(R.id.colorPicker).performClick();
            idleFor(0);
            assertEquals(colour(colorId), background(intro.get(), R.id.intro_layout));
        }
        // A fifth tap wraps back to light red, and the stats screen opened afterwards uses the
        // same colour, so the choice carries across screens.
        intro.get().findViewById(R.id.colorPicker).performClick();
        idleFor(0);
        intro.get().findViewById(R.id.stats_button).performClick();
        assertEquals(colour(R.color.colorLightRed), background(next(intro.get()), R.id.stats_layout));
    }

    @Test
    public void mapButtonCyclesTheLanguages() {
        final ActivityController<Intro> intro = openIntro();
        // Each tap moves to the next language, ITA, FR, AR and back to ENG: the selector's label
        // ends with the code, and the Play button's text starts with the word in that language.
        for (String[] language : new String[][] {{"ITA", "Gioca"}, {"FR", "Jouer"}, {"AR", "العب"}, {"ENG", "Play"}}) {
            intro.get().findViewById(R.id.languageselector).performClick();
            idleFor(0);
            assertTrue(intro.get().<Button>findViewById(R.id.languageselector).getText().toString().endsWith(" " + language[0]));
            assertTrue(intro.get().<Button>findViewById(R.id.play_button).getText().toString().startsWith(language[1] + " "));
        }
    }

    @Test
    public void musicButtonRunsTheLoopAndTheClickSound() {
        final ActivityController<Intro> intro = openIntro();
        // On a fresh run music is off and the click sound has volume 0.
        assertEquals(0f, shadowOf(player(R.raw.buttonclick)).getLeftVolume(), 0f);
        final Button music = intro.get().findViewById(R.id.musicEnabler);
        assertEquals("🎵 OFF", music.getText().toString());
        music.performClick();
        assertEquals("🎵 ON", music.getText().toString());
        final Intent service = shadowOf(intro.get()).getNextStartedService();
        assertEquals(BackGroundMusicService.class.getName(), service.getComponent().getClassName());

        // Robolectric records the start of the service but does not run it, so the test builds the
        // service from that intent and delivers a start command, which creates the looping
        // littleidea player.
        Robolectric.buildService(BackGroundMusicService.class, service).create().startCommand(0, 1);
        final MediaPlayer loop = player(R.raw.littleidea);
        assertTrue(loop.isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(loop).getState());

        // Stopping the intro stops the service, and resuming it starts the service again.
        intro.pause().stop();
        assertEquals(service.getComponent(), shadowOf(intro.get()).getNextStoppedService().getComponent());
        intro.restart().resume();
        assertEquals(service.getComponent(), shadowOf(intro.get()).getNextStartedService().getComponent());

        // A recreated Intro reads the music setting as on and gives its click sound volume 0.035;
        // another tap turns it off and stops the service.
        intro.recreate();
        assertEquals(0.035f, shadowOf(player(R.raw.buttonclick)).getLeftVolume(), 0f);
        intro.get().findViewById(R.id.musicEnabler).performClick();
        assertEquals("🎵 OFF", intro.get().<Button>findViewById(R.id.musicEnabler).getText().toString());
        assertEquals(service.getComponent(), shadowOf(intro.get()).getNextStoppedService().getComponent());
    }

    @Test
    public void instructionsTurnTenPagesThenClose() {
        final Intro intro = openIntro().get();
        intro.findViewById(R.id.instructions).performClick();
        final Info info = next(intro);
        assertEquals(text(R.string.ENG_info_title), info.<TextView>findViewById(R.id.info_title).getText().toString());
        // The ten pages come in this order, with the game benefits between pages 8 and 9; each tap
        // on the layout turns one page, and the tap on the last page closes Info.
        final int[] pages = {R.string.ENG_instructions1, R.string.ENG_instructions2, R.string.ENG_instructions3,
                R.string.ENG_instructions4, R.string.ENG_instructions5, R.string.ENG_instructions6,
                R.string.ENG_instructions7, R.string.ENG_instructions8, R.string.ENG_game_benefits,
                R.string.ENG_instructions9};
        for (int page : pages) {
            assertEquals(text(page), info.<TextView>findViewById(R.id.txt_instructions).getText().toString());
            assertFalse(info.isFinishing());
            info.findViewById(R.id.infolayout).performClick();
        }
        assertTrue(info.isFinishing());
    }

    @Test
    public void signInScreenResultSignsInAndLaterStartsSignInSilently() {
        final Intro intro = start(introIntent());
        // With nobody signed in, Intro opens the sign-in screen for a result with request code
        // 9001.
        final ShadowActivity.IntentForResult signInScreen = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(9001, signInScreen.requestCode);
        // A cancelled result only shows a toast that suggests installing Play Games.
        shadowOf(intro).receiveResult(signInScreen.intent, Activity.RESULT_CANCELED, null);
        idleFor(0);
        assertEquals("Make sure to install google play games for a better experience", ShadowToast.getTextOfLatestToast());

        shadowOf(intro).receiveResult(signInScreen.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, new GoogleSignInAccount("auth-code")));
        idleFor(0);
        assertEquals(" Connected to Google Play Games 👾", ShadowToast.getTextOfLatestToast());

        // The toast is cleared so the check below shows that the new Intro announced the
        // connection itself; since an account is now signed in, it signs in silently and opens no
        // sign-in screen.
        ShadowToast.reset();
        final Intro again = start(introIntent());
        idleFor(0);
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertEquals(" Connected to Google Play Games 👾", ShadowToast.getTextOfLatestToast());
    }

    /** The last player that the app created for a sound. */
    private MediaPlayer player(int rawId) {
        // The list is searched from the end, so the newest player for the sound wins, for example
        // the recreated Intro's click player rather than the first one.
        for (int i = players.size() - 1; i >= 0; i--) {
            if (shadowOf(players.get(i)).getSourceResId() == rawId) {
                return players.get(i);
            }
        }
        throw new AssertionError("no player for " + rawId);
    }
}
