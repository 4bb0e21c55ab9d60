/*
 * Supplies fav_detail's pager with one page per favourite, each showing that story's text. Each
 * page is inflated and added to the container when the pager asks for it and removed when the
 * pager releases it. The inflated view is itself the key object, which isViewFromObject compares
 * by identity.
 */
package com.lorvavel.balvarta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class favpageradapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater = null;
    TextView txt_title;
    List<model> item_pager_data;

    /**
     * Takes a fav_detail specifically, used as the Context for inflation.
     */
    public favpageradapter(fav_detail context, List<model> item_pager_data) {
        this.context = context;
        this.item_pager_data = item_pager_data;
    }


    @Override
    public int getCount() {
        return item_pager_data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast needs viewpager_item's root to be a LinearLayout, or it throws
        // ClassCastException.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly below.
        View itemView = inflater.inflate(R.layout.viewpager_item, container, false);

        txt_title = itemView.findViewById(R.id.txt_title);

        // The field holds the last page built, not the shown one.
        txt_title.setText(""+item_pager_data.get(position).getStory());

        container.addView(itemView);

        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
