/*
 * Shows a pretend incoming call from a randomly chosen caller. onCreate fills the fake status bar
 * with the clock and blinking network and battery icons, then picks one of 26 caller slots. It
 * shows that slot's picture and name and passes a dial sound, a random ring and a matching voice
 * clip to SoundPool.play. A handler closes the screen after 7.5 seconds unless the shaking hang-up
 * button closes it first. The lifecycle methods pause, resume and stop SoundPool playback, and
 * onDestroy cancels the pending close.
 */
package com.syviria.babyphone;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braverex.phone.utils.LocalShared;
import com.toy.phone.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class CallingActivity extends Activity {
    Animation animShake;
    ImageView btnBattery;
    ImageView btnCallCut;
    ImageView btnCallingPerson;
    ImageView btnNetwork;
    TextView calling_person_name;
    TextView current_time_view;
    private FrameLayout adContainer;
    private LinearLayout adContainerView;
    /**
     * Animal sound clips, read at pos, so entry k belongs to caller slot 3k; for example pos 4
     * (slot 12, "Dog Calling") plays anim_dog.
     */
    private int[] animals = {R.raw.anim_frog, R.raw.anim_tiger, R.raw.anim_pig, R.raw.anim_horse, R.raw.anim_dog, R.raw.anim_elephant, R.raw.anim_cat, R.raw.anim_rooster, R.raw.anim_cow};
    AnimationDrawable animationDrawable;
    /**
     * callingName and callingPerson are parallel 26-entry arrays read with the same index and
     * grouped in threes: an animal, then a mon_ picture, then a kid_ picture. Reordering one
     * without the other pairs names with the wrong pictures and sounds.
     */
    private String[] callingName = {"Frog Calling", "FyFy Calling", "Sam Calling", "Tiger Calling", "ZuZu Calling", "Ana Calling", "Pig Calling", "ZyZy Calling", "Adele Calling", "Horse Calling", "Pinky Calling", "Jack Calling", "Dog Calling", "FiFi Calling", "Mary Calling", "Elephant Calling", "Blue Calling", "John Calling", "Cat Calling", "Gree Calling", "Bella Calling", "Chicken Calling", "Ora Calling", "Paul Calling", "Cow Calling", "Groot Calling"};
    private int[] callingPerson = {R.drawable.frog, R.drawable.mon_1_big, R.drawable.kid_1_big, R.drawable.tiger, R.drawable.mon_2_big, R.drawable.kid_2_big, R.drawable.pig, R.drawable.mon_3_big, R.drawable.kid_3_big, R.drawable.horse, R.drawable.mon_4_big, R.drawable.kid_4_big, R.drawable.dog, R.drawable.mon_5_big, R.drawable.kid_5_big, R.drawable.elephant, R.drawable.mon_6_big, R.drawable.kid_6_big, R.drawable.cat, R.drawable.mon_7_big, R.drawable.kid_7_big, R.drawable.chicken, R.drawable.mon_8_big, R.drawable.kid_8_big, R.drawable.cow, R.drawable.mon_9_big};
    /**
     * Greeting clips for the kid_ slots, picked at random rather than by pos.
     */
    private int[] hellos = {R.raw.boy_hello, R.raw.boy_hi, R.raw.girl_hi, R.raw.bye};
    /**
     * Voice clips for the mon_ slots (remainder 1), read at pos; its 9 entries cover slots 1, 4,
     * ..., 25.
     */
    private int[] monster = {R.raw.m1, R.raw.m2, R.raw.m3, R.raw.m4, R.raw.m5, R.raw.m6, R.raw.m7, R.raw.m8, R.raw.m9};
    /**
     * The Handler is created while the activity is constructed, so myRunnable runs on that same
     * thread, where calling finish is allowed.
     */
    private Handler myHandler = new Handler();
    /**
     * Auto hang-up that stops the sound before finishing; posted from onCreate and removed in
     * onDestroy.
     */
    Runnable myRunnable = new Runnable() {
        public void run() {
            SoundPool.stopPlaying();
            CallingActivity.this.finish();
        }
    };
    Random random;
    /**
     * Group number of the chosen slot (setter / 3), from 0 to 8; it indexes animals and monster.
     */
    int pos = 0;
    private int[] rings = {R.raw.ring1, R.raw.ring2, R.raw.ring3, R.raw.ring4, R.raw.ring5};

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling);
        this.current_time_view = findViewById(R.id.current_time_view);
        // The time is formatted once in 24-hour form, for example 14:05, and is not refreshed
        // while the screen stays open.
        this.current_time_view.setText(new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime()));
        this.btnNetwork = findViewById(R.id.btnNetwork);
        // The cast on the next line requires network_blink to inflate as an AnimationDrawable;
        // start() then runs its frames. battery_blink below has the same requirement.
        this.btnNetwork.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.network_blink));
        ((AnimationDrawable) this.btnNetwork.getDrawable()).start();
        this.btnBattery = findViewById(R.id.btnBattery);
        this.btnBattery.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.battery_blink));
        ((AnimationDrawable) this.btnBattery.getDrawable()).start();
        // The hang-up button shakes to draw attention. Tapping it only finishes the activity, and
        // onDestroy then stops the sound and the pending close.
        this.animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.call_cut_button);
        this.btnCallCut = findViewById(R.id.btnCallCut);
        this.btnCallCut.startAnimation(this.animShake);
        this.btnCallCut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CallingActivity.this.finish();
            }
        });
        this.btnCallingPerson = findViewById(R.id.btnCallingPerson);
        this.calling_person_name = findViewById(R.id.calling_person_name);
        this.adContainerView = findViewById(R.id.lladView);
        this.random = new Random();
        // A uniform pick among slots 0 to 25. For example, setter 13 gives pos 4 and remainder 1,
        // so mon_5_big, "FiFi Calling" and monster[4]; setter 25 gives pos 8, the last monster
        // clip.
        int setter = this.random.nextInt(this.callingPerson.length);
        this.pos = setter / 3;
        // setter % 3 == 0 marks the animal slots. Only their drawables are animated, so the cast
        // below depends on this split.
        if (setter % 3 == 0) {
            this.btnCallingPerson.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), this.callingPerson[setter]));
            this.animationDrawable = (AnimationDrawable) this.btnCallingPerson.getDrawable();
            this.animationDrawable.start();
            SoundPool.play(getApplicationContext(), R.raw.dial, randomRing(this.rings), this.animals[this.pos]);
        } else if (setter % 3 == 1) {
            this.btnCallingPerson.setImageResource(this.callingPerson[setter]);
            SoundPool.play(getApplicationContext(), R.raw.dial, randomRing(this.rings), this.monster[this.pos]);
        } else {
            this.btnCallingPerson.setImageResource(this.callingPerson[setter]);
            // Kid slots (remainder 2) use a random greeting instead of a pos-based clip.
            SoundPool.play(getApplicationContext(), R.raw.dial, randomRing(this.rings), randomRing(this.hellos));
        }
        // The name uses the same index as the picture, so it matches the caller shown.
        this.calling_person_name.setText(this.callingName[setter]);
        this.myHandler.postDelayed(this.myRunnable, 7500);
        this.adContainer = findViewById(R.id.adContainer);
        // The container stays hidden unless the banner switch is on.
        this.adContainer.setVisibility(View.GONE);
        // Right after the line above, the visibility is GONE, so only the banner switch from
        // LocalShared decides whether the container is shown.
        if (LocalShared.getBannerAdSwitch() && this.adContainer.getVisibility() == View.GONE) {
            this.adContainer.setVisibility(View.VISIBLE);
            loadBannerAd();
        }
    }

    private void loadBannerAd() {
    }

    /**
     * Returns one element chosen uniformly with a fresh Random. arr must not be empty, because
     * nextInt(0) throws IllegalArgumentException. Used for rings and hellos.
     */
    private int randomRing(int[] arr) {
        return arr[new Random().nextInt(arr.length)];
    }

    public void onPause() {
        super.onPause();
        // Pausing the activity pauses SoundPool playback and onResume resumes it, so a call sent
        // to the background goes quiet.
        SoundPool.pausePlaying();
    }

    public void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps the delayed stop-and-finish from running after the activity
        // is destroyed.
        this.myHandler.removeCallbacks(this.myRunnable);
        SoundPool.stopPlaying();
    }

    public void onResume() {
        super.onResume();
        SoundPool.resumePlaying();
    }
}
