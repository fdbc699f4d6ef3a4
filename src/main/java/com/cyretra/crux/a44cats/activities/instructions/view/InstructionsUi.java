/*
 * Drives a tap-through instructions slideshow on the activity's layout. setupView shows the first
 * page and puts a click listener on the root layout. Each tap swaps the image and the localized
 * text, bumps the shared touchCounter, and replaces the listener with a new one holding the
 * updated count. After the page for count 9, the next tap finishes the activity, so nine taps
 * advance and the tenth closes.
 */
package com.cyretra.crux.a44cats.activities.instructions.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.interfaces.ActivityUiLoader;
import com.cyretra.crux.a44cats.utilities.AnimationsUtil;
import com.cyretra.crux.a44cats.utilities.Localization;

public class InstructionsUi implements ActivityUiLoader {

    /**
     * Number of the next page step, starting at 1. It is copied by value into each listener, so a
     * listener acts on the count it was built with rather than reading the field live.
     */
    int touchCounter = 1;

    /**
     * Fills the first page (title, instructions1 text and image) before any listener exists, so
     * the slideshow starts at step 1.
     */
    @Override
    public void setupView(Activity instructionActivity) {

        //Set Background cat images
        AnimationsUtil animationsUtil = new AnimationsUtil();
        animationsUtil.setBackGroundCatsDrawables(instructionActivity);

        TextView title = instructionActivity.findViewById(R.id.info_title);
        title.setText(Localization.getStringRes(instructionActivity, "info_title"));
        // Interface default: uniform auto-size on Android O and newer, a fixed 28 sp below that.
        setTextSize(title);

        TextView instructions = instructionActivity.findViewById(R.id.txt_instructions);
        instructions.setText(Localization.getStringRes(instructionActivity, "instructions1"));

        ImageView imgView = instructionActivity.findViewById(R.id.img_instructions);
        imgView.setImageDrawable(instructionActivity.getResources().getDrawable(R.drawable.instructions1));

        LinearLayout layout = instructionActivity.findViewById(R.id.infolayout);
        // Each later listener re-registers on this same root view; setOnClickListener replaces the
        // old listener rather than adding another.
        layout.setOnClickListener(setUpListener(touchCounter, imgView, instructions, instructionActivity));

    }


    /**
     * Builds the listener for step touch. Texts run from instructions2 to instructions8, then
     * game_benefits, then instructions9, while images advance more slowly and repeat, e.g.
     * instructions3 for steps 2 and 3. Trace: the first tap has touch 1, shows page 2, sets
     * touchCounter to 2 and installs a listener built with 2.
     */
    private View.OnClickListener setUpListener(int touch, ImageView infoView, TextView instructionsText, Activity instructionActivity) {
        return v -> {
            if (touch == 1) {
                touchCounter++;
                infoView.setImageDrawable(instructionActivity.getResources().getDrawable(R.drawable.instructions2));
                instructionsText.setText(Localization.getStringRes(instructionActivity, "instructions2"));
                final View infoLayout = instructionActivity.findViewById(R.id.infolayout);
                // Re-registering with the incremented counter is what moves the slideshow on;
                // without it every tap would replay this same branch.
                infoLayout.setOnClickListener(setUpListener(touchCounter, infoView, instructionsText, instructionActivity));
            } else if (touch == 2) {
                touchCounter++;
                infoView.setImageDrawable(instructionActivity.getResources().getDrawable(R.drawable.instructions3));
                instructionsText.setText(Localization.getStringRes(instructionActivity, "instructions3"));
                final View infoLayout = instructionActivity.findViewById(R.id.infolayout);
                infoLayout.setOnClickListener(setUpListener(touchCounter, infoView, instructionsText, instructionActivity));
            } else if (touch == 3) {
                touchCounter++;
                infoView.setImageDrawable(instructionActivity.getResources().getDrawable(R.drawable.instructions3));
                instructionsText.setText(Localization.getStringRes(instructionActivity, "instructions4"));
                final View infoLayout = instructionActivity.findViewById(R.id.infolayout);
                // Steps 4 and 5 both show the instructions4 image; only the text changes between
                // them.
                infoLayout.setOnClickListener(setUpListener(touchCounter, infoView, instructionsText, instructionActivity));
            } else if (touch == 4) {
                touchCounter++;
                infoView.setImageDrawable(instructionActivity.getResources().getDrawable(R.drawable.instructions4));
                instructionsText.setText(Localization.getStringRes(instructionActivity, "instructions5"));
                final View infoLayout = instructionActivity.findViewById(R.id.infolayout);
                infoLayout.setOnClickListener(setUpListener(touchCounter, infoView, instructionsText, instructionActivity));
            } else if (touch == 5) {
                touchCounter++;
                infoView.setImageDrawable(instructionActivity.getResources().getDrawable(R.drawable.instructions4));
                instructionsText.setText(Localization.getStringRes(instructionActivity, "instructions6"));
                final View infoLayout = instructionActivity.findViewById(R.id.infolayout);
                infoLayout.setOnClickListener(setUpListener(touchCounter, infoView, instructionsText, instructionActivity));
            } else if (touch == 6) {
                touchCounter++;
                infoView.setImageDrawable(instructionActivity.getResources().getDrawable(R.drawable.instructions5));
                instructionsText.setText(Localization.getStringRes(instructionActivity, "instructions7"));
                final View infoLayout = instructionActivity.findViewById(R.id.infolayout);
                infoLayout.setOnClickListener(setUpListener(touchCounter, infoView, instructionsText, instructionActivity));
            } else if (touch == 7) {
                touchCounter++;
                infoView.setImageDrawable(instructionActivity.getResources().getDrawable(R.drawable.instructions6));
                instructionsText.setText(Localization.getStringRes(instructionActivity, "instructions8"));
                final View infoLayout = instructionActivity.findViewById(R.id.infolayout);
                infoLayout.setOnClickListener(setUpListener(touchCounter, infoView, instructionsText, instructionActivity));
            } else if (touch == 8) {
                touchCounter++;
                infoView.setImageDrawable(instructionActivity.getResources().getDrawable(R.drawable.instructions6));
                // Step 8 shows the game_benefits text instead of an instructions string, before
                // the last page at step 9.
                instructionsText.setText(Localization.getStringRes(instructionActivity, "game_benefits"));
                final View infoLayout = instructionActivity.findViewById(R.id.infolayout);
                infoLayout.setOnClickListener(setUpListener(touchCounter, infoView, instructionsText, instructionActivity));
            } else if (touch == 9) {
                touchCounter++;
                infoView.setImageDrawable(instructionActivity.getResources().getDrawable(R.drawable.instructions6));
                instructionsText.setText(Localization.getStringRes(instructionActivity, "instructions9"));
                final View infoLayout = instructionActivity.findViewById(R.id.infolayout);
                infoLayout.setOnClickListener(setUpListener(touchCounter, infoView, instructionsText, instructionActivity));
            } else {
                // Reached on the tap after step 9, when touchCounter is 10. The counter is not
                // reset here, but each onCreate builds a new InstructionsUi that starts again from
                // 1.
                instructionActivity.finish();
            }
        };
    }


}
