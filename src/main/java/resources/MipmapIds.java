/*
 * Holds 53 int resource ids in one type range as public static fields, in three value runs:
 * lowercase names lowest, uppercase names next, and mipmapLowerA0 alone at the top.
 */
package resources;

/**
 * Resource ids in the 0x7f08 type range.
 */
public abstract class MipmapIds {
    /**
     * The uppercase run, mipmapA to mipmapZ, rises strictly from 0x7f080172 to 0x7f08024c.
     */
    public static int mipmapA = 0x7f080172;

    public static int mipmapB = 0x7f080173;

    public static int mipmapC = 0x7f080176;

    public static int mipmapD = 0x7f080177;

    public static int mipmapE = 0x7f080178;

    public static int mipmapF = 0x7f080179;

    public static int mipmapG = 0x7f08017d;

    public static int mipmapH = 0x7f08017f;

    public static int mipmapI = 0x7f080183;

    public static int mipmapJ = 0x7f08018b;

    public static int mipmapK = 0x7f08018c;

    public static int mipmapL = 0x7f08018d;

    public static int mipmapM = 0x7f08018e;

    public static int mipmapN = 0x7f08018f;

    public static int mipmapO = 0x7f080190;

    public static int mipmapP = 0x7f0801f7;

    public static int mipmapQ = 0x7f080204;

    public static int mipmapR = 0x7f080205;

    public static int mipmapS = 0x7f080244;

    public static int mipmapT = 0x7f080245;

    public static int mipmapU = 0x7f080247;

    public static int mipmapV = 0x7f080248;

    public static int mipmapW = 0x7f080249;

    public static int mipmapX = 0x7f08024a;

    public static int mipmapY = 0x7f08024b;

    public static int mipmapZ = 0x7f08024c;


    /**
     * mipmapLowerA, at 0x7f080087, is the lowest value in the class; the lowercase names rise
     * strictly from here.
     */
    public static int mipmapLowerA = 0x7f080087;

    /**
     * mipmapLowerA0 is declared next to mipmapLowerA, but at 0x7f080262 it lies above mipmapZ; it
     * is the only field here with a 0 suffix.
     */
    public static int mipmapLowerA0 = 0x7f080262;

    public static int mipmapLowerB = 0x7f08009a;

    public static int mipmapLowerC = 0x7f08009c;

    public static int mipmapLowerD = 0x7f0800a6;

    public static int mipmapLowerE = 0x7f0800c8;

    public static int mipmapLowerF = 0x7f0800c9;

    public static int mipmapLowerG = 0x7f08010b;

    public static int mipmapLowerH = 0x7f08012a;

    public static int mipmapLowerI = 0x7f08014e;

    public static int mipmapLowerJ = 0x7f08014f;

    public static int mipmapLowerK = 0x7f080150;

    public static int mipmapLowerL = 0x7f080152;

    public static int mipmapLowerM = 0x7f080153;

    public static int mipmapLowerN = 0x7f080155;

    public static int mipmapLowerO = 0x7f080156;

    public static int mipmapLowerP = 0x7f080158;

    public static int mipmapLowerQ = 0x7f08015f;

    public static int mipmapLowerR = 0x7f080167;

    public static int mipmapLowerS = 0x7f080169;

    public static int mipmapLowerT = 0x7f08016a;

    public static int mipmapLowerU = 0x7f08016b;

    public static int mipmapLowerV = 0x7f08016c;

    public static int mipmapLowerW = 0x7f08016e;

    public static int mipmapLowerX = 0x7f08016f;

    public static int mipmapLowerY = 0x7f080170;

    /**
     * mipmapLowerZ, at 0x7f080171, sits one below mipmapA, so the lowercase and uppercase runs
     * meet without overlap and no value repeats.
     */
    public static int mipmapLowerZ = 0x7f080171;
}
