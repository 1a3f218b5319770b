/*
 * Supplies one argument to a parameterized test: a MockMvc request post-processor that sends the
 * request as an anonymous caller.
 */
package com.dratelin.mason.test.oauth2.params;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.anonymous;

import java.util.stream.Stream;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.ArgumentsProvider;

/**
 * Fournit l'appelant anonyme
 */
public class AnonymousArgumentsProvider implements ArgumentsProvider {

    @Override
    public Stream<? extends Arguments> provideArguments(ExtensionContext context) {
        // A single-element stream, so this source adds exactly one invocation.
        return Stream.of(Arguments.of(anonymous()));
    }
}
