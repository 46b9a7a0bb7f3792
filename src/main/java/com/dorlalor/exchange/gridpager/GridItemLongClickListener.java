/*
 * Callback contract for a long press on a grid child within a pager.
 */
package com.dorlalor.exchange.gridpager;

import android.view.View;

/**
 * 列表grid中child长按事件接口
 * @see GridItemClickListener
 */
public interface GridItemLongClickListener {
    void click(View v, int position, int index);
}
