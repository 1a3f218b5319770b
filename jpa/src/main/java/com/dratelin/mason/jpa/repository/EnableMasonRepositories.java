package com.dratelin.mason.jpa.repository;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * Enable Mason repositories automatically.
 * Sets the repository base class to {@link SimpleMasonRepository}
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@EnableJpaRepositories(repositoryBaseClass = SimpleMasonRepository.class)
public @interface EnableMasonRepositories {
}
