/*
 * Runs one parameterized test with three callers, two mock JWTs and one anonymous, each posting to
 * an endpoint that echoes the granted authorities. The answers are collected across invocations
 * and compared once after all of them, so a caller turned away by security would leave a wrong or
 * empty answer.
 */
package com.dratelin.mason.test.oauth2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.*;

import com.dratelin.mason.test.oauth2.params.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.WebMvcTest;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.RequestPostProcessor;
import org.springframework.web.bind.annotation.*;

@WebMvcTest
@MasonOAuth2Test
class MasonOAuth2TestTest {

    @SpringBootConfiguration
    @RestController
    static class App {
        @PostMapping("/x")
        String authorities() {
            return SecurityContextHolder.getContext().getAuthentication().getAuthorities().toString();
        }
    }

    /**
     * Static because each invocation gets a new test instance, and AfterAll reads the list once at
     * the end.
     */
    static final List<String> answers = new ArrayList<>();
    @Autowired MockMvc mockMvc;

    @ParameterizedTest
    @JwtRequestSource({"ADMIN"})
    @JwtRequestSource({"USER", "ADMIN"})
    @AnonymousRequestSource
    void call(RequestPostProcessor caller) throws Exception {
        answers.add(mockMvc.perform(post("/x").with(caller)).andReturn().getResponse().getContentAsString());
    }

    @AfterAll
    static void everyCallerAccepted() {
        // The expected order follows the order of the source annotations on call.
        assertEquals(List.of("[ROLE_ADMIN]", "[ROLE_USER, ROLE_ADMIN]", "[ROLE_ANONYMOUS]"), answers);
    }
}
