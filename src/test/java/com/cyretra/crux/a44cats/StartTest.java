/*
 * Checks the app's start in two tests, both on Robolectric. The first builds the launcher's
 * Loading activity from the launch Intent, checks it before and after its timed reveal, clicks
 * through, and reads the labels that Intro shows. The second checks that this app's manifest
 * routes messaging events to NotificationService.
 */
package com.cyretra.crux.a44cats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.ImageView;

import com.cyretra.crux.a44cats.activities.intro.controller.Intro;
import com.cyretra.crux.a44cats.activities.loading.controller.Loading;
import com.cyretra.crux.a44cats.utilities.EmojiHelper;
import com.cyretra.crux.a44cats.utilities.NotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The start: the launcher's screen, and what Intro shows after it. The README's start command
 * runs this class.
 */
public class StartTest extends ScreenTest {

    @Test
    public void launcherRevealsTheCatsThenOpensIntro() {
        final Intent launch = launchIntent();
        // Confirms that the launcher entry resolves to Loading before the test builds Loading from
        // that Intent.
        assertEquals(Loading.class.getName(), launch.getComponent().getClassName());
        final ActivityController<Loading> controller = Robolectric.buildActivity(Loading.class, launch).create();
        final Loading loading = controller.get();
        final Button button = loading.findViewById(R.id.loading_button);
        final ImageView lastBackgroundCat = loading.findViewById(R.id.imageView_cat_background_25);
        // After create alone the reveal has not begun, so the button is still disabled and the
        // last cat is fully transparent.
        assertFalse(button.isEnabled());
        assertEquals(0f, lastBackgroundCat.getAlpha(), 0f);

        // Brings the activity up to visible so that the reveal can run during the idle that
        // follows.
        controller.start().postCreate(null).resume().visible();
        idleFor(2500);
        assertTrue(button.isEnabled());
        assertEquals("Let's go!", button.getText().toString());
        assertEquals(1f, lastBackgroundCat.getAlpha(), 0f);
        assertEquals(1f, loading.<ImageView>findViewById(R.id.loadingImageView).getAlpha(), 0f);
        assertTrue(EmojiHelper.emojiCompactLoaded);

        button.performClick();
        // The click finishes Loading as it hands off to the next screen.
        assertTrue(loading.isFinishing());
        final Intro intro = next(loading);
        final StringBuilder labels = new StringBuilder();
        for (int id : new int[] {R.id.play_button, R.id.stats_button, R.id.instructions, R.id.quit_game,
                R.id.colorPicker, R.id.musicEnabler, R.id.languageselector}) {
            labels.append(intro.<Button>findViewById(id).getText()).append('\n');
        }
        // Printing the labels shows the actual text when the assertion below fails.
        System.out.print(labels);
        // Each label is followed by a newline, in the order of the ids above.
        assertEquals("Play 😼\nStats 🏆\nInstructions 📜\nQuit game 😿\n🎨🖌️\n🎵 OFF\n🗺️ ENG\n", labels.toString());
    }

    @Test
    public void messagingFindsTheNotificationService() {
        final Intent event = new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        final List<ResolveInfo> services =
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        // Exactly one service must answer, so a duplicate registration also fails.
        assertEquals(1, services.size());
        assertEquals(NotificationService.class.getName(), services.get(0).serviceInfo.name);
    }
}
