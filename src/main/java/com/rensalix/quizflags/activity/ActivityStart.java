/*
 * Runs a splash screen: it hides the logo and two text views, then starts a separate entrance
 * animation on each and, when the left text's animation ends, opens ActivityHome and finishes
 * itself. setCastViews must run first, as the animation step uses the views it finds. Only the
 * left animation has a listener, so its duration alone sets when the switch happens.
 */
package com.rensalix.quizflags.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rensalix.quizflags.R;
import com.rensalix.quizflags.helper.LocaleHelper;

public class ActivityStart extends AppCompatActivity {
    private ImageView imageViewLogo;
    private TextView textViewRight, textViewLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the inflated texts use the saved locale.
        LocaleHelper.setAppLocale(this);

        setContentView(R.layout.activity_start);

        // Cast views
        setCastViews();
        // Add an animation to the activity
        setLayoutAnimationView();
    }

    private void setCastViews() {
        imageViewLogo = findViewById(R.id.imageViewLogoStart);
        textViewLeft = findViewById(R.id.textView_left);
        textViewRight = findViewById(R.id.textView_right);

        imageViewLogo.setVisibility(View.INVISIBLE);
        textViewLeft.setVisibility(View.INVISIBLE);
        textViewRight.setVisibility(View.INVISIBLE);
    }

    private void setLayoutAnimationView() {
        Animation mAnimation1 = AnimationUtils.loadAnimation(this, R.anim.anim_logo_start);
        // Each view turns visible only as its own animation starts, after the INVISIBLE state set
        // in setCastViews.
        imageViewLogo.setVisibility(View.VISIBLE);
        imageViewLogo.startAnimation(mAnimation1);

        Animation mAnimationRight = AnimationUtils.loadAnimation(this, R.anim.animation_right);
        textViewRight.setVisibility(View.VISIBLE);
        textViewRight.startAnimation(mAnimationRight);

        Animation mAnimationLeft = AnimationUtils.loadAnimation(this, R.anim.animation_left);
        textViewLeft.setVisibility(View.VISIBLE);
        textViewLeft.startAnimation(mAnimationLeft);

        mAnimationLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the logo's animation before leaving; finish() then drops the splash so
                // Back from the home screen does not return to it.
                imageViewLogo.setAnimation(null);
                Intent i = new Intent(ActivityStart.this, ActivityHome.class);
                startActivity(i);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

}
