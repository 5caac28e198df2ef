/*
 * Fixed settings: a log tag, a key string and a server base address behind accessor methods,
 * public page and feed addresses, and three date strings. One address is built when the class
 * first loads, from the year in V.getDate(0).
 */
package com.jalsavio.android.mlbmaster;

public class Value {
	private static final String TAG = "GUN";
	private static final String KEY = "KEY_PLACEHOLDER_";
	
	private static final String IP = "http://203.0.113.10/mlb/";
	private static final String DOMAIN = "";
	
	public static final String checkUrl1 = "http://203.0.113.10/mlb/score_iframe.php";
		
	public static final String checkUrlMyScore = "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
	/**
	 * Same address as checkUrlMyScore.
	 */
	public static final String checkUrlScore = "http://m.score.sports.media.daum.net/schedule/baseball/mlb/main.daum?";
	public static final String checkUrlScoreEN = "http://gd2.mlb.com/components/game/mlb/";

	
	public static final String checkUrlNewsEN = "http://m.mlb.com/news/";
	public static final String checkUrlNews = "http://media.daum.net/syndication/worldbaseball.rss";
	
	public static final String checkUrlNlRank =	"http://m.score.sports.media.daum.net/record/baseball/mlb/trnk.daum?league=n";
	
	public static final String checkUrlNlRankEN = "http://espn.go.com/mlb/standings";
	public static final String checkUrlHighlightEN = "http://gd2.mlb.com/components/game/mlb/";
	public static final String checkUrlScheduleEN = "http://m.mlb.com/schedule/";
	public static final String checkUrlKorean = "http://203.0.113.10/mlb/stats_korean2.php";

	/**
	 * Takes the first four characters of getDate(0), the current year, once at class load. A
	 * process that keeps running into a new year keeps the old year.
	 */
	public final static String checkUrlPlaeryRankEN = "http://espn.go.com/mlb/stats/batting/_/year/" + V.getDate(0).substring(0, 4) + "/seasontype/2/league/nl";
	
	/**
	 * Same eight-digit year-month-day form as getDate; equal-length strings of this form sort as
	 * text in date order.
	 */
	public static final String open_date = "20180404";
	public static final String close_date = "20171103";
	public static final String sibum_date = "20180304";
	public final static String getTAG() 
	{
		return TAG;
	}

	public final static String IP() 
	{
		return IP;
	}

	public final static String DOMAIN() 
	{
		return DOMAIN;
	}

	public final static String getKey() 
	{
		return KEY;
	}
}
