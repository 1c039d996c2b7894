/*
 * Abstract base that adds only a public no-argument constructor to BaseHolder.
 */
package base;

import holder.BaseHolder;

/**
 * Base component type.
 *
 */
public abstract class ComponentBase extends BaseHolder{
    public ComponentBase() {
        super();
    }

}
