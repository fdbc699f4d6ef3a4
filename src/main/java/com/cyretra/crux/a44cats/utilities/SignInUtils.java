/*
 * Signs the user in to Firebase with a Google Play Games credential. performSilentSignIn either
 * starts the interactive Google sign-in activity, when no account has signed in before, or tries a
 * silent sign-in and passes its server auth code on. handleSignInResult takes the result of the
 * interactive flow and does the same exchange. Both firebaseAuthWithPlayGames overloads turn a
 * server auth code into a PlayGamesAuthProvider credential and report the outcome with a colored
 * toast. The analytics field is assigned only at the end of performSilentSignIn, so that call has
 * to come before handleSignInResult.
 */
package com.cyretra.crux.a44cats.utilities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.cyretra.crux.a44cats.R;

public class SignInUtils {
    /**
     * Toast text for a successful Firebase sign-in, used by both overloads, ending with an emoji
     * built by EmojiHelper.
     */
    final String messageGooglePlayGame= " Connected to Google Play Games "+ EmojiHelper.getEmojiByCode("\uD83D\uDC7E");
    /**
     * Stays null until performSilentSignIn has run.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    public SignInUtils(){

    }

    /**
     * Unpacks the finished interactive sign-in task and hands the account to the account overload.
     */
    public void handleSignInResult(Task<GoogleSignInAccount> completedTask, Activity context) {
        try {
            // Throws ApiException when the task failed, which skips the login event and goes
            // straight to the catch.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Bundle bundle= new Bundle();
            // Logged with an empty bundle, before the null check, so a null account still counts
            // as a login.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
            // Signed in successfully, authenticate with Firebase.
            if(account!=null){
                firebaseAuthWithPlayGames(account, context);

            }
        } catch (ApiException e) {
            // Every ApiException ends here, whatever its status code.
            ToastMaker.makeLongToast(context,"Make sure to install google play games for a better experience", context.getResources().getColor(R.color.colorAccent2),context.getResources().getColor(R.color.white));
        }
    }
    public void performSilentSignIn(Activity context){
        // The server auth code requested here is what PlayGamesAuthProvider needs; without
        // requestServerAuthCode, getServerAuthCode returns null and neither overload signs in.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        // The serverClientId is an OAuth 2.0 web client ID
                        .requestServerAuthCode(context.getString(R.string.default_web_client_id))
                        .build());
        GoogleSignInAccount currentAccount = GoogleSignIn.getLastSignedInAccount(context);
        // No account has signed in before, so the user must pick one interactively.
        if(currentAccount==null){
            Intent intent =mGoogleSignInClient.getSignInIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The result comes back to this activity's onActivityResult under request code 9001.
            context.startActivityForResult(intent, 9001);
        }else{
            // Because the listener is tied to the activity, it is dropped if the activity stops
            // before the task finishes.
            mGoogleSignInClient.silentSignIn()
                    .addOnCompleteListener(context, task -> {
                        if (task.isSuccessful()) {
                            // The signed in account is stored in the task's result.
                            if(task.getResult()!=null && task.getResult().getServerAuthCode()!=null){
                                firebaseAuthWithPlayGames(task.getResult().getServerAuthCode(),context);
                            }
                        } else {
                            // Firebase is signed out only after the Google sign-out completes, so
                            // the two stay in step.
                            mGoogleSignInClient.signOut().addOnCompleteListener(context, task1 -> FirebaseAuth.getInstance().signOut());
                            ToastMaker.makeShortToast(context,"Make Sure to have Google Play Games for a complete experience", context.getResources().getColor(R.color.colorAccent0_alpha),context.getResources().getColor(R.color.white));
                        }
                    });
        }
        // Runs right after the sign-in is started, before either listener has fired.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    /**
     * Silent-path overload; the caller has already checked the code for null.
     */
    public void 	firebaseAuthWithPlayGames(String serverAuthCode,Activity context) {
        FirebaseAuth.getInstance().signInWithCredential(PlayGamesAuthProvider.getCredential(serverAuthCode)).addOnCompleteListener(context, task -> {
            if (task.isSuccessful()) {

                ToastMaker.makeLongToast(context,messageGooglePlayGame,context.getResources().getColor(R.color.colorAccent7),context.getResources().getColor(R.color.white));

            } else {

                ToastMaker.makeLongToast(context,"There were some problems reaching Google Games", context.getResources().getColor(R.color.colorAccent2),context.getResources().getColor(R.color.white));
            }
        });

    }
    public void 	firebaseAuthWithPlayGames(GoogleSignInAccount account,Activity context) {

        // A null account or auth code makes this a no-op with no message.
        if(account!=null && account.getServerAuthCode()!=null){
            FirebaseAuth.getInstance().signInWithCredential(PlayGamesAuthProvider.getCredential(account.getServerAuthCode()))
                    .addOnCompleteListener(context, task -> {
                        if (task.isSuccessful()) {
                            ToastMaker.makeLongToast(context,messageGooglePlayGame,context.getResources().getColor(R.color.colorAccent7_alpha),context.getResources().getColor(R.color.white));
                        } else {
                            // On failure, two toasts are queued: a plain short one, then a colored
                            // long one.
                            Toast.makeText(context, "Authentication failed.", Toast.LENGTH_SHORT).show();
                            ToastMaker.makeLongToast(context,"there were some problem reaching Google", context.getResources().getColor(R.color.colorAccent2),context.getResources().getColor(R.color.white));
                        }
                    });
        }

    }
}
