/*
 * Plain value holder for one highlight entry; the constructor takes song_no before song_title,
 * unlike the field order.
 */
package com.jalsavio.android.mlbmaster;

class ListItemHighlightEN {

    int icon;
    String song_title;
    String singer;
    String gasa;
    String song_no;
    int btn;

    ListItemHighlightEN(int pIcon, String pSong_no, String pSong_title, String pSinger, String pGasa, int pBtn)
    {
        icon = pIcon;
        song_no = pSong_no;
        song_title = pSong_title;
        singer = pSinger;
        gasa = pGasa;
        btn = pBtn;
    }
}
