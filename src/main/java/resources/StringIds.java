/*
 * Holds 7 int resource ids in one type range as non-final public static fields, stringLowerA to
 * stringLowerG, in strictly ascending order.
 */
package resources;

/**
 * Resource ids in the 0x7f05 type range.
 */
public abstract class StringIds {
	public static int stringLowerA = 0x7f050048;
	
	public static int stringLowerB = 0x7f050064;
	
	public static int stringLowerC = 0x7f0502cf;
	
	public static int stringLowerD = 0x7f0502e8;

    public static int stringLowerE = 0x7f050303;

    public static int stringLowerF = 0x7f050304;

    public static int stringLowerG = 0x7f050307;
}
