/*
 * Queries the DEVICE collection. One method lists unblocked BACKUP devices, and the other loads
 * the devices for a given list of UUIDs. Service uses the first to learn which UUIDs are active
 * and the second only to log details of the UUIDs it is about to block.
 */
package com.example.shabaazutility.dao;

import static org.springframework.data.mongodb.core.query.Criteria.where;

import com.example.shabaazutility.domain.Device;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class DeviceDao {
	
	@Autowired
	private MongoTemplate mongoTemplate;
	
	public List<Device> getActiveAssets(){
		Criteria criteria = new Criteria();
		criteria.andOperator(where("deviceType").is("BACKUP"),
				where("blocked").is(false));
		Query query = new Query();
        query.addCriteria(criteria);
		
        System.out.println("getActiveAssets Query= " +  query);
		List<Device> devices = mongoTemplate.find(query, Device.class );
		return devices;
	}
	
	public List<Device> getDetailOfSuspectedDevices(List<String> suspectedDeviceUUIDs) {
		Query query = new Query();
        // Matches deviceUUID with $in, so a UUID with no DEVICE document yields no result rather
        // than an error.
        query.addCriteria(where("deviceUUID").in(suspectedDeviceUUIDs));
		List<Device> suspectedDevices = mongoTemplate.find(query,Device.class );
		return suspectedDevices;
	}

}
