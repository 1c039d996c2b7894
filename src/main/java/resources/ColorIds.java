/*
 * Holds 70 int resource ids in one type range as public static fields in three value runs: plain
 * lowercase names lowest, uppercase names in the middle, and names with a 0 suffix highest.
 */
package resources;

/**
 * Resource ids in the 0x7f06 type range.
 */
public abstract class ColorIds {
    /**
     * The uppercase run spans 0x7f06014f to 0x7f06027d, rising from colorA to colorZ.
     */
    public static int colorA = 0x7f06014f;

    public static int colorB = 0x7f0601c0;

    public static int colorC = 0x7f0601c1;

    public static int colorD = 0x7f060229;

    public static int colorE = 0x7f06022a;

    public static int colorF = 0x7f06022b;

    public static int colorG = 0x7f060231;

    public static int colorH = 0x7f060239;

    public static int colorI = 0x7f06023a;

    public static int colorJ = 0x7f06023b;

    public static int colorK = 0x7f06023c;

    public static int colorL = 0x7f06023d;

    public static int colorM = 0x7f06023e;

    public static int colorN = 0x7f06023f;

    public static int colorO = 0x7f060240;

    public static int colorP = 0x7f060241;

    public static int colorQ = 0x7f060242;

    public static int colorR = 0x7f060246;

    public static int colorS = 0x7f060247;

    public static int colorT = 0x7f06024d;

    public static int colorU = 0x7f06024e;

    public static int colorV = 0x7f060250;

    public static int colorW = 0x7f060276;

    public static int colorX = 0x7f060277;

    public static int colorY = 0x7f060279;

    public static int colorZ = 0x7f06027d;


    /**
     * The plain lowercase names, colorLowerA to colorLowerZ, rise from 0x7f060061 to 0x7f0600f4,
     * below every uppercase value.
     */
    public static int colorLowerA = 0x7f060061;

    /**
     * Each 0-suffixed field is declared beside its plain lowercase namesake but belongs to the top
     * run: colorLowerA0 at 0x7f06027e sits one above colorZ, and the run rises to colorLowerR0.
     */
    public static int colorLowerA0 = 0x7f06027e;

    public static int colorLowerB = 0x7f060062;

    public static int colorLowerB0 = 0x7f06027f;

    public static int colorLowerC = 0x7f060067;

    public static int colorLowerC0 = 0x7f06028b;

    public static int colorLowerD = 0x7f060068;

    public static int colorLowerD0 = 0x7f06028c;

    public static int colorLowerE = 0x7f06006a;

    public static int colorLowerE0 = 0x7f06028d;

    public static int colorLowerF = 0x7f06006b;

    public static int colorLowerF0 = 0x7f06028e;

    public static int colorLowerG = 0x7f06006f;

    public static int colorLowerG0 = 0x7f06028f;

    public static int colorLowerH = 0x7f060079;

    public static int colorLowerH0 = 0x7f0602a5;

    public static int colorLowerI = 0x7f06007f;

    public static int colorLowerI0 = 0x7f0602a7;

    public static int colorLowerJ = 0x7f060088;

    public static int colorLowerJ0 = 0x7f0602c4;

    public static int colorLowerK = 0x7f060089;

    public static int colorLowerK0 = 0x7f0602c5;

    public static int colorLowerL = 0x7f06008c;

    public static int colorLowerL0 = 0x7f0602c6;

    public static int colorLowerM = 0x7f06008e;

    public static int colorLowerM0 = 0x7f0602e6;

    public static int colorLowerN = 0x7f06008f;

    public static int colorLowerN0 = 0x7f0602f3;

    public static int colorLowerO = 0x7f0600ae;

    public static int colorLowerO0 = 0x7f060300;

    public static int colorLowerP = 0x7f0600af;

    public static int colorLowerP0 = 0x7f060301;

    public static int colorLowerQ = 0x7f0600b2;

    public static int colorLowerQ0 = 0x7f060302;

    public static int colorLowerR = 0x7f0600b3;

    public static int colorLowerR0 = 0x7f060303;

    /**
     * Only A through R have a 0-suffixed partner; from colorLowerS on, each letter has a single
     * field.
     */
    public static int colorLowerS = 0x7f0600b4;

    public static int colorLowerT = 0x7f0600b7;

    public static int colorLowerU = 0x7f0600bb;

    public static int colorLowerV = 0x7f0600bd;

    public static int colorLowerW = 0x7f0600ef;

    public static int colorLowerX = 0x7f0600f1;

    public static int colorLowerY = 0x7f0600f3;

    /**
     * No two fields share a value, since the three runs do not overlap and each rises strictly. As
     * elsewhere, the fields are not final, so they are not constant expressions.
     */
    public static int colorLowerZ = 0x7f0600f4;
}
