/*
 * Runs the instructions screen: applies the saved theme, inflates the layout, tints its root view,
 * then leaves all page content and tap handling to InstructionsUi.
 */
package com.cyretra.crux.a44cats.activities.instructions;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.instructions.view.InstructionsUi;
import com.cyretra.crux.a44cats.utilities.ThemeSetter;

public class Info extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView so any theme it applies is in place before
        // the views inflate.
        ThemeSetter.setTheme(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);

        final ViewGroup introView = findViewById(R.id.intro_layout);
        ThemeSetter.setLayoutColor(this,introView);

        InstructionsUi instructionsUi = new InstructionsUi();
        instructionsUi.setupView(this);
    }
}
