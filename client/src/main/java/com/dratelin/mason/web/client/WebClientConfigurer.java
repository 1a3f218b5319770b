/*
 * Collects WebClient.Builder settings as one chained consumer: json and oauth2 each return a new
 * configurer whose chain is the current one followed by the new setting, and build hands back that
 * chain for WebClient.Builder.apply. The receiving configurer is left as it was, so one injected
 * instance can give rise to several different configurations.
 */
package com.dratelin.mason.web.client;

import java.util.function.Consumer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.oauth2.client.OAuth2AuthorizedClientManager;
import org.springframework.security.oauth2.client.web.reactive.function.client.ServletOAuth2AuthorizedClientExchangeFilterFunction;
import org.springframework.web.reactive.function.client.WebClient;

/**
 * Immutable {@link IWebClientConfigurer}: each setting returns a new configurer.
 */
public class WebClientConfigurer implements IWebClientConfigurer {

	@Autowired(required = false)
	private OAuth2AuthorizedClientManager clientManager;
	private Consumer<WebClient.Builder> settings = builder -> {
	};

	private IWebClientConfigurer with(Consumer<WebClient.Builder> setting) {
		WebClientConfigurer next = new WebClientConfigurer();
		// Configurers made here are not Spring beans, so the client manager is copied across by
		// hand instead of injected; it stays null when no such bean exists.
		next.clientManager = clientManager;
		next.settings = settings.andThen(setting);
		return next;
	}

	@Override
	public IWebClientConfigurer json() {
		return with(builder -> builder.defaultHeader("Content-Type", "application/json")
				.defaultHeader("Accept", "application/json"));
	}

	@Override
	public IWebClientConfigurer oauth2(String registrationId) {
		var filter = new ServletOAuth2AuthorizedClientExchangeFilterFunction(clientManager);
		filter.setDefaultClientRegistrationId(registrationId);
		return with(builder -> builder.filter(filter));
	}

	@Override
	public Consumer<WebClient.Builder> build() {
		return settings;
	}
}
