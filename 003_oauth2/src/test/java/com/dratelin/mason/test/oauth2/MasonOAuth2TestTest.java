package com.dratelin.mason.test.oauth2;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.dratelin.mason.test.oauth2.params.AnonymousRequestSource;
import com.dratelin.mason.test.oauth2.params.JwtRequestSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.WebMvcTest;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.RequestPostProcessor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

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

    static final String[] EXPECTED = {"[ROLE_ADMIN]", "[ROLE_USER, ROLE_ADMIN]", "[ROLE_ANONYMOUS]"};
    static int calls;

    @Autowired
    MockMvc mockMvc;

    @ParameterizedTest
    @JwtRequestSource({"ADMIN"})
    @JwtRequestSource({"USER", "ADMIN"})
    @AnonymousRequestSource
    void call(RequestPostProcessor caller) throws Exception {
        mockMvc.perform(post("/x").with(caller))
                .andExpect(content().string(EXPECTED[calls++]))
                .andExpect(result -> assertNull(result.getRequest().getSession(false)));
    }

    @AfterAll
    static void everySourceCalled() {
        assertEquals(3, calls);
    }
}
