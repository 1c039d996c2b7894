/*
 * Checks that TracingComponentProcessor rewrites a registrar's components without changing what
 * they produce. A component with no name comes back as the same object; a named one is replaced by
 * a new component with the same name, and the order is kept. Built into a ComponentRuntime, the
 * processed components still give 7 and the original value object.
 */
package com.lorlelix.royalestickers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ralnolia.TracingComponentProcessor;

/** Robolectric only for android.os.Trace; the components run in firebase-components' own runtime. */
@RunWith(RobolectricTestRunner.class)
public class TracingComponentProcessorTest {
    @Test
    public void keepsOrderPassesUnnamedThroughAndWrappedFactoryGivesTheOriginalsValue() {
        Object value = new Object();
        Component<Integer> unnamed = Component.builder(Integer.class).factory(c -> 7).build();
        Component<Object> named = Component.builder(Object.class).name("greeting").factory(c -> value).build();
        // The registrar is a lambda that returns both components, so one list feeds both the
        // direct call and the runtime.
        ComponentRegistrar registrar = () -> List.of(unnamed, named);

        List<Component<?>> processed = new TracingComponentProcessor().processRegistrar(registrar);
        assertEquals(2, processed.size());
        assertSame(unnamed, processed.get(0));
        assertNotSame(named, processed.get(1));
        assertEquals("greeting", processed.get(1).getName());

        // Runnable::run makes the runtime run its tasks on the calling thread.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponentRegistrar(registrar).setProcessor(new TracingComponentProcessor()).build();
        // assertSame shows that the wrapped factory returns the very object the original factory
        // made.
        assertSame(value, runtime.get(Object.class));
        assertEquals(Integer.valueOf(7), runtime.get(Integer.class));
    }
}
