/*
 * Boots the Spring context, then fetches the Service bean and runs its checkBug6387 pass once at
 * startup.
 */
package com.example.shabaazutility;

import com.example.shabaazutility.service.Service;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;

@SpringBootApplication
public class ShabaazUtilityApplication {

	public static void main(String[] args) {
		ApplicationContext context = SpringApplication.run(ShabaazUtilityApplication.class, args);
		// The bean is fetched only after run returns, so its DAOs and MongoTemplate are already
		// injected.
		Service service = context.getBean(Service.class);
		service.checkBug6387();
	}

}
