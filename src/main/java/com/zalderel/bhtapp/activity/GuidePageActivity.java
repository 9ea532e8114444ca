/*
 * Shows a swipeable guide built from the GuideEnty passed as the "guide" extra. initView collects
 * one image URL per guide entry, initImages makes one ImageView per URL, and initDots then adds
 * one indicator dot per image. VpAdapter binds the images to the ViewPager, and page changes move
 * the selected dot and show the enter button only on the last page. Tapping enter stores guideflag
 * "1" through SPUtil and opens MainActivity.
 */
package com.zalderel.bhtapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalderel.bhtapp.MainActivity;
import com.zalderel.bhtapp.R;
import com.zalderel.bhtapp.adapter.VpAdapter;
import com.zalderel.bhtapp.enty.GuideEnty;
import com.zalderel.bhtapp.utils.SPUtil;

import java.util.ArrayList;

/**
 * 指导页面
 */
public class GuidePageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static handle to the running guide screen; onDestroy clears it only if it still points to
     * this instance, so a newer instance's reference is kept.
     */
    private static Context instance;
    private static final String TAG = "GuidePageActivity";
    private Context context;

    /**
     * 指引图列表
     */
    private ArrayList<String> imgUrlList;
    private SPUtil spUtil;
    /**
     * ViewPager数据承载容器
     */
    private ArrayList<ImageView> imageViews;
    private ImageView[] dotViews;
    private ViewPager vPager;
    private TextView tvEnter;
    private GuideEnty guideEnty;

    public static Context getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_guide);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {
        vPager = findViewById(R.id.guide_ViewPager);
        tvEnter = findViewById(R.id.tv_enter);
        // The listener uses spUtil, which is assigned just below; this works because a click can
        // only happen after initView returns.
        tvEnter.setOnClickListener(v -> {
            spUtil.putString("guideflag", "1");
            startActivity(new Intent(GuidePageActivity.this, MainActivity.class));
            finish();
        });

        spUtil = new SPUtil(this, "util");
        context = this;
        // The extra is required: a missing one makes getData() throw below.
        guideEnty = (GuideEnty) getIntent().getSerializableExtra("guide");
        /**
         * 初始化指引图列表
         */
        imgUrlList = new ArrayList<>();
        for (int i = 0; i < guideEnty.getData().getGuide().size(); i++) {
            imgUrlList.add(((GuideEnty.DataBean.GuideBean) guideEnty.getData().getGuide().get(i)).getPages());
        }
        // With one page onPageSelected never fires, so the enter button must be visible from the
        // start; with more pages it stays hidden until the last.
        if (imgUrlList.size() > 1) {
            tvEnter.setVisibility(View.GONE);
        } else {
            tvEnter.setVisibility(View.VISIBLE);
        }
        initImages();
        // Must run after initImages, since the dot loop iterates imageViews.
        initDots();
        // With no guide entries no adapter is set, and the pager stays empty.
        if (!imgUrlList.isEmpty() && !imageViews.isEmpty()) {
            VpAdapter adapter = new VpAdapter(imageViews, imgUrlList, context);
            vPager.setAdapter(adapter);
            vPager.addOnPageChangeListener(this);
        }
    }

    private void initImages() {
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < imgUrlList.size(); i++) {
            ImageView imageview = new ImageView(this);
            imageview.setLayoutParams(params);
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageview);
        }
    }

    private void initDots() {
        LinearLayout linerlayout = (LinearLayout) this.findViewById(R.id.dot_Layout);
        // Each dot is 30 × 30 pixels with 10-pixel margins on the left and right.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
        params.setMargins(10, 0, 10, 0);
        // The array is sized from imgUrlList while the loop runs over imageViews; both have one
        // entry per URL, so every index fits.
        dotViews = new ImageView[imgUrlList.size()];
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageview = new ImageView(this);
            imageview.setLayoutParams(params);
            imageview.setImageResource(R.drawable.dotselector);
            if (i == 0) {
                imageview.setSelected(true);
            } else {
                imageview.setSelected(false);
            }

            dotViews[i] = imageview;
            linerlayout.addView(imageview);

        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example: with 3 pages, position 2 shows the button, and positions 0 and 1 make it
        // INVISIBLE, which keeps its space, unlike the GONE set at start.
        if (position == dotViews.length - 1) {
            tvEnter.setVisibility(View.VISIBLE);
        } else {
            tvEnter.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < dotViews.length; i++) {
            if (position == i) {
                dotViews[i].setSelected(true);
            } else {
                dotViews[i].setSelected(false);
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
