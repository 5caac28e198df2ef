/*
 * Mutable pair of strings, a mall and its description, stored and returned exactly as given.
 */
package com.jalsavio.android.item;

public class MallItem {
	private String mall;
	private String desc;
	

	public String getDesc() {
		return desc;
	}


	public String getMall() {
		return mall;
	}


	public void setDesc(String _desc) {
		desc = _desc;
	}


	public void setMall(String _mall) {
		mall = _mall;
	}

	

}
