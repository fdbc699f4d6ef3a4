package com.cyretra.crux.a44cats.activities.loading.controller;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.interfaces.ActivityUiLoader;
import com.cyretra.crux.a44cats.activities.loading.view.LoadingView;
import com.cyretra.crux.a44cats.utilities.AdverstisementsUtil;
import com.cyretra.crux.a44cats.utilities.EmojiHelper;
import com.cyretra.crux.a44cats.utilities.Localization;
import com.cyretra.crux.a44cats.utilities.ThemeSetter;

/**
 * Loading screen. The background cats and the central cat fade in over a 2.5 second timer, and
 * only then is the button enabled.
 */
public class Loading extends AppCompatActivity {

    /**
     * Index of the next background cat view to reveal, from 1 to 25.
     */
    int backgroundCatIndex = 1;

    /** The fade-in timer, cancelled when the screen is destroyed. */
    private CountDownTimer timer;

    /**
     * The loading controller's on create method.
     * Sets the view.
     *
     * @param savedInstanceState: bundle with activity properties
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        ThemeSetter.setTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ThemeSetter.setLayoutColor(this, findViewById(R.id.intro_layout));
        final ImageView catView = findViewById(R.id.loadingImageView);
        catView.setAlpha(0.0f);
        final ActivityUiLoader loadingView = new LoadingView();
        loadingView.setupView(this);
        //The background cats fade in and the button is enabled after 2.5 seconds.
        timer = new CountDownTimer(2500, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // At a 10 ms interval the timer can fire up to 250 ticks, but only the first 25 do
                // work. So every background cat is shown early, and the rest of the 2.5 seconds is
                // idle.
                if (backgroundCatIndex > 25) {
                    return;
                }
                String bgImageName = "imageView_cat_background_" + backgroundCatIndex;
                // The layout must contain imageView_cat_background_1 through
                // imageView_cat_background_25. A missing id gives no view, and setAlpha would then
                // throw.
                final int resID = getResources().getIdentifier(bgImageName, "id", getPackageName());
                ImageView imageView = findViewById(resID);
                // Each tick adds 0.05, so 20 ticks take the central cat from 0 to 1.0.
                catView.setAlpha(catView.getAlpha() + 0.05f);
                imageView.setAlpha(1.0f);
                backgroundCatIndex++;
            }

            @Override
            public void onFinish() {
                // The cat is forced to full opacity however many ticks actually ran.
                catView.setAlpha(1.0f);
                enableButton();
            }
        }.start();
        // The button is enabled by the timer's onFinish alone, not by these calls completing.
        final AdverstisementsUtil adverstisementsUtil = new AdverstisementsUtil();
        adverstisementsUtil.loadMobileAds(this);
        EmojiHelper.loadEmojiCompat(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Enable the button after loading the necessary resources.
     */
    private void enableButton() {
        final Button loadingButton = findViewById(R.id.loading_button);
        loadingButton.setEnabled(true);
        loadingButton.setText(Localization.getStringRes(this, "activity_loading_done"));
    }
}
