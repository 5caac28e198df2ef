/*
 * Plain value holder for one news entry with title, source, link, thumb and time; the constructor
 * takes the source before the title.
 */
package com.jalsavio.android.mlbmaster;

class ListItemNews2 {
    int icon;
    String title;
    String source;
    String link;
    String thumb;
    String time;
    int btn;

    ListItemNews2(int pIcon, String pSource, String pTitle, String pLink,String pThumb,String pTime, int pBtn)
    {
        icon = pIcon;
        title = pTitle;
        source = pSource;
        link = pLink;
        thumb = pThumb;
        time = pTime;
        btn = pBtn;
    }
}
