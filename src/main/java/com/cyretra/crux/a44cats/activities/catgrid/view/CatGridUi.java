/*
 * Drives the on-screen effects of the cat-grid activity. The background cats fade in, and a
 * rotating "tap here" hint can be replayed by tapping the grid container. Once the player has held
 * the button long enough, it loads each cat drawable into its numbered ImageView and spins it in.
 * CatGrid calls setupView once in onCreate and setCatsDrawables once the hold passes one second.
 */
package com.cyretra.crux.a44cats.activities.catgrid.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.interfaces.ActivityUiLoader;
import com.cyretra.crux.a44cats.model.Difficulty;
import com.cyretra.crux.a44cats.utilities.AnimationsUtil;
import com.cyretra.crux.a44cats.utilities.Localization;
import com.cyretra.crux.a44cats.utilities.ToastMaker;

import java.util.ArrayList;

public class CatGridUi implements ActivityUiLoader {


    @Override
    public void setupView(Activity activity) {

        AnimationsUtil catsAn = new AnimationsUtil();
        catsAn.setBackGroundCatsDrawables(activity);
        ImageView backGroundPath = activity.findViewById(R.id.path_background);
        Animation myFadeInBackGroundPath = AnimationUtils.loadAnimation(activity, R.anim.fade);
        myFadeInBackGroundPath.setFillAfter(true); // Needed to keep the result of the animation
        myFadeInBackGroundPath.setInterpolator(new LinearInterpolator());
        myFadeInBackGroundPath.setDuration(250L);
        backGroundPath.startAnimation(myFadeInBackGroundPath);

        setupHint(activity);
    }

    /**
     * The fade timer does not start until the first tap on the container. Each click listener
     * replaces itself with an empty one, so only one tap is acted on per fade cycle.
     */
    private void setupHint(Activity activity) {
        LinearLayout catGridsContainer = activity.findViewById(R.id.cat_grid_container);
        final ImageView tapHereView = activity.findViewById(R.id.taphereimage);

        Animation myRotateFG = AnimationUtils.loadAnimation(activity, R.anim.rotate);
        tapHereView.startAnimation(myRotateFG);

        //Countdown timer for the fade out, 3 seconds, with 200 ms interval
        final CountDownTimer timer = new CountDownTimer(3000, 200) {

            @Override
            public void onTick(long l) {
                // The timer ticks about every 200 ms for 3 seconds, about fifteen times at 0.05
                // each. Alpha therefore drops to roughly 0.25 before onFinish hides it fully.
                float alpha = tapHereView.getAlpha() - 0.05f;
                tapHereView.setAlpha(alpha < 0 ? 0 : alpha);

            }

            @Override
            public void onFinish() {
                //Restore it hidden
                tapHereView.setAlpha(0f);
                //Restart the animation when the user click on the view
                catGridsContainer.setOnClickListener(view -> {
                    tapHereView.setAlpha(1f);
                    start();
                    catGridsContainer.setOnClickListener(v -> {});
                });
            }
        };

        catGridsContainer.setOnClickListener(view -> {
            tapHereView.setAlpha(1f);
            timer.cancel();
            timer.start();
            //Show the toast
            ToastMaker.makeShortToast(activity, Localization.getStringRes(activity, "instructions2"), activity.getResources().getColor(R.color.colorPrimaryBkg),activity.getResources().getColor(R.color.white));
            // Replaces this listener so that later taps do nothing until the timer finishes and
            // arms a replay.
            catGridsContainer.setOnClickListener(v -> {});
        });

    }

    /**
     * Maps list position to view id by name, so the first entry goes to imageView_cat1, the second
     * to imageView_cat2, and so on. The layout needs one such view for every entry in cats.
     */
    public void setCatsDrawables(ArrayList<Integer> cats, Difficulty diffculty, Activity activity){
        int i=0;
        for(Integer cat : cats){
            i++;
            ImageView catView = activity.findViewById(activity.getResources().getIdentifier("imageView_cat"+i, "id", activity.getPackageName()));
            catView.setImageResource(cat);
            Animation myRotateCat = AnimationUtils.loadAnimation(activity, R.anim.rotate);
            myRotateCat.setFillAfter(true); // Needed to keep the result of the animation
            myRotateCat.setInterpolator(new LinearInterpolator());
            myRotateCat.setDuration(350L);
            catView.startAnimation(myRotateCat);
        }
    }


}
