/*
 * Checks that a configurer applies only the settings chosen on it. A local HTTP server records the
 * headers of each request and always answers with a bearer token body, and it also serves as token
 * endpoint of the 'orders' client-credentials registration. A call through json().oauth2("orders")
 * thus first gets token t1 from it, then sends JSON headers and that token, while the bare
 * configurer sends only the default Accept.
 */
package com.dratelin.mason.web.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetSocketAddress;

import com.sun.net.httpserver.*;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.*;
import org.springframework.test.context.*;
import org.springframework.web.context.request.*;
import org.springframework.web.reactive.function.client.WebClient;

@SpringBootTest(properties = {"spring.security.oauth2.client.registration.orders.client-id=c",
		"spring.security.oauth2.client.registration.orders.authorization-grant-type=client_credentials"})
class WebClientConfigurerTest {

	@SpringBootConfiguration
	@EnableAutoConfiguration
	static class App {
	}

	static String url;
	static Headers seen;
	@Autowired IWebClientConfigurer configurer;

	@DynamicPropertySource
	static void serve(DynamicPropertyRegistry registry) throws Exception {
		// Port 0 lets the system pick a free port; the real port is read back after start to build
		// the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen = exchange.getRequestHeaders();
			byte[] token = "{\"access_token\":\"t1\",\"token_type\":\"Bearer\"}".getBytes();
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, token.length);
			exchange.getResponseBody().write(token);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
		registry.add("spring.security.oauth2.client.provider.orders.token-uri", () -> url);
	}

	@Test
	void appliesChosenSettings() {
		// The servlet OAuth2 filter takes the current request and response from
		// RequestContextHolder, so a mock pair is bound to this thread before any call.
		RequestContextHolder.setRequestAttributes(
				new ServletRequestAttributes(new MockHttpServletRequest(), new MockHttpServletResponse()));
		assertEquals("[application/json] [application/json] [Bearer t1]", call(configurer.json().oauth2("orders")));
		assertEquals("null [*/*] null", call(configurer));
	}

	String call(IWebClientConfigurer chosen) {
		WebClient.builder().apply(chosen.build()).baseUrl(url).build().get().retrieve().toBodilessEntity().block();
		// seen holds the headers of the last request served, which is the API call made after any
		// token request.
		return seen.get("Content-Type") + " " + seen.get("Accept") + " " + seen.get("Authorization");
	}
}
