/*
 * Compares the two collections by device UUID. It loads unblocked BACKUP devices and unblocked
 * BACKUP overview entries, keeps the overview UUIDs with no matching active device, logs what
 * DEVICE holds for them, then blocks them in the overview. The block write comes after every read
 * and log, so a failure in an earlier query leaves the overview unchanged.
 */
package com.example.shabaazutility.service;

import com.example.shabaazutility.dao.DeviceBackupOverviewDao;
import com.example.shabaazutility.dao.DeviceDao;
import com.example.shabaazutility.domain.Device;
import com.example.shabaazutility.domain.DeviceBackupOverview;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;

@org.springframework.stereotype.Service
public class Service {
	
	@Autowired
	private DeviceDao deviceDao;
	
	@Autowired
	private DeviceBackupOverviewDao deviceBackupOverviewDao;
	
	/**
	 * Blocks the unblocked device backup overview entries whose device is not among the active backup devices.
	 */
	public void checkBug6387() {
		List<Device> devices = deviceDao.getActiveAssets();
		List<DeviceBackupOverview> deviceBackupOverviews = deviceBackupOverviewDao.getUsersWithFullBackupCompleted();
		
		List<String> activeDeviceUUIDsFromDevice = devices.stream().map(Device::getDeviceUUID).collect(Collectors.toList());
		
		List<String> activeDeviceUUIDsFromDeviceBackupOverview = deviceBackupOverviews.stream().map(DeviceBackupOverview::getDeviceUUID).collect(Collectors.toList());
		
		System.out.println("activeDeviceUUIDs size = " + activeDeviceUUIDsFromDevice.size());
		System.out.println("activeUsersWithFullBackup size = " + activeDeviceUUIDsFromDeviceBackupOverview.size());
		
		List<String> uniqueDeviceUUIDs = new ArrayList<>();
		// Example: device UUIDs [a, b] and overview UUIDs [b, c, c] give [c, c]. Duplicates are
		// kept and passed on as they are.
		for (String activeDeviceUUIDFromDeviceBackupOverview : activeDeviceUUIDsFromDeviceBackupOverview) {
			if(!(activeDeviceUUIDsFromDevice.contains(activeDeviceUUIDFromDeviceBackupOverview))) {
				uniqueDeviceUUIDs.add(activeDeviceUUIDFromDeviceBackupOverview);
			}
		}
		
		System.out.println("uniqueDeviceUUIDs size = " + uniqueDeviceUUIDs.size());
		
		// This lookup serves only the log. A UUID absent from DEVICE prints nothing but is still
		// blocked below.
		List<Device> suspectedDevices = deviceDao.getDetailOfSuspectedDevices(uniqueDeviceUUIDs); 
		for (Device suspectedDevice : suspectedDevices) {
			System.out.println("deviceUUID= " + suspectedDevice.getDeviceUUID() + " -----isBlocked= " + suspectedDevice.isBlocked() +
					", hence blocking the deviceUUID in device backup overview");
		}
		deviceBackupOverviewDao.blockDevices(uniqueDeviceUUIDs);
		
	}

}
