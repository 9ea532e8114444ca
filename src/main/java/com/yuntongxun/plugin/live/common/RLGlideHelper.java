/*
 * Builds placeholder avatar drawables and loads remote images into ImageViews through Glide.
 * Placeholder text is trimmed to its last two characters, and the background color comes from a
 * fixed palette chosen by summing the seed's characters, so the same seed always gets the same
 * color. The display methods return early when the context is null, the activity is destroyed, or
 * the URL or view is missing. Otherwise Glide fetches and caches the image, and can crop it to a
 * circle with the nested transformation.
 */
package com.yuntongxun.plugin.live.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.live.R;

import java.io.ByteArrayOutputStream;

/**
 * 
 * 利用Glide加载图片
 * 
 */
public class RLGlideHelper {

	private static final String TAG = ".RLGlideHelper";

    /**
     * Palette indexed by getColorBySeed. Its length sets the modulus, so adding or removing
     * entries changes which color an existing seed gets.
     */
    public static final int[] COLORS = new int[] {
            Color.parseColor("#9DD1F9"), Color.parseColor("#9DB0F9"), Color.parseColor("#657AEA"),
            Color.parseColor("#31A2FA"), Color.parseColor("#8976FF"), Color.parseColor("#C982C8"),
            Color.parseColor("#43BABB"), Color.parseColor("#6ACFA3"), Color.parseColor("#A6774A"),
            Color.parseColor("#FFCB4C")
    };

    private static final int COLORS_NUMBER = COLORS.length;

    /**
     * Sums the UTF-16 code units of the seed and takes the remainder by the palette size. For
     * example, "ab" gives 97 + 98 = 195, and 195 % 10 = 5, so COLORS[5]. An empty or null seed
     * takes the first color.
     */
    private static int getColorBySeed(String seed) {
        if (TextUtils.isEmpty(seed)) {
            return COLORS[0];
        }

        char[] hexChars = seed.toCharArray();              //转化为字符数组
        int sum = 0;
        for (int i = 0; i < hexChars.length; i++) {
            sum = sum + hexChars[i];
        }

        int index = sum % COLORS_NUMBER;
        LogUtil.d(TAG, "getColorBySeed index " + index);
        return COLORS[index];
    }

