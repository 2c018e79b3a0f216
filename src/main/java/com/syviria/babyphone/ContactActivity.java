/*
 * Shows a grid of 26 pretend contacts, each tile combining a themed border, a caller icon and a
 * three-digit number. LearningAdapter reads three parallel arrays by grid position. When a tile is
 * tapped, it starts ContactCallActivity with that position as the "position" extra, which the call
 * screen uses as its caller slot. The fake status bar shows the time and blinking icons. The back
 * button closes the screen, and the home and menu buttons only play a sound through
 * SoundPool.startPlaying.
 */
package com.syviria.babyphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.toy.phone.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ContactActivity extends Activity {
    LearningAdapter adapter;
    ImageView btnBack;
    ImageView btnBattery;
    ImageView btnHome;
    ImageView btnMenu;
    ImageView btnNetwork;
    TextView current_time_view;
    private LinearLayout adContainerView;
    /**
     * Border frames cycle through seven themes and repeat to fill 26 entries, so every grid
     * position has one.
     */
    private int[] borderImages = {R.drawable.f1_candy, R.drawable.f2_christmas, R.drawable.f3_donut, R.drawable.f4_flowers, R.drawable.f5_halloween, R.drawable.f6_sea_animals, R.drawable.f7_snow, R.drawable.f1_candy, R.drawable.f2_christmas, R.drawable.f3_donut, R.drawable.f4_flowers, R.drawable.f5_halloween, R.drawable.f6_sea_animals, R.drawable.f7_snow, R.drawable.f1_candy, R.drawable.f2_christmas, R.drawable.f3_donut, R.drawable.f4_flowers, R.drawable.f5_halloween, R.drawable.f6_sea_animals, R.drawable.f7_snow, R.drawable.f1_candy, R.drawable.f2_christmas, R.drawable.f3_donut, R.drawable.f4_flowers, R.drawable.f5_halloween};
    private GridView gridView;
    /**
     * Grid icons follow the same animal, mon_, kid_ order as callingPerson on the call screen.
     * Position 3 here (tiger) is therefore the tiger slot there, and reordering this array would
     * open the wrong caller.
     */
    private int[] iconsImages = {R.drawable.anim_1_frog, R.drawable.mon_1_big, R.drawable.kid_1_big, R.drawable.anim_2_tiger, R.drawable.mon_2_big, R.drawable.kid_2_big, R.drawable.anim_3_pig, R.drawable.mon_3_big, R.drawable.kid_3_big, R.drawable.anim_4_horse, R.drawable.mon_4_big, R.drawable.kid_4_big, R.drawable.anim_5_dog, R.drawable.mon_5_big, R.drawable.kid_5_big, R.drawable.anim_6_elephant, R.drawable.mon_6_big, R.drawable.kid_6_big, R.drawable.anim_7_cat, R.drawable.mon_7_big, R.drawable.kid_7_big, R.drawable.anim_8_chicken, R.drawable.mon_8_big, R.drawable.kid_8_big, R.drawable.anim_9_cow, R.drawable.mon_9_big};
    /**
     * The numbers shown under each tile. Their count sets the grid size, so both image arrays need
     * at least as many entries.
     */
    private String[] phoneNum = {"123", "234", "345", "456", "567", "678", "789", "891", "111", "222", "333", "444", "555", "666", "777", "888", "999", "147", "258", "369", "112", "223", "334", "445", "556", "667"};

    /**
     * The adapter holds references to three parallel arrays supplied by the activity and indexes
     * each of them by grid position.
     */
    public class LearningAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        Context context;
        int[] borderImages;
        int[] iconsImages;
        String[] phoneNum;

        public class Holder {
            ImageView imageViewLeft;
            ImageView imageViewLeftInside;
            TextView left_person_number;
        }

        /**
         * Item ids, and items boxed in getItem, are just the position itself.
         */
        public long getItemId(int position) {
            return position;
        }

        public LearningAdapter(Context c, String[] strSubtitle, int[] iconsImage, int[] imgBorders) {
            this.phoneNum = strSubtitle;
            this.context = c;
            this.iconsImages = iconsImage;
            this.borderImages = imgBorders;
            // The inflater comes from the passed context. The activity passes itself, and that
            // same context later launches the call screen.
            this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // phoneNum alone decides the item count, which is 26 here.
            return this.phoneNum.length;
        }

        public Object getItem(int position) {
            return position;
        }

        /**
         * A new row is inflated on every call and convertView is not reused. The Holder only
         * groups this call's view lookups.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            View rowView = this.inflater.inflate(R.layout.list_items, null);
            holder.left_person_number = rowView.findViewById(R.id.left_person_number);
            holder.imageViewLeft = rowView.findViewById(R.id.imageViewLeft);
            holder.imageViewLeftInside = rowView.findViewById(R.id.imageViewLeftInside);
            holder.left_person_number.setText(this.phoneNum[position]);
            holder.imageViewLeft.setImageResource(this.borderImages[position]);
            holder.imageViewLeftInside.setImageResource(this.iconsImages[position]);
            // position is final so that the listener keeps this tile's value. For example, tapping
            // position 2 ("345", kid_1_big) opens the call screen with index 2, which takes the
            // greeting branch and shows "Sam Calling".
            rowView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i = new Intent(LearningAdapter.this.context, ContactCallActivity.class);
                    i.putExtra("position", position);
                    LearningAdapter.this.context.startActivity(i);
                }
            });
            return rowView;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        this.current_time_view = findViewById(R.id.current_time_view);
        // The time is set once in 24-hour form and is not updated while the grid stays open.
        this.current_time_view.setText(new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime()));
        this.btnNetwork = findViewById(R.id.btnNetwork);
        // The cast on the next line requires network_blink, and below it battery_blink, to be
        // AnimationDrawables.
        this.btnNetwork.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.network_blink));
        ((AnimationDrawable) this.btnNetwork.getDrawable()).start();
        this.btnBattery = findViewById(R.id.btnBattery);
        this.btnBattery.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.battery_blink));
        ((AnimationDrawable) this.btnBattery.getDrawable()).start();
        this.adContainerView = findViewById(R.id.lladView);
        this.btnBack = findViewById(R.id.btnBack);
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ContactActivity.this.finish();
            }
        });
        this.btnHome = findViewById(R.id.btnHome);
        this.btnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The home button does not navigate. It only plays contact_base1, and the menu
                // button below plays contact_base2.
                SoundPool.startPlaying(ContactActivity.this.getApplicationContext(), R.raw.contact_base1);
            }
        });
        this.btnMenu = findViewById(R.id.btnMenu);
        this.btnMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SoundPool.startPlaying(ContactActivity.this.getApplicationContext(), R.raw.contact_base2);
            }
        });
        this.gridView = findViewById(R.id.gridView);
        // The activity itself serves as the adapter's context, both for inflating rows and for
        // starting ContactCallActivity.
        this.adapter = new LearningAdapter(this, this.phoneNum, this.iconsImages, this.borderImages);
        this.gridView.setAdapter(this.adapter);
    }
}
