package com.raldaren.evostar.Utils.Bus;

import static org.junit.Assert.assertEquals;

import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;

public class BTest {
    public static class Listener {
        int got;

        @Subscribe
        public void on(TagEvent event) {
            got++;
        }
    }

    @Before
    public void clear() {
        B.clearAllOnlyOnStart();
    }

    @Test
    public void screenChangeDropsOnlyPlainRegistersAndStartDropsAll() {
        Listener screen = new Listener();
        Listener kept = new Listener();
        B.register(screen);
        B.register(kept, true);

        B.clearIrrelevantRegisters();
        B.post(new TagEvent("a"));
        assertEquals(0, screen.got);
        assertEquals(1, kept.got);

        B.clearAllOnlyOnStart();
        B.post(new TagEvent("b"));
        assertEquals(1, kept.got);
    }

    @Test
    public void registersOnceAndUnregistersQuietly() {
        Listener listener = new Listener();
        B.register(listener);
        B.register(listener);
        B.post(new TagEvent("a"));
        assertEquals(1, listener.got);

        B.clearIrrelevantRegisters();
        B.unregister(listener);
        B.post(new TagEvent("b"));
        assertEquals(1, listener.got);
    }
}
