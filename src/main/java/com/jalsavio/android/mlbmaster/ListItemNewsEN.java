/*
 * Plain value holder for one list entry; the constructor sets every field once and takes song_no
 * before song_title.
 */
package com.jalsavio.android.mlbmaster;

class ListItemNewsEN {

    int icon;
    String song_title;
    String singer;
    String gasa;
    String song_no;
    int btn;

    ListItemNewsEN(int pIcon, String pSong_no, String pSong_title, String pSinger, String pGasa, int pBtn)
    {
        icon = pIcon;
        song_no = pSong_no;
        song_title = pSong_title;
        singer = pSinger;
        gasa = pGasa;
        btn = pBtn;
    }
}
