package resources;

/**
 * Resource ids in the 0x7f0f type range.
 */
public abstract class RawIds {

    /**
     * Not final. This is the only id in the class, at 0x7f0f0000.
     */
    public static int rawLowerA = 0x7f0f0000;
}
