/*
 * Describes a rectangle by its origin (fromX, fromY) and its size (viewWidth, viewHeight) as ints,
 * and is Parcelable so it can be passed between components. A static helper converts dp to pixels
 * using the system display density.
 */
package com.yuntongxun.wbsssdk.room;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

public class ViewPort implements Parcelable{
    public static final int MARGIN = 20;
    private int fromX;
    private int fromY;
    private int viewWidth;
    private int viewHeight;

    public ViewPort() {
    }
    public ViewPort(int fromX, int fromY, int viewWidth, int viewHeight) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    /**
     * Reads the four ints in the order writeToParcel writes them: fromX, fromY, viewWidth,
     * viewHeight.
     */
    protected ViewPort(Parcel in) {
        fromX = in.readInt();
        fromY = in.readInt();
        viewWidth = in.readInt();
        viewHeight = in.readInt();
    }

    public static final Creator<ViewPort> CREATOR = new Creator<ViewPort>() {
        @Override
        public ViewPort createFromParcel(Parcel in) {
            return new ViewPort(in);
        }

        @Override
        public ViewPort[] newArray(int size) {
            return new ViewPort[size];
        }
    };

    public int getFromX() {
        return fromX;
    }

    public void setFromX(int fromX) {
        this.fromX = fromX;
    }

    public int getFromY() {
        return fromY;
    }

    public void setFromY(int fromY) {
        this.fromY = fromY;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fromX);
        dest.writeInt(fromY);
        dest.writeInt(viewWidth);
        dest.writeInt(viewHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * dip转化为px
     */

    public static int dip2px(float dpValue) {
        // Scales by the system-wide density from Resources.getSystem() rather than an app context.
        // Adding 0.5 before the int cast rounds positive values to nearest: 10.5 dp at density 1.5
        // gives 15.75 + 0.5 = 16.25, so 16. Negative values do not round the same way, because the
        // cast truncates toward zero: -10.5 at 1.5 gives -15.25, so -15.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public String toString() {
        return "ViewPort{" +
                "fromX=" + fromX +
                ", fromY=" + fromY +
                ", viewWidth=" + viewWidth +
                ", viewHeight=" + viewHeight +
                '}';
    }
}
