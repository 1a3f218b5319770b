/*
 * Joins MasonRepository and RevisionAware, adding an id-and-Instant lookup; @NoRepositoryBean
 * stops Spring Data instantiating this interface itself.
 */
package com.dratelin.mason.jpa.repository;

import java.io.Serializable;
import java.time.Instant;
import java.util.Optional;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface InternalMasonRevisionRepository<T, I extends Serializable> extends MasonRepository<T, I>, RevisionAware {

    Optional<T> findAtTime(I id, Instant timestamp);
}
