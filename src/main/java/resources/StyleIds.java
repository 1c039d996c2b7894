/*
 * Holds 28 int resource ids in one type range as public static fields: two uppercase names
 * declared first but highest in value, then 26 lowercase names.
 */
package resources;

/**
 * Resource ids in the 0x7f11 type range.
 */
public abstract class StyleIds {
    /**
     * styleA and styleB, at 0x7f1100fe and 0x7f110114, lie above every lowercase value.
     */
    public static int styleA = 0x7f1100fe;

    public static int styleB = 0x7f110114;

    /**
     * The lowercase run rises strictly from styleLowerA at 0x7f110028 to styleLowerZ at
     * 0x7f1100e1, so no value repeats in the class.
     */
    public static int styleLowerA = 0x7f110028;

    public static int styleLowerB = 0x7f11003d;

    public static int styleLowerC = 0x7f11003e;

    public static int styleLowerD = 0x7f11003f;

    public static int styleLowerE = 0x7f110040;

    public static int styleLowerF = 0x7f110063;

    public static int styleLowerG = 0x7f110066;

    public static int styleLowerH = 0x7f11007b;

    public static int styleLowerI = 0x7f110083;

    public static int styleLowerJ = 0x7f1100ae;

    public static int styleLowerK = 0x7f1100b7;

    public static int styleLowerL = 0x7f1100b8;

    public static int styleLowerM = 0x7f1100b9;

    public static int styleLowerN = 0x7f1100ba;

    public static int styleLowerO = 0x7f1100bb;

    public static int styleLowerP = 0x7f1100bc;

    public static int styleLowerQ = 0x7f1100c7;

    public static int styleLowerR = 0x7f1100c8;

    public static int styleLowerS = 0x7f1100cd;

    public static int styleLowerT = 0x7f1100ce;

    public static int styleLowerU = 0x7f1100d6;

    public static int styleLowerV = 0x7f1100dd;

    public static int styleLowerW = 0x7f1100de;

    public static int styleLowerX = 0x7f1100df;

    public static int styleLowerY = 0x7f1100e0;

    /**
     * As non-final fields these are not constant expressions, so switch case labels cannot use
     * them.
     */
    public static int styleLowerZ = 0x7f1100e1;

}
