/*
 * Holds one game row as package-private fields, laid out like ListItemScore with the same
 * constructor order; every string is stored unparsed, so scores and times keep whatever text form
 * the caller passed.
 */
package com.jalsavio.android.mlbmaster;

class ListItemScoreEN
{
	int icon;
	String game_time;
	String game_status;
	String game_park;
	String away_team_name;
	String home_team_name;
    String away_team_logo;
    String home_team_logo;
    String away_team_score;
    String home_team_score;
    String live_link;
    String detail_link;
    String pitch_status;
	int btn;
	
	/**
	 * Each parameter is assigned to the field of matching position: icon first, then the twelve
	 * strings, then btn.
	 */
	ListItemScoreEN(int pIcon, String pGameTime, String pGameStatus, String pGamePark, String pAwayTeam, String pHomeTeam, 
			String pAwayLogo, String pHomeLogo, String pAwayScore, String pHomeScore, String pLiveLink, String pDetailLink, 
			String pPitchStatus, int pBtn)
	{
		this.icon = pIcon;
		this.game_time = pGameTime;
		this.game_status = pGameStatus;
		this.game_park = pGamePark;
		this.away_team_name = pAwayTeam;
		this.home_team_name = pHomeTeam;
        this.away_team_logo = pAwayLogo;
        this.home_team_logo = pHomeLogo;
        this.away_team_score = pAwayScore;
        this.home_team_score = pHomeScore;
        this.live_link = pLiveLink;
        this.detail_link = pDetailLink;
        this.pitch_status = pPitchStatus;
		this.btn = pBtn;
	}
}
