/*
 * Binds each favourite model to a list row that shows its one-based row number and its title, both
 * in the asset font desktop.ttf. Counts and rows come straight from the list passed to the
 * constructor.
 */
package com.lorvavel.balvarta;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class favouriteadapter extends BaseAdapter {

    /**
     * Taken from the context's system service once, in the constructor.
     */
    private LayoutInflater inflater = null;

    TextView txt_listcatname,txt_id;

    private List<model> itemDetailsrrayList;

    Context contex;

    Typeface tf_lato,tf_pinewood;

    public favouriteadapter(Context contex, List<model> itemDetailsrrayList) {
        this.contex = contex;
        this.itemDetailsrrayList = itemDetailsrrayList;
        inflater = (LayoutInflater) contex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return itemDetailsrrayList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position, not the model; callers index their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflates only when no row is given for reuse; with a null parent, the layout params
            // of the row's root are not applied.
            convertView = inflater.inflate(R.layout.cell_favourite, null);

        }

        // Looked up again on every call, since no holder is kept; the fields hold the last row
        // bound.
        txt_listcatname = convertView.findViewById(R.id.txt_listcatname);
        txt_listcatname.setText(itemDetailsrrayList.get(position).getTitle());
        txt_id=convertView.findViewById(R.id.txt_id);
        // One-based: position 0 shows "1".
        txt_id.setText(""+(position+1));

        // The font is loaded from assets on every getView call.
        Typeface typeface = Typeface.createFromAsset(contex.getAssets(), "desktop.ttf");
        txt_id.setTypeface(typeface);
        txt_listcatname.setTypeface(typeface);


        return convertView;
    }

}
