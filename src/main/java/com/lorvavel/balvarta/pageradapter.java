/*
 * Supplies a pager with one page per Model_subcategory.Story, rendering each story's description
 * as HTML in the asset font desktop.ttf. Each page is inflated and added to the container on
 * demand, used as its own key in isViewFromObject, and removed when the pager releases it.
 */
package com.lorvavel.balvarta;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lorvavel.balvarta.Model.Model_subcategory;

import java.util.List;

public class pageradapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater = null;
    TextView txt_title;
    List<Model_subcategory.Story> item_pager_data;

    public pageradapter(Context context, List<Model_subcategory.Story> item_pager_data) {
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
        View itemView = inflater.inflate(R.layout.viewpager_item, container, false);

        txt_title = itemView.findViewById(R.id.txt_title);

        // The font is loaded from assets for every page built.
        Typeface typeface = Typeface.createFromAsset(txt_title.getContext().getAssets(), "desktop.ttf");
        txt_title.setTypeface(typeface);

        // the story text is HTML-escaped, so it is decoded twice
        String resultText = item_pager_data.get(position).getStoryDesc().toString();
        // API 24 and up uses the overload with flags; older versions use the one-argument form.
        // For example, "&lt;b&gt;Hi&lt;/b&gt;" becomes the plain text "<b>Hi</b>" on the first
        // pass and a bold "Hi" on the second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_title.setText(Html.fromHtml(Html.fromHtml(resultText).toString(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_title.setText(Html.fromHtml(Html.fromHtml(resultText).toString()));
        }

        // The page must be added to the container here, since the pager shows only what
        // instantiateItem adds.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the key.
        container.removeView((LinearLayout) object);
    }
}
