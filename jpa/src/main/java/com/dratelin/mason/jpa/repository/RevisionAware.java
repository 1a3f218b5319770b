package com.dratelin.mason.jpa.repository;

/**
 * Simple interface that allows retrieving the last revision of a repository.
 */
public interface RevisionAware {

    /**
     * Gets the last revision of any element of the repository.
     *
     * @return the last revision of any element of the repository
     */
    int getLastRevision();
}
