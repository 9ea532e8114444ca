package com.yuntongxun.plugin.live.core;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;

/**
 * Length-limiting input filter that weighs each char TextUtil.isCJK accepts as 1 and every other
 * char as 0.5 against a limit. It truncates or rejects insertions that would exceed the limit and
 * passes the limit to a listener when it does. calculateCounts instead weighs chars
 * characterChinese rejects as 1 and the rest as 0.5, and judgeTextLength counts chars below 128 as
 * 1 and others as 2.
 */
public class RLInputFilter implements InputFilter {

    private static final String TAG = "RLInputFilter";
    private int limit;

    public RLInputFilter(int limit) {
        this.limit = limit;
    }

    public void setLimit(int limit){
        this.limit = limit;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,int dend) {
        // remain is the room left in raw chars once the replaced span dend - dstart is removed.
        // Nothing fits at 0 or below. If the insertion fits in raw chars it is accepted unchanged,
        // because a weighted count never exceeds the raw length.
        int remain = limit - (dest.length() - (dend - dstart));
        if (remain <= 0)
            return "";
        if (remain >= end - start)
            return null;
        LogUtil.i(TAG,"filter - "+source+" start:"+start+" end:"+end+" "+dest+" dstart:"+dstart+" dend:"+dend);

        //已占用长度
        float count = 0.0f;
        int i = 0;

        //计算已有内容的长度
        while(count <= limit && i < dest.length()){
            if(TextUtil.isCJK(dest.charAt(i++))){
                //中文字符
                count++;
            }else{
                //其他字符
                count = count + 0.5f;
            }
        }
        if(count > limit){
            postOnInputCount(limit);
            return "";
        }
        i = 0;
        // Example where isCJK accepts each char: with limit 2, dest "你" weighs 1. Then 好 brings
        // the count to 2 and 吗 to 3 with i = 2, so 3 > 2 returns just "好" and the listener gets 2.
        while(count <= limit && i < source.length()){
            if(TextUtil.isCJK(source.charAt(i++))){
                //中文字符
                count++;
            }else{
                //其他字符
                count = count + 0.5f;
            }
        }

        if(count > limit){
            postOnInputCount(limit);
            return source.subSequence(0,i - 1);
        }

        return source.subSequence(0,i);
    }

    /**
     * Math.round rounds half up, so a weighted total of 2.5 becomes 3 and with limit 10 this
     * returns 7.
     */
    public int filterCounts(CharSequence dest){
        int count = limit - Math.round(calculateCounts(dest));
        LogUtil.v(TAG,"count "+count);
        return count;
    }

    public static float calculateCounts(CharSequence dest){
        float count = 0;
        int i = 0;
        while(i < dest.length()){
            if(!TextUtil.characterChinese(dest.charAt(i++))){
                count++;
            }else{
                count = count + 0.5f;
            }
        }
        return count;
    }

    void postOnInputCount(float count){
        LogUtil.d(TAG, "postOnInputCount %f ", count);
        OnInputCountListener onInputCountListener = mListener;
        if(onInputCountListener != null){
            onInputCountListener.onInputCount(count);
        }
    }

    OnInputCountListener mListener;

    public void setOnInputCountListener(OnInputCountListener onInputCountListener){
        this.mListener = onInputCountListener;
    }

    /**
     * Example: "a你" gives 1 + 2 = 3, and null or empty text gives 0.
     */
    public static int judgeTextLength(String text){
        int length = 0;
        if(TextUtils.isEmpty(text)){
            return length;
        }

        for(int i=0; i<text.length(); i++){
            //中文占两个长度
            if(text.charAt(i) < 128){
                length ++ ;
            }else{
                length += 2 ;
            }
        }
        return length;
    }

    public interface OnInputCountListener {
        void onInputCount(float count);
    }

}
