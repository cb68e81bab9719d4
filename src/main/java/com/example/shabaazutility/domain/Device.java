/*
 * Maps a DEVICE document to its UUID and blocked flag. DeviceDao filters on both fields, and
 * Service reads them for matching and logging.
 */
package com.example.shabaazutility.domain;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "DEVICE")
public class Device {
	
	private String deviceUUID;
	private boolean blocked;
	
	public String getDeviceUUID() {
		return deviceUUID;
	}
	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}
	public boolean isBlocked() {
		return blocked;
	}
	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

}
