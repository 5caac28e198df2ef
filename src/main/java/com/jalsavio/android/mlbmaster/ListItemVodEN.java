/*
 * Holds one list row of four strings plus icon and button ints, each copied unchanged from the
 * constructor arguments.
 */
package com.jalsavio.android.mlbmaster;

class ListItemVodEN
{
	int icon;
	String song_no;
	String song_title;
	String singer;
	String gasa;
	int btn;
	
	ListItemVodEN(int pIcon, String pSongNo, String pSongTitle, String pSinger, String pGasa, int pBtn)
	{
		this.icon = pIcon;
		this.song_no = pSongNo;
		this.song_title = pSongTitle;
		this.singer = pSinger;
		this.gasa = pGasa;
		this.btn = pBtn;
	}
}
