/*
 * Holds 11 int resource ids in one type range as non-final public static fields, dimenLowerA to
 * dimenLowerK, with values rising strictly so none repeats.
 */
package resources;

/**
 * Resource ids in the 0x7f07 type range.
 */
public abstract class DimenIds {
    public static int dimenLowerA = 0x7f0700a7;

    public static int dimenLowerB = 0x7f0700f4;

    public static int dimenLowerC = 0x7f0700f6;

    public static int dimenLowerD = 0x7f0700ff;

    public static int dimenLowerE = 0x7f070100;

    public static int dimenLowerF = 0x7f070101;

    public static int dimenLowerG = 0x7f07010a;

    public static int dimenLowerH = 0x7f07010b;

    public static int dimenLowerI = 0x7f07010d;

    public static int dimenLowerJ = 0x7f070113;

    public static int dimenLowerK = 0x7f070123;
}
