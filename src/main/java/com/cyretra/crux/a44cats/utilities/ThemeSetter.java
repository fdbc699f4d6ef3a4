/*
 * Reads the "appTheme" string from the default shared preferences and applies it. setTheme picks
 * one of four styles, and setLayoutColor gives a view group the matching light background. A
 * missing key reads as "white", and any unknown value gets the same styling as "white".
 */
package com.cyretra.crux.a44cats.utilities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.cyretra.crux.a44cats.R;

public class ThemeSetter {

    /**
     * The style only affects views inflated afterwards, so call this before setContentView.
     */
    public static void setTheme(Activity context) {

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        String theme = sharedPreferences.getString("appTheme", "white");

        switch (theme) {
            case "white":
                context.setTheme(R.style.IntroAppThemeWhite);
                // The light status bar flag gives dark status bar icons on the white theme; the
                // other themes leave system UI visibility unchanged.
                context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
            case "red":
                context.setTheme(R.style.IntroAppThemeRed);
                break;
            case "blue":
                context.setTheme(R.style.IntroAppThemeBlue);
                break;
            case "green":
                context.setTheme(R.style.IntroAppThemeGreen);
                break;
            default:
                context.setTheme(R.style.IntroAppThemeWhite);
                context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
        }

    }

    /**
     * Reads the preference again on each call, so it follows the current value even if it changed
     * after setTheme ran.
     */
    public static void setLayoutColor(Activity context, ViewGroup layout) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        String theme = sharedPreferences.getString("appTheme", "white");

        switch (theme) {
            case "white":
                layout.setBackgroundColor(context.getResources().getColor(R.color.white));
                break;
            case "red":
                layout.setBackgroundColor(context.getResources().getColor(R.color.colorLightRed));
                break;
            case "blue":
                layout.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
                break;
            case "green":
                layout.setBackgroundColor(context.getResources().getColor(R.color.colorLightGreen));
                break;
            default:
                layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

    }

}
