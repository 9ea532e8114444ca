/*
 * Wraps another adapter and adds a single transparent spacer header of small-padding height.
 * showHeaderView switches it between visible and gone. The header stays in the wrapper, so the
 * wrapped adapter's positions never shift.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.live.R;

public class LiveHeadAdapter extends HeaderAndFooterWrapper {
    private View mHeaderView;
    public LiveHeadAdapter(Context context, RecyclerView.Adapter adapter) {
        super(adapter);
        this.mHeaderView = new View(context);

        this.mHeaderView.setBackgroundColor(Color.TRANSPARENT);
        int height = ResourceHelper.getDimensionPixelSize(context, R.dimen.SmallPadding);
        // -1 is MATCH_PARENT, so the spacer spans the full width at the chosen height.
        this.mHeaderView.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
        addHeaderView(this.mHeaderView);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void showHeaderView(boolean visibility) {
        if (mHeaderView != null) {
            // GONE removes the spacer's space as well, not just its drawing.
            mHeaderView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

}
