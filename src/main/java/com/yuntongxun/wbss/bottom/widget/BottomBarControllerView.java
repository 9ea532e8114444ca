/*
 * Builds the whiteboard's bottom toolbar from a non-swipable HorizontalScrollMenu, a page-index
 * control and a container, fragment_menu, that holds one submenu at a time. A menu tap goes
 * through BottomMenuAdapter to menuSelect, which calls the matching BottomBarPresenter action. The
 * BottomBarView callbacks, such as onPenColorSel, onPenStyleSel and onDocSel, either inflate a
 * submenu whose controls call the presenter again, or close it. Each submenu's height is reported
 * through BottomDataCallBack after layout, and 0 when it closes. Line width, line style and the
 * chosen document tab are kept in fields between openings.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.bottom.presenter.BottomBarPresenter;
import com.yuntongxun.wbss.bottom.presenter.BottomBarPresenterImpl;
import com.yuntongxun.wbss.bottom.view.BottomBarView;
import com.yuntongxun.wbss.bottom.widget.horizontalscrollmenu.HorizontalScrollMenu;
import com.yuntongxun.wbss.main.callback.BottomDataCallBack;
import com.yuntongxun.wbss.main.callback.FileSelectClickCallBack;
import com.yuntongxun.wbss.main.callback.OnFileSelectClickListener;
import com.yuntongxun.wbss.utils.WbssCode;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.view.WbssUIView;

import java.util.List;

public class BottomBarControllerView extends LinearLayout implements BottomBarView, MenuSelectCallBack, View.OnClickListener {
    private Context mContext;
    private View view;
    private PageIndexView pageIndexView;
    private LinearLayout fragment_menu;
    private HorizontalScrollMenu hsm_bottombar;
    private BottomDataCallBack bottomDataCallBack;
    private Integer[] resIds;
    private String[] titles;
    private FileSelectClickCallBack fileSelectCallBack;
    private WbssUIView mWbssView;
    // 画笔类型
    public static final int PEN_TYPE = 0;
    //画笔颜色
    public static final int PEN_COLOR = 1;
    //画笔风格
    public static final int PEN_STYLE = 2;
    //文档类型
    public static final int SHARE = 3;
    //清空
    public static final int CLEAR = 4;
    //激光笔
    public static final int LASER_PEN = 5;
    //拷贝白板
    public static final int COPYVIEW = 6;
    /**
     * This is the tab the file submenu opens on. 0 is the whiteboard tab, where ll_top is hidden,
     * and 1 is the document tab, where ll_top is shown. It starts at 0 and keeps its value after
     * the submenu closes.
     */
    int currentDocType;
    /**
     * These are the shape values sent to the presenter for each entry of lineStylesView, matched
     * by index. Both arrays are rebuilt every time the style submenu opens.
     */
    private int[] lineStylesValue;
    private View[] lineStylesView;
    /**
     * This is the upper bound for the plus button and the maximum of the width progress bar; the
     * minus button stops at 1.
     */
    public static final int MAXLINEWIDTH = 12;
    /**
     * Holds the width being edited, kept in a field so the plus and minus listeners can change it
     * from one click to the next.
     */
    int currentLinewidth;
    /**
     * Last measured height of the open submenu, as passed to bottomDataCallBack.
     */
    private int menu_fragment_height;
    private BottomBarPresenter bottomBarPresenter;

    /**
     * When set, this takes precedence over fileSelectCallBack on an upload tap.
     */
    private OnFileSelectClickListener onFileSelectClickListener;

    /**
     * Both constructors call initView, so the layout and the presenter exist as soon as the view
     * is built.
     */
    public BottomBarControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public BottomBarControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Inflates the toolbar into this view and creates the presenter bound to it. It then passes
     * the titles and icons to the menu adapter, with this view acting as its MenuSelectCallBack.
     */
    public void initView() {
        inflate(getContext(), R.layout.layout_bottom_control, this);
        bottomBarPresenter = new BottomBarPresenterImpl(this);
        titles = getResources().getStringArray(R.array.text_bottom_bar);
        resIds = new Integer[]{ R.mipmap.btn_pen_sel,R.drawable.btn_pen_color, R.drawable.btn_pen_shape, R.drawable.btn_doc_opera, R.drawable.btn_wbss_clear};
        hsm_bottombar = (HorizontalScrollMenu) findViewById(R.id.hsm_bottombar);
        // 设置是否可滑动
        hsm_bottombar.setSwiped(false);
        // 设置适配器
        hsm_bottombar.setAdapter(new BottomMenuAdapter(titles,resIds, this));
        fragment_menu = findViewById(R.id.fragment_menu);
        fragment_menu.setOnClickListener(this);
        pageIndexView = findViewById(R.id.pi_show);
        // Page arrows and direct index input go straight to the presenter. The shown index is set
        // from onShowPageIndex.
        pageIndexView.setPageCallback(new PageIndexView.PageCallback() {
            @Override
            public void goPrevPage() {
                bottomBarPresenter.setPrevPage();
            }

            @Override
            public void goNextPage() {
                bottomBarPresenter.setNextPage();
            }

            @Override
            public void getPage(int index) {
                bottomBarPresenter.setChangePageIndex(index);
            }
        });
       bottomBarPresenter.setLineWidth(-1);
    }

    @Override
    public void onPenTypeSel(boolean isCheck) {
        String text;
        int resid;
        if (isCheck) {
            text = "画笔工具";
            resid = R.mipmap.btn_pen_sel;
        } else {
            text = "橡皮工具";
            resid = R.mipmap.btn_earse_sel;
        }
        hsm_bottombar.setMenuItemRes(PEN_TYPE, text, resid);
        fragment_menu.setVisibility(GONE);
        bottomDataCallBack.bottomMenuHeightSet(0);
    }

    @Override
    public void onPenColorSel(boolean isShow, final int currentColor, int currentOffset) {
        // When isShow is true, builds the color submenu with the slider restored to currentOffset
        // and currentColor. Otherwise it closes the submenu and unselects the PEN_COLOR item.
        if (isShow) {
            final View item_multiple = getMenuFragment(R.layout.item_menu_color);
            //布局完成后再获取菜单高度
            item_multiple.post(new Runnable() {
                @Override
                public void run() {
                    // This runs after the submenu has been laid out, when getHeight returns its
                    // real size. A freshly inflated view reports 0.
                    menu_fragment_height = item_multiple.getHeight();
                    bottomDataCallBack.bottomMenuHeightSet(menu_fragment_height);
                }
            });
            final ColorPickBar colormenu = (ColorPickBar)item_multiple.findViewById(R.id.view_color);
            colormenu.setCurrentThumbOffset(currentOffset);
            colormenu.setCurrentColor(currentColor);
            colormenu.setOnColorChangerListener(new ColorPickBar.ColorChangeListener() {
                @Override
                public void colorChange(int color) {
                    // The thumb offset is read on every change, so the color and the slider
                    // position reach the presenter together.
                    int currentOffset=colormenu.getCurrentThumbOffset();
                    bottomBarPresenter.setLineColor(color,currentOffset);
                }
            });

        } else {
            bottomDataCallBack.bottomMenuHeightSet(0);
            fragment_menu.setVisibility(GONE);
            hsm_bottombar.setMenuSelectedChange(PEN_COLOR, false);
        }
    }



    @Override
    public void onPenStyleSel(boolean isShow, int currentLinewidth, int currentStyle) {
        // When isShow is true, builds the style submenu: a width bar with minus and plus buttons,
        // and four shape views whose selection mirrors currentStyle. Otherwise it unselects
        // PEN_STYLE and closes the submenu.
        if (isShow) {
            this.currentLinewidth = currentLinewidth;
            final View item_multiple = getMenuFragment(R.layout.item_menu_style);
            //布局完成后再获取菜单高度
            item_multiple.post(new Runnable() {
                @Override
                public void run() {
                    menu_fragment_height = item_multiple.getHeight();
                    bottomDataCallBack.bottomMenuHeightSet(menu_fragment_height);
                }
            });
            final ImageButton ib_minus = (ImageButton) item_multiple.findViewById(R.id.ib_minus);
            final ImageButton ib_plus = (ImageButton) item_multiple.findViewById(R.id.ib_plus);
            final ProgressBar pb_line_width = (ProgressBar) item_multiple.findViewById(R.id.pb_line_width);
            lineStylesView = new View[]{item_multiple.findViewById(R.id.iv_style_beeline), item_multiple.findViewById(R.id.iv_style_free), item_multiple.findViewById(R.id.iv_style_quad), item_multiple.findViewById(R.id.iv_style_tria)};
            // Parallel to lineStylesView: index 0 (iv_style_beeline) sends 2, index 1
            // (iv_style_free) sends 1, index 2 sends 3 and index 3 sends 4.
            lineStylesValue = new int[]{2,1, 3, 4};
            pb_line_width.setMax(MAXLINEWIDTH);
            pb_line_width.setProgress(currentLinewidth);
            ib_minus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clamps at 1. From 3 a tap gives 2, from 1 it stays at 1, and any value below
                    // 1 is raised to 1. The resulting width is sent to the presenter on every tap.
                    if (BottomBarControllerView.this.currentLinewidth > 1)
                        BottomBarControllerView.this.currentLinewidth -= 1;
                    else
                        BottomBarControllerView.this.currentLinewidth = 1;
                    pb_line_width.setProgress(BottomBarControllerView.this.currentLinewidth);
                    bottomBarPresenter.setLineWidth(BottomBarControllerView.this.currentLinewidth);
                }
            });
            ib_plus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clamps at MAXLINEWIDTH: from 11 a tap gives 12, and from 12 it stays at 12.
                    if (BottomBarControllerView.this.currentLinewidth < MAXLINEWIDTH)
                        BottomBarControllerView.this.currentLinewidth += 1;
                    else
                        BottomBarControllerView.this.currentLinewidth = MAXLINEWIDTH;
                    pb_line_width.setProgress(BottomBarControllerView.this.currentLinewidth);
                    bottomBarPresenter.setLineWidth(BottomBarControllerView.this.currentLinewidth);
                }
            });

            ((LinearLayout) findViewById(R.id.ll_beeline)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The PenStyle ordinal is used as an index into lineStylesView and
                    // lineStylesValue. The enum's order therefore has to follow the beeline, free,
                    // quad, tria order of those arrays.
                    setLineStyleShow(WbssCode.PenStyle.BEELINE.ordinal());
                }
            });
            ((LinearLayout) findViewById(R.id.ll_free)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLineStyleShow(WbssCode.PenStyle.FREE.ordinal());
                }
            });
            ((LinearLayout) findViewById(R.id.ll_quad)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLineStyleShow(WbssCode.PenStyle.QUAD.ordinal());

                }
            });
            ((LinearLayout)findViewById(R.id.ll_tria)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLineStyleShow(WbssCode.PenStyle.TRIA.ordinal());
                }
            });
            // Selects the view whose value equals currentStyle; for example, currentStyle 3
            // selects index 2. Because setLineStyleShow also calls setLineShape, opening the
            // submenu re-sends the current shape. If nothing matches, no view is selected.
            for (int i = 0; i < lineStylesValue.length; i++) {
                if (lineStylesValue[i] == currentStyle) {
                    setLineStyleShow(i);
                }
            }

        } else {
            hsm_bottombar.setMenuSelectedChange(PEN_STYLE, false);
            bottomDataCallBack.bottomMenuHeightSet(0);
            fragment_menu.setVisibility(GONE);
        }
    }

    @Override
    public void takePictureRender() {

    }

    @Override
    public void onDocSel(boolean isShow, final List<ECWBSSDocument> list) {
        // When isShow is true, builds the file submenu with two tabs, an upload button and a list
        // of the given documents. Otherwise it closes the submenu and unselects SHARE.
        if (isShow) {
            final View item_multiple = getMenuFragment(R.layout.item_wbss_file);
            //布局完成后再获取菜单高度
            item_multiple.post(new Runnable() {
                @Override
                public void run() {
                    menu_fragment_height = item_multiple.getHeight();
                    bottomDataCallBack.bottomMenuHeightSet(menu_fragment_height);
                }
            });
            // ll_top is visible only on the document tab, so switching tabs changes the submenu's
            // height. Each tab click therefore measures and reports the height again.
            final LinearLayout ll_top = (LinearLayout) findViewById(R.id.ll_top);
            ((LinearLayout) findViewById(R.id.ll_type_wbss)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentDocType = 0;
                    item_multiple.findViewById(R.id.iv_type_wbss).setSelected(true);
                    item_multiple.findViewById(R.id.iv_type_doc).setSelected(false);
                    ll_top.setVisibility(GONE);
                    // Only the whiteboard tab asks the presenter to show whiteboards.
                    bottomBarPresenter.selectWbssShow();

                    //布局完成后再获取菜单高度
                    item_multiple.post(new Runnable() {
                        @Override
                        public void run() {
                            menu_fragment_height = item_multiple.getHeight();
                            bottomDataCallBack.bottomMenuHeightSet(menu_fragment_height);
                        }
                    });
                }
            });
            ((LinearLayout) findViewById(R.id.ll_type_doc)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentDocType = 1;
                    item_multiple.findViewById(R.id.iv_type_doc).setSelected(true);
                    item_multiple.findViewById(R.id.iv_type_wbss).setSelected(false);
                    ll_top.setVisibility(VISIBLE);
                    //布局完成后再获取菜单高度
                    item_multiple.post(new Runnable() {
                        @Override
                        public void run() {
                            menu_fragment_height = item_multiple.getHeight();
                            bottomDataCallBack.bottomMenuHeightSet(menu_fragment_height);
                        }
                    });
                }
            });
            // Reopens on the tab last chosen, as recorded in currentDocType.
            if (currentDocType == 0) {
                item_multiple.findViewById(R.id.iv_type_wbss).setSelected(true);
                item_multiple.findViewById(R.id.iv_type_doc).setSelected(false);
                ll_top.setVisibility(GONE);
            } else {
                item_multiple.findViewById(R.id.iv_type_doc).setSelected(true);
                item_multiple.findViewById(R.id.iv_type_wbss).setSelected(false);
                ll_top.setVisibility(VISIBLE);
            }

            ((TextView) item_multiple.findViewById(R.id.tv_upload)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one listener is notified: onFileSelectClickListener if it is set,
                    // otherwise fileSelectCallBack. setDocType is called in either case.
                    if (onFileSelectClickListener != null) {
                        onFileSelectClickListener.selectFileClick();
                    } else if (fileSelectCallBack != null) {
                        fileSelectCallBack.selectFileClick();
                    }
                    bottomBarPresenter.setDocType();
                }
            });
            // The adapter is filled from the same list, so a clicked position indexes list
            // directly to find the document.
            ListView lv_doc = (ListView) item_multiple.findViewById(R.id.lv_doc);
            DocumentAdapter documentAdapter = new DocumentAdapter(mContext);
            documentAdapter.addAllList(list);
            lv_doc.setAdapter(documentAdapter);
            lv_doc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Shares the chosen document, then makes the same setDocType call the SHARE
                    // menu item makes.
                    bottomBarPresenter.setShareDoc(list.get(position).getDocumentId());
                    bottomBarPresenter.setDocType();
                }
            });

        } else {
            bottomDataCallBack.bottomMenuHeightSet(0);
            fragment_menu.setVisibility(GONE);
            hsm_bottombar.setMenuSelectedChange(SHARE, false);
        }
    }

    /**
     * Selects the view at checkedPositon, sends its shape value to the presenter and deselects the
     * others. For example, 0 selects iv_style_beeline and sends 2. An index outside 0 to 3
     * deselects all views and sends nothing. The two arrays must already have been set by
     * onPenStyleSel.
     */
    private void setLineStyleShow(int checkedPositon) {
        for (int i = 0; i < lineStylesView.length; i++) {
            if (i == checkedPositon) {
                lineStylesView[i].setSelected(true);
                bottomBarPresenter.setLineShape(lineStylesValue[i]);
            } else {
                lineStylesView[i].setSelected(false);
            }
        }
    }

    @Override
    public void onClearSel() {
        fragment_menu.setVisibility(GONE);
    }

    @Override
    public void onShowToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShowPageIndex(int pageindex, int totalCount) {
        pageIndexView.setPageIndex(pageindex,totalCount);
    }

    @Override
    public void onShowShareWbssDialog(Bitmap bitmap) {
        // Shows the given bitmap in a ShareWbssViewDialog, with its window centered.
        ShareWbssViewDialog dialog = new ShareWbssViewDialog(mContext, R.style.showdialog, new ShareWbssViewDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(int mSharePrivilege) {

            }
        }, bitmap);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Renders the whiteboard to a bitmap. setWbssView must have been called first, because
     * mWbssView is null until then.
     */
    @Override
    public Bitmap getCopyWbssView() {
        return mWbssView.getPictureRender();
    }
    @Override
    public void menuSelect(int position) {
        switch (position) {
            case PEN_TYPE:
                bottomBarPresenter.setPenType();
                break;
            case PEN_COLOR:
                bottomBarPresenter.setPenColor();
                break;
            case PEN_STYLE:
                bottomBarPresenter.setPenStyle();
                break;
            case SHARE:
                bottomBarPresenter.setDocType();
                break;
            case CLEAR:
                bottomBarPresenter.setClear();
                break;
            case LASER_PEN:
                bottomBarPresenter.setLaserPen();
                break;
            case COPYVIEW:
                bottomBarPresenter.setCopyWbssView();
                break;
        }
    }

    /**
     * Supplies the whiteboard that getCopyWbssView renders.
     */
    public void setWbssView(WbssUIView wbssView) {
        mWbssView = wbssView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows the container and removes whatever submenu it held, so only one is open at a time,
     * then adds a new one inflated from resLayout. Because it is inflated without a parent, its
     * layout params are set here: wrap content with a weight of 1.
     */
    public View getMenuFragment(int resLayout) {
        fragment_menu.setVisibility(VISIBLE);
        fragment_menu.removeAllViews();
        View item_multiple = LayoutInflater.from(mContext).inflate(resLayout, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        item_multiple.setLayoutParams(param);
        fragment_menu.addView(item_multiple);
        return item_multiple;
    }

    public void setOnFileSelectClickListener(OnFileSelectClickListener onFileSelectClickListener) {
        this.onFileSelectClickListener = onFileSelectClickListener;
    }

    public void setFileSelectCallBack(FileSelectClickCallBack fileSelectCallBack) {
        this.fileSelectCallBack = fileSelectCallBack;
    }

    /**
     * Must be set before any submenu opens or closes, since every height report calls it without a
     * null check.
     */
    public void setBottomDataCallBack(BottomDataCallBack bottomDataCallBack) {
        this.bottomDataCallBack = bottomDataCallBack;
    }

    /**
     * When isShow is true, reports item_multiple's height once layout is done. When it is false,
     * reports 0. This is the same post-then-measure step the submenu methods do inline.
     */
    public void bottomMenuHeightChange(final View item_multiple, boolean isShow) {
        if (isShow) {
            item_multiple.post(new Runnable() {
                @Override
                public void run() {
                    menu_fragment_height = item_multiple.getHeight();
                    bottomDataCallBack.bottomMenuHeightSet(menu_fragment_height);
                }
            });
        } else {
            bottomDataCallBack.bottomMenuHeightSet(0);
        }
    }

    public void setDefaultValue(){
        bottomBarPresenter.setDefaultValue();
    }
}
