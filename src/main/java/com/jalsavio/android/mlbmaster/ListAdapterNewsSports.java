/*
 * Binds news items to list rows and opens the chosen article. getView fills a row's source, title
 * and time, then reads the item's thumb string to pick one of three looks: no image, a small
 * 110x75 thumbnail beside the text, or a wide top image fetched in the background through
 * getRemoteImage and cropped when it is not wider than tall. A click on a row stores the image
 * address in thumb_url, then starts WebViewActivityNewsDetail5 with the item's link, title, source
 * and that address, sometimes after an interstitial ad and a three-second delay. The item list is
 * only read here, by row position.
 */
package com.jalsavio.android.mlbmaster;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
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
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

class ListAdapterNewsSports extends BaseAdapter {
	Context context;

	/**
	 * Layout resource inflated for each new row; it must contain every view id looked up in
	 * getView.
	 */
	int layout;
	/**
	 * Backing list; getCount, getItem and getView all index it by row position, so every position
	 * asked for must be below its size.
	 */
	ArrayList<ListItemNewsSports> arylst;

	LayoutInflater Inflater;
	private CheckBox chkStar;
	private CheckBox chkBox1, chkBox2, chkBox3, chkBox4;
	private String song1 = "", song2 = "", song3 = "", song4 = "";
	private String txtAll;

