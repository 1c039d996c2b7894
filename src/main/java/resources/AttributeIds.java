/*
 * Holds 51 int resource ids in one type range as public static fields: 26 lowercase-letter names,
 * then 25 uppercase-letter names, all in ascending value order.
 */
package resources;

/**
 * Resource ids in the 0x7f03 type range.
 */
public abstract class AttributeIds {
    /**
     * Like the other id holders, these fields are not final, so they are not constant expressions
     * and cannot be switch case labels; reads see any later assignment.
     */
    public static int attributeLowerA = 0x7f030044;

    public static int attributeLowerB = 0x7f03005e;

    public static int attributeLowerC = 0x7f030081;

    public static int attributeLowerD = 0x7f030084;

    public static int attributeLowerE = 0x7f0300ba;

    public static int attributeLowerF = 0x7f0300d8;

    public static int attributeLowerG = 0x7f030100;

    public static int attributeLowerH = 0x7f030101;

    public static int attributeLowerI = 0x7f030103;

    public static int attributeLowerJ = 0x7f030113;

    public static int attributeLowerK = 0x7f03011c;

    public static int attributeLowerL = 0x7f030123;

    public static int attributeLowerM = 0x7f03012a;

    public static int attributeLowerN = 0x7f0301a5;

    public static int attributeLowerO = 0x7f0301a7;

    public static int attributeLowerP = 0x7f0301a8;

    public static int attributeLowerQ = 0x7f0301a9;

    public static int attributeLowerR = 0x7f03025b;

    public static int attributeLowerS = 0x7f03025c;

    public static int attributeLowerT = 0x7f0302f3;

    public static int attributeLowerU = 0x7f0302f4;

    public static int attributeLowerV = 0x7f030301;

    public static int attributeLowerW = 0x7f030307;

    public static int attributeLowerX = 0x7f030309;

    public static int attributeLowerY = 0x7f030317;

    /**
     * attributeLowerZ, at 0x7f03033b, is the largest lowercase-named value, and the uppercase run
     * starts just above it at attributeA.
     */
    public static int attributeLowerZ = 0x7f03033b;

    /**
     * Across both runs values rise strictly, so no two attributes share an id; a new id placed
     * where its value falls keeps that order.
     */
    public static int attributeA = 0x7f03033f;

    public static int attributeB = 0x7f030341;

    public static int attributeC = 0x7f030342;

    public static int attributeD = 0x7f030343;

    public static int attributeE = 0x7f030344;

    public static int attributeF = 0x7f030345;

    public static int attributeG = 0x7f03034a;

    public static int attributeH = 0x7f03034b;

    public static int attributeI = 0x7f03034d;

    public static int attributeJ = 0x7f03034e;

    public static int attributeK = 0x7f030350;

    public static int attributeL = 0x7f030369;

    public static int attributeM = 0x7f03036c;

    public static int attributeN = 0x7f0303af;

    public static int attributeO = 0x7f030406;

    public static int attributeP = 0x7f030420;

    public static int attributeQ = 0x7f030421;

    public static int attributeR = 0x7f030422;

    public static int attributeS = 0x7f030457;

    public static int attributeT = 0x7f030465;

    public static int attributeU = 0x7f030477;

    public static int attributeV = 0x7f030484;

    public static int attributeW = 0x7f030495;

    public static int attributeX = 0x7f0304a0;

    /**
     * attributeY holds the highest value in the class.
     */
    public static int attributeY = 0x7f0304cf;
}
