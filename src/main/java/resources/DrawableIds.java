package resources;

/**
 * Resource ids in the 0x7f02 type range.
 */
public abstract class DrawableIds {
	/**
	 * Not final, so readers get the value at runtime rather than an inlined copy.
	 */
	public static int drawableLowerA = 0x7f020020;
	
	public static int drawableLowerB = 0x7f020021;
}
