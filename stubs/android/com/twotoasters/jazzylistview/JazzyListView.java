// Stand-in for the JazzyListView library, which no registry serves: a ListView that runs the
// chosen effect's animation on each row as it scrolls into view.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class JazzyListView extends ListView {
    private static final int DURATION = 600;
    private JazzyEffect transitionEffect;
    private int firstVisible = -1, lastVisible = -1;

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int total) {
                int last = first + visibleCount - 1;
                // rows shown by the first layout stay still; rows that scroll in afterwards animate
                if (transitionEffect != null && lastVisible >= 0) {
                    for (int position = first; position < firstVisible && position <= last; position++) {
                        animateRow(position - first, position, -1);
                    }
                    for (int position = Math.max(lastVisible + 1, first); position <= last; position++) {
                        animateRow(position - first, position, 1);
                    }
                }
                firstVisible = first;
                lastVisible = last;
            }
        });
    }

    public void setTransitionEffect(JazzyEffect effect) {
        transitionEffect = effect;
    }

    private void animateRow(int child, int position, int scrollDirection) {
        View item = getChildAt(child);
        if (item != null) {
            transitionEffect.initView(item, position, scrollDirection);
            transitionEffect.setupAnimation(item, position, scrollDirection, item.animate().setDuration(DURATION));
        }
    }
}
