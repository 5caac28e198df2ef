/*
 * Holds the twelve strings of one game row in private fields set only by the constructor; with no
 * setters, each getter returns its value unchanged.
 */
package com.jalsavio.android.mlbmaster;

public class ListViewItemScore
{
	   private String gametime;
	   private String gamestatus;
	   private String gamepark;
	   private String awayteam;
	   private String hometeam;
	   private String awaylogo;
	   private String homelogo;
	   /**
	    * Scores are kept as text, so a placeholder such as "-" is stored as given and any numeric
	    * comparison is left to the reader.
	    */
	   private String awayscore;
	   private String homescore;
	   private String livelink;
	   private String detaillink;
	   private String pitchstatus;
	   
	   public String getGameTime() {
	      return gametime;
	   }
	   
	   public String getGameStatus() {
		  return gamestatus;
	   }
	   
	   public String getGamePark() {
		  return gamepark;
	   }
	   
	   public String getAwayTeam() {
	      return awayteam;
	   }
	     
	   public String getHomeTeam() {
	      return hometeam;
	   }
	   
	   public String getAwayLogo() {
		   return awaylogo;
	   }
	   
	   public String getHomeLogo() {
		   return homelogo;
	   }
	   
	   public String getAwayScore() {
	      return awayscore;
	   }
	     
	   public String getHomeScore() {
	      return homescore;
	   }
	   
	   public String getLiveLink() {
		   return livelink;
	   }
	   
	   public String getDetailLink() {
		   return detaillink;
	   }
	   
	   public String getPitchStatus() {
		   return pitchstatus;
	   }
	     
	   /**
	    * Parameter order matches the twelve strings of ListItemScore's constructor without its
	    * icon and btn ints, so a caller copying between the two can pass the strings in the same
	    * order.
	    */
	   public ListViewItemScore(String _gametime, String _gamestatus, String _gamepark, String _awayteam, String _hometeam, 
			   String _awaylogo, String _homelogo, String _awayscore, String _homescore, String _livelink, 
			   String _detaillink, String _pitchstatus)
	   {
	      gametime = _gametime;
	      gamestatus = _gamestatus;
	      gamepark = _gamepark;
	      awayteam = _awayteam;
	      hometeam = _hometeam;
	      awaylogo = _awaylogo;
	      homelogo = _homelogo;
	      awayscore = _awayscore;
	      homescore = _homescore;
	      livelink = _livelink;
	      detaillink = _detaillink;
	      pitchstatus = _pitchstatus;
	   }

}
