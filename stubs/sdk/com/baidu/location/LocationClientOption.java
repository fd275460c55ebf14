// Stand-in for Baidu location SDK's LocationClientOption (com.baidu.location).
package com.baidu.location;

public class LocationClientOption {

	boolean isNeedAddress;

	/** Without it a fix carries no address, so no city. */
	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	/** The stand-in's fix comes from a file: GPS, coordinate type and scan span change nothing. */
	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
