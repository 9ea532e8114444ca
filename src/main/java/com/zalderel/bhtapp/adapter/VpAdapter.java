/*
 * Pager adapter over a fixed list of image views. The page count is the number of views, and page
 * i shows view i with the image from address i loaded into it by Picasso, so the address list
 * needs at least as many entries.
 */
package com.zalderel.bhtapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The guide pages: one image view a page, showing the image at the page's address.
 */
public class VpAdapter extends PagerAdapter {

    private final ArrayList<ImageView> imageViews;
    private final ArrayList<String> imgUrlList;
    private final Context context;

    public VpAdapter(ArrayList<ImageView> imageViews, ArrayList<String> imgUrlList, Context context) {
        this.imageViews = imageViews;
        this.imgUrlList = imgUrlList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        Picasso.get().load(imgUrlList.get(position)).into(imageView);
        container.addView(imageView);
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view on destroy lets it be added again when the page comes back, since a
        // view can have only one parent.
        container.removeView((View) object);
    }
}
