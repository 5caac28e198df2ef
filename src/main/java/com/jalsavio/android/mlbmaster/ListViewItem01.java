/*
 * Holds four strings: the constructor sets each private field once, and since there are no setters
 * the getters only read values fixed at creation.
 */
package com.jalsavio.android.mlbmaster;

public class ListViewItem01
{
	   private String songno;
	   private String songtitle;
	   private String singer;
	   private String gasa;
	   
	   public String getSongNo() {
	      return songno;
	   }
	   
	   public String getSongTitle() {
	      return songtitle;
	   }
	   
	   public String getSinger() {
	      return singer;
	   }
	   
	   public String getGasa() {
	      return gasa;
	   }
	   
	   
	   /**
	    * Arguments are assigned in the same order as the getters are declared.
	    */
	   public ListViewItem01(String _songno, String _songtitle, String _singer, String _gasa)
	   {
	      songno = _songno;
	      songtitle = _songtitle;
	      singer = _singer;
	      gasa = _gasa;
	   }

}