    /**
     * 获取默认的头像漫画图
     *
     * @param seed   seed 随机因子
     * @param letter 显示文字标识
     */
    public static byte[] getDrawableByteArray(String seed, String letter) {

        // Renders the text placeholder to a bitmap and JPEG-encodes it at full quality, so callers
        // get bytes they can store or send in place of a real avatar image.
        Drawable textDrawable = getDefaultDrawable(letter, seed);
        // The cast succeeds only when getDefaultDrawable returns a BitmapDrawable; otherwise a
        // ClassCastException is thrown.
        Bitmap bitmap = ((BitmapDrawable) textDrawable).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();   //用于将字节写入byte数组
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);     //压缩成jpeg、100指压缩质量
        return stream.toByteArray();
    }

    /**
     * 获取默认的头像漫画图
     *
     * @param seed   seed 随机因子
     * @param letter 显示文字标识
     */
    public static TextDrawable getDefaultDrawable(String letter, String seed) {

        // Font size comes from the avatar dimension resource, looked up through the
        // application-wide context rather than a caller's context.
        int textSize = ResourceHelper.getDimensionPixelSize(RongXinApplicationContext.getContext(), R.dimen.YuntxDefaultPortraitSize);
        return getDefaultDrawable(letter, seed, textSize);
    }

    /**
     * 获取默认的头像漫画图
     */
    public static TextDrawable getDefaultDrawable(String letter, String seed, int textSize) {
        // Passes -1 for width and height, leaving the size to TextDrawable's own handling of those
        // values.
        return getDefaultDrawable(letter, seed, textSize, -1, -1);
    }

    public static TextDrawable getDefaultDrawable(String letter, String seed, int textSize, int width, int height) {

        // An empty label falls back to the seed. A label of two or more characters keeps only its
        // last two, so "Zhang" becomes "ng".
        if (TextUtil.isEmpty(letter)) {
            letter = seed;
        }
        if (letter != null && letter.length() >= 2) {
            letter = letter.substring(letter.length() - 2, letter.length());
        } else if (BackwardSupportUtil.isNullOrNil(letter)) {
            letter = "";
        }
        // The background color comes from the seed, not the label, so two users with the same
        // trailing characters can still get different colors when their seeds differ.
        return TextDrawable.builder().beginConfig().
                fontSize(textSize)
                .width(width)
                .height(height)
                .endConfig().buildRectangle(
                        letter, getColorBySeed(BackwardSupportUtil.nullAsNil(seed)), DensityUtil.dip2px(50));
    }

    /**
     * 获取磨砂头像背景
     *
     * @param isBlack 是否用黑色作为面板颜色
     */
    public static TextDrawable getBlurBackground(String text, String seed, boolean isBlack) {
        if (TextUtil.isEmpty(text)) {
            text = seed;
        }

        if (text != null && text.length() >= 2) {
            text = text.substring(text.length() - 2, text.length());
        } else if (BackwardSupportUtil.isNullOrNil(text)) {
            text = "";
        }
        // When isBlack is set, the text is cleared after trimming and only the seed-colored
        // rectangle remains. This flag does not change the color.
        if (isBlack) {
            text = "";
        }
        // Uses the larger text dimension and buildRect instead of buildRectangle, with no third
        // argument.
        int fontSize = ResourceHelper.getDimensionPixelSize(RongXinApplicationContext.getContext(), R.dimen.YuntxBigTextSize);

        return TextDrawable.builder().beginConfig().fontSize(fontSize).width(-1).height(-1).endConfig().buildRect(text, getColorBySeed(BackwardSupportUtil.nullAsNil(seed)));
    }

    /**
     * 获取磨砂头像背景
     */
    public static TextDrawable getBlurBackground(String text, String seed) {
        return getBlurBackground(text, seed, false);
    }


    public static void displayNormalPhoto(Context context, String url,
                                              ImageView imageView) {
        int defaultPhoto = R.drawable.ytx_personal_center_head_portrait;
        displayNormalPhoto(context, url, imageView, defaultPhoto);
    }

    public static void displayNormalPhoto(Context context, String url,
                                          ImageView imageView, int defResource) {
        // Each guard returns without touching the view, so the view keeps whatever it showed
        // before. A finishing activity is rejected here, before the drawable lookup.
        if(context == null) {
            return;
        }
        if(context instanceof Activity
                && ((Activity)context).isFinishing()) {
            return;
        }
        if(context.getResources() == null) {
            return;
        }
        // Resolves the resource id to a Drawable so the Drawable overload can use it as both the
        // placeholder and the error image.
        Drawable defaultPhoto = context.getResources().getDrawable(defResource);
        displayNormalPhoto(context, url, imageView, defaultPhoto);
    }

    public static void displayNormalPhoto(Context context, String url,
                                              ImageView imageView, Drawable defResource) {
        if (context == null) {
            LogUtil.e(TAG, "displayNormalPhoto fail context nil");
            return;
        }

        // Activity.isDestroyed exists only from API 17, so older devices skip this check.
        // Glide.with throws for a destroyed activity, and this guard avoids that.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= 17) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                LogUtil.e(TAG, "You cannot start a load for a destroyed activity");
                return;
            }
        }
        if (BackwardSupportUtil.isNullOrNil(url)
                || imageView == null) {
            LogUtil.e(TAG, "displayNormalPhoto fail view nil and , url " + url);
            return;
        }
        LogUtil.i(TAG, " display normal photo url " + url + " , defResource " + defResource);

        // dontAnimate stops the crossfade from placeholder to image, and DiskCacheStrategy.ALL
        // keeps both the source and the transformed result on disk. The transforms run in order:
        // center-crop to the target size, then cut to a circle.
        Glide.with(context).load(url).dontAnimate()
                .placeholder(defResource)
                .error(defResource).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(context), new GlideCircleTransform(context))
                .into(imageView);
    }


    public static void displayImage(Context context, String url,
                                    ImageView imageView, int defResource) {
        if (context == null) {
            LogUtil.e(TAG, "displayImage fail , context null");
            return;
        }
        if (context instanceof Activity && Build.VERSION.SDK_INT >= 17) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                LogUtil.e(TAG, "You cannot start a load for a destroyed activity");
                return;
            }
        }
        if (BackwardSupportUtil.isNullOrNil(url)
                || imageView == null) {
            LogUtil.e(TAG, "displayImage fail , url " + url
                    + " , imageView " + imageView);
            return;
        }

        // Same load as displayNormalPhoto but without transformations, so the image keeps its
        // shape. Here defResource is a resource id passed straight to Glide.
        Glide.with(context).load(url).dontAnimate()
                .placeholder(defResource)
                .error(defResource).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Glide transformation that turns a bitmap into a circular one. Glide runs it after the load
     * and caches its output under the key from getId.
     */
    public static class GlideCircleTransform extends BitmapTransformation {
        public GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        /**
         * Takes the centered square of the shorter side, then paints a circle filled by that
         * square. For example, a 200x100 source gives size 100, x 50, y 0, and a circle of radius
         * 50. The output size follows the source, not outWidth or outHeight.
         */
        private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Reuses a pooled bitmap of matching size and config when one is available, to cut
            // allocations. A new one is created only when the pool returns null.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            Shader shader = new BitmapShader(squared, BitmapShader.TileMode.CLAMP,
                    BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            // Anti-aliasing smooths the edge of the drawn circle.
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // The class name serves as the cache key, so Glide's caches treat every instance as
            // the same transformation.
            return getClass().getName();
        }
    }
}
