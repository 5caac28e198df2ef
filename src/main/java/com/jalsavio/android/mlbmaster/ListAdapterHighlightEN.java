/*
 * Turns a list of ListItemNewsEN entries into ListView rows that show a thumbnail, the singer and
 * song_no texts, and open MoviePlay2 when the subtitle area is tapped. getView reuses a recycled
 * row when it is given one and rebinds its widgets on each call. The gasa field decides whether a
 * thumbnail is loaded and is also the URL handed to the player.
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

class ListAdapterHighlightEN extends BaseAdapter
{
    Context context;
    int     layout;
    ArrayList<ListItemNewsEN> arylst;

    LayoutInflater Inflater;
    private CheckBox chkStar;
    private String txtAll;

    private CheckBox chkBox1, chkBox2, chkBox3, chkBox4;
    private String song1, song2, song3, song4;

    public ListAdapterHighlightEN(Context ctx, int pLayout, ArrayList<ListItemNewsEN> pAry)
    {
        this.song1 = "";
        this.song2 = "";
        this.song3 = "";
        this.song4 = "";
        this.context = ctx;
        this.layout = pLayout;
        // Keeps a reference to the caller's list, so later changes to it show after
        // notifyDataSetChanged.
        this.arylst = pAry;
        Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int p, View v, ViewGroup parent)
    {
        // Rows are inflated only when no recycled view is passed in; both image branches below set
        // the image, so a reused row never keeps the previous picture.
        if (v == null)
        {
            v = Inflater.inflate(layout, parent, false);
        }

        ImageView img = (ImageView) v.findViewById(R.id.list_icon);

        Log.d("check", "arylst.get(p).gasa: " + arylst.get(p).gasa);
        Log.d("check", "arylst.get(p).singer: " + arylst.get(p).singer);
        Log.d("check", "arylst.get(p).song_no: " + arylst.get(p).song_no);

        // A gasa of length 0 or 1 gets the default icon; otherwise the view is sized to 75x55 and
        // Picasso loads song_title, scaled to 110x80.
        if (arylst.get(p).gasa.length() > 1)
        {
            img.getLayoutParams().width = 75;
            img.getLayoutParams().height = 55;

            Picasso.with(context).load(arylst.get(p).song_title).resize(110, 80).into(img);

        } else
        {
            img.setImageResource(R.drawable.icon_100_2);
        }

        final TextView newsSource = (TextView) v.findViewById(R.id.subtext1);
        newsSource.setText(arylst.get(p).singer);

        final TextView newsTitle = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text1);
        newsTitle.setText(arylst.get(p).song_no);


        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.show_list_cell_subtitle);
        // A new listener is set on every bind, replacing the old one, so a recycled row opens the
        // item at its current position p.
        rl.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                Intent intent = new Intent(context, MoviePlay2.class);
                intent.putExtra("type", "http");
                intent.putExtra("url", arylst.get(p).gasa);
                // The screen title and the source URL are read from ListViewVodEN's static
                // fields when the row is tapped, not when it is bound.
                intent.putExtra("strTitle", ListViewVodEN.strTitle);
                intent.putExtra("xml_url", ListViewVodEN.url);
                context.startActivity(intent);

            }


        });

        return v;
    }


    /**
     * Form-encodes text as UTF-8, so spaces become "+"; returns null if the encoding throws.
     */
    private String getURLEncode(String text)
    {
        String encodeStr = null;
        try
        {
            encodeStr = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return encodeStr;
    }

    @Override
    public int getCount()
    {
        return arylst.size();
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public Object getItem(int position)
    {
        return arylst.get(position);
    }


}
