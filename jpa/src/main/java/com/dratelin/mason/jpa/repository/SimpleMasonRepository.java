/*
 * Extends the standard JPA repository with two reads of the Envers history, both through the
 * entity manager kept from construction. findAtTime turns an instant into the highest revision
 * made at or before it and loads the entity as of that revision; getLastRevision takes the highest
 * revision number that touched the domain class.
 */
package com.dratelin.mason.jpa.repository;

import java.io.Serializable;
import java.time.Instant;
import java.util.Date;
import java.util.Optional;

import jakarta.persistence.EntityManager;

import org.hibernate.envers.AuditReaderFactory;
import org.hibernate.envers.exception.RevisionDoesNotExistException;
import org.hibernate.envers.query.AuditEntity;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

/**
 * Repository base class: a JPA repository that also reads the Envers history.
 */
public class SimpleMasonRepository<T, I extends Serializable> extends SimpleJpaRepository<T, I>
        implements InternalMasonRevisionRepository<T, I> {

    private final EntityManager entityManager;

    public SimpleMasonRepository(JpaEntityInformation<T, ?> entityInformation, EntityManager entityManager) {
        super(entityInformation, entityManager);
        this.entityManager = entityManager;
    }

    @Override
    public Optional<T> findAtTime(I id, Instant timestamp) {
        var reader = AuditReaderFactory.get(entityManager);
        try {
            // find yields null when the entity did not exist at that revision, for instance after
            // its deletion, which becomes an empty Optional.
            return Optional.ofNullable(
                    reader.find(getDomainClass(), id, reader.getRevisionNumberForDate(Date.from(timestamp))));
        } catch (RevisionDoesNotExistException e) {
            // An instant before the first revision has no revision number, so nothing can have
            // existed then.
            return Optional.empty();
        }
    }

    @Override
    public int getLastRevision() {
        // Passing true for deleted entities makes deletion revisions count too, so deleting an
        // entity still raises the result.
        Number revision = (Number) AuditReaderFactory.get(entityManager).createQuery()
                .forRevisionsOfEntity(getDomainClass(), false, true)
                .addProjection(AuditEntity.revisionNumber().max())
                .getSingleResult();
        // With no history the max is null, reported as 0.
        return revision == null ? 0 : revision.intValue();
    }
}
