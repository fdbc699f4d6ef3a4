/*
 * Shows the end-of-game results and then a level screen. onCreate reads the finished game from the
 * launching Intent's extras and builds a Record from them. The Record's score drives the shown
 * totals, the difficulty unlock stored in the default SharedPreferences, and either a leaderboard
 * submission or a high-score toast. It then fills the recap of cats and of each question. An
 * interstitial ad is requested at start. Tapping the results layout swaps to the level layout and
 * shows that ad, and the Continue button, which finishes the activity, is enabled only after four
 * seconds. Back presses are ignored.
 */
package com.cyretra.crux.a44cats.activities.quickstats;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji.widget.EmojiTextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.questions.QuestionsGame;
import com.cyretra.crux.a44cats.model.Difficulty;
import com.cyretra.crux.a44cats.model.Record;
import com.cyretra.crux.a44cats.utilities.AnimationsUtil;
import com.cyretra.crux.a44cats.utilities.CatsDatabaseHelper;
import com.cyretra.crux.a44cats.utilities.EmojiHelper;
import com.cyretra.crux.a44cats.utilities.Localization;
import com.cyretra.crux.a44cats.utilities.ThemeSetter;
import com.cyretra.crux.a44cats.utilities.ToastMaker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class QuickStats extends AppCompatActivity
{
	/**
	 * Holds one answered question for the recap. The three terms are drawable resource ids. The
	 * two answers are the strings shown side by side and compared to pick the colour of the given
	 * answer.
	 */
	class RecapQuestion
	{
		public Integer leftTerm;
		public Integer rightTerm;
		public Integer comparatorTerm;
		public String correctAnswer, givenAnswer;
	}

	
	/**
	 * Gives the lambdas and the anonymous classes below a direct reference to the activity.
	 */
	private final Activity ctx = this;
	
	private Double elapsedTime;
	/**
	 * Drawable resource ids with one entry per occurrence. fillRecapLayout shows each distinct id
	 * with its count.
	 */
	private ArrayList<Integer> cats;
	private Integer questionNumber;
	private Integer totalPoints;
	/**
	 * Set only by the ad load callback and null until an ad arrives. The level screen passes
	 * whatever it holds at tap time to showAndRender.
	 */
	private AppLovinAd mInterstitialAd;
	private boolean adReady = false;
	private List<RecapQuestion> recapQuestions = new ArrayList<RecapQuestion>();
	private Difficulty difficulty;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The theme is applied before super.onCreate and setContentView so the inflated layout
		// uses it. The ad request starts this early so it has time to finish before the level
		// screen opens.
		ThemeSetter.setTheme(this);
		loadAds(this);
		
		CatsDatabaseHelper dbHelper = new CatsDatabaseHelper(this);

	    super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_stats);
		
		ThemeSetter.setLayoutColor(this, findViewById(R.id.quick_stats) );
		new AnimationsUtil().setBackGroundCatsDrawables(ctx);

		// Must run before anything below reads elapsedTime, totalPoints, difficulty, cats or
		// recapQuestions, which are unset until then.
		fetchExtras();
		
		TextView resultTxt = findViewById(R.id.results_title);
		resultTxt.setText(Localization.getStringRes(this, "quickstats_results"));
		setTextSize(resultTxt);
		
		// One score from time, points and difficulty feeds the display, the level unlock and the
		// high-score handling.
		Record record = new Record(elapsedTime, totalPoints, difficulty);
		int finalScore = record.getScore();
		
		String time = Localization.getStringRes(this, "quickstats_time");
		String timeMeasure = Localization.getStringRes(this, "quickstats_time_measure");
		String pointsTxt = Localization.getStringRes(this, "quickstats_points");
		String brainPointsTxt = Localization.getStringRes(this, "quickstats_score");

		
		TextView scoreTimeTxt = findViewById(R.id.score_time);
		// "#.##" keeps at most two decimals and drops trailing zeros, so 12.0 shows as "12" and
		// 12.5 as "12.5".
		DecimalFormat df = new DecimalFormat("#.##");
		scoreTimeTxt.setText( time + df.format(elapsedTime) + timeMeasure );
		if (Build.VERSION.SDK_INT >= 26) 
        {
			scoreTimeTxt.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
	    }
	    else
	    {
	    	scoreTimeTxt.setTextSize(32);
	    }
		
		TextView scorePointsTxt = findViewById(R.id.score_points);
		// Negative totals are shown as 0, while the Record above still received the raw value.
		scorePointsTxt.setText( pointsTxt + (totalPoints < 0 ? 0 : totalPoints));
		if (Build.VERSION.SDK_INT >= 26) 
        {
			scorePointsTxt.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
	    }
	    else
	    {
	    	scorePointsTxt.setTextSize(32);
	    }
		
		TextView scoreBrainPointsTitleTxt = findViewById(R.id.score_total_title);
		scoreBrainPointsTitleTxt.setText( brainPointsTxt );
		
		TextView scoreBrainPointsTxt = findViewById(R.id.score_total);
		scoreBrainPointsTxt.setText( String.valueOf(record.getScore()) );
		if (Build.VERSION.SDK_INT >= 26) 
        {
			scoreBrainPointsTxt.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
			scoreBrainPointsTitleTxt.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
	    }
	    else
	    {
	    	scoreBrainPointsTitleTxt.setTextSize(17);
	    	scoreBrainPointsTxt.setTextSize(32);
	    }
				
		// Both calls use the same finalScore; the unlock updates preferences before any high-score
		// work.
		unlockNextLevels(finalScore);
		highScoreHandling(dbHelper, finalScore);
		
		LinearLayout mainLayout = findViewById(R.id.quickstats_layout);
		fillRecapLayout();
		
		// The listener swaps the whole content view, so the level screen's views are looked up
		// fresh. After the swap this results layout is gone and cannot be tapped again.
		mainLayout.setOnClickListener(v ->
		{
			setContentView(R.layout.activity_quick_stats_level);
			ThemeSetter.setLayoutColor(QuickStats.this, findViewById(R.id.quick_stats_levels) );
			setLeftPanel( findViewById(R.id.levels_list_layout), record);
			setRightPanel(record);
			
		    Button continueBtn = findViewById(R.id.quick_stats_continue);
		    continueBtn.setEnabled(false);
		    continueBtn.setText(Localization.getStringRes(this, "continue_button"));
		    
		    // Shows whatever ad the load callback has stored by the time of the tap.
		    AppLovinInterstitialAd.create(AppLovinSdk.getInstance(ctx), ctx).showAndRender(mInterstitialAd);
			
		    continueBtn.setOnClickListener(c ->
		    {
		    	// Continue is the only exit this screen offers, because onBackPressed is
		    	// overridden to do nothing.
		    	finish();
		    });
		    
		    // keep the continue button disabled for a few seconds while the ad is shown
		    new CountDownTimer(4000, 1000) 
		    {

		        public void onTick(long millisUntilFinished) 
		        {

		        }

		        // Fires once after 4000 ms; the one-second ticks do nothing.
		        public void onFinish() 
		        {
		        	continueBtn.setEnabled(true);
		        }

		     }.start();

		});
		
		
	}
	
	private void fetchExtras()
	{
		Bundle extras = getIntent().getExtras();
		// getDouble and getInt return 0 for missing keys, while cats and difficulty stay null if
		// absent.
		elapsedTime = extras.getDouble("elapsed_time");
		cats = extras.getIntegerArrayList("cats");
		questionNumber = extras.getInt("question_number");
		totalPoints = extras.getInt("totalPoints");
		difficulty = (Difficulty) getIntent().getSerializableExtra("difficulty");
		
		// One recap question is read per question, from keys suffixed 1 to numberOfQuestions. The
		// answer keys must be present because fillRecapLayout calls equals on givenAnswer.
		for(int i = 1; i <= QuestionsGame.numberOfQuestions; i++)
		{
			RecapQuestion recapQuestion = new RecapQuestion();
			recapQuestion.leftTerm = extras.getInt("leftTermQuestion"+i);
			recapQuestion.rightTerm = extras.getInt("rightTermQuestion"+i);
			recapQuestion.comparatorTerm = extras.getInt("comparatorTermQuestion"+i);
			recapQuestion.correctAnswer =  extras.getString("rightAnswer"+i);
			recapQuestion.givenAnswer =  extras.getString("yourAnswer"+i);
			recapQuestions.add(recapQuestion);
		}
	}
	
	private void fillRecapLayout()
	{
		// Slot counter matching the 1-based id suffixes of the cat count images and texts.
		int i = 1;
		
		// Count texts 4 to 6 are preset to one emoji. The loop below overwrites only the slots
		// that distinct cats fill, so slots beyond the number of distinct cats keep it.
		TextView recapCatCountTxt4 = findViewById(R.id.recap_cat_count_txt_4);
		recapCatCountTxt4.setText(EmojiHelper.getEmojiByCode("\uD83D\uDD10"));
		setTextSize(recapCatCountTxt4);
		TextView recapCatCountTxt5 = findViewById(R.id.recap_cat_count_txt_5);
		recapCatCountTxt5.setText(EmojiHelper.getEmojiByCode("\uD83D\uDD10"));
		setTextSize(recapCatCountTxt5);
		TextView recapCatCountTxt6 = findViewById(R.id.recap_cat_count_txt_6);
		recapCatCountTxt6.setText(EmojiHelper.getEmojiByCode("\uD83D\uDD10"));
		setTextSize(recapCatCountTxt6);
		
		// Duplicates are removed, then the distinct ids are sorted by ascending count. For
		// example, cats [A, A, A, B] puts B with "1" in slot 1 and A with "3" in slot 2. Equal
		// counts keep the HashSet's iteration order, since Collections.sort is stable.
		Set<Integer> catsResult = new HashSet<Integer>(cats);
		
		List<Integer> resultToCats = new ArrayList<Integer>(catsResult);
		Collections.sort(resultToCats, (a,b)-> Integer.compare(Collections.frequency(cats, a) , Collections.frequency(cats, b)));

		for (Integer cat : resultToCats) 
		{
			String nextImg = "recap_cat_count_img_"+ i;
			// The post-increment comes after nextImg is built, so each image and its count text
			// share one suffix.
			String nextTxt = "recap_cat_count_txt_"+ i++;
			// Ids are resolved by name, so the layout must define recap_cat_count_img_N and
			// recap_cat_count_txt_N for every slot used.
			ImageView catImage = findViewById(getResources().getIdentifier(nextImg, "id", getPackageName()));
			catImage.setImageResource(cat);
			TextView catCountTextView = findViewById(getResources().getIdentifier(nextTxt, "id", getPackageName()));
			setTextSize(catCountTextView);
			int frequency = Collections.frequency(cats, cat);
			catCountTextView.setText( String.valueOf(frequency) );
        }
		
		// Row ids run from 1 to numberOfQuestions, while recapQuestions is 0-based, hence i-1.
		for (i = 1; i <= QuestionsGame.numberOfQuestions; i++ )
		{
			String nimg, next, nans, nyans = null;
			nimg = "left_term_question_"+i;
			next =  "comparator_term_question_"+i;

			ImageView cmp = findViewById(getResources().getIdentifier(nimg, "id", getPackageName()));
			cmp.setImageDrawable( getResources().getDrawable ( recapQuestions.get(i-1).leftTerm )  );
			cmp = findViewById(getResources().getIdentifier(next, "id", getPackageName()));
			cmp.setImageDrawable( getResources().getDrawable ( recapQuestions.get(i-1).comparatorTerm ) );
			nimg = "right_term_question_"+i;
			cmp = findViewById(getResources().getIdentifier(nimg, "id", getPackageName()));
			cmp.setImageDrawable( getResources().getDrawable ( recapQuestions.get(i-1).rightTerm ) );
						
			nans = "right_answer_"+i;
			TextView recapAnswersTxt = findViewById(getResources().getIdentifier(nans, "id", getPackageName()));
			recapAnswersTxt.setText( recapQuestions.get(i-1).correctAnswer );
			
			nyans = "your_answer_"+i;
			TextView recapYourAnswersTxt = findViewById(getResources().getIdentifier(nyans, "id", getPackageName()));
			recapYourAnswersTxt.setText( recapQuestions.get(i-1).givenAnswer );
			// Exact string equality picks the colour: a match gets colorAccent14, and anything
			// else gets colorAccent1.
			if(recapQuestions.get(i-1).givenAnswer.equals(recapQuestions.get(i-1).correctAnswer))
			{
				recapYourAnswersTxt.setTextColor(getResources().getColor(R.color.colorAccent14));
			}
			else
			{
				recapYourAnswersTxt.setTextColor(getResources().getColor(R.color.colorAccent1));
				
			}
		}

	}
	
	private void loadAds(AppCompatActivity ctx)
	{
		AppLovinSdk.initializeSdk(ctx);
		
		// The age-restricted flag is set before loadInterstitial makes the first ad request.
		AppLovinPrivacySettings.setIsAgeRestrictedUser(true, ctx);
		loadInterstitial(ctx);
	}
	
	private void loadInterstitial(AppCompatActivity ctx)
	{
		// Asynchronous. A received ad replaces the stored one, and a failure leaves the field as
		// it was.
		AppLovinSdk.getInstance(ctx).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
		{
		    @Override
		    public void adReceived(AppLovinAd ad)
		    {
		        mInterstitialAd = ad;
		    }

		    @Override
		    public void failedToReceiveAd(int errorCode)
		    {
		        
		    }
		});
	}
	
	
	/**
	 * Blocks run from the highest threshold down and each reads the preference anew, so one game
	 * raises difficulty by at most one step. For example, a stored NORMAL with a score above every
	 * threshold fails the PRO and EXPERT checks and only the last block sets EXPERT. A missing
	 * preference counts as NORMAL, and MASTER is never changed.
	 */
	private void unlockNextLevels(int finalScore)
	{
		if( finalScore > Record.pointsDifficultyMaster )
		{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			int dif = preferences.getInt("difficulty", Difficulty.NORMAL.getValue());
			
			if(dif == Difficulty.PRO.getValue())
			{
				editor.putInt("difficulty",Difficulty.MASTER.getValue());
				editor.apply();
				Toast.makeText(this, Localization.getStringRes(this, "quickstats_master"),Toast.LENGTH_LONG).show();
			}


		}
		if( finalScore > Record.pointsDifficultyPro )
		{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			int dif = preferences.getInt("difficulty", Difficulty.NORMAL.getValue());
			
			if(dif == Difficulty.EXPERT.getValue())
			{
				editor.putInt("difficulty",Difficulty.PRO.getValue());
				editor.apply();
				Toast.makeText(this, Localization.getStringRes(this, "quickstats_pro"),Toast.LENGTH_LONG).show();
			}


		}
		if( finalScore > Record.pointsDifficultyExpert )
		{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			int dif = preferences.getInt("difficulty", Difficulty.NORMAL.getValue());
			
			if(dif == Difficulty.NORMAL.getValue())
			{
				editor.putInt("difficulty",Difficulty.EXPERT.getValue());
				editor.apply();
				Toast.makeText(this, Localization.getStringRes(this, "quickstats_expert"),Toast.LENGTH_LONG).show();
			}

		}
	}
	
	private void setRightPanel(Record record)
	{
		// The brain level's value is an emoji code for EmojiHelper, and its description tag is a
		// localization key.
		Record.BrainLevel brainLevel = record.getBrainLevel();
		TextView title = findViewById(R.id.title_level);
		title.setText( Localization.getStringRes(this, "title_level") );
		if (Build.VERSION.SDK_INT >= 26) 
        {
			title.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
	    }
	    else
	    {
	    	title.setTextSize(32);
	    }

		

		EmojiTextView levelEmoji = findViewById(R.id.level_emoji);
        levelEmoji.setText(EmojiHelper.getEmojiByCode(brainLevel.getValue()));
        
        if (Build.VERSION.SDK_INT >= 26) 
        {
        	levelEmoji.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
	    }
	    else
	    {
	    	levelEmoji.setTextSize(66);
	    }
        
        TextView levelDesc = findViewById(R.id.level_desc);
		levelDesc.setText(Localization.getStringRes(this,Record.BrainLevel.getDescriptionTag(brainLevel)) );
	}
	
	private void setLeftPanel(LinearLayout levelsListLayout, Record record)
	{
		// Levels are listed top to bottom and numbered from the list size down to 1. With five
		// entries, the first reads "05" and the last "01"; %02d with Locale.US gives two ASCII
		// digits.
		final List<String> levelsList = EmojiHelper.getLevelsEmoji();
		// One params object is shared by every level row, and weight 1 gives each row an equal
		// share of the list layout.
		LinearLayout.LayoutParams cursorTxtLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		
		int x = 0;
		while(x < levelsList.size())
		{
			EmojiTextView nextLevelEmoji = new EmojiTextView(this);
			
			if (Build.VERSION.SDK_INT >= 26) 
	        {
				nextLevelEmoji.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
		    }
		    else
		    {
		    	nextLevelEmoji.setTextSize(22);
		    }
			
			nextLevelEmoji.setLayoutParams(cursorTxtLayoutParams);
			nextLevelEmoji.setGravity(4);
			
			CharSequence emoji = EmojiHelper.getEmojiByCode(levelsList.get(x));
			int levelNumber = levelsList.size() - x;
			String levelNumberString = String.format(Locale.US, "%02d", levelNumber);
			String toPrint = levelNumberString + " " + emoji;
			
			nextLevelEmoji.setText(toPrint);
			// The row whose printed text contains the record's brain level value is fully opaque;
			// every other row is dimmed to 0.2.
			if(toPrint.contains(record.getBrainLevel().getValue()) )
			{
				nextLevelEmoji.setAlpha(1.0f);
			}
			else
			{
				nextLevelEmoji.setAlpha(0.2f);
			}
			
			levelsListLayout.addView(nextLevelEmoji);
			
			x++;
		}
	}
	
	/**
	 * When signed in, the larger of the stored best score and finalScore is submitted, and nothing
	 * is submitted if the database returns no record. When signed out, the toast shows only when
	 * finalScore is strictly above the previous best.
	 */
	private void highScoreHandling(CatsDatabaseHelper dbHelper, long finalScore)
	{
		Record record = null;
		GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(ctx);
		if(signedInAccount != null)//online
		{
			record = dbHelper.getHighestScore(this);
			if(record != null)
			{
				if (finalScore < record.getScore())
				{
					updateOnlineScore(signedInAccount, record.getScore());
				} 
				else
				{
					updateOnlineScore(signedInAccount, finalScore);
				}
				
			}
		}
		else
		{
			if( dbHelper.getPreviousHighestScore(ctx) < finalScore )
			{
				ToastMaker.makeLongToast(ctx, Localization.getStringRes(ctx, "quickstats_high_score"),getResources().getColor(R.color.colorPrimaryBkg),getResources().getColor(R.color.white));
			}
		}
	}

	private void updateOnlineScore(GoogleSignInAccount signedAccount, long finalScore)
	{
		// The leaderboard id comes from a string resource, and the score is submitted as a long.
		Games.getLeaderboardsClient(this, signedAccount).submitScore(
				getString(R.string.leaderboard_the_smartest_cat),
		        finalScore
		);
	}
	
	/**
	 * The empty body without a super call makes Back do nothing, so the player leaves through
	 * Continue.
	 */
	@Override
	public void onBackPressed() 
	{
		
	}
	 
	 /**
	  * Same rule as the question screen, but the fallback below API 26 is 22 sp.
	  */
	 void setTextSize(TextView textView)
	 {
		    if (Build.VERSION.SDK_INT >= 26) 
	        {
	        	textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
		    }
		    else
		    {
		    	textView.setTextSize(22);
		    }
	 }

}
