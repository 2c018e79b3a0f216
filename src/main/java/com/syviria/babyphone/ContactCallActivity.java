/*
 * Plays a pretend call from the caller tapped in the contact grid. The "position" extra selects
 * one of 26 caller slots, whose picture, name and clip use the same animal, mon_, kid_ grouping in
 * threes as the random call screen. onCreate shows the clock and blinking status icons, passes a
 * dial sound, a random ring and the slot's clip to SoundPool.play, and posts a close after 7.5
 * seconds. The hang-up button finishes the call early. The lifecycle methods pause, resume and
 * stop SoundPool, and onDestroy cancels the pending close.
 */
package com.syviria.babyphone;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.toy.phone.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class ContactCallActivity extends Activity {
    Animation animShake;
    ImageView btnBattery;
    ImageView btnCallCut;
    ImageView btnCallingPerson;
    ImageView btnNetwork;
    TextView calling_person_name;
    TextView current_time_view;
    private LinearLayout adContainerView;
    private int[] animals = {R.raw.anim_frog, R.raw.anim_tiger, R.raw.anim_pig, R.raw.anim_horse, R.raw.anim_dog, R.raw.anim_elephant, R.raw.anim_cat, R.raw.anim_rooster, R.raw.anim_cow};
    AnimationDrawable animationDrawable;
    private String[] callingName = {"Frog Calling", "FyFy Calling", "Sam Calling", "Tiger Calling", "ZuZu Calling", "Ana Calling", "Pig Calling", "ZyZy Calling", "Adele Calling", "Horse Calling", "Pinky Calling", "Jack Calling", "Dog Calling", "FiFi Calling", "Mary Calling", "Elephant Calling", "Blue Calling", "John Calling", "Cat Calling", "Gree Calling", "Bella Calling", "Chicken Calling", "Ora Calling", "Paul Calling", "Cow Calling", "Groot Calling"};
    private int[] callingPerson = {R.drawable.frog, R.drawable.mon_1_big, R.drawable.kid_1_big, R.drawable.tiger, R.drawable.mon_2_big, R.drawable.kid_2_big, R.drawable.pig, R.drawable.mon_3_big, R.drawable.kid_3_big, R.drawable.horse, R.drawable.mon_4_big, R.drawable.kid_4_big, R.drawable.dog, R.drawable.mon_5_big, R.drawable.kid_5_big, R.drawable.elephant, R.drawable.mon_6_big, R.drawable.kid_6_big, R.drawable.cat, R.drawable.mon_7_big, R.drawable.kid_7_big, R.drawable.chicken, R.drawable.mon_8_big, R.drawable.kid_8_big, R.drawable.cow, R.drawable.mon_9_big};
    private int[] hellos = {R.raw.boy_hello, R.raw.boy_hi, R.raw.girl_hi, R.raw.bye};
    /**
     * The caller slot taken from the intent, 0 to 25 when sent by the contact grid, and 0
     * otherwise.
     */
    int index = 0;
    private int[] monster = {R.raw.m1, R.raw.m2, R.raw.m3, R.raw.m4, R.raw.m5, R.raw.m6, R.raw.m7, R.raw.m8, R.raw.m9};
    private Handler myHandler = new Handler();
    Runnable myRunnable = new Runnable() {
        public void run() {
            SoundPool.stopPlaying();
            ContactCallActivity.this.finish();
        }
    };
    /**
     * index / 3, from 0 to 8, which selects the animal or monster clip.
     */
    int pos = 0;
    private int[] rings = {R.raw.ring1, R.raw.ring2, R.raw.ring3, R.raw.ring4, R.raw.ring5};

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_call);
        // Missing extras leave index at 0, and Bundle.getInt also returns 0 for a missing key. Any
        // exception falls back to slot 0, the frog.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                this.index = extras.getInt("position");
            }
        } catch (Exception e) {
            this.index = 0;
        }
        // For example, index 13 gives pos 4 and remainder 1, so mon_5_big, "FiFi Calling" and
        // monster[4]. Index 24 gives pos 8 and the cow animation with anim_cow.
        this.pos = this.index / 3;
        Log.d("index", "index : " + this.index);
        this.current_time_view = findViewById(R.id.current_time_view);
        this.current_time_view.setText(new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime()));
        this.btnNetwork = findViewById(R.id.btnNetwork);
        this.btnNetwork.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.network_blink));
        ((AnimationDrawable) this.btnNetwork.getDrawable()).start();
        this.btnBattery = findViewById(R.id.btnBattery);
        this.btnBattery.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.battery_blink));
        ((AnimationDrawable) this.btnBattery.getDrawable()).start();
        this.adContainerView = findViewById(R.id.lladView);
        // The shaking hang-up button only finishes the activity; onDestroy then stops the sound
        // and cancels the delayed close.
        this.animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.call_cut_button);
        this.btnCallCut = findViewById(R.id.btnCallCut);
        this.btnCallCut.startAnimation(this.animShake);
        this.btnCallCut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ContactCallActivity.this.finish();
            }
        });
        this.btnCallingPerson = findViewById(R.id.btnCallingPerson);
        this.calling_person_name = findViewById(R.id.calling_person_name);
        // index % 3 == 0 marks the animal slots. Their drawables must be animated for the cast
        // below to succeed.
        if (this.index % 3 == 0) {
            this.btnCallingPerson.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), this.callingPerson[this.index]));
            this.animationDrawable = (AnimationDrawable) this.btnCallingPerson.getDrawable();
            this.animationDrawable.start();
            SoundPool.play(getApplicationContext(), R.raw.dial, randomRing(this.rings), this.animals[this.pos]);
        } else if (this.index % 3 == 1) {
            this.btnCallingPerson.setImageResource(this.callingPerson[this.index]);
            SoundPool.play(getApplicationContext(), R.raw.dial, randomRing(this.rings), this.monster[this.pos]);
        } else {
            this.btnCallingPerson.setImageResource(this.callingPerson[this.index]);
            // Kid slots (remainder 2) get a random greeting rather than a pos-based clip.
            SoundPool.play(getApplicationContext(), R.raw.dial, randomRing(this.rings), randomRing(this.hellos));
        }
        // The name uses the same index as the picture, so they match.
        this.calling_person_name.setText(this.callingName[this.index]);
        // Auto hang-up after 7500 ms: myRunnable stops SoundPool and then finishes.
        this.myHandler.postDelayed(this.myRunnable, 7500);
    }

    /**
     * Returns one element chosen uniformly with a fresh Random. arr must not be empty, because
     * nextInt(0) throws IllegalArgumentException.
     */
    private int randomRing(int[] arr) {
        return arr[new Random().nextInt(arr.length)];
    }

    public void onPause() {
        super.onPause();
        // Playback is paused while the activity is paused and resumed in onResume.
        SoundPool.pausePlaying();
    }

    public void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps the delayed finish from firing after the activity is
        // destroyed.
        this.myHandler.removeCallbacks(this.myRunnable);
        SoundPool.stopPlaying();
    }

    public void onResume() {
        super.onResume();
        SoundPool.resumePlaying();
    }
}
