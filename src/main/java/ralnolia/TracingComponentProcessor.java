package ralnolia;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the factories of named components so that their instantiation runs inside
 * a {@link android.os.Trace} section.
 *
 */
public class TracingComponentProcessor implements ComponentRegistrarProcessor {
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List<Component<?>> result = new ArrayList<>();
        // The output keeps the registrar's order and length. Components whose getName() is null pass
        // through unchanged.
        for (Component component : registrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // The lambda needs the unwrapped component, because component is reassigned on the
                // next line.
                Component original = component;
                component = component.withFactory(container -> instantiateTraced(name, original, container));
            }

            result.add(component);
        }

        return result;
    }

    private static Object instantiateTraced(
            String name, Component<?> component, ComponentContainer container) {
        try {
            // endSection sits in finally, so the section is closed even when the wrapped call
            // throws.
            android.os.Trace.beginSection(name);

            return component.getFactory().create(container);
        } finally {
            android.os.Trace.endSection();
        }
    }
}
