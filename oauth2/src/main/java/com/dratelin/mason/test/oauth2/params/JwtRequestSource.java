package com.dratelin.mason.test.oauth2.params;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.jupiter.params.provider.ArgumentsSource;

/**
 * Source de paramètres de test pour injecter un JWT
 */
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Repeatable(JwtRequestSources.class)
@ArgumentsSource(JwtArgumentsProvider.class)
public @interface JwtRequestSource {

    /**
     * Liste des rôles à utiliser
     * @return Tableau de rôles
     */
    String[] value() default {};
}
