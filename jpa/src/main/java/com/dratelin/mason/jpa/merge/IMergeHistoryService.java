package com.dratelin.mason.jpa.merge;

import java.io.Serializable;
import java.util.List;

/**
 * A service to handle merged entities.
 *
 * @param <I> the id type
 */
public interface IMergeHistoryService<I extends Serializable> {

    /**
     * Gets the current id for an entity stored in the merge history.
     *
     * @param entity  the entity name
     * @param oldId   the old id
     * @return        the current id
     */
    I getCurrentId(String entity, I oldId);

    /**
     * Gets the old ids for an entity that were merged into the current id.
     *
     * @param entity    the entity name
     * @param currentId the current id
     * @return          the old ids
     */
    List<I> getMergedIds(String entity, I currentId);

    /**
     * Adds an id to the merge history.
     *
     * @param entity    the entity name
     * @param oldId     the old id
     * @param newId     the current id
     */
    void addMergeHistory(String entity, I oldId, I newId);
}
