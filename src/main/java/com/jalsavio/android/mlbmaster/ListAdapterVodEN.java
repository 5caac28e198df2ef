/*
 * Binds ListItemNewsEN entries into highlight rows, each showing a thumbnail, the singer text and
 * the song_no text; a tap on the row's subtitle area starts MoviePlay. Rows are reused without a
 * holder, so every getView call looks its views up again. The thumbnail comes from song_title
 * through Picasso only when gasa is longer than one character; otherwise a bundled icon is shown.
 */
package com.jalsavio.android.mlbmaster;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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

class ListAdapterVodEN extends BaseAdapter {

    Context context;
    int layout;
    LayoutInflater Inflater;
    ArrayList<ListItemNewsEN> arylst; //보여줄 데이터 모임
    private String txtAll;
    private CheckBox chkStar;
    private CheckBox chkBox1,chkBox2,chkBox3,chkBox4;
    private String song1="",song2="",song3="",song4="";

    /**
     * pAry is kept by reference and read directly by getCount, getItem and getView, so later
     * changes to the caller's list show up in later binds.
     */
    public ListAdapterVodEN(Context pContext, int pLayout, ArrayList<ListItemNewsEN> pAry)
    {
        context = pContext;
        layout = pLayout;
        arylst = pAry;
        Inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        return arylst.size();
    }

    public Object getItem(int position)
    {
        return arylst.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final int p = position;

        View v = convertView;

        if (v == null) {
            v = Inflater.inflate(layout, parent, false);
        }

        ImageView img = (ImageView) v.findViewById(R.id.list_icon);
        Log.d("check","arylst.get(p).gasa: "+arylst.get(p).gasa);
        Log.d("check","arylst.get(p).singer: "+arylst.get(p).singer);
        Log.d("check","arylst.get(p).song_no: "+arylst.get(p).song_no);
        // A gasa of length 0 or 1 counts as no clip and gets the default icon. Otherwise the image
        // view is sized 75 by 55, and Picasso fetches song_title, scales it to 110 by 80 and loads
        // it into that view asynchronously.
        if(arylst.get(p).gasa.length()>1){
            img.getLayoutParams().width=75;
            img.getLayoutParams().height=55;
            Picasso.with(context).load(arylst.get(p).song_title).resize(110, 80).into(img);
        }else {
            img.setImageResource(R.drawable.icon_100_2);
        }
        TextView newsSource = (TextView) v.findViewById(R.id.subtext1);
        newsSource.setText(arylst.get(p).singer);


        TextView newsTitle = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text1);
        newsTitle.setText(arylst.get(p).song_no);



        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.show_list_cell_subtitle);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap passes the clip url (gasa) plus the list's title, xml url and game id,
                // taken from static fields of ListViewVodEN.
                Intent intent = new Intent(context,MoviePlay.class);
                intent.putExtra("type", "http");
                intent.putExtra("url", arylst.get(p).gasa);
                intent.putExtra("strTitle", ListViewVodEN.strTitle);
                intent.putExtra("xml_url", ListViewVodEN.url);
                intent.putExtra("game_id", ListViewVodEN.game_id);
                context.startActivity(intent);
            }
        });

        return v;
    }

    // URLEncoding 메소드 - 한글 깨지는 것 방지
    private String getURLEncode(String text) {
        // Same UTF-8 form encoding as in the score adapter: it returns the encoded text, or null
        // if the charset is refused.
        try {
            text = URLEncoder.encode(text, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            text = null;
        }
        return text;
    }




}
