package com.zalderel.bhtapp.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalderel.bhtapp.R;

/**
 * 隐私政策: the privacy policy, opened from the consent dialog's first link. It is shipped with the app
 * (assets/policy.html); the title bar's image closes the screen.
 */
public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_item);
        findViewById(R.id.iv_title).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.wv_service);
        webView.loadUrl("file:///android_asset/policy.html");
    }
}
