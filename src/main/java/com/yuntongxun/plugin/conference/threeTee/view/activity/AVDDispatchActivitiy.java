/*
 * Activity with no UI that forwards its "intent" extra to RetryLoginService and finishes at once.
 */
package com.yuntongxun.plugin.conference.threeTee.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

public class AVDDispatchActivitiy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this,RetryLoginService.class);
        // The cast selects the Parcelable overload of putExtra; a missing extra is passed on as
        // null.
        intent.putExtra("intent",(Parcelable) getIntent().getParcelableExtra("intent"));
        startService(intent);
        finish();
    }
}
