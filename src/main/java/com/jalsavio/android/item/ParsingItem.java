/*
 * Holder for ten strings fixed at construction: the n-th constructor argument is stored in field
 * itme n and returned unchanged by getItem n, and there are no setters.
 */
package com.jalsavio.android.item;

public class ParsingItem {
	private String itme1;
	private String itme2;
	private String itme3;
	private String itme4;
	private String itme5;
	private String itme6;
	private String itme7;
	private String itme8;
	private String itme9;
	private String itme10;

	
	public String getItem1() {
		return itme1;
	}
	public String getItem2() {
		return itme2;
	}
	public String getItem3() {
		return itme3;
	}
	public String getItem4() {
		return itme4;
	}
	public String getItem5() {
		return itme5;
	}
	
	
	public String getItem6() {
		return itme6;
	}
	public String getItem7() {
		return itme7;
	}
	public String getItem8() {
		return itme8;
	}
	public String getItem9() {
		return itme9;
	}
	public String getItem10() {
		return itme10;
	}
	/**
	 * Arguments map by position only, so swapping two in a call silently swaps what the matching
	 * getters return. Nulls are stored as given.
	 */
	public ParsingItem(String _item1, String _item2, String _item3, String _item4, String _item5, String _item6, String _item7, String _item8, String _item9, String _item10){
		itme1 = _item1;
		itme2 = _item2;
		itme3 = _item3;
		itme4 = _item4;
		itme5 = _item5;
		itme6 = _item6;
		itme7 = _item7;
		itme8 = _item8;
		itme9 = _item9;
		itme10 = _item10;
	}

}
