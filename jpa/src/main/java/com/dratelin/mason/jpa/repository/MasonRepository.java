package com.dratelin.mason.jpa.repository;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Base repository of Mason: a plain JPA repository.
 */
@NoRepositoryBean
public interface MasonRepository<T, I> extends JpaRepository<T, I> {
}
