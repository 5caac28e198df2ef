/*
 * Mutable holder for one address: a zipcode, an address, a road name and an English address. Each
 * is a string set and read through its own setter and getter with no checks, and each stays null
 * until set.
 */
package com.jalsavio.android.item;

public class AddressItem {
	private String zipcode;
	private String address;
	private String roadname;
	private String engAddress;



	public String getAddress() {
		return address;
	}
	
	public String getEngAddress() {
		return engAddress;
	}
	
	public String getRoadname() {
		return roadname;
	}
	
	public String getZipcode() {
		return zipcode;
	}


	public void setAddress(String _address) {
		address = _address;
	}
	
	public void setEngAddress(String _engAddress) {
		engAddress = _engAddress;
	}
	
	public void setRoadname(String _roadname) {
		roadname = _roadname;
	}
	
	public void setZipcode(String _zipcode) {
		zipcode = _zipcode;
	}


}
