/*
 * Runs the main screen of a toy phone: a three-by-three grid of tiles whose pictures and sounds
 * come from one of eight categories, plus buttons that switch category and open contacts, settings
 * and a call screen. Each init method writes nine big-picture ids and nine sound ids into the
 * drawable and rawId fields and then sets cat. The tile listeners read those fields and cat at tap
 * time to decide how to show the picture and play the sound. getLanguage maps the stored language
 * code to GAManager.lang, which several init methods read to pick their sounds, and then re-runs
 * the current init so the new sounds apply. Vehicle taps go through a Handler that plays the sound
 * and a slide-out after a delay, and the call button spends a free-call count kept in LocalShared,
 * offering ways to add to it when it reaches zero.
 */
package com.syviria.babyphone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.braverex.phone.App;
import com.braverex.phone.activity.SettingActivity;
import com.braverex.phone.fragment.PicSaveTipsDialogFragment;
import com.braverex.phone.utils.AppUtil;
import com.braverex.phone.utils.LocalShared;
import com.software.base.LoadingDialog;
import com.toy.phone.R;
import com.briberel.android.comm.utils.IAdFinishCallback;

import java.util.Random;

/**
 * The screen's state lives in plain fields shared by all the anonymous listeners below; every
 * listener and lifecycle method runs on the main thread, so they read and write these fields
 * without locking.
 */
public class MainActivity extends FragmentActivity {

    /**
     * btnScreen is the large display area where a tapped tile's big picture appears; btnCat1,
     * btnCat2, btnCat3 and animGame are the four category toggles, each switching between two
     * categories.
     */
    ImageView btnContactList, btnCall, btnSetting, animGame, btnScreen, btnCat1, btnCat2, btnCat3;
    /**
     * btn1 to btn9 are the tile images whose pictures every init method replaces; btnNetwork and
     * btnBattery only show blink animations started in onCreate.
     */
    ImageView btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnNetwork, btnBattery;
    /**
     * Big-picture resource id for each tile, rewritten as a group by every init method and read by
     * the tile listeners; in the animal category these must be animation-list drawables, because
     * an animal tap casts the loaded drawable to AnimationDrawable.
     */
    int drawable1, drawable2, drawable3, drawable4, drawable5, drawable6, drawable7, drawable8, drawable9;
    /**
     * Sound resource id for each tile, set together with the drawables; for numbers, splash,
     * vegetables and fruits the set depends on GAManager.lang, while the other four categories use
     * fixed sounds.
     */
    int rawId1, rawId2, rawId3, rawId4, rawId5, rawId6, rawId7, rawId8, rawId9;

    TextView btnNumberScreen;
    /**
     * fl1 to fl9 are the tappable frames around the tiles; screen is the root view whose
     * background the toggles randomize and the rhyme category replaces with the tapped picture.
     */
    FrameLayout fl1, fl2, fl3, fl4, fl5, fl6, fl7, fl8, fl9, screen;
    /**
     * animScale and animVehicle load the same scale resource as separate objects, so the end
     * listener that vehicle taps attach to animVehicle never fires for the plain scale-up used by
     * other categories.
     */
    Animation animScale, animVehicle, animShake, slideOutRight, slideOutLeft;
    SharedPreferences pref;
    Typeface font;
    /**
     * Backgrounds picked by randomBG whenever a category toggle is tapped; with eight entries each
     * one comes up about one tap in eight.
     */
    public int[] BG = {R.drawable.bg1_farm, R.drawable.bg2_forest, R.drawable.bg3_green_land,
            R.drawable.bg4_night_sky, R.drawable.bg5_autumn, R.drawable.bg6_sky, R.drawable.bg7_snow, R.drawable.bg8_underwater};

    /**
     * Current category code: 0 until the first init call, then 1 numbers, 2 splash, 3 rhymes, 4
     * animals, 5 monsters, 6 vehicles, 7 vegetables, 8 fruits, as each init method sets it last.
     * Tile taps branch on 3, 4 and 6, and getLanguage uses the code to redraw.
     */
    int cat = 0;
    /**
     * Each toggle flag tells which of its two categories the next tap loads: true loads vegetables
     * here, splash for isCat1, rhymes for isCat2 and monsters for isCat3, then flips to false. The
     * flags do not follow cat, so after another toggle changes category a tap still obeys its own
     * flag.
     */
    boolean isAnimGame = true;
    boolean isCat1 = true;
    boolean isCat2 = true;
    boolean isCat3 = true;
    /**
     * Last animation-list started on btnScreen by an animal tap; the next animal tap swaps in a
     * new drawable and overwrites this reference.
     */
    AnimationDrawable animationDrawable;

    private LinearLayout adContainerView;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper, the main
     * thread; vehicle taps queue their delayed sound-and-slide steps here.
     */
    Handler myHandler = new Handler();
    /**
     * Keeps only the most recently built runnable; earlier ones stay queued in myHandler until
     * they run or onDestroy removes them.
     */
    Runnable myRunnable;
    /**
     * Preference file and key read by getLanguage, which recognizes the codes "EN", "SP", "PT" and
     * "FR" under that key.
     */
    private final static String PREF_NAME = "AppLanguage";
    private final static String KEY_LANG = "rta_install_language";

    /**
     * Shared end of every successful call-button tap: shake, click sound, then CallingActivity.
     * The button listener reaches it only after the free-call check passes, or straight away when
     * the hp switch is off.
     */
    private void call() {
        btnCall.startAnimation(animShake);
        SoundPool.startPlaying(getApplicationContext(), R.raw.click);
        startActivity(new Intent(MainActivity.this, CallingActivity.class));
    }

    /**
     * Held as a field so the ad callback in loadAd can dismiss the dialog created in the
     * video-button listener; it stays null until the first video request.
     */
    private LoadingDialog loadingDialog;

