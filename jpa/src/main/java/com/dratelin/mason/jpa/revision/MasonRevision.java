package com.dratelin.mason.jpa.revision;

import jakarta.persistence.Entity;

import com.dratelin.mason.jpa.revision.message.RevisionMessageConfiguration;

import org.hibernate.envers.DefaultRevisionEntity;
import org.hibernate.envers.RevisionEntity;

/**
 * Envers revision that also stores the revision message in force when it was made.
 */
@Entity
@RevisionEntity(RevisionMessageConfiguration.Listener.class)
public class MasonRevision extends DefaultRevisionEntity {

    public String message;
}
