/*
 * Holds one shop entry, set once by the constructor and read through getters: shop, area, address,
 * latitude, longitude and idx. All are kept as strings, so callers must parse the coordinates
 * themselves.
 */
package com.jalsavio.android.mlbmaster;

public class BoardItem {
	private String shop;
	private String area;
	private String address;
	private String lat;
	private String lng;
	private String idx;
	
	public String getShop() {
		return shop;
	}
	
	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}
	public String getLat(){
		return lat;
	}
	public String getLng(){
		return lng;
	}
	public String getIdx() {
		return idx;
	}

	public BoardItem(String _shop, String _area, String _address, String _lat, String _lng, String _idx){
		shop = _shop;
		area = _area;
		address = _address;
		lat = _lat;
		lng = _lng;
		idx = _idx;
	}

}
