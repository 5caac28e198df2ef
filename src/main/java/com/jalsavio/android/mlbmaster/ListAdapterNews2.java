/*
 * Binds news items to rows in one of three forms chosen from the item's thumb field: no image, a
 * small Picasso thumbnail, or a large top image with its own title and source. The top form
 * downloads the image on an AsyncTask to measure it, then either reloads it through Picasso or
 * crops a strip from it. Every row's tap opens WebViewActivityNewsDetail. It passes the item's
 * link, title, source and raw thumb, plus a gubun taken from ListViewNews2.
 */
package com.jalsavio.android.mlbmaster;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

class ListAdapterNews2 extends BaseAdapter {
    Context context;
    int layout;
    ArrayList<ListItemNews2> arylst;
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

    public ListAdapterNews2(Context c, int pLayout, ArrayList<ListItemNews2> pAry){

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

        // Source, title and time are set for every form, and views are looked up again on each
        // bind.
        TextView newsSource = (TextView) v.findViewById(R.id.subtext1);
        newsSource.setText(arylst.get(p).source);

        TextView newsTitle = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text1);
        newsTitle.setText(arylst.get(p).title);

        TextView newsGubun = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text2);

        TextView newsTime = (TextView) v.findViewById(R.id.subtext2);
        newsTime.setText(arylst.get(p).time);

        LinearLayout linear = (LinearLayout) v.findViewById(R.id.show_list_cell_subtitle1);
        ImageView img = (ImageView) v.findViewById(R.id.list_icon);

        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.show_list_cell_subtitle);
        LinearLayout linear2 = (LinearLayout) v.findViewById(R.id.show_list_cell_subtitle_title);
        final ImageView img2 = (ImageView) v.findViewById(R.id.imageView1);
        TextView list_title = (TextView) v.findViewById(R.id.top_title_view);
        TextView list_title2 = (TextView) v.findViewById(R.id.top_title_view2);

        // thumb is "imageUrl|flag"; a flag containing "0" shows the item as a large top image
        if(!arylst.get(p).thumb.contains("NO")){
            img.setVisibility(View.VISIBLE);
            // split takes a regex, hence the escaped pipe. A thumb with no pipe leaves imsi with
            // one element, and imsi[1] throws.
            final String [] imsi = arylst.get(p).thumb.split("\\|");
            String title_yn = imsi[1];

            Log.e("check", "title_yn: "+title_yn);
            Log.e("check", "imsi[0]: "+imsi[0]);
            Log.e("check", "imsi[1]: "+imsi[1]);

            if(title_yn.contains("0") && (imsi[0].length() > 5)){

                linear2.setVisibility(View.VISIBLE);
                linear.setVisibility(View.GONE);

                Log.e("check" ,"arylst.get(p).thumb:"+arylst.get(p).thumb);



                // The whole image is fetched off the UI thread only to measure it; a failed
                // download leaves the top image as it is.
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        return ListViewNews2.getRemoteImage(imsi[0]);
                    }

                    @Override
                    protected void onPostExecute(Bitmap imsiImage) {
                        if (imsiImage == null) {
                            return;
                        }
                        int width = imsiImage.getWidth();
                        int height = imsiImage.getHeight();

                        Log.d("check" ,"width:"+width);
                        Log.d("check" ,"height:"+height);


                        // Landscape images are reloaded through Picasso. Portrait images are cropped
                        // to half their height starting at y=20, so a 400x600 image gives a 400x300
                        // strip; under 40 pixels high the strip starts higher, so that it fits.
                        if(width > height){
                            // Only images strictly wider than they are high are reloaded here; a
                            // square one is cropped like a portrait.
                            Picasso.with(context).load(imsi[0]).into(img2);
                        } else {
                            Log.d("check","높이가 넓이보다 클때다~");
                            // slice is at least 1, so createBitmap never gets a zero height. y =
                            // min(20, height - slice) keeps y + slice within the image: height 30
                            // gives slice 15 and y 15, ending exactly at 30.
                            int slice = Math.max(1, height / 2);
                            imsiImage = Bitmap.createBitmap(imsiImage, 0, Math.min(20, height - slice), width, slice);
                            img2.setImageBitmap(imsiImage);
                        }
                    }
                }.execute();
                // The top title and source are set at once, before the image arrives.
                list_title.setText(arylst.get(p).title);
                list_title2.setText(arylst.get(p).source);

            } else {
                linear2.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);

                // The small form shows the URL part resized to 110 by 75.
                Picasso.with(context).load(imsi[0]).resize(110,75).into(img);
            }


        }
        else{
            // With no image, the icon and the top form are hidden and the plain text row is shown.
            img.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);
            linear.setVisibility(View.VISIBLE);
        }

        // The listener reads ListViewNews2.gubun at tap time, not at bind time. It must be
        // non-empty, or substring(0,1) throws.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;

                if (ListViewNews2.gubun.substring(0,1).equals("7")){
                    intent = new Intent(context, WebViewActivityNewsDetail.class);
                }else{

                    intent = new Intent(context, WebViewActivityNewsDetail.class);

                }

                Log.d("check","웹뷰이동-ListViewNews2.gubun.substring(0,1): "+ListViewNews2.gubun.substring(0,1));

                intent.putExtra("url",arylst.get(p).link);
                intent.putExtra("title",arylst.get(p).title);
                intent.putExtra("news_source",arylst.get(p).source);
                // news_thumb carries the unsplit "url|flag" string.
                intent.putExtra("news_thumb",arylst.get(p).thumb);
                // A gubun starting with "7" is passed whole, and any other passes only its first
                // character: "7a" stays "7a", "31" becomes "3".
                if (ListViewNews2.gubun.substring(0,1).equals("7")){
                    intent.putExtra("gubun",ListViewNews2.gubun);
                }else{
                    intent.putExtra("gubun",ListViewNews2.gubun.substring(0,1));
                }

                context.startActivity(intent);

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
