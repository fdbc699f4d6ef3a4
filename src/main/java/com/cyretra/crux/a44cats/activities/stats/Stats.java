/*
 * Activity that applies the app theme, inflates the stats layout, colours its root view and then
 * hands all view setup to StatsUi.
 */
package com.cyretra.crux.a44cats.activities.stats;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.cyretra.crux.a44cats.R;
import com.cyretra.crux.a44cats.activities.stats.view.StatsUi;
import com.cyretra.crux.a44cats.utilities.ThemeSetter;

public class Stats extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate and setContentView so that it applies to the
        // views being inflated.
        ThemeSetter.setTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        ViewGroup layout = findViewById(R.id.stats_layout);
        ThemeSetter.setLayoutColor(this, layout);

        StatsUi statsUi = new StatsUi();
        statsUi.setupView(this);
    }
}
