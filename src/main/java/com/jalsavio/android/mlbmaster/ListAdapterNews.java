/*
 * Binds news items to list rows. Each row gets a thumbnail loaded through Picasso, or a fixed icon
 * when the item's gasa is "NO", plus the source and title texts. Tapping a row opens
 * WebViewActivityNewsDetail with the item's link and title. Recycled rows are reused, but their
 * views are looked up again on every bind.
 */
package com.jalsavio.android.mlbmaster;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

class ListAdapterNews extends BaseAdapter {
    Context context;
    int layout;
    ArrayList<ListItemNews> arylst;
    LayoutInflater Inflater;
    private String txtAll;
    private CheckBox chkBox1;
    private CheckBox chkBox2;
    private CheckBox chkBox3;
    private CheckBox chkBox4;
    private String song1 = "";
    private String song2 = "";
    private String song3 = "";
    private String song4 = "";
    private CheckBox chkStar;

    public ListAdapterNews(Context c, int pLayout, ArrayList<ListItemNews> pAry){

        context=c;
        layout = pLayout;
        arylst = pAry;
        Inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

    }

    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        View v = convertView;

        final int p = position;

        if ( v == null ) {
            v = Inflater.inflate (layout, viewGroup, false);
        }

        ImageView img = (ImageView) v.findViewById(R.id.list_icon);
        // A real thumbnail also sets the icon's layout size to 280 by 170 pixels, while Picasso
        // scales the image itself to 130 by 85 before showing it.
        if(!arylst.get(p).gasa.equals("NO")) {
            img.getLayoutParams().width = 280;
            img.getLayoutParams().height = 170;
            Picasso.with(context).load(arylst.get(p).gasa).resize(130, 85).into(img);
        }
        else{
            img.setImageResource(R.drawable.icon_100_2);
        }

        TextView newsSource = (TextView) v.findViewById(R.id.subtext1);
        newsSource.setText(arylst.get(p).song_no);

        TextView newsTitle = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text1);
        newsTitle.setText(arylst.get(p).song_title);

        TextView newsGubun = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text2);

        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.show_list_cell_subtitle);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "url" extra comes from the item's singer field and "title" from song_title.
                // p is captured, so the item is read from arylst at tap time.
                Intent i = new Intent(context, WebViewActivityNewsDetail.class);
                i.putExtra("url",arylst.get(p).singer);
                i.putExtra("title",arylst.get(p).song_title);
                context.startActivity(i);
            }
        });

        return v;
    }

    /**
     * The count tracks arylst's size; ids are positions.
     */
    @Override
    public int getCount() { return arylst.size();}

    @Override
    public long getItemId(int pos) {return pos;}

    @Override
    public Object getItem(int position) {	return arylst.get(position);}

    /**
     * Returns text URL-encoded as UTF-8, or null only if that charset were unsupported.
     */
    private String getURLEncode(String text){

        String encode = null;
        try{
            encode = URLEncoder.encode( text, "utf-8");
        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }
}
