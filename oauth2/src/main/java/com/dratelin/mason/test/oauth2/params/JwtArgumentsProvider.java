/*
 * For each JwtRequestSource on a test, supplies one MockMvc post-processor that authenticates the
 * request with a mock JWT whose authorities are the listed roles, each prefixed with ROLE_.
 */
package com.dratelin.mason.test.oauth2.params;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.jwt;

import java.util.stream.Stream;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.params.provider.AnnotationBasedArgumentsProvider;
import org.junit.jupiter.params.provider.Arguments;
import org.springframework.security.core.authority.AuthorityUtils;

/**
 * Fournit un appelant JWT par {@link JwtRequestSource}, avec ses rôles pour autorités
 */
public class JwtArgumentsProvider extends AnnotationBasedArgumentsProvider<JwtRequestSource> {

    @Override
    protected Stream<? extends Arguments> provideArguments(ExtensionContext context, JwtRequestSource source) {
        // For example {"USER", "ADMIN"} gives authorities ROLE_USER and ROLE_ADMIN, in that order.
        return Stream.of(Arguments.of(jwt().authorities(
                AuthorityUtils.createAuthorityList(Stream.of(source.value()).map("ROLE_"::concat).toList()))));
    }
}
