/*
 * Runs the program's main against an in-memory MongoDB server and checks how it rewrites
 * isDeviceBolcked in DEVICE_BACKUP_OVERVIEW from the DEVICE collection. All tests share one server
 * and client. Each test starts from an emptied "test" database, seeds both collections, calls
 * runProgram, then compares the stored documents and printed output with expected values.
 */
package com.example.shabaazutility;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * The extension supplies the CapturedOutput parameter, so a test can assert on what the program
 * prints.
 */
@ExtendWith(OutputCaptureExtension.class)
class ShabaazUtilityApplicationTests {

	private static MongoServer server;
	private static String uri;
	private static MongoClient client;

	@BeforeAll
	static void startServer() {
		server = new MongoServer(new MemoryBackend());
		// The server binds to a port chosen at startup, and uri keeps that address for both the
		// client and runProgram.
		uri = server.bindAndGetConnectionString();
		client = MongoClients.create(uri);
	}

	@AfterAll
	static void stopServer() {
		client.close();
		server.shutdownNow();
	}

	@BeforeEach
	void emptyDatabase() {
		// Dropping the database before each test keeps one test's documents out of the next.
		client.getDatabase("test").drop();
	}

	private static MongoCollection<Document> collection(String name) {
		return client.getDatabase("test").getCollection(name);
	}

	/**
	 * flag names the boolean field: DEVICE entries use "blocked", overview entries
	 * "isDeviceBolcked".
	 */
	private static Document entry(String deviceUUID, String deviceType, String flag, boolean value) {
		return new Document("deviceUUID", deviceUUID).append("deviceType", deviceType).append(flag, value);
	}

	private static void runProgram() {
		// Appending "/test" points the program at the database the tests seed.
		ShabaazUtilityApplication.main(new String[] { "--spring.data.mongodb.uri=" + uri + "/test" });
	}

	@Test
	void blocksOverviewEntriesWhoseDeviceIsNotActive(CapturedOutput output) {
		collection("DEVICE").insertMany(List.of(entry("A", "BACKUP", "blocked", false),
				entry("B", "BACKUP", "blocked", false), entry("C", "BACKUP", "blocked", true),
				entry("D", "OTHER", "blocked", false)));
		collection("DEVICE_BACKUP_OVERVIEW").insertMany(List.of(entry("A", "BACKUP", "isDeviceBolcked", false),
				entry("C", "BACKUP", "isDeviceBolcked", false), entry("D", "BACKUP", "isDeviceBolcked", false),
				entry("E", "BACKUP", "isDeviceBolcked", false), entry("F", "BACKUP", "isDeviceBolcked", true),
				entry("G", "OTHER", "isDeviceBolcked", false)));
		// This snapshot lets the test confirm later that DEVICE is left untouched.
		List<Document> devices = collection("DEVICE").find().into(new ArrayList<>());

		runProgram();

		Map<String, Boolean> flags = new HashMap<>();
		collection("DEVICE_BACKUP_OVERVIEW").find()
				.forEach(entry -> flags.put(entry.getString("deviceUUID"), entry.getBoolean("isDeviceBolcked")));
		// Only A and B are BACKUP devices with blocked false, so every BACKUP overview entry
		// except A ends up true (C, D and E are set, F was already true). G, of type OTHER, stays
		// false.
		assertThat(flags).isEqualTo(Map.of("A", false, "C", true, "D", true, "E", true, "F", true, "G", false));
		assertThat(collection("DEVICE").find()).containsExactlyElementsOf(devices);
		// The expected count of 3 equals the number of BACKUP devices in DEVICE (A, B, C). E has
		// no device entry, so no status line is expected for it.
		assertThat(output).contains("uniqueDeviceUUIDs size = 3", "deviceUUID= C -----isBlocked= true",
				"deviceUUID= D -----isBlocked= false").doesNotContain("deviceUUID= E ");
	}

	@Test
	void leavesOverviewUnchangedWhenEveryEntryHasAnActiveDevice() {
		collection("DEVICE").insertOne(entry("A", "BACKUP", "blocked", false));
		collection("DEVICE_BACKUP_OVERVIEW").insertMany(List.of(entry("A", "BACKUP", "isDeviceBolcked", false),
				entry("E", "BACKUP", "isDeviceBolcked", true)));
		List<Document> overview = collection("DEVICE_BACKUP_OVERVIEW").find().into(new ArrayList<>());

		runProgram();

		// E has no device entry but is already true, so no document should change, and
		// containsExactlyElementsOf also checks their order.
		assertThat(collection("DEVICE_BACKUP_OVERVIEW").find()).containsExactlyElementsOf(overview);
	}

}
