// Stand-in for AndroidX RecyclerView: a scrolling ViewGroup that creates and binds one child view per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Child i is the item view of adapter position i. The layout manager gives the scroll axis and
 * how many cells share one line across it; a drag along the axis scrolls.
 */
public class RecyclerView extends ViewGroup {
    private Adapter adapter;
    private LayoutManager layout = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
    private int contentEnd;
    private int pendingPosition = -1;
    private float lastTouch;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        fill();
    }

    public void setItemAnimator(ItemAnimator animator) {
        // items change without animation
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void smoothScrollToPosition(int position) {
        // The stub jumps straight to the item at the next layout, unlike AndroidX, which animates
        // the scroll.
        pendingPosition = position;
        requestLayout();
    }

    /** Makes one bound child view per item, in order. */
    @SuppressWarnings("unchecked")
    void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every holder gets view type 0, and a view is made for every item with none reused,
            // unlike AndroidX, which asks getItemViewType and creates and recycles views only for
            // what is on screen.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    private boolean vertical() {
        return layout.orientation == LinearLayoutManager.VERTICAL;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = vertical();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / layout.spanCount;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.getMode(crossSpec));
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int main = 0, line = 0, cross = 0, lineCross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(vertical ? cellSpec : free, 0, lp.width),
                    getChildMeasureSpec(vertical ? free : cellSpec, 0, lp.height));
            if (i % layout.spanCount == 0) {
                main += line;
                line = 0;
                lineCross = 0;
            }
            line = Math.max(line, vertical ? child.getMeasuredHeight() : child.getMeasuredWidth());
            lineCross += vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
            cross = Math.max(cross, lineCross);
        }
        main += line + (vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
        cross += crossPad;
        setMeasuredDimension(resolveSize(vertical ? cross : main, widthSpec), resolveSize(vertical ? main : cross, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        int cell = (vertical ? r - l - getPaddingLeft() - getPaddingRight() : b - t - getPaddingTop() - getPaddingBottom()) / layout.spanCount;
        int main = vertical ? getPaddingTop() : getPaddingLeft(), line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = i % layout.spanCount;
            if (column == 0) {
                main += line;
                line = 0;
            }
            int x = vertical ? getPaddingLeft() + column * cell : main;
            int y = vertical ? main : getPaddingTop() + column * cell;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            line = Math.max(line, vertical ? child.getMeasuredHeight() : child.getMeasuredWidth());
        }
        contentEnd = main + line + (vertical ? getPaddingBottom() : getPaddingRight());
        int offset = vertical ? getScrollY() : getScrollX();
        if (pendingPosition >= 0 && getChildCount() > 0) {
            View target = getChildAt(Math.min(pendingPosition, getChildCount() - 1));
            offset = vertical ? target.getTop() - getPaddingTop() : target.getLeft() - getPaddingLeft();
        }
        pendingPosition = -1;
        scrollToOffset(offset);
    }

    private void scrollToOffset(int offset) {
        int max = Math.max(0, contentEnd - (vertical() ? getHeight() : getWidth()));
        offset = Math.max(0, Math.min(max, offset));
        scrollTo(vertical() ? 0 : offset, vertical() ? offset : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float pos = vertical() ? e.getY() : e.getX();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouch = pos;
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(pos - lastTouch) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float pos = vertical() ? e.getY() : e.getX();
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A drag scrolls only by the finger's distance, with no fling afterwards, unlike
            // AndroidX, which keeps flinging after release.
            scrollToOffset((vertical() ? getScrollY() : getScrollX()) + (int) (lastTouch - pos));
        }
        lastTouch = pos;
        return true;
    }

    /** Decides the scroll axis (orientation) and how many cells share a line (spanCount). */
    public abstract static class LayoutManager {
        int orientation = LinearLayoutManager.VERTICAL;
        int spanCount = 1;
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Rebuilds the item views of every RecyclerView that shows this adapter. */
        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                // The stub rebuilds the views at once, unlike AndroidX, which defers the rebind to
                // the next layout.
                view.fill();
            }
        }
    }
}