	public ListAdapterNewsSports(Context c, int pLayout,
			ArrayList<ListItemNewsSports> pAry) {
		context = c;

		layout = pLayout;
		arylst = pAry;
		// The inflater is fetched once here so getView can reuse it for every new row.
		Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		final int p = position;
		// A recycled row keeps the views and visibility of the item it last showed, so every
		// branch below sets the visibility of the top and list layouts again.
		if (v == null) {
			v = Inflater.inflate(layout, parent, false);
		}
		TextView newsSource = (TextView) v.findViewById(R.id.subtext1);
		newsSource.setText(arylst.get(p).source);

		TextView newsTitle = (TextView) v
				.findViewById(R.id.show_list_cell_subtitle_text1);
		newsTitle.setText(arylst.get(p).title);

        TextView view;
        view = (TextView) v.findViewById(R.id.show_list_cell_subtitle_text2);


		TextView subtext2 = (TextView) v.findViewById(R.id.subtext2);
		subtext2.setText(arylst.get(p).time);

		ImageView img;
		img = (ImageView) v.findViewById(R.id.list_icon);
		final LinearLayout listLinear = (LinearLayout) v
				.findViewById(R.id.show_list_cell_subtitle1);
		RelativeLayout layout = (RelativeLayout) v
				.findViewById(R.id.show_list_cell_subtitle);
		final LinearLayout topLinear = (LinearLayout) v
				.findViewById(R.id.show_list_cell_subtitle_title);

		final ImageView topImage = (ImageView) v.findViewById(R.id.imageView1);
		TextView topTitle = (TextView) v.findViewById(R.id.top_title_view);
		TextView topSource = (TextView) v.findViewById(R.id.top_title_view2);

		// Any thumb containing "NO" anywhere means no image; any other thumb must have the form
		// address|flag, since imsi[1] is read without a check.
		if (!arylst.get(p).thumb.contains("NO")) {

			img.setVisibility(View.VISIBLE);

			final String[] imsi = arylst.get(p).thumb.split("\\|");
            String title_yn = imsi[1];
            Log.d("check", "title_yn: "+title_yn);
			Log.d("check", "imsi[0]: "+imsi[0]);
			Log.d("check", "imsi[1]: "+imsi[1]);
			// The top layout is chosen when the flag contains a 0 and the address is over five
			// characters; e.g. "photo1|0" gives address "photo1" (6 characters) and the top
			// layout, while "photo1|1" gives the small thumbnail.
			if (title_yn.contains("0") && imsi[0].length() > 5) {

				topLinear.setVisibility(View.VISIBLE);
				listLinear.setVisibility(View.GONE);
                // The download runs off the UI thread, and the bitmap is used on it; a failed
                // download leaves the top image as it is.
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        return getRemoteImage(imsi[0]);
                    }

                    @Override
                    protected void onPostExecute(Bitmap imsiImage) {
                        if (imsiImage == null) {
                            return;
                        }
                        int width = imsiImage.getWidth();
                        int height = imsiImage.getHeight();
                        Log.d("check", "width:"+width);
                        Log.d("check", "height:"+height);

                        // Landscape images go to the top view through Picasso, uncropped; portrait
                        // and square ones are cropped from the downloaded bitmap.
                        if(width > height){
                            Picasso.with(context).load(imsi[0]).into(topImage);
                        }else {
                            Log.d("check", "높이가 넓이보다 클때다~");
                            // Very tall images keep a third of their height, others half, both
                            // starting 20 pixels down; e.g. 100x300 keeps rows 20 to 119. A slice
                            // that would pass the bottom starts higher, so that it fits.
                            int slice;
                            if(height > width * 2){
                                slice = Math.max(1, height / 3);
                            }else{
                                slice = Math.max(1, height / 2);
                            }
                            // createBitmap needs the start row plus slice to stay within height,
                            // which Math.min keeps; e.g. for width 20 and height 30 the slice is
                            // 15 and the start is min(20, 15) = 15, keeping rows 15 to 29.
                            imsiImage = Bitmap.createBitmap(imsiImage, 0, Math.min(20, height - slice), width, slice);
                            topImage.setImageBitmap(imsiImage);
                        }
                    }
                }.execute();

                // Title and source are set at once, before the background download finishes.
                topTitle.setText(arylst.get(p).title);
                topSource.setText(arylst.get(p).source);
            } else {
                topLinear.setVisibility(View.GONE);
                listLinear.setVisibility(View.VISIBLE);
                // The small thumbnail is always resized to 110 by 75 pixels.
                Picasso.with(context).load(imsi[0]).resize(110, 75).into(img);
            }
        } else {
            // Without an image the thumbnail is hidden and the plain text row is shown.
            img.setVisibility(View.GONE);
            topLinear.setVisibility(View.GONE);
            listLinear.setVisibility(View.VISIBLE);
        }


		RelativeLayout rl = (RelativeLayout) v
                .findViewById(R.id.show_list_cell_subtitle);
        // The listener captures p, so each click acts on the item this row showed when it was last
        // bound.
        rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// thumb_url is one field shared by all rows; each click sets it right before the
				// intent reads it.
				if (!arylst.get(p).thumb.contains("NO")) {
					String[] imsi = arylst.get(p).thumb.split("\\|");
					thumb_url = imsi[0];
				} else {
					thumb_url = arylst.get(p).thumb;
                }

                // Roughly every second click tries to show the interstitial ad first
                int totalLine = 2;
				int randomNum = (int) (Math.random() * totalLine);
				Log.e("check", "randomNum: " + randomNum);
				if (randomNum == 1){
					// If the ad isn't loaded yet, the article opens at once, as on the direct path
					// below.
					if (MainActivity.interstitialAd.isLoaded()) {
						MainActivity.interstitialAd.show();
						Toast.makeText(context,"해당기사를 읽는중입니다. \n잠시만 기다리십시오...",Toast.LENGTH_LONG).show();

						Handler mHandler = new Handler();
						// The article opens 3000 ms after the ad is shown; this intent carries no
						// gubun extra, unlike the two direct paths.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								Log.e("check", "4초대기..");


                                Intent intent;
                                // gubun must hold at least one character, or substring(0,1)
                                // throws; both branches build an intent for the same activity.
                                if(ListViewNewsSports.gubun.substring(0,1).equals("7")){
                                    intent = new Intent(context, WebViewActivityNewsDetail5.class);
                                }else{
                                    intent = new Intent(context,WebViewActivityNewsDetail5.class);
                                }

                                    Log.d("check", "웹뷰이동-ListViewNewsSports.gubun.substring(0,1): "+ListViewNewsSports.gubun.substring(0,1));
                                Log.e("check","arylst.get(p).thumb:"+arylst.get(p).thumb);
                                intent.putExtra("url", arylst.get(p).link);
                                intent.putExtra("title", arylst.get(p).title);
                                intent.putExtra("news_source", arylst.get(p).source);
                                intent.putExtra("news_thumb", thumb_url);
                                context.startActivity(intent);
                            }
                        }, 3000);
                    } else {
                        Intent intent;
                        if(ListViewNewsSports.gubun.substring(0,1).equals("7")){
                            intent = new Intent(context, WebViewActivityNewsDetail5.class);
                        }else{
                            intent = new Intent(context,
                                    WebViewActivityNewsDetail5.class);
                        }
                        Log.d("check", "웹뷰이동-ListViewNewsSports.gubun.substring(0,1): "+ListViewNewsSports.gubun.substring(0,1));
                        Log.e("check","arylst.get(p).thumb:"+arylst.get(p).thumb);
                        intent.putExtra("url", arylst.get(p).link);
                        intent.putExtra("title", arylst.get(p).title);
                        intent.putExtra("news_source", arylst.get(p).source);
                        intent.putExtra("news_thumb", thumb_url);
                        // A gubun starting with 7 is passed whole; any other is cut to its first
                        // character, e.g. "312" becomes "3".
                        if(ListViewNewsSports.gubun.substring(0,1).equals("7")) {
                            intent.putExtra("gubun", ListViewNewsSports.gubun);
                        }else{
                            intent.putExtra("gubun", ListViewNewsSports.gubun.substring(0,1));
                        }
                        context.startActivity(intent);
                    }
                }else{
                    Intent intent;
                    if(ListViewNewsSports.gubun.substring(0,1).equals("7")){
                        intent = new Intent(context, WebViewActivityNewsDetail5.class);
                    }else{
                        intent = new Intent(context,
                                WebViewActivityNewsDetail5.class);
                    }
                    Log.d("check", "웹뷰이동-ListViewNewsSports.gubun.substring(0,1): "+ListViewNewsSports.gubun.substring(0,1));
                    Log.e("check","arylst.get(p).thumb:"+arylst.get(p).thumb);
                    intent.putExtra("url", arylst.get(p).link);
                    intent.putExtra("title", arylst.get(p).title);
                    intent.putExtra("news_source", arylst.get(p).source);
                    intent.putExtra("news_thumb", thumb_url);
                    if(ListViewNewsSports.gubun.substring(0,1).equals("7")) {
                        intent.putExtra("gubun", ListViewNewsSports.gubun);
                    }else{
                        intent.putExtra("gubun", ListViewNewsSports.gubun.substring(0,1));
                    }
                    context.startActivity(intent);
                }
			}
		});

		return v;
	}

	/**
	 * Image address of the last clicked row, sent to the detail activity as news_thumb.
	 */
	String thumb_url = "";

	/**
	 * Returns null when the connection fails or the image can't be decoded; the connection and
	 * stream are never closed here.
	 */
	public static Bitmap getRemoteImage(final String imageUrl) {
		Bitmap bm = null;
		URL imageURL;
		BufferedInputStream bis = null;

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		// These options are not passed to decodeStream below, so the image decodes at full size,
		// and widths and heights above are measured on it.
		options.inSampleSize = 100;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		try {
			// A malformed address throws MalformedURLException, which is an IOException, so it
			// also leads to a null result.
			imageURL = new URL(imageUrl);
			final HttpURLConnection conn = (HttpURLConnection) imageURL
					.openConnection();
			// Getting the input stream performs the request; the 1024-byte buffer feeds the
			// decoder.
			bis = new BufferedInputStream(conn.getInputStream(), 1024);
		} catch (final IOException e) {
			e.printStackTrace();
			return null;
		}
		// decodeStream returns null when the bytes are not an image, and the caller then leaves
		// the top image unchanged.
		bm = BitmapFactory.decodeStream(bis);

		return bm;
	}

	/**
	 * Encodes text as UTF-8 form data, e.g. a space becomes a plus sign; it returns null only if
	 * the charset is unsupported.
	 */
	private String getURLEncode(final String text) {
		String encode = null;
		try {
			encode = URLEncoder.encode(text, "utf-8");
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return encode;
	}

	@Override
	public int getCount() {
		// One row per item in arylst.
		return arylst.size();
	}

	@Override
	public long getItemId(final int position) {
		// Row ids are just positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public Object getItem(final int position) {
		return arylst.get(position);
	}
}
