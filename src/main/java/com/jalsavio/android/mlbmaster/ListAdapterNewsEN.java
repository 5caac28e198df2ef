/*
 * Binds English news items to rows. A thumbnail path in gasa is appended to a fixed host and
 * loaded through Picasso, or a fixed icon is shown when gasa is "NO". The row also shows the
 * item's song_no text. Tapping it opens the item's page on the same host in another app through
 * ACTION_VIEW.
 */
package com.jalsavio.android.mlbmaster;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

class ListAdapterNewsEN extends BaseAdapter  {

    Context context;
    int layout;
    ArrayList<ListItemNewsEN> arylst;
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

    public ListAdapterNewsEN(Context c, int pLayout, ArrayList<ListItemNewsEN> pAry){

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
        // A real thumbnail sets the icon's layout to 280 by 170 pixels, and Picasso scales the
        // image to 110 by 80. gasa is joined to the host as it is, so it must hold a path.
        if(!arylst.get(p).gasa.equals("NO")) {
            img.getLayoutParams().width = 280;
            img.getLayoutParams().height = 170;
            Picasso.with(context).load("http://m.mlb.com"+arylst.get(p).gasa).resize(110,80).into(img);
        }
        else{
            img.setImageResource(R.drawable.icon_100_2);
        }

        TextView newsSource = (TextView) v.findViewById(R.id.subtext1);
        // Both the source line and the title line show song_no.
        newsSource.setText(arylst.get(p).song_no);

        TextView newsTitle = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text1);
        newsTitle.setText(arylst.get(p).song_no);

        TextView newsGubun = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text2);

        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.show_list_cell_subtitle);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // singer is joined to the same host to form the page address, which any activity
                // that handles that URL may open.
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse("http://m.mlb.com"+arylst.get(p).singer);
                i.setData(u);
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
