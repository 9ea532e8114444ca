/*
 * Pairs a Spinner and an ImageView found among the inflated children, fills the spinner from an
 * array resource and tracks the chosen entry. Each selection callback copies the position into the
 * adapter, stores it in mPosition and reports it to an optional OnSearchMenuViewListener. Nothing
 * is looked up before onFinishInflate, so the view has to be inflated from a layout that holds
 * both child ids.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.ui.adapter.SpinnerAdapter;

public class SearchMenuView  extends FrameLayout {

    /**
     * Kept so onFinishInflate can build the adapter from resources.
     */
    private Context context;

    private Spinner mSpinner;

    private SpinnerAdapter<CharSequence> spinnerAdapter;

    private ImageView mImageView;

    /**
     * Updated only in onItemSelected; it is 0 until the first selection callback.
     */
    private int mPosition;

    private OnSearchMenuViewListener mOnSearchMenuViewListener;

    public SearchMenuView(Context context) {
        super(context);
        this.context = context;
    }

    public SearchMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SearchMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public SearchMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The null checks make the lookups and the adapter setup run once. The rlytx_spinner child
        // must exist, or the calls on mSpinner fail.
        if (mSpinner == null) {
            mSpinner = (Spinner) findViewById(R.id.rlytx_spinner);
            spinnerAdapter = SpinnerAdapter.createFromResource(context, R.array.rlytx_search, R.layout.rlytx_search_spinner_layout);
            spinnerAdapter.setDropDownViewResource(R.layout.rlytx_study_project_state_item);
            mSpinner.setBackgroundColor(Color.TRANSPARENT);
            mSpinner.setPopupBackgroundResource(R.drawable.rlytx_search_drop_bg);
            // Places the drop-down 30dp below its anchor, converted to pixels for the screen
            // density.
            mSpinner.setDropDownVerticalOffset(DensityUtil.dip2px(30));
            mSpinner.setAdapter(spinnerAdapter);
        }
        if (mImageView == null) {
            mImageView = (ImageView) findViewById(R.id.rlytx_goto);
        }
        // Registered on every onFinishInflate call, replacing any earlier listener.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the adapter's own selected position in step with the spinner's selection.
                spinnerAdapter.setSelectedPosition(position);
                mPosition = position;
                if (mOnSearchMenuViewListener != null) {
                    mOnSearchMenuViewListener.onMenuSelected(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reflects the last onItemSelected callback, not a position passed to setSpannerSelect.
     */
    public int getPosition() {
        return mPosition;
    }

    public void setOnSearchMenuViewListener(OnSearchMenuViewListener mOnSearchMenuViewListener) {
        this.mOnSearchMenuViewListener = mOnSearchMenuViewListener;
    }

    public interface OnSearchMenuViewListener{
        public void onMenuSelected(int pos);
    }

    /**
     * 同步设置适配器与下拉框的选中项
     * @param position 选中的位置
     */
    public void setSpannerSelect(int position){
        // Does nothing before inflation, while the adapter is still null; the position is not
        // range-checked here.
        if(spinnerAdapter!= null ){
            spinnerAdapter.setSelectedPosition(position);
            mSpinner.setSelection(position);
        }
    }

}
