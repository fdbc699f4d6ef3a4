/*
 * Builds the question screen of the game. setupView hands the background setup to AnimationsUtil.
 * setupQuestionBox puts three images (left term, operator, right term) side by side in the
 * questionBox row and adds a centred TextView with the question to the questionText layout.
 * setTextSize, the ActivityUiLoader hook, turns on autosizing on API 26 and up and uses a fixed
 * size on older devices.
 */
package com.cyretra.crux.a44cats.activities.questions.view;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.interfaces.ActivityUiLoader;
import com.cyretra.crux.a44cats.utilities.AnimationsUtil;

public class QuestionGameUi implements ActivityUiLoader
{

	public void setupView(Activity ctx)
	{
		AnimationsUtil anim = new AnimationsUtil();
		anim.setBackGroundCatsDrawables(ctx);

	}

	/**
	 * The three drawable ids are resource ids resolved through the activity's resources. Views are
	 * appended without clearing the layouts, so calling this twice adds a second set of term
	 * images and a second question text.
	 */
	public void setupQuestionBox(Activity ctx, String questionText, Integer leftTermDrawableId, Integer operatorDrawableId, Integer rightTermDrawableId)
	{
		LinearLayout questionBox = ctx.findViewById(R.id.questionBox);
		LinearLayout questionTextLayout = ctx.findViewById(R.id.questionText);
		
		ImageView left = new ImageView(ctx);
		left.setImageDrawable(ctx.getResources().getDrawable(leftTermDrawableId));
		ImageView operator = new ImageView(ctx);
		operator.setImageDrawable(ctx.getResources().getDrawable(operatorDrawableId));
				
		ImageView right = new ImageView(ctx);
		right.setImageDrawable(ctx.getResources().getDrawable(rightTermDrawableId));
		
		ImageView qMark = new ImageView(ctx);
		qMark.setImageDrawable(ctx.getResources().getDrawable(R.drawable.questiomark));
		
		ImageView questionmark2 = new ImageView(ctx);
		questionmark2.setImageDrawable(ctx.getResources().getDrawable(R.drawable.questionmark2));

		questionBox.setGravity(Gravity.CENTER);
		questionBox.addView(left);
		questionBox.addView(operator);
		questionBox.addView(right);
		
		// All three images share one params object. Zero width with weight 1 makes them split the
		// row's width equally, and each fills the row's height.
		LinearLayout.LayoutParams imgsLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		imgsLp.weight = 1f;
		imgsLp.gravity = Gravity.CENTER;

		left.setLayoutParams(imgsLp);
		left.setScaleType(ImageView.ScaleType.FIT_CENTER);
		operator.setLayoutParams(imgsLp);
		operator.setScaleType(ImageView.ScaleType.FIT_CENTER);
		right.setLayoutParams(imgsLp);
		right.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		// setPadding takes pixels, so the top gap is 25 px whatever the screen density.
		questionBox.setPadding(0, 25, 0, 0);
		questionBox.invalidate();

		LinearLayout.LayoutParams questionTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		questionTextLayoutParams.gravity = Gravity.CENTER;

		TextView questionTxt = new TextView(ctx);
		questionTextLayout.addView(questionTxt);

		questionTxt.setText(questionText);
		questionTxt.setLayoutParams(questionTextLayoutParams);
		questionTxt.setGravity(Gravity.CENTER);
		   
		// This replaces the weighted params set a few lines above, so the text fills its parent in
		// both directions. Its centring comes from setGravity rather than from the layout gravity.
		questionTxt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setTextSize(questionTxt);
		questionTxt.requestLayout();
		questionBox.invalidate();

		
	}

	@Override
	public void setTextSize(TextView textView) 
	{
		 // Uniform autosizing needs API 26. Older devices get a fixed 34, which setTextSize(float)
		 // reads as sp.
		 if (Build.VERSION.SDK_INT >= 26) 
	        {
			 textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
		    }
		    else
		    {
		    	textView.setTextSize(34);
		    }
	}
	
}
