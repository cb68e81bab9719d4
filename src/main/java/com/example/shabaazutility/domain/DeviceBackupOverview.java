/*
 * Maps a DEVICE_BACKUP_OVERVIEW document to its UUID and its own blocked flag.
 * DeviceBackupOverviewDao queries and sets that flag, which is stored apart from Device's blocked
 * field and linked to it only by UUID in Service.
 */
package com.example.shabaazutility.domain;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "DEVICE_BACKUP_OVERVIEW")
public class DeviceBackupOverview {

	private String deviceUUID;
	private boolean isDeviceBolcked;

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public boolean isDeviceBolcked() {
		return isDeviceBolcked;
	}

	public void setDeviceBolcked(boolean isDeviceBolcked) {
		this.isDeviceBolcked = isDeviceBolcked;
	}
}
