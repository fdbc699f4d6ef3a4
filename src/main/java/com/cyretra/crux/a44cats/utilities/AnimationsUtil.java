/*
 * Supplies animation resources for views. One method starts a fast, linear version of the rotate
 * animation on a fixed set of background cat images. A static helper picks one of three animation
 * resources at random.
 */
package com.cyretra.crux.a44cats.utilities;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.cyretra.crux.a44cats.R;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class AnimationsUtil
{
    /**
     * Pool for getRandomAnimation; each of its three resource ids has an equal chance of being
     * chosen.
     */
    private static final List<Integer> animationsId =Arrays.asList(R.anim.rotate,R.anim.bouncer,R.anim.slideright);

    /**
     * Resource used by setBackGroundCatsDrawables; it is public, so a caller can point it at
     * another animation before calling that method.
     */
    public int rotationAnimation = R.anim.rotate;

    public void setBackGroundCatsDrawables(Activity caller)
    {
        final int numberOfBackGroundCats = 25;
        for (int i = 0; i < numberOfBackGroundCats; i++)
        {
            // Views are found by name, imageView_cat_background_1 through
            // imageView_cat_background_25, so the caller's layout must contain all 25 ids or the
            // view here is null.
            String currentImageViewName = "imageView_cat_background_" + (i + 1);
            int imageViewId = caller.getResources().getIdentifier(currentImageViewName, "id", caller.getPackageName());
            ImageView currentImageView = caller.findViewById(imageViewId);

            // Each view gets its own Animation object. The 600 ms duration and linear interpolator
            // override what the resource defines, and fill-after keeps each view at its final
            // frame.
            Animation anim_Rotate = AnimationUtils.loadAnimation(caller, rotationAnimation);
            anim_Rotate.setFillAfter(true);
            anim_Rotate.setInterpolator(new LinearInterpolator());
            anim_Rotate.setDuration(600);

            currentImageView.startAnimation(anim_Rotate);
        }
    }

    public static Integer getRandomAnimation()
    {
        // Each call builds a new generator, seeded from another new Random.
        Random r = new Random(new Random().nextLong());
        int listIndex = r.nextInt(animationsId.size());
        return animationsId.get(listIndex);
    }
}
