/*
 * Tests the B event bus's registration rules and its delivery order. A plain register is dropped
 * by clearIrrelevantRegisters, while a kept register, flagged true, survives it. After
 * clearAllOnlyOnStart, a new kept listener of the same class takes the place of the old one. A
 * post made after a queued Gdx.app runnable is heard after that runnable has run. clear resets the
 * static bus and Gdx.app before each test.
 */
package com.raldaren.evostar.Utils.Bus;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;

public class BTest {
    /**
     * Counts and records each TagEvent it hears.
     */
    public static class Listener {
        int got;
        /**
         * A copy-on-write list, since entries may be added from the headless application's thread
         * while the test thread reads the list.
         */
        final List<String> heard = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(TagEvent event) {
            got++;
            heard.add(event.event);
        }
    }

    @Before
    public void clear() {
        // The bus is static, so registrations from earlier tests are removed first.
        B.clearAllOnlyOnStart();
        Gdx.app = null;
    }

    @Test
    public void aTagPostedAfterQueuingAScreenIsHeardOnceTheScreenIsBuilt() throws InterruptedException {
        // ScreenHelper queues the new screen, then posts its ScreenInitiated tag, which the
        // tutorial answers by looking up that screen's actors
        Listener tutorial = new Listener();
        B.register(tutorial, true);
        HeadlessApplication app = new HeadlessApplication(new ApplicationAdapter() {});
        // Queued before the post; the expected order shows that the post's delivery comes after
        // this runnable.
        Gdx.app.postRunnable(() -> tutorial.heard.add("screen built"));
        B.post(new TagEvent("ScreenInitiatedGalaxy"));
        // Waits up to 100 × 20 ms = 2 s for the event to arrive.
        for (int i = 0; i < 100 && tutorial.got == 0; i++) Thread.sleep(20);
        // Stops the headless application's loop.
        app.exit();
        assertEquals(Arrays.asList("screen built", "ScreenInitiatedGalaxy"), tutorial.heard);
    }

    @Test
    public void screenChangeDropsOnlyPlainRegistersAndARestartsNewKeptOneTakesThePlaceOfItsClass() {
        Listener screen = new Listener();
        Listener kept = new Listener();
        B.register(screen);
        B.register(kept, true);

        // Drops only the plain register, so the next post reaches kept alone.
        B.clearIrrelevantRegisters();
        B.post(new TagEvent("a"));
        assertEquals(0, screen.got);
        assertEquals(1, kept.got);

        // a restart: the loading screen clears, then the game builds its Tutorial anew
        B.clearAllOnlyOnStart();
        Listener rebuilt = new Listener();
        // A new kept listener of the same class replaces kept: kept stays at 1 while rebuilt hears
        // "b".
        B.register(rebuilt, true);
        B.post(new TagEvent("b"));
        assertEquals(1, kept.got);
        assertEquals(1, rebuilt.got);
    }

    @Test
    public void registersOnceAndUnregistersQuietly() {
        Listener listener = new Listener();
        B.register(listener);
        // A second register of the same listener adds nothing, so one post counts once.
        B.register(listener);
        B.post(new TagEvent("a"));
        assertEquals(1, listener.got);

        B.clearIrrelevantRegisters();
        // The listener is already gone, and unregistering it again must not throw.
        B.unregister(listener);
        B.post(new TagEvent("b"));
        assertEquals(1, listener.got);
    }
}
