/*
 * Gives tests a fallback web security setup that is only registered when no other
 * SecurityFilterChain bean exists, so an application's own chain wins. The chain enables CORS with
 * defaults, disables CSRF and never creates HTTP sessions, then is built from the injected
 * HttpSecurity.
 */
package com.dratelin.mason.test.oauth2;

import org.springframework.boot.autoconfigure.AutoConfigurationPackage;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.SecurityFilterChain;

@Configuration
@AutoConfigurationPackage
public class TestOAuth2Configuration {

    /**
     * With stateless sessions, no security context is kept between calls, so each request must
     * carry its own credentials.
     */
    @Bean
    @ConditionalOnMissingBean(SecurityFilterChain.class)
    public SecurityFilterChain filterChain(HttpSecurity http) throws Exception {
        //@formatter:off
        http
                .cors(Customizer.withDefaults())
                .csrf(AbstractHttpConfigurer::disable)
                .sessionManagement(sessions -> sessions.sessionCreationPolicy(SessionCreationPolicy.STATELESS));

        //@formatter:on
        return http.build();
    }
}
