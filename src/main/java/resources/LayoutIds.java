/*
 * Holds 26 int resource ids in one type range as public static fields layoutA to layoutZ, all
 * between 0x7f0b0026 and 0x7f0b006c.
 */
package resources;

/**
 * Resource ids in the 0x7f0b type range.
 */
public abstract class LayoutIds {
    /**
     * Values rise strictly with the letter, so no two layouts share an id; gaps between values are
     * ids this class does not name.
     */
    public static int layoutA = 0x7f0b0026;

    public static int layoutB = 0x7f0b002a;

    public static int layoutC = 0x7f0b002b;

    public static int layoutD = 0x7f0b002d;

    public static int layoutE = 0x7f0b002e;

    public static int layoutF = 0x7f0b002f;

    public static int layoutG = 0x7f0b0030;

    public static int layoutH = 0x7f0b0031;

    public static int layoutI = 0x7f0b0032;

    public static int layoutJ = 0x7f0b0033;

    public static int layoutK = 0x7f0b0034;

    public static int layoutL = 0x7f0b004d;

    public static int layoutM = 0x7f0b004e;

    public static int layoutN = 0x7f0b004f;

    public static int layoutO = 0x7f0b0051;

    public static int layoutP = 0x7f0b0052;

    public static int layoutQ = 0x7f0b0053;

    public static int layoutR = 0x7f0b005c;

    public static int layoutS = 0x7f0b005d;

    public static int layoutT = 0x7f0b005e;

    public static int layoutU = 0x7f0b0060;

    public static int layoutV = 0x7f0b0062;

    public static int layoutW = 0x7f0b0065;

    public static int layoutX = 0x7f0b0066;

    public static int layoutY = 0x7f0b006b;

    /**
     * Being non-final, these fields are not constant expressions and cannot be switch case labels.
     */
    public static int layoutZ = 0x7f0b006c;
}
