/*
 * Feeds a ListView with one row per story of a category, using the cell_list layout to show the
 * one-based position and the story title in the desktop.ttf asset font. getItem and getItemId both
 * return the position, so the list's owner maps a tapped row to its story itself.
 */
package com.lorvavel.balvarta;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvavel.balvarta.Model.Model_subcategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

class ListSubBaseAdapter extends BaseAdapter {
    Context contex;
    /**
     * The caller's own story list object; its size is the row count.
     */
    private List<Model_subcategory.Story> itemDetailsrrayList ;
    private LayoutInflater inflater=null;
    public ListSubBaseAdapter(Context context, List<Model_subcategory.Story> list) {
        contex= context;
        itemDetailsrrayList = list;
        inflater = ( LayoutInflater )contex.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return itemDetailsrrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Inflates a new row only when there is no recycled view to reuse.
        if (convertView == null)
            vi = inflater.inflate(R.layout.cell_list, null);
        TextView txt_id=vi.findViewById(R.id.txt_id);
        TextView txt_title=vi.findViewById(R.id.txt_title);


        // Shows the story title as plain text, unlike Detail, which parses it as HTML.
        txt_title.setText(itemDetailsrrayList.get(position).getStoryTitle());
        // The asset font is read again for each row bound.
        Typeface normal = Typeface.createFromAsset(txt_title.getContext().getAssets(), "desktop.ttf");
        txt_title.setTypeface(normal);
        txt_id.setTypeface(normal);
        // One-based row number: position 4 shows "5".
        txt_id.setText(""+(position+1));


        return vi;
    }


    /**
     * Decodes a named asset into a bitmap; an IOException is printed and leaves istr null when
     * decodeStream is called.
     */
    private Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = contex.getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(istr);

    }
}
