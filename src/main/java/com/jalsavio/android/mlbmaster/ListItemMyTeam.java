/*
 * Plain value holder for one game row: time, status, park, team names, logos, scores, links, pitch
 * status and two ints, all set once by the constructor.
 */
package com.jalsavio.android.mlbmaster;

class ListItemMyTeam {

    int icon;
    String game_time;
    String game_status;
    String away_team_name;
    String home_team_name;
    String away_team_logo;
    String home_team_logo;
    String away_team_score;
    String home_team_score;
    String pitch_status;
    int btn;
    String live_link,detail_link,game_park;


    /**
     * The argument order differs from the field order: game_park comes third, right after the
     * status, and the live and detail links come before pitch_status.
     */
    ListItemMyTeam(int pIcon, String pGame_time,String pGame_status,String pGame_park, String pAway_team_name, String pHome_team_name,String pAway_team_logo,String pHome_team_logo,String pAway_team_score,String pHome_team_score,String pLive_link,String pDetail_link,String pPitch_status, int pBtn)
    {
        icon = pIcon;
        game_time = pGame_time;
        game_status = pGame_status;
        game_park = pGame_park;
        away_team_name = pAway_team_name;
        home_team_name = pHome_team_name;
        away_team_logo = pAway_team_logo;
        home_team_logo = pHome_team_logo;
        away_team_score = pAway_team_score;
        home_team_score = pHome_team_score;
        live_link = pLive_link;
        detail_link = pDetail_link;
        pitch_status = pPitch_status;
        btn = pBtn;
    }
}
