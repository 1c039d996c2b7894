package resources;

/**
 * Resource ids in the 0x7f09 type range.
 */
public abstract class IdResources {
	
	/**
	 * Not final, so reads happen at runtime rather than being inlined.
	 */
	public static int idLowerA = 0x7f090027;
	
	public static int idLowerB = 0x7f090033;
}
