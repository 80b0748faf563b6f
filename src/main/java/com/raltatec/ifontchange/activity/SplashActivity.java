/*
 * Shows a splash screen whose text is drawn in a font loaded from assets and shimmered once, with
 * SplashAnimatorListener attached to the animation; the activity finishes as soon as it is paused.
 */
package com.raltatec.ifontchange.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.shimmer.Shimmer;
import com.raltatec.ifontchange.shimmer.ShimmerTextView;

public class SplashActivity extends Activity {
    private ShimmerTextView shimmerText;
    Shimmer shimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        shimmerText = (ShimmerTextView) findViewById(R.id.shimmer_tv);
        // Throws a RuntimeException if the asset cannot be loaded as a font.
        Typeface font = Typeface.createFromAsset(getAssets(), "font_hc.ttf");
        shimmerText.setTypeface(font);
        shimmerText.setText(R.string.app_shimmer_text);

        shimmer = new Shimmer();
        // A repeat count of 0 plays the shimmer once: 1000 ms after a 100 ms delay.
        shimmer.setRepeatCount(0)
                .setDuration(1000)
                .setStartDelay(100)
                .setDirection(0)
                .setAnimatorListener(new SplashAnimatorListener(this));

        shimmer.start(shimmerText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps the splash from being shown again when the user returns.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
