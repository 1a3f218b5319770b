package com.dratelin.mason.jpa.revision;

import org.hibernate.envers.RevisionListener;

/**
 * Writes the revision message in force on the current thread into each new revision.
 */
public class MasonRevisionListener implements RevisionListener {

    private static final ThreadLocal<String> MESSAGE = new ThreadLocal<>();

    public static String getMessage() {
        return MESSAGE.get();
    }

    public static void setMessage(String message) {
        MESSAGE.set(message);
    }

    @Override
    public void newRevision(Object revisionEntity) {
        ((MasonRevision) revisionEntity).setMessage(MESSAGE.get());
    }
}
