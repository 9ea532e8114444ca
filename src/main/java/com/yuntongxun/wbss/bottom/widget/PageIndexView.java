/*
 * Page navigation bar that inflates layout_page_index with previous and next buttons and a
 * page-number label, and forwards clicks to a PageCallback. Tapping the label opens an
 * InputPageIndexDialog built with the stored total page count, and the page it returns is passed
 * to getPage. The view never changes pages on its own; the label only updates when setPageIndex is
 * called.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.wbss.R;

/**
 * 翻页
 */
public class PageIndexView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private View view;

    private ImageButton ib_last, ib_next;
    private TextView tv_page;

    /**
     * Handed to each page-input dialog. It stays 0 until setPageIndex is called.
     */
    private int totalPages;
    private int currentPage;
    private PageCallback pageCallback;
    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface PageCallback{
        void goPrevPage();//上一页
        void goNextPage();//下一页
        void getPage(int page);//页数
    }


    /**
     * Both shorter constructors chain to the three-argument one, which does all inflation and
     * listener setup.
     */
    public PageIndexView(Context context) {
        this(context, null);
    }

    public PageIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_page_index, this, true);
        ib_last = view.findViewById(R.id.ib_last);
        ib_last.setOnClickListener(this);
        ib_next = view.findViewById(R.id.ib_next);
        ib_next.setOnClickListener(this);
        tv_page = view.findViewById(R.id.tv_page);
        tv_page.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPageCallback(PageCallback pageCallback){
        this.pageCallback = pageCallback;
    }

    /**
     * pageCallback is used without a null check, so setPageCallback must be called before any of
     * the three views can be clicked.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ib_last){
            pageCallback.goPrevPage();
        }else if(v.getId() == R.id.ib_next){
            pageCallback.goNextPage();
        }else if(v.getId() == R.id.tv_page){
            // totalPages is read at click time, so the dialog reflects the latest setPageIndex
            // call.
            InputPageIndexDialog pageIndexDialog = new InputPageIndexDialog(mContext, R.style.showdialog, new InputPageIndexDialog.PriorityListener() {
                @Override
                public void refreshPriorityUI(int page) {
                    pageCallback.getPage(page);
                }
            }, totalPages);
            Window window = pageIndexDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            pageIndexDialog.show();
        }
    }

    /**
     * For example, (3, 10) shows "3" and passes 10 to the next dialog that is opened.
     */
    public void setPageIndex(int currentPage, int totalPages){
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        tv_page.setText(currentPage+"");
    }
}
