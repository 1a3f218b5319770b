package com.dratelin.mason.jpa;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Instant;

import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

import com.dratelin.mason.jpa.repository.EnableMasonRepositories;
import com.dratelin.mason.jpa.repository.InternalMasonRevisionRepository;
import com.dratelin.mason.jpa.revision.MasonRevision;
import com.dratelin.mason.jpa.revision.message.RevisionMessage;

import org.hibernate.envers.Audited;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
class MasonRepositoryTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableMasonRepositories
    @Import(Writer.class)
    static class App {
    }

    static class Writer {
        @Autowired
        ItemRepository items;

        @RevisionMessage("import")
        public Item add(String name) {
            Item item = new Item();
            item.name = name;
            return items.save(item);
        }

        @Transactional
        @RevisionMessage(value = "'rename ' + #id + ' to ' + #name", spel = true)
        public void rename(Long id, String name) {
            items.findById(id).orElseThrow().name = name;
        }
    }

    @Autowired
    ItemRepository items;
    @Autowired
    Writer writer;
    @Autowired
    EntityManager entityManager;

    @Test
    void keepsHistoryAndMessages() throws InterruptedException {
        Instant beforeAll = Instant.now();
        assertEquals(0, items.getLastRevision());
        Item item = writer.add("a0");
        Thread.sleep(5);
        Instant earlier = Instant.now();
        Thread.sleep(5);
        writer.rename(item.id, "a");
        Item other = items.save(new Item());
        items.delete(other);

        assertEquals(4, items.getLastRevision());
        assertEquals("a0", items.findAtTime(item.id, earlier).orElseThrow().name);
        assertEquals("a", items.findAtTime(item.id, Instant.now()).orElseThrow().name);
        assertTrue(items.findAtTime(other.id, earlier).isEmpty());
        assertTrue(items.findAtTime(other.id, Instant.now()).isEmpty());
        assertTrue(items.findAtTime(item.id, beforeAll).isEmpty());
        assertEquals("import", entityManager.find(MasonRevision.class, 1).getMessage());
        assertEquals("rename " + item.id + " to a", entityManager.find(MasonRevision.class, 2).getMessage());
        assertNull(entityManager.find(MasonRevision.class, 3).getMessage());
    }
}

@Entity
@Audited
class Item {
    @Id
    @GeneratedValue
    Long id;
    String name;
}

interface ItemRepository extends InternalMasonRevisionRepository<Item, Long> {
}
