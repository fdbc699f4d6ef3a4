package com.cyretra.crux.a44cats.activities.loading.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.Button;
import android.widget.TextView;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.interfaces.ActivityUiLoader;
import com.cyretra.crux.a44cats.activities.intro.controller.Intro;
import com.cyretra.crux.a44cats.utilities.AnimationsUtil;
import com.cyretra.crux.a44cats.utilities.Localization;

/**
 * Fills the loading screen views. The button leads to the intro screen.
 */
public class LoadingView implements ActivityUiLoader {

    /**
     * Sets all the view elements in the loading page.
     * @param activity: The curretly active screen.
     */
    @Override
    public void setupView(final Activity activity) {
        new AnimationsUtil().setBackGroundCatsDrawables(activity);
        final Button loadingButton = activity.findViewById(R.id.loading_button);
        loadingButton.setText(Localization.getStringRes(activity, "activity_loading_load"));
        setTextSize(loadingButton);
        // Finishing after starting Intro removes the loading screen from the back stack.
        loadingButton.setOnClickListener(view -> {
            final Intent intent = new Intent(activity, Intro.class);
            activity.startActivity(intent);
            activity.finish();
        });
    }

    /**
     * Sets the text size for a given Button.
     * @param button: which text will be changed in size.
     */
    @Override
    public void setTextSize(final Button button) {
        // Auto-sizing text needs API 26 (O). Older devices get a fixed 20sp size.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            button.setTextSize(20f);
        } else {
            button.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
    }
}
