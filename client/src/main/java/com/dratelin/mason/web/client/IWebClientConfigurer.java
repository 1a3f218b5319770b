/*
 * Fluent contract that collects WebClient settings and ends with build().
 */
package com.dratelin.mason.web.client;

import java.util.function.Consumer;

import org.springframework.web.reactive.function.client.WebClient;

public interface IWebClientConfigurer
{
    IWebClientConfigurer json();
    IWebClientConfigurer oauth2(String registrationId);
    /**
     * The returned consumer can be passed to WebClient.Builder.apply.
     */
    Consumer<WebClient.Builder> build();
}
