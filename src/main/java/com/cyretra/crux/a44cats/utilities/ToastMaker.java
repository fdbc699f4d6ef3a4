/*
 * Shows a toast with a tinted background and large colored text, 200 pixels above the bottom of
 * the screen. The two methods differ only in duration. Despite their names, the color arguments
 * are resolved ARGB color values, as setColorFilter and setTextColor expect, not resource ids.
 */
package com.cyretra.crux.a44cats.utilities;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastMaker {
    public static void makeLongToast(Activity context,  String message, int colorBackgroundID, int colorTextID){
        Toast toast= Toast.makeText(context,message, Toast.LENGTH_LONG);
        View view= toast.getView();
        // A text toast has no view from API 30 on; it then shows its message in the system style.
        if (view != null) {
            // SRC_IN keeps the background's shape and alpha but replaces its color with the given
            // one.
            view.getBackground().setColorFilter(colorBackgroundID, PorterDuff.Mode.SRC_IN);
            TextView textView= view.findViewById(android.R.id.message);
            textView.setTextSize(20f);
            textView.setTextColor(colorTextID);
            textView.setGravity(Gravity.START);
        }
        // The offset is in pixels, so the distance from the bottom edge in dp varies with screen
        // density.
        toast.setGravity(Gravity.BOTTOM,0,200);
        toast.show();
    }
    public static void makeShortToast(Activity context,  String message, int colorBackgroundID, int colorTextID){
        Toast toast= Toast.makeText(context,message, Toast.LENGTH_SHORT);
        View view= toast.getView();
        if (view != null) {
            view.getBackground().setColorFilter(colorBackgroundID, PorterDuff.Mode.SRC_IN);
            TextView textView= view.findViewById(android.R.id.message);
            textView.setTextSize(20f);
            textView.setTextColor(colorTextID);
            textView.setGravity(Gravity.START);
        }
        toast.setGravity(Gravity.BOTTOM,0,200);
        toast.show();
    }

}
