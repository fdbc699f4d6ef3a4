package com.cyretra.crux.a44cats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;

import com.cyretra.crux.a44cats.activities.intro.controller.Intro;
import com.cyretra.crux.a44cats.utilities.Localization;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as a user would: each screen is the activity that the previous screen's Intent
 * names, and sounds play as on a device with codecs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /** Every MediaPlayer that the app creates, in order. */
    protected final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void startAsANewProcess() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Localization keeps the first run's preferences in a static field; each test is a new run.
        final Field loc = Localization.class.getDeclaredField("loc");
        loc.setAccessible(true);
        loc.set(null, null);
    }

    @After
    public void signOut() {
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
    }

    protected static Intent launchIntent() {
        final String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> controller(Intent intent) {
        try {
            final Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T start(Intent intent) {
        final ActivityController<T> controller = controller(intent);
        return controller.get();
    }

    /** Starts the screen that the given one opened last. */
    protected static <T extends Activity> T next(Activity from) {
        final Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was opened from " + from);
        }
        return start(intent);
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Intro, past the sign-in screen that it opens while nobody is signed in. */
    protected static ActivityController<Intro> openIntro() {
        final ActivityController<Intro> intro = controller(introIntent());
        shadowOf(intro.get()).clearNextStartedActivities();
        return intro;
    }

    /** Signs in as a player does: Intro's sign-in screen returns an account. */
    protected static void signIn() {
        final Intro intro = start(introIntent());
        final Intent signInScreen = shadowOf(intro).getNextStartedActivityForResult().intent;
        shadowOf(intro).receiveResult(signInScreen, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, new GoogleSignInAccount("auth-code")));
        idleFor(0);
    }

    protected static String nextScreen(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    protected static String text(int stringId) {
        return RuntimeEnvironment.getApplication().getString(stringId);
    }

    protected static int colour(int colorId) {
        return RuntimeEnvironment.getApplication().getColor(colorId);
    }

    protected static int background(Activity activity, int rootId) {
        return ((ColorDrawable) activity.findViewById(rootId).getBackground()).getColor();
    }

    /** The launcher's screen, its 2.5 s timer, and a tap on its button: the intent for Intro. */
    protected static Intent introIntent() {
        final Activity loading = start(launchIntent());
        idleFor(2500);
        loading.<Button>findViewById(R.id.loading_button).performClick();
        final Intent intent = shadowOf(loading).getNextStartedActivity();
        if (!Intro.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("Loading opened " + intent);
        }
        shadowOf(loading).clearNextStartedActivities();
        return intent;
    }
}