    /**
     * Adds num to the stored free-call count by reading and writing LocalShared; for example a
     * count of 0 plus 5 stores 5, and a count of 2 plus 10 stores 12.
     */
    private void upFreeNum(int num) {
        int max = LocalShared.getFreeNum() + num;
        LocalShared.setFreeNum(max);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or Android throws; together with
        // the fullscreen flag this hides both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        screen = findViewById(R.id.screen);
        btnNetwork = findViewById(R.id.btnNetwork);
        // The cast on the next line needs this drawable to be an animation-list; start() then runs
        // its frames so the icon blinks for as long as the screen is shown.
        btnNetwork.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.network_blink));
        AnimationDrawable animNetwork = (AnimationDrawable) btnNetwork.getDrawable();
        animNetwork.start();

//For Language
        getLanguage();

        adContainerView = findViewById(R.id.lladView);

        btnBattery = findViewById(R.id.btnBattery);
        btnBattery.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.battery_blink));
        AnimationDrawable animBattery = (AnimationDrawable) btnBattery.getDrawable();
        animBattery.start();

        btnCall = findViewById(R.id.btnCall);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the hp switch off, calls cost nothing and the stored count is left
                // untouched.
                if (!LocalShared.getHpSwitch()) {
                    call();
                    return;
                }
                // Example: a stored count of 3 becomes 2 and the call starts; with 0 no call
                // starts and the dialog below offers ways to earn more.
                int free_num = LocalShared.getFreeNum();
                Boolean isCanCall = free_num > 0;
                if (isCanCall) {
                    free_num--;
                    LocalShared.setFreeNum(free_num);
                    call();
                } else {
                    // The dialog is shown and then given this listener; clicks passed to it are
                    // told apart by the clicked view's id, and ids other than the two cases below
                    // do nothing.
                    PicSaveTipsDialogFragment picSaveTipsDialogFragment = PicSaveTipsDialogFragment.newInstance();
                    picSaveTipsDialogFragment.show(getSupportFragmentManager(), "");
                    picSaveTipsDialogFragment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.pariseBtn:
                                    /*获取更多拨打次数*/
                                    upFreeNum(5);
                                    // The five extra calls are stored before jumpMarkDetail leaves
                                    // this screen, so they count whether or not the user comes
                                    // back through it.
                                    AppUtil.jumpMarkDetail(MainActivity.this);
                                    break;
                                case R.id.lookVideoBtn:
                                    /*看视频获取次数*/
                                    upFreeNum(10);
                                    // The ten extra calls are stored before the video even loads;
                                    // the loading dialog stays up until the callback set in loadAd
                                    // dismisses it.
                                    loadingDialog = new LoadingDialog(MainActivity.this);
                                    loadingDialog.show();
                                    loadingDialog.setMessage("视频加载中...");
                                    loadAd("YOUR_AD_CODE_ID", 1);
                                    break;
                            }
                        }
                    });
                }
            }
        });

        btnContactList = findViewById(R.id.btnContactList);
        btnContactList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same press feedback as the call button, then ContactActivity opens with no
                // free-call check.
                btnContactList.startAnimation(animShake);
                SoundPool.startPlaying(getApplicationContext(), R.raw.click);
                startActivity(new Intent(MainActivity.this, ContactActivity.class));
            }
        });

        btnSetting = findViewById(R.id.btnSetting);
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings opens with no shake or click sound; on return, onResume re-reads the
                // language.
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });

        btnNumberScreen = findViewById(R.id.btnNumberScreen);
        // Animations are loaded once here and reused by every tile; the tile listeners only run on
        // taps after onCreate returns, so they always find these fields set.
        animScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scaleup);
        animVehicle = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scaleup);
        animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click);
        slideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);
        slideOutRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);

        // Font loaded from the app's assets for the number text view; Typeface.createFromAsset
        // throws if the asset file is missing.
        font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/BalooRegular.ttf");

        btnNumberScreen = findViewById(R.id.btnNumberScreen);
        btnNumberScreen.setTypeface(font);

        btnScreen = findViewById(R.id.btnScreen);
        // Title image shown until the first tile tap replaces it; every init method hides
        // btnScreen again.
        btnScreen.setImageResource(R.drawable.app_title);

        // The nine tile images must be found before initNumber at the end of onCreate, which sets
        // their pictures.
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn7 = findViewById(R.id.btn7);
        btn8 = findViewById(R.id.btn8);
        btn9 = findViewById(R.id.btn9);

        btnCat1 = findViewById(R.id.btnCat1);
        btnCat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle tap first draws a random background; since the draw is independent,
                // the same background can come back on consecutive taps.
                screen.setBackgroundResource(randomBG(BG));
                // Starting from numbers with isCat1 true: first tap loads splash colours and shows
                // the number icon, second tap loads numbers and shows the splash icon, and so on
                // alternately.
                if (isCat1) {
                    btnCat1.setImageResource(R.drawable.toggle_number);
                    initSplash();
                    isCat1 = false;
                } else {
                    btnCat1.setImageResource(R.drawable.toggle_splash);
                    initNumber();
                    isCat1 = true;
                }

            }
        });

        btnCat2 = findViewById(R.id.btnCat2);
        btnCat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.setBackgroundResource(randomBG(BG));
                // isCat2 starts true even though the screen opens on numbers, so the first tap on
                // this button loads rhymes and the second loads animals.
                if (isCat2) {
                    btnCat2.setImageResource(R.drawable.toggle_animal);
                    initKid();
                    isCat2 = false;
                } else {
                    btnCat2.setImageResource(R.drawable.toggle_kid);
                    initAnimal();
                    isCat2 = true;
                }
            }
        });

        btnCat3 = findViewById(R.id.btnCat3);
        btnCat3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.setBackgroundResource(randomBG(BG));
                // First tap loads monsters and shows the vehicle icon; the next tap loads vehicles
                // and shows the monster icon.
                if (isCat3) {
                    btnCat3.setImageResource(R.drawable.toggle_vehicle);
                    initMonster();
                    isCat3 = false;
                } else {
                    btnCat3.setImageResource(R.drawable.toggle_monster);
                    initVehicle();
                    isCat3 = true;
                }
            }
        });

        animGame = findViewById(R.id.animGame);
        animGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.setBackgroundResource(randomBG(BG));
                // First tap loads vegetables with the fruit icon; the next tap loads fruits with
                // the note icon.
                if (isAnimGame) {
                    animGame.setImageResource(R.drawable.toggle_fruit);
                    initVegetable();
                    isAnimGame = false;
                } else {
                    animGame.setImageResource(R.drawable.toggle_note);
                    initFruit();
                    isAnimGame = true;
                }
            }
        });

        fl1 = findViewById(R.id.fl1);
        fl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rhymes (cat 3) take the else branch; every other category shows the tile's big
                // picture on btnScreen.
                if (cat != 3) {
                    fl1.startAnimation(animShake);
                    // Each init and each rhyme tap hides btnScreen, so it is made visible again
                    // before a picture goes on it.
                    btnScreen.setVisibility(View.VISIBLE);
                    // Animals: the sound starts at once and the big picture runs as a frame
                    // animation; the cast throws ClassCastException if drawable1 is not an
                    // animation-list.
                    if (cat == 4) {
                        SoundPool.startPlaying(getApplicationContext(), rawId1);
                        btnScreen.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), drawable1));
                        animationDrawable = (AnimationDrawable) btnScreen.getDrawable();
                        animationDrawable.start();
                    } else if (cat == 6) {
                        btnScreen.setImageResource(drawable1);
                        btnScreen.startAnimation(animVehicle);

                        // The listener is attached after startAnimation, which still works because
                        // the animation begins on the next frame; each vehicle tap replaces the
                        // listener on the shared animVehicle, so its end schedules the most
                        // recently tapped tile's sound and slide.
                        animVehicle.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Tiles 1, 4, 5, 8 and 9 slide out to the left; tiles 2, 3, 6 and
                                // 7 slide out to the right.
                                playMediaPlayer(rawId1, slideOutLeft, 800);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        // Numbers, splash, monsters, vegetables and fruits: the sound and the
                        // scale-up of the picture start together.
                        SoundPool.startPlaying(getApplicationContext(), rawId1);

                        btnScreen.setImageResource(drawable1);
                        btnScreen.startAnimation(animScale);
                    }
                } else {
                    // Rhymes: the picture becomes the whole screen background, and btnScreen is
                    // hidden so it does not cover it.
                    fl1.startAnimation(animShake);
                    btnScreen.setVisibility(View.INVISIBLE);
                    screen.setBackgroundResource(drawable1);
                    SoundPool.startPlaying(getApplicationContext(), rawId1);
                }

            }
        });

        fl2 = findViewById(R.id.fl2);
        // Same branching as tile 1, reading drawable2 and rawId2; its vehicle picture slides out
        // to the right.
        fl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cat != 3) {
                    fl2.startAnimation(animShake);
                    btnScreen.setVisibility(View.VISIBLE);
                    if (cat == 4) {
                        SoundPool.startPlaying(getApplicationContext(), rawId2);
                        btnScreen.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), drawable2));
                        animationDrawable = (AnimationDrawable) btnScreen.getDrawable();
                        animationDrawable.start();
                    } else if (cat == 6) {
                        btnScreen.setImageResource(drawable2);
                        btnScreen.startAnimation(animVehicle);

                        animVehicle.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                playMediaPlayer(rawId2, slideOutRight, 800);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        SoundPool.startPlaying(getApplicationContext(), rawId2);

                        btnScreen.setImageResource(drawable2);
                        btnScreen.startAnimation(animScale);
                    }
                } else {
                    fl2.startAnimation(animShake);
                    btnScreen.setVisibility(View.INVISIBLE);
                    screen.setBackgroundResource(drawable2);
                    SoundPool.startPlaying(getApplicationContext(), rawId2);
                }

            }
        });

        fl3 = findViewById(R.id.fl3);
        // Same branching as tile 1 with drawable3 and rawId3; vehicle slide to the right.
        fl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cat != 3) {
                    fl3.startAnimation(animShake);
                    btnScreen.setVisibility(View.VISIBLE);
                    if (cat == 4) {
                        SoundPool.startPlaying(getApplicationContext(), rawId3);
                        btnScreen.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), drawable3));
                        animationDrawable = (AnimationDrawable) btnScreen.getDrawable();
                        animationDrawable.start();
                    } else if (cat == 6) {
                        btnScreen.setImageResource(drawable3);
                        btnScreen.startAnimation(animVehicle);

                        animVehicle.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                playMediaPlayer(rawId3, slideOutRight, 800);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        SoundPool.startPlaying(getApplicationContext(), rawId3);

                        btnScreen.setImageResource(drawable3);
                        btnScreen.startAnimation(animScale);
                    }
                } else {
                    fl3.startAnimation(animShake);
                    btnScreen.setVisibility(View.INVISIBLE);
                    screen.setBackgroundResource(drawable3);
                    SoundPool.startPlaying(getApplicationContext(), rawId3);
                }

            }
        });

        fl4 = findViewById(R.id.fl4);
        // Same branching as tile 1 with drawable4 and rawId4; vehicle slide to the left.
        fl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cat != 3) {
                    fl4.startAnimation(animShake);
                    btnScreen.setVisibility(View.VISIBLE);
                    if (cat == 4) {
                        SoundPool.startPlaying(getApplicationContext(), rawId4);
                        btnScreen.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), drawable4));
                        animationDrawable = (AnimationDrawable) btnScreen.getDrawable();
                        animationDrawable.start();
                    } else if (cat == 6) {
                        btnScreen.setImageResource(drawable4);
                        btnScreen.startAnimation(animVehicle);

                        animVehicle.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                playMediaPlayer(rawId4, slideOutLeft, 800);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        SoundPool.startPlaying(getApplicationContext(), rawId4);

                        btnScreen.setImageResource(drawable4);
                        btnScreen.startAnimation(animScale);
                    }
                } else {
                    fl4.startAnimation(animShake);
                    btnScreen.setVisibility(View.INVISIBLE);
                    screen.setBackgroundResource(drawable4);
                    SoundPool.startPlaying(getApplicationContext(), rawId4);
                }

            }
        });

        fl5 = findViewById(R.id.fl5);
        // Same branching as tile 1 with drawable5 and rawId5; vehicle slide to the left.
        fl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cat != 3) {
                    fl5.startAnimation(animShake);
                    btnScreen.setVisibility(View.VISIBLE);
                    if (cat == 4) {
                        SoundPool.startPlaying(getApplicationContext(), rawId5);
                        btnScreen.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), drawable5));
                        animationDrawable = (AnimationDrawable) btnScreen.getDrawable();
                        animationDrawable.start();
                    } else if (cat == 6) {
                        btnScreen.setImageResource(drawable5);
                        btnScreen.startAnimation(animVehicle);

                        animVehicle.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                playMediaPlayer(rawId5, slideOutLeft, 800);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        SoundPool.startPlaying(getApplicationContext(), rawId5);

                        btnScreen.setImageResource(drawable5);
                        btnScreen.startAnimation(animScale);
                    }
                } else {
                    fl5.startAnimation(animShake);
                    btnScreen.setVisibility(View.INVISIBLE);
                    screen.setBackgroundResource(drawable5);
                    SoundPool.startPlaying(getApplicationContext(), rawId5);
                }

            }
        });

        fl6 = findViewById(R.id.fl6);
        // Same branching as tile 1 with drawable6 and rawId6; vehicle slide to the right.
        fl6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cat != 3) {
                    fl6.startAnimation(animShake);
                    btnScreen.setVisibility(View.VISIBLE);
                    if (cat == 4) {
                        SoundPool.startPlaying(getApplicationContext(), rawId6);
                        btnScreen.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), drawable6));
                        animationDrawable = (AnimationDrawable) btnScreen.getDrawable();
                        animationDrawable.start();
                    } else if (cat == 6) {
                        btnScreen.setImageResource(drawable6);
                        btnScreen.startAnimation(animVehicle);

                        animVehicle.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                playMediaPlayer(rawId6, slideOutRight, 800);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        SoundPool.startPlaying(getApplicationContext(), rawId6);

                        btnScreen.setImageResource(drawable6);
                        btnScreen.startAnimation(animScale);
                    }
                } else {
                    fl6.startAnimation(animShake);
                    btnScreen.setVisibility(View.INVISIBLE);
                    screen.setBackgroundResource(drawable6);
                    SoundPool.startPlaying(getApplicationContext(), rawId6);
                }

            }
        });

        fl7 = findViewById(R.id.fl7);
        // Same branching as tile 1 with drawable7 and rawId7; vehicle slide to the right.
        fl7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cat != 3) {
                    fl7.startAnimation(animShake);
                    btnScreen.setVisibility(View.VISIBLE);
                    if (cat == 4) {
                        SoundPool.startPlaying(getApplicationContext(), rawId7);
                        btnScreen.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), drawable7));
                        animationDrawable = (AnimationDrawable) btnScreen.getDrawable();
                        animationDrawable.start();
                    } else if (cat == 6) {
                        btnScreen.setImageResource(drawable7);
                        btnScreen.startAnimation(animVehicle);

                        animVehicle.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                playMediaPlayer(rawId7, slideOutRight, 800);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        SoundPool.startPlaying(getApplicationContext(), rawId7);

                        btnScreen.setImageResource(drawable7);
                        btnScreen.startAnimation(animScale);
                    }
                } else {
                    fl7.startAnimation(animShake);
                    btnScreen.setVisibility(View.INVISIBLE);
                    screen.setBackgroundResource(drawable7);
                    SoundPool.startPlaying(getApplicationContext(), rawId7);
                }

            }
        });

        fl8 = findViewById(R.id.fl8);
        // Same branching as tile 1 with drawable8 and rawId8; vehicle slide to the left.
        fl8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cat != 3) {
                    fl8.startAnimation(animShake);
                    btnScreen.setVisibility(View.VISIBLE);
                    if (cat == 4) {
                        SoundPool.startPlaying(getApplicationContext(), rawId8);
                        btnScreen.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), drawable8));
                        animationDrawable = (AnimationDrawable) btnScreen.getDrawable();
                        animationDrawable.start();
                    } else if (cat == 6) {
                        btnScreen.setImageResource(drawable8);
                        btnScreen.startAnimation(animVehicle);

                        animVehicle.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                playMediaPlayer(rawId8, slideOutLeft, 800);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        SoundPool.startPlaying(getApplicationContext(), rawId8);

                        btnScreen.setImageResource(drawable8);
                        btnScreen.startAnimation(animScale);
                    }
                } else {
                    fl8.startAnimation(animShake);
                    btnScreen.setVisibility(View.INVISIBLE);
                    screen.setBackgroundResource(drawable8);
                    SoundPool.startPlaying(getApplicationContext(), rawId8);
                }

            }
        });

        fl9 = findViewById(R.id.fl9);
        // Same branching as tile 1 with drawable9 and rawId9; vehicle slide to the left.
        fl9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cat != 3) {
                    fl9.startAnimation(animShake);
                    btnScreen.setVisibility(View.VISIBLE);
                    if (cat == 4) {
                        SoundPool.startPlaying(getApplicationContext(), rawId9);
                        btnScreen.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), drawable9));
                        animationDrawable = (AnimationDrawable) btnScreen.getDrawable();
                        animationDrawable.start();
                    } else if (cat == 6) {
                        btnScreen.setImageResource(drawable9);
                        btnScreen.startAnimation(animVehicle);

                        animVehicle.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                playMediaPlayer(rawId9, slideOutLeft, 800);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        SoundPool.startPlaying(getApplicationContext(), rawId9);

                        btnScreen.setImageResource(drawable9);
                        btnScreen.startAnimation(animScale);
                    }
                } else {
                    fl9.startAnimation(animShake);
                    btnScreen.setVisibility(View.INVISIBLE);
                    screen.setBackgroundResource(drawable9);
                    SoundPool.startPlaying(getApplicationContext(), rawId9);
                }
            }
        });

        // Numbers are the opening category and set cat to 1; onResume then runs getLanguage, which
        // loads numbers a second time with the stored language.
        initNumber();
    }

    /**
     * When GAManager.lang is outside 1 to 4 no sound branch matches, and the rawId fields keep the
     * sounds of whichever category was loaded before; at first launch they would still be 0.
     */
    public void initNumber() {
        // Hiding btnScreen drops the previous category's big picture so it does not show beside
        // the new tiles.
        btnScreen.setVisibility(View.INVISIBLE);

        drawable1 = R.drawable.numb1;
        drawable2 = R.drawable.numb2;
        drawable3 = R.drawable.numb3;
        drawable4 = R.drawable.numb4;
        drawable5 = R.drawable.numb5;
        drawable6 = R.drawable.numb6;
        drawable7 = R.drawable.numb7;
        drawable8 = R.drawable.numb8;
        drawable9 = R.drawable.numb9;

        // getLanguage sets 1 for "EN" or a missing key, 2 for "SP", 3 for "PT" and 4 for "FR".
        if (GAManager.lang == 1) {
            rawId1 = R.raw.num_1;
            rawId2 = R.raw.num_2;
            rawId3 = R.raw.num_3;
            rawId4 = R.raw.num_4;
            rawId5 = R.raw.num_5;
            rawId6 = R.raw.num_6;
            rawId7 = R.raw.num_7;
            rawId8 = R.raw.num_8;
            rawId9 = R.raw.num_9;
        } else if (GAManager.lang == 2) {
            rawId1 = R.raw.es_1;
            rawId2 = R.raw.es_2;
            rawId3 = R.raw.es_3;
            rawId4 = R.raw.es_4;
            rawId5 = R.raw.es_5;
            rawId6 = R.raw.es_6;
            rawId7 = R.raw.es_7;
            rawId8 = R.raw.es_8;
            rawId9 = R.raw.es_9;
        } else if (GAManager.lang == 3) {
            rawId1 = R.raw.pt_1;
            rawId2 = R.raw.pt_2;
            rawId3 = R.raw.pt_3;
            rawId4 = R.raw.pt_4;
            rawId5 = R.raw.pt_5;
            rawId6 = R.raw.pt_6;
            rawId7 = R.raw.pt_7;
            rawId8 = R.raw.pt_8;
            rawId9 = R.raw.pt_9;
        } else if (GAManager.lang == 4) {
            rawId1 = R.raw.fr_1;
            rawId2 = R.raw.fr_2;
            rawId3 = R.raw.fr_3;
            rawId4 = R.raw.fr_4;
            rawId5 = R.raw.fr_5;
            rawId6 = R.raw.fr_6;
            rawId7 = R.raw.fr_7;
            rawId8 = R.raw.fr_8;
            rawId9 = R.raw.fr_9;
        }

        // Tile images change last; tap handling reads only the drawable and rawId fields, so these
        // images are purely what the user sees.
        btn1.setImageResource(R.drawable.n1);
        btn2.setImageResource(R.drawable.n2);
        btn3.setImageResource(R.drawable.n3);
        btn4.setImageResource(R.drawable.n4);
        btn5.setImageResource(R.drawable.n5);
        btn6.setImageResource(R.drawable.n6);
        btn7.setImageResource(R.drawable.n7);
        btn8.setImageResource(R.drawable.n8);
        btn9.setImageResource(R.drawable.n9);
        // numbers
        cat = 1;
    }

    /**
     * Animal sounds and pictures do not depend on GAManager.lang; cat 4 makes each tap play the
     * big picture as a frame animation.
     */
    public void initAnimal() {
        btnScreen.setVisibility(View.INVISIBLE);

        drawable1 = R.drawable.frog;
        drawable2 = R.drawable.tiger;
        drawable3 = R.drawable.pig;
        drawable4 = R.drawable.horse;
        drawable5 = R.drawable.dog;
        drawable6 = R.drawable.elephant;
        drawable7 = R.drawable.cat;
        drawable8 = R.drawable.chicken;
        drawable9 = R.drawable.cow;

        rawId1 = R.raw.anim_frog;
        rawId2 = R.raw.anim_tiger;
        rawId3 = R.raw.anim_pig;
        rawId4 = R.raw.anim_horse;
        rawId5 = R.raw.anim_dog;
        rawId6 = R.raw.anim_elephant;
        rawId7 = R.raw.anim_cat;
        // Tile 8 pairs the chicken pictures with the rooster recording.
        rawId8 = R.raw.anim_rooster;
        rawId9 = R.raw.anim_cow;

        btn1.setImageResource(R.drawable.anim_1_frog);
        btn2.setImageResource(R.drawable.anim_2_tiger);
        btn3.setImageResource(R.drawable.anim_3_pig);
        btn4.setImageResource(R.drawable.anim_4_horse);
        btn5.setImageResource(R.drawable.anim_5_dog);
        btn6.setImageResource(R.drawable.anim_6_elephant);
        btn7.setImageResource(R.drawable.anim_7_cat);
        btn8.setImageResource(R.drawable.anim_8_chicken);
        btn9.setImageResource(R.drawable.anim_9_cow);

        cat = 4;
    }

    /**
     * cat 3 makes taps put these pictures on the screen background instead of btnScreen; the rhyme
     * sounds are the same for every language.
     */
    public void initKid() {
        btnScreen.setVisibility(View.INVISIBLE);

        drawable1 = R.drawable.r1_alphabet;
        drawable2 = R.drawable.r2_hickory;
        drawable3 = R.drawable.r3_humpty;
        drawable4 = R.drawable.r4_itsy;
        drawable5 = R.drawable.r5_mary;
        drawable6 = R.drawable.r6_old;
        drawable7 = R.drawable.r7_this_123;
        drawable8 = R.drawable.r8_wheels;
        drawable9 = R.drawable.r9_yankee;

        rawId1 = R.raw.rhyme1;
        rawId2 = R.raw.rhyme2;
        rawId3 = R.raw.rhyme3;
        rawId4 = R.raw.rhyme4;
        rawId5 = R.raw.rhyme5;
        rawId6 = R.raw.rhyme6;
        rawId7 = R.raw.rhyme7;
        rawId8 = R.raw.rhyme8;
        rawId9 = R.raw.rhyme9;

        btn1.setImageResource(R.drawable.kid1);
        btn2.setImageResource(R.drawable.kid2);
        btn3.setImageResource(R.drawable.kid3);
        btn4.setImageResource(R.drawable.kid4);
        btn5.setImageResource(R.drawable.kid5);
        btn6.setImageResource(R.drawable.kid6);
        btn7.setImageResource(R.drawable.kid7);
        btn8.setImageResource(R.drawable.kid8);
        btn9.setImageResource(R.drawable.kid9);

        // Rhymes
        cat = 3;
    }

    /**
     * Monster pictures and sounds are fixed across languages; cat 5 takes the plain scale-up path
     * on taps.
     */
    public void initMonster() {
        btnScreen.setVisibility(View.INVISIBLE);

        drawable1 = R.drawable.mon_1_big;
        drawable2 = R.drawable.mon_2_big;
        drawable3 = R.drawable.mon_3_big;
        drawable4 = R.drawable.mon_4_big;
        drawable5 = R.drawable.mon_5_big;
        drawable6 = R.drawable.mon_6_big;
        drawable7 = R.drawable.mon_7_big;
        drawable8 = R.drawable.mon_8_big;
        drawable9 = R.drawable.mon_9_big;

        rawId1 = R.raw.m1;
        rawId2 = R.raw.m2;
        rawId3 = R.raw.m3;
        rawId4 = R.raw.m4;
        rawId5 = R.raw.m5;
        rawId6 = R.raw.m6;
        rawId7 = R.raw.m7;
        rawId8 = R.raw.m8;
        rawId9 = R.raw.m9;

        btn1.setImageResource(R.drawable.m_1);
        btn2.setImageResource(R.drawable.m_2);
        btn3.setImageResource(R.drawable.m_3);
        btn4.setImageResource(R.drawable.m_4);
        btn5.setImageResource(R.drawable.m_5);
        btn6.setImageResource(R.drawable.m_6);
        btn7.setImageResource(R.drawable.m_7);
        btn8.setImageResource(R.drawable.m_8);
        btn9.setImageResource(R.drawable.m_9);
        // Monsters
        cat = 5;
    }


    /**
     * Nine colour pictures with colour-name sounds chosen by GAManager.lang; cat 2 takes the plain
     * scale-up path on taps.
     */
    public void initSplash() {
        btnScreen.setVisibility(View.INVISIBLE);

        drawable1 = R.drawable.s_1_green_big;
        drawable2 = R.drawable.s_2_yellow_big;
        drawable3 = R.drawable.s_3_pink_big;
        drawable4 = R.drawable.s_4_red_big;
        drawable5 = R.drawable.s_5_purple_big;
        drawable6 = R.drawable.s_6_blue_big;
        drawable7 = R.drawable.s_7_white_big;
        drawable8 = R.drawable.s_8_orange_big;
        drawable9 = R.drawable.s_9_black_big;

        if (GAManager.lang == 1) {
            rawId1 = R.raw.color_green;
            rawId2 = R.raw.color_yellow;
            rawId3 = R.raw.color_pink;
            rawId4 = R.raw.color_red;
            rawId5 = R.raw.color_purple;
            rawId6 = R.raw.color_blue;
            rawId7 = R.raw.color_white;
            rawId8 = R.raw.color_orange;
            rawId9 = R.raw.color_black;
        } else if (GAManager.lang == 2) {
            rawId1 = R.raw.es_green;
            rawId2 = R.raw.es_yellow;
            rawId3 = R.raw.es_pink;
            rawId4 = R.raw.es_red;
            rawId5 = R.raw.es_purple;
            rawId6 = R.raw.es_blue;
            rawId7 = R.raw.es_white;
            rawId8 = R.raw.es_orange;
            rawId9 = R.raw.es_black;
        } else if (GAManager.lang == 3) {
            rawId1 = R.raw.pt_green;
            rawId2 = R.raw.pt_yellow;
            rawId3 = R.raw.pt_pink;
            rawId4 = R.raw.pt_red;
            rawId5 = R.raw.pt_purple;
            rawId6 = R.raw.pt_blue;
            rawId7 = R.raw.pt_white;
            rawId8 = R.raw.pt_orange;
            rawId9 = R.raw.pt_black;
        } else if (GAManager.lang == 4) {
            rawId1 = R.raw.fr_green;
            rawId2 = R.raw.fr_yellow;
            rawId3 = R.raw.fr_pink;
            rawId4 = R.raw.fr_red;
            rawId5 = R.raw.fr_purple;
            rawId6 = R.raw.fr_blue;
            rawId7 = R.raw.fr_white;
            rawId8 = R.raw.fr_orange;
            rawId9 = R.raw.fr_black;
        }

        btn1.setImageResource(R.drawable.s_1_green);
        btn2.setImageResource(R.drawable.s_2_yellow);
        btn3.setImageResource(R.drawable.s_3_pink);
        btn4.setImageResource(R.drawable.s_4_red);
        btn5.setImageResource(R.drawable.s_5_purple);
        btn6.setImageResource(R.drawable.s_6_blue);
        btn7.setImageResource(R.drawable.s_7_white);
        btn8.setImageResource(R.drawable.s_8_orange);
        btn9.setImageResource(R.drawable.s_9_black);
        // Splash
        cat = 2;
    }

    /**
     * Vehicle sounds are fixed; cat 6 makes taps scale the picture up and then, through
     * playMediaPlayer, play the sound and slide it away.
     */
    public void initVehicle() {
        btnScreen.setVisibility(View.INVISIBLE);

        drawable1 = R.drawable.v_1_train_big;
        drawable2 = R.drawable.v_2_ambulance_big;
        drawable3 = R.drawable.v_3_fire_truck_big;
        drawable4 = R.drawable.v_4_bicycle_big;
        drawable5 = R.drawable.v_5_police_car_big;
        drawable6 = R.drawable.v_6_helicopter_big;
        drawable7 = R.drawable.v_7_school_bus_big;
        drawable8 = R.drawable.v_8_car_big;
        drawable9 = R.drawable.v_9_boat_big;

        rawId1 = R.raw.vtrain;
        rawId2 = R.raw.vambulance;
        rawId3 = R.raw.vfiretruck;
        rawId4 = R.raw.vbicycle;
        rawId5 = R.raw.vpolice;
        rawId6 = R.raw.vhelicopter;
        rawId7 = R.raw.vschoolbus;
        rawId8 = R.raw.vcar;
        rawId9 = R.raw.vboat;

        btn1.setImageResource(R.drawable.v_1_train);
        btn2.setImageResource(R.drawable.v_2_ambulance);
        btn3.setImageResource(R.drawable.v_3_fire_truck);
        btn4.setImageResource(R.drawable.v_4_bicycle);
        btn5.setImageResource(R.drawable.v_5_police_car);
        btn6.setImageResource(R.drawable.v_6_helicopter);
        btn7.setImageResource(R.drawable.v_7_school_bus);
        btn8.setImageResource(R.drawable.v_8_car);
        btn9.setImageResource(R.drawable.v_9_boat);
        // Vehicles
        cat = 6;
    }

    /**
     * Vegetable sounds are chosen by GAManager.lang; for lang 3 this method uses the po_ files,
     * while numbers and splash use pt_ files for the same value.
     */
    public void initVegetable() {
        btnScreen.setVisibility(View.INVISIBLE);

        drawable1 = R.drawable.v1;
        drawable2 = R.drawable.v2;
        drawable3 = R.drawable.v3;
        drawable4 = R.drawable.v4;
        drawable5 = R.drawable.v5;
        drawable6 = R.drawable.v6;
        drawable7 = R.drawable.v7;
        drawable8 = R.drawable.v8;
        drawable9 = R.drawable.v9;

        if (GAManager.lang == 1) {
            rawId1 = R.raw.cabbage;
            rawId2 = R.raw.capsicum;
            rawId3 = R.raw.carrot;
            rawId4 = R.raw.corn;
            rawId5 = R.raw.onion;
            rawId6 = R.raw.eggplant;
            rawId7 = R.raw.peas;
            rawId8 = R.raw.redchilli;
            rawId9 = R.raw.tomato;
        } else if (GAManager.lang == 2) {
            rawId1 = R.raw.es_cabbage;
            rawId2 = R.raw.es_bell_pepper;
            rawId3 = R.raw.es_carrot;
            rawId4 = R.raw.es_corn;
            rawId5 = R.raw.es_onion;
            rawId6 = R.raw.es_eggplant;
            rawId7 = R.raw.es_green_peas;
            rawId8 = R.raw.es_chilli_pepper;
            rawId9 = R.raw.es_tomato;
        } else if (GAManager.lang == 3) {
            rawId1 = R.raw.po_cabbage;
            rawId2 = R.raw.po_bell_pepper;
            rawId3 = R.raw.po_carrot;
            rawId4 = R.raw.po_corn;
            rawId5 = R.raw.po_onion;
            rawId6 = R.raw.po_eggplant;
            rawId7 = R.raw.po_green_peas;
            rawId8 = R.raw.po_chilli_pepper;
            rawId9 = R.raw.po_tomato;
        } else if (GAManager.lang == 4) {
            rawId1 = R.raw.fr_cabbage;
            rawId2 = R.raw.fr_bell_pepper;
            rawId3 = R.raw.fr_carrot;
            rawId4 = R.raw.fr_corn;
            rawId5 = R.raw.fr_onion;
            rawId6 = R.raw.fr_eggplant;
            rawId7 = R.raw.fr_green_peas;
            rawId8 = R.raw.fr_chilli_pepper;
            rawId9 = R.raw.fr_tomato;
        }

        // The small versions go on the tiles; the unsuffixed drawables set above are the big
        // pictures shown on tap.
        btn1.setImageResource(R.drawable.v1_small);
        btn2.setImageResource(R.drawable.v2_small);
        btn3.setImageResource(R.drawable.v3_small);
        btn4.setImageResource(R.drawable.v4_small);
        btn5.setImageResource(R.drawable.v5_small);
        btn6.setImageResource(R.drawable.v6_small);
        btn7.setImageResource(R.drawable.v7_small);
        btn8.setImageResource(R.drawable.v8_small);
        btn9.setImageResource(R.drawable.v9_small);
        // Vegetables
        cat = 7;
    }

    /**
     * Fruits follow the vegetable pattern: language-chosen sounds, small tile images, and cat 8
     * for the scale-up path.
     */
    public void initFruit() {
        btnScreen.setVisibility(View.INVISIBLE);

        drawable1 = R.drawable.f1;
        drawable2 = R.drawable.f2;
        drawable3 = R.drawable.f3;
        drawable4 = R.drawable.f4;
        drawable5 = R.drawable.f5;
        drawable6 = R.drawable.f6;
        drawable7 = R.drawable.f7;
        drawable8 = R.drawable.f8;
        drawable9 = R.drawable.f9;

        if (GAManager.lang == 1) {
            rawId1 = R.raw.apple;
            rawId2 = R.raw.banana;
            rawId3 = R.raw.cherry;
            rawId4 = R.raw.kiwi;
            rawId5 = R.raw.grapes;
            rawId6 = R.raw.lemon;
            rawId7 = R.raw.strawberry;
            rawId8 = R.raw.pineapple;
            rawId9 = R.raw.watermelon;
        } else if (GAManager.lang == 2) {
            rawId1 = R.raw.es_apple;
            rawId2 = R.raw.es_banana;
            rawId3 = R.raw.es_cherry;
            rawId4 = R.raw.es_kiwi;
            rawId5 = R.raw.es_grape;
            rawId6 = R.raw.es_lemon;
            rawId7 = R.raw.es_strawberry;
            rawId8 = R.raw.es_pineapple;
            rawId9 = R.raw.es_watermelon;
        } else if (GAManager.lang == 3) {
            rawId1 = R.raw.po_apple;
            rawId2 = R.raw.po_banana;
            rawId3 = R.raw.po_cherry;
            rawId4 = R.raw.po_kiwi;
            rawId5 = R.raw.po_grape;
            rawId6 = R.raw.po_lemon;
            rawId7 = R.raw.po_strawberry;
            rawId8 = R.raw.po_pineapple;
            rawId9 = R.raw.po_watermelon;
        } else if (GAManager.lang == 4) {
            rawId1 = R.raw.fr_apple;
            rawId2 = R.raw.fr_banana;
            rawId3 = R.raw.fr_cherry;
            rawId4 = R.raw.fr_kiwi;
            rawId5 = R.raw.fr_grape;
            rawId6 = R.raw.fr_lemon;
            rawId7 = R.raw.fr_strawberry;
            rawId8 = R.raw.fr_pineapple;
            rawId9 = R.raw.fr_watermelon;
        }

        btn1.setImageResource(R.drawable.f1_small);
        btn2.setImageResource(R.drawable.f2_small);
        btn3.setImageResource(R.drawable.f3_small);
        btn4.setImageResource(R.drawable.f4_small);
        btn5.setImageResource(R.drawable.f5_small);
        btn6.setImageResource(R.drawable.f6_small);
        btn7.setImageResource(R.drawable.f7_small);
        btn8.setImageResource(R.drawable.f8_small);
        btn9.setImageResource(R.drawable.f9_small);
        // Fruits
        cat = 8;
    }

    /**
     * nextInt(bg.length) returns an index from 0 to length minus 1, so with the eight BG entries
     * any of them can come back; a new Random is made per call, and an empty array makes nextInt
     * throw IllegalArgumentException.
     */
    public int randomBG(int[] bg) {
        int rnd = new Random().nextInt(bg.length);
        return bg[rnd];
    }

    /**
     * Builds the delayed step of a vehicle tap: play sound rawId, then run the slide-out animation
     * on btnScreen.
     */
    public Runnable createRunnable(final int rawId, final Animation anim) {
        // The parameters are final so this anonymous runnable can capture them; nothing plays
        // until myHandler calls run().
        return new Runnable() {
            public void run() {
                // Sound and slide start together on the main thread, 800 ms after the scale-up
                // finished.
                SoundPool.startPlaying(getApplicationContext(), rawId);
                btnScreen.startAnimation(anim);
                // Attached after startAnimation, still in time because the slide begins on the
                // next frame; clearing it at the end detaches the finished slide from btnScreen
                // before the next tap starts a new animation there.
                anim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        btnScreen.clearAnimation();
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        };
    }

    /**
     * Plays sound rawId with the slide animation after delayMillis milliseconds; the tiles pass 800.
     */
    public void playMediaPlayer(int rawId, Animation anim, int delayMillis) {
        // Logs the sound id under the tag "rawId" once per vehicle tap.
        Log.d("rawId", "rawId : " + rawId);
        try {
            // postDelayed returns at once; the runnable runs after delayMillis, which every tile
            // passes as 800.
            myRunnable = createRunnable(rawId, anim);
            myHandler.postDelayed(myRunnable, delayMillis);
        } catch (Exception e) {
            // If building or posting the runnable throws, the sound plays immediately without the
            // slide.
            Log.d("Sound error", "Err : " + e.getMessage());
            SoundPool.startPlaying(getApplicationContext(), rawId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every posted runnable, so none can play or touch views after the activity is
        // gone.
        myHandler.removeCallbacksAndMessages(null);
        // Stops sound completely when the screen is destroyed, whereas onPause only pauses it.
        SoundPool.stopPlaying();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the sound is paused; posted vehicle steps stay queued in myHandler and can still
        // run while the screen is paused.
        SoundPool.pausePlaying();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the language each time the screen comes back, for example from SettingActivity,
        // and redraws the current category so its sounds follow the stored code.
        getLanguage();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Returns nothing: it writes GAManager.lang from the stored code, then re-runs the init
     * matching cat. Example: stored "SP" with cat 7 gives lang 2 and initVegetable reloads the es_
     * sounds; a stored code other than the four leaves lang as it was.
     */
    public void getLanguage() {
        pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        if (pref.contains(KEY_LANG)) {
            // The stored value is read once for the log and again for each comparison; the ""
            // default never matches a code.
            Log.d("LANG", "LANG : " + pref.getString(KEY_LANG, ""));
            // English
            if (pref.getString(KEY_LANG, "").equals("EN")) {
                GAManager.lang = 1;
            } else if (pref.getString(KEY_LANG, "").equals("SP")) {
                // Spanish
                GAManager.lang = 2;
            } else if (pref.getString(KEY_LANG, "").equals("PT")) {
                GAManager.lang = 3;
            } else if (pref.getString(KEY_LANG, "").equals("FR")) {
                GAManager.lang = 4;
            }
        } else {
            // Default: English
            GAManager.lang = 1;
        }

// Refresh Page
        if (cat == 1) {
            // The chain covers codes 1 to 8; with cat 0, as during onCreate, nothing is redrawn.
            initNumber();
        } else if (cat == 2) {
            initSplash();
        } else if (cat == 3) {
            initKid();
        } else if (cat == 4) {
            initAnimal();
        } else if (cat == 5) {
            initMonster();
        } else if (cat == 6) {
            initVehicle();
        } else if (cat == 7) {
            initVegetable();
        } else if (cat == 8) {
            initFruit();
        }
    }


    /**
     * Asks the App's ad listener to show a rewarded video; the callback dismisses the dialog
     * opened by the video button.
     */
    private void loadAd(String codeId, int orientation) {
        ((App) getApplication()).getAdListener().showRewardVideo(this, new IAdFinishCallback() {
            @Override
            public void onCallback() {
                // The null check covers a callback arriving when no dialog has been created.
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        });
    }

}
