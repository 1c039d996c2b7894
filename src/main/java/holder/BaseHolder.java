package holder;

/**
 * Base type of base.ComponentBase.
 *
 */
public abstract class BaseHolder {
}
