/*
 * Holds 25 int resource ids in one type range, as public static fields arrayA through arrayY in
 * ascending value order.
 */
package resources;

/**
 * Resource ids in the 0x7f12 type range.
 */
public abstract class ArrayIds {
	
    /**
     * The fields are not final, so they are not compile-time constants: they cannot be switch case
     * labels, and an assignment anywhere changes the value for every later reader.
     */
    public static int arrayA = 0x7f120121;

    public static int arrayB = 0x7f12016e;

    public static int arrayC = 0x7f12019d;

    public static int arrayD = 0x7f1201dd;

    public static int arrayE = 0x7f120202;

    public static int arrayF = 0x7f1202fe;

    public static int arrayG = 0x7f120340;

    public static int arrayH = 0x7f120341;

    public static int arrayI = 0x7f120344;

    public static int arrayJ = 0x7f120345;

    public static int arrayK = 0x7f120347;

    public static int arrayL = 0x7f120348;

    public static int arrayM = 0x7f120349;

    public static int arrayN = 0x7f1203d7;

    public static int arrayO = 0x7f120401;

    public static int arrayP = 0x7f120402;

    public static int arrayQ = 0x7f12040a;

    public static int arrayR = 0x7f120416;

    public static int arrayS = 0x7f120418;

    public static int arrayT = 0x7f120422;

    public static int arrayU = 0x7f120423;

    public static int arrayV = 0x7f12042a;

    public static int arrayW = 0x7f12042b;

    public static int arrayX = 0x7f120466;

    /**
     * Values rise strictly from A to Y, so no two fields share an id.
     */
    public static int arrayY = 0x7f12046e;
}
