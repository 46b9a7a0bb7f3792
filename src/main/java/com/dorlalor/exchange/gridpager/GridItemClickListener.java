/*
 * Callback contract for a tap on a grid child within a pager.
 */
package com.dorlalor.exchange.gridpager;

import android.view.View;

/**
 * 列表grid中child点击事件接口
 * @see GridItemLongClickListener
 */
public interface GridItemClickListener {
    void click(View v, int position, int index);
}
