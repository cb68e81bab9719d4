/*
 * Stand-in for the MongoDB server, for running the program on a machine without one; no part of
 * the program. It serves mongo-java-server's in-memory backend on the program's default address.
 */
package com.example.shabaazutility.stubs;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bson.Document;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStandIn {

	/**
	 * Optional argument: a JSON file whose keys are collection names and whose values are arrays of
	 * documents, inserted into database "test" before serving.
	 */
	public static void main(String[] args) throws Exception {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("127.0.0.1", 27017);
		if (args.length > 0) {
			Document collections = Document.parse(Files.readString(Path.of(args[0])));
			try (MongoClient client = MongoClients.create("mongodb://127.0.0.1:27017")) {
				for (String name : collections.keySet()) {
					client.getDatabase("test").getCollection(name).insertMany(collections.getList(name, Document.class));
				}
			}
		}
		System.out.println("MongoDB stand-in serving on 127.0.0.1:27017");
		Thread.currentThread().join();
	}

}
