/*
 * Contract for classes that fill an activity's views, with shared text-sizing defaults that use
 * uniform auto-size on Android O and newer and a fixed sp size on older versions.
 */
package com.cyretra.crux.a44cats.activities.interfaces;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

public interface ActivityUiLoader {
    void setupView(final Activity instructionActivity);

    default void setTextSize(TextView txt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            txt.setAutoSizeTextTypeWithDefaults((TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM));
        } else {
            txt.setTextSize(28);
        }
    }

    default void setTextSize(Button txt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Buttons auto-size between 16 and 33 dp in 2 dp steps; setTextSizeBig instead uses
            // the platform's default bounds, with 33 sp as its fallback.
            txt.setAutoSizeTextTypeUniformWithConfiguration(
                    16, 33, 2,
                    TypedValue.COMPLEX_UNIT_DIP);
        } else {
            txt.setTextSize(28);
        }
    }

    default void setTextSizeBig(Button txt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            txt.setAutoSizeTextTypeWithDefaults((TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM));
        } else {
            txt.setTextSize(33);
        }
    }
}
