// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the part its indicators share,
// following the bounds of the selected title while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

abstract class TitleFollowingIndicator extends View implements IPagerIndicator {

    private LinearLayout mTitleContainer;
    private int mPosition;
    private float mPositionOffset;

    TitleFollowingIndicator(Context context) {
        super(context);
    }

    @Override
    public void setTitleContainer(LinearLayout titleContainer) {
        mTitleContainer = titleContainer;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    /**
     * Sets out's left and right to the current title's, moved part way to the next title's as the
     * pager scrolls. Returns false when there is no title to follow.
     */
    protected boolean titleBounds(RectF out) {
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        if (mPosition < 0 || mPosition >= count) {
            return false;
        }
        View from = mTitleContainer.getChildAt(mPosition);
        View to = mPosition + 1 < count ? mTitleContainer.getChildAt(mPosition + 1) : from;
        float x = mTitleContainer.getLeft();
        out.left = x + from.getLeft() + (to.getLeft() - from.getLeft()) * mPositionOffset;
        out.right = x + from.getRight() + (to.getRight() - from.getRight()) * mPositionOffset;
        return true;
    }
}
