/*
 * Shows a full-screen image whose URL comes from the "add" extra, with a five-second skip
 * countdown. When the timer ends, or the countdown text is tapped, MainActivity is started and
 * this screen finishes.
 */
package com.zalderel.bhtapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalderel.bhtapp.MainActivity;
import com.zalderel.bhtapp.R;
import com.squareup.picasso.Picasso;

public class AddActivity extends AppCompatActivity {
    private static final String ARG = "AddActivity";
    private ImageView ivAddBack;
    private String addback;
    private int stayTime;
    private Context context;
    private TextView cuttime;
    /*** 倒计时每秒触发一次 **/
    private CountDownTimer cdTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            cuttime.setText("跳过" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            cuttime.setText("跳过" + 0 + "s");
            goMain();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        initView();
        Log.e(ARG, "AddActivity already start");
        cdTimer.start();
        // Cancelling first stops onFinish from starting a second MainActivity after a manual skip.
        cuttime.setOnClickListener(v -> {
            cdTimer.cancel();
            goMain();
        });
    }

    private void initView() {
        cuttime = findViewById(R.id.cuttime);
        ivAddBack = findViewById(R.id.iv_addback);
        context = this;
        // URL of the image to show; Picasso loads it asynchronously into ivAddBack.
        addback = getIntent().getStringExtra("add");

        Picasso.get().load(addback).into(ivAddBack);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from opening MainActivity after this screen is gone, for
        // example after a back press.
        cdTimer.cancel();
        super.onDestroy();
    }

    /**
     * finish() drops this screen so back from MainActivity does not return to it.
     */
    public void goMain() {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
