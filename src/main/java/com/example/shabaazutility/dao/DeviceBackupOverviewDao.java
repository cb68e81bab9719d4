/*
 * Reads and updates DEVICE_BACKUP_OVERVIEW documents through MongoTemplate. One query lists the
 * unblocked entries of type BACKUP, and one update marks a given set of device UUIDs as blocked.
 * Service calls the read first and the block step last, so the flag written here removes those
 * entries from later reads.
 */
package com.example.shabaazutility.dao;

import static org.springframework.data.mongodb.core.query.Criteria.where;

import com.example.shabaazutility.domain.DeviceBackupOverview;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class DeviceBackupOverviewDao {
	
	@Autowired
	private MongoTemplate mongoTemplate;
	
	public List<DeviceBackupOverview> getUsersWithFullBackupCompleted(){
		Criteria criteria = new Criteria();
		// andOperator joins both conditions into one $and, so an entry must be of type BACKUP and
		// also unblocked to be returned.
		criteria.andOperator(
				where("deviceType").is("BACKUP"),
				where("isDeviceBolcked").is(false));
		Query query = new Query();
        query.addCriteria(criteria);
		
        System.out.println("getUsersWithFullBackupCompleted Query= " +  query);
		List<DeviceBackupOverview> deviceBackupOverviews = mongoTemplate.find(query, DeviceBackupOverview.class );
		return deviceBackupOverviews;
	}
	
	public void blockDevices(List<String> deviceUUIDs) {
		Criteria criteria = new Criteria();
		criteria.andOperator(
				where("deviceUUID").in(deviceUUIDs));
		Update update = new Update();
		update.set("isDeviceBolcked", true);
        Query query = new Query();
        query.addCriteria(criteria);
		// updateMulti sets the flag on every document whose deviceUUID is in the list, not just
		// the first match.
		mongoTemplate.updateMulti(query, update, DeviceBackupOverview.class);
	}

}
