/*
 * Exercises the Envers-backed repository end to end: App.add and App.rename run under revision
 * messages, then a plain save and delete follow, and the test checks the revision count, the item
 * states looked up by instant and the message stored in each revision. Item and ItemRepository are
 * the audited entity and repository it works on.
 */
package com.dratelin.mason.jpa;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Instant;

import jakarta.persistence.*;

import com.dratelin.mason.jpa.repository.*;
import com.dratelin.mason.jpa.revision.MasonRevision;
import com.dratelin.mason.jpa.revision.message.RevisionMessage;

import org.hibernate.envers.Audited;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
class MasonRepositoryTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableMasonRepositories
    static class App {
        @Autowired ItemRepository items;

        @RevisionMessage("import")
        public Item add() {
            return items.save(new Item());
        }

        @Transactional
        @RevisionMessage(value = "'rename ' + #id + ' to ' + #name", spel = true)
        public void rename(Long id, String name) {
            items.findById(id).orElseThrow().name = name;
        }
    }

    @Autowired ItemRepository items;
    @Autowired App app;
    @Autowired EntityManager entityManager;

    @Test
    void keepsHistoryAndMessages() throws Exception {
        Instant beforeAll = Instant.now();
        assertEquals(0, items.getLastRevision());
        Item item = app.add();
        // earlier falls after the first revision, and the sleep keeps the rename revision strictly
        // later, so findAtTime at earlier sees the item still unnamed.
        Instant earlier = Instant.now();
        Thread.sleep(5);
        app.rename(item.id, "a");
        Item other = items.save(new Item());
        items.delete(other);

        // Four revisions: add, rename in its single transaction, the save of other and its delete.
        assertEquals(4, items.getLastRevision());
        assertNull(items.findAtTime(item.id, earlier).orElseThrow().name);
        assertEquals("a", items.findAtTime(item.id, Instant.now()).orElseThrow().name);
        assertTrue(items.findAtTime(other.id, earlier).isEmpty());
        assertTrue(items.findAtTime(item.id, beforeAll).isEmpty());
        assertEquals("import", entityManager.find(MasonRevision.class, 1).message);
        assertEquals("rename " + item.id + " to a", entityManager.find(MasonRevision.class, 2).message);
        // Revision 3 is the plain save, made outside any annotated method, so it carries no
        // message.
        assertNull(entityManager.find(MasonRevision.class, 3).message);
    }
}

@Entity
@Audited
class Item {
    @Id @GeneratedValue Long id;
    String name;
}

interface ItemRepository extends InternalMasonRevisionRepository<Item, Long> {
}
