/*
 * Holds small int values in named fields and int arrays of larger values, all public, static and
 * not final, inside an abstract class. The field values run from 0x0 to 0x7e (126) and repeat
 * often: 0x2, for example, is held by styleableIdA, styleableIdA2, styleableIdI, styleableIdR and
 * styleableIdW, so a value alone does not identify its field. Several arrays share element values,
 * so editing one array leaves the same value unchanged in the others.
 */
package resources2;

/**
 * Abstract, with no constructor declared, so new StyleableIds() does not compile; every member is
 * read statically, as StyleableIds.styleableIdA.
 */
public abstract class StyleableIds {
  /**
   * None of these int fields is final, so none is a compile-time constant: they cannot be switch
   * case labels or annotation values, and any assignment at runtime changes what every later
   * reader gets.
   */
  public static int styleableIdA = 0x2;
  public static int styleableIdA0 = 0x1;
  /**
   * The fields ending in 1 climb by one from styleableIdA1 = 0x4 through styleableIdS1 = 0x16
   * (22); after that, styleableIdU1 restarts at 0x1.
   */
  public static int styleableIdA1 = 0x4;
  /**
   * The fields ending in 2 form one unbroken run, styleableIdA2 = 0x2 up to styleableIdZ2 = 0x1b
   * (27), which styleableIdLowerA3 = 0x1c (28) and styleableIdLowerB3 = 0x1d (29) continue.
   */
  public static int styleableIdA2 = 0x2;
  public static int styleableIdB = 0x3;
  /**
   * 0x56 is 86; the suffix-0 series then jumps to styleableIdC0 = 0x74 (116) and climbs by one to
   * styleableIdM0 = 0x7e (126), the largest field value in the class.
   */
  public static int styleableIdB0 = 0x56;
  public static int styleableIdB1 = 0x5;
  public static int styleableIdB2 = 0x3;
  public static int styleableIdC = 0x4;
  public static int styleableIdC0 = 0x74;
  public static int styleableIdC1 = 0x6;
  public static int styleableIdC2 = 0x4;
  public static int styleableIdD = 0x5;
  public static int styleableIdD0 = 0x75;
  public static int styleableIdD1 = 0x7;
  public static int styleableIdD2 = 0x5;
  public static int styleableIdE0 = 0x76;
  public static int styleableIdE1 = 0x8;
  public static int styleableIdE2 = 0x6;
  public static int styleableIdF0 = 0x77;
  public static int styleableIdF1 = 0x9;
  public static int styleableIdF2 = 0x7;
  /**
   * The unsuffixed upper-case series restarts here: styleableIdG to styleableIdN hold 0 to 7, one
   * apart.
   */
  public static int styleableIdG = 0x0;
  public static int styleableIdG0 = 0x78;
  public static int styleableIdG1 = 0xa;
  public static int styleableIdG2 = 0x8;
  public static int styleableIdH = 0x1;
  public static int styleableIdH0 = 0x79;
  public static int styleableIdH1 = 0xb;
  public static int styleableIdH2 = 0x9;
  public static int styleableIdI = 0x2;
  public static int styleableIdI0 = 0x7a;
  public static int styleableIdI1 = 0xc;
  public static int styleableIdI2 = 0xa;
  public static int styleableIdJ = 0x3;
  public static int styleableIdJ0 = 0x7b;
  public static int styleableIdJ1 = 0xd;
  public static int styleableIdJ2 = 0xb;
  public static int styleableIdK = 0x4;
  public static int styleableIdK0 = 0x7c;
  public static int styleableIdK1 = 0xe;
  public static int styleableIdK2 = 0xc;
  public static int styleableIdL = 0x5;
  public static int styleableIdL0 = 0x7d;
  public static int styleableIdL1 = 0xf;
  public static int styleableIdL2 = 0xd;
  public static int styleableIdM = 0x6;
  public static int styleableIdM0 = 0x7e;
  public static int styleableIdM1 = 0x10;
  public static int styleableIdM2 = 0xe;
  public static int styleableIdN = 0x7;
  public static int styleableIdN1 = 0x11;
  public static int styleableIdN2 = 0xf;
  /**
   * From here the suffix-0 fields restart at small values, and 0x0 appears twice, in styleableIdO0
   * and styleableIdQ0, before styleableIdR0 to styleableIdT0 take 1 to 3.
   */
  public static int styleableIdO0 = 0x0;
  public static int styleableIdO1 = 0x12;
  public static int styleableIdO2 = 0x10;
  public static int styleableIdP1 = 0x13;
  public static int styleableIdP2 = 0x11;
  public static int styleableIdQ = 0x1;
  public static int styleableIdQ0 = 0x0;
  public static int styleableIdQ1 = 0x14;
  public static int styleableIdQ2 = 0x12;
  public static int styleableIdR = 0x2;
  public static int styleableIdR0 = 0x1;
  public static int styleableIdR1 = 0x15;
  public static int styleableIdR2 = 0x13;
  public static int styleableIdS = 0x3;
  public static int styleableIdS0 = 0x2;
  public static int styleableIdS1 = 0x16;
  public static int styleableIdS2 = 0x14;
  public static int styleableIdT0 = 0x3;
  public static int styleableIdT2 = 0x15;
  /**
   * styleableIdU to styleableIdX take 0 to 3, the same four values that styleableIdV0 to
   * styleableIdY0 hold alongside them.
   */
  public static int styleableIdU = 0x0;
  public static int styleableIdU1 = 0x1;
  public static int styleableIdU2 = 0x16;
  public static int styleableIdV = 0x1;
  public static int styleableIdV0 = 0x0;
  public static int styleableIdV1 = 0x5;
  public static int styleableIdV2 = 0x17;
  public static int styleableIdW = 0x2;
  public static int styleableIdW0 = 0x1;
  public static int styleableIdW1 = 0x7;
  public static int styleableIdW2 = 0x18;
  public static int styleableIdX = 0x3;
  public static int styleableIdX0 = 0x2;
  public static int styleableIdX1 = 0x8;
  public static int styleableIdX2 = 0x19;
  public static int styleableIdY0 = 0x3;
  public static int styleableIdY2 = 0x1a;
  public static int styleableIdZ = 0x0;
  public static int styleableIdZ1 = 0x0;
  public static int styleableIdZ2 = 0x1b;
  /**
   * Lower-case names begin here; their suffix-0 series climbs by one from styleableIdLowerA0 = 0x1
   * to styleableIdLowerF0 = 0x6, then restarts at styleableIdLowerH0 = 0x1 and climbs to
   * styleableIdLowerV0 = 0xf (15).
   */
  public static int styleableIdLowerA0 = 0x1;
  public static int styleableIdLowerA2 = 0x2;
  public static int styleableIdLowerA3 = 0x1c;
  public static int styleableIdLowerB = 0x0;
  public static int styleableIdLowerB0 = 0x2;
  public static int styleableIdLowerB1 = 0x0;
  public static int styleableIdLowerB3 = 0x1d;
  public static int styleableIdLowerC = 0x1;
  public static int styleableIdLowerC0 = 0x3;
  public static int styleableIdLowerC1 = 0x1;
  public static int styleableIdLowerD = 0x2;
  public static int styleableIdLowerD0 = 0x4;
  public static int styleableIdLowerD1 = 0x2;
  public static int styleableIdLowerD2 = 0x0;
  public static int styleableIdLowerD3 = 0x0;
  public static int styleableIdLowerE = 0x3;
  public static int styleableIdLowerE0 = 0x5;
  public static int styleableIdLowerE1 = 0x3;
  public static int styleableIdLowerE2 = 0x1;
  public static int styleableIdLowerE3 = 0x4;
  /**
   * The unsuffixed lower-case series steps by one for styleableIdLowerB to styleableIdLowerE (0 to
   * 3), then leaves gaps: 7, 9, 0xa, 0xc, 0xd, 0xe, 0xf, 0x11, 0x14, 0x16, 0x19 and on to
   * styleableIdLowerS = 0x1c (28), so neighbouring names do not mean neighbouring values.
   */
  public static int styleableIdLowerF = 0x7;
  public static int styleableIdLowerF0 = 0x6;
  public static int styleableIdLowerF1 = 0x4;
  public static int styleableIdLowerG = 0x9;
  public static int styleableIdLowerG1 = 0x5;
  public static int styleableIdLowerG3 = 0x0;
  public static int styleableIdLowerH = 0xa;
  public static int styleableIdLowerH0 = 0x1;
  public static int styleableIdLowerH1 = 0x6;
  public static int styleableIdLowerH2 = 0x0;
  public static int styleableIdLowerH3 = 0x1;
  public static int styleableIdLowerI = 0xc;
  public static int styleableIdLowerI0 = 0x2;
  public static int styleableIdLowerI1 = 0x7;
  public static int styleableIdLowerI2 = 0x1;
  public static int styleableIdLowerI3 = 0x2;
  public static int styleableIdLowerJ = 0xd;
  public static int styleableIdLowerJ0 = 0x3;
  public static int styleableIdLowerJ1 = 0x8;
  public static int styleableIdLowerJ2 = 0x2;
  public static int styleableIdLowerK = 0xe;
  public static int styleableIdLowerK0 = 0x4;
  public static int styleableIdLowerK2 = 0x3;
  public static int styleableIdLowerK3 = 0x0;
  public static int styleableIdLowerL = 0xf;
  public static int styleableIdLowerL0 = 0x5;
  public static int styleableIdLowerL2 = 0x4;
  public static int styleableIdLowerL3 = 0x1;
  public static int styleableIdLowerM = 0x11;
  public static int styleableIdLowerM0 = 0x6;
  public static int styleableIdLowerM1 = 0x0;
  public static int styleableIdLowerM3 = 0x2;
  public static int styleableIdLowerN = 0x14;
  public static int styleableIdLowerN0 = 0x7;
  public static int styleableIdLowerN1 = 0x1;
  public static int styleableIdLowerO = 0x16;
  public static int styleableIdLowerO0 = 0x8;
  public static int styleableIdLowerO2 = 0x0;
  public static int styleableIdLowerP = 0x19;
  public static int styleableIdLowerP0 = 0x9;
  public static int styleableIdLowerP1 = 0x0;
  public static int styleableIdLowerP2 = 0x1;
  public static int styleableIdLowerQ = 0x1a;
  public static int styleableIdLowerQ0 = 0xa;
  public static int styleableIdLowerQ1 = 0x1;
  public static int styleableIdLowerQ2 = 0x2;
  public static int styleableIdLowerR = 0x1b;
  public static int styleableIdLowerR0 = 0xb;
  public static int styleableIdLowerR1 = 0x2;
  public static int styleableIdLowerR2 = 0x3;
  public static int styleableIdLowerS = 0x1c;
  public static int styleableIdLowerS0 = 0xc;
  public static int styleableIdLowerS1 = 0x3;
  /**
   * The lower-case suffix-2 series climbs from 0 to 3 up to styleableIdLowerR2, then jumps to 0xa
   * (10) here and climbs by one to styleableIdLowerX2 = 0xf (15).
   */
  public static int styleableIdLowerS2 = 0xa;
  public static int styleableIdLowerT0 = 0xd;
  public static int styleableIdLowerT1 = 0x4;
  public static int styleableIdLowerT2 = 0xb;
  public static int styleableIdLowerU = 0x0;
  public static int styleableIdLowerU0 = 0xe;
  public static int styleableIdLowerU1 = 0x5;
  public static int styleableIdLowerU2 = 0xc;
  public static int styleableIdLowerV0 = 0xf;
  public static int styleableIdLowerV2 = 0xd;
  public static int styleableIdLowerW = 0x0;
  /**
   * 0x12 (18) follows styleableIdLowerV0 = 0xf (15); no lower-case suffix-0 field holds 0x10 or
   * 0x11.
   */
  public static int styleableIdLowerW0 = 0x12;
  public static int styleableIdLowerW1 = 0x0;
  public static int styleableIdLowerW2 = 0xe;
  public static int styleableIdLowerX0 = 0x13;
  public static int styleableIdLowerX1 = 0x1;
  public static int styleableIdLowerX2 = 0xf;
  public static int styleableIdLowerY1 = 0x2;
  /**
   * styleableIdLowerZ, styleableIdLowerZ0 and styleableIdLowerZ2 are all 0x0; only
   * styleableIdLowerZ1 differs, at 0x3.
   */
  public static int styleableIdLowerZ = 0x0;
  public static int styleableIdLowerZ0 = 0x0;
  public static int styleableIdLowerZ1 = 0x3;
  public static int styleableIdLowerZ2 = 0x0;
  /**
   * Each array is built once when the class initializes, and its elements stay writable, so a
   * store through any reference, e.g. styleableArrayLowerA[0] = 5, changes what every later reader
   * sees. This one holds 29 ascending values with valid indexes 0 to 28 (0x1c); inserting a value
   * shifts the index of every value after it.
   */
  public static int[] styleableArrayLowerA = { 0x7f03004d, 0x7f030055, 0x7f030056, 0x7f030144,
      0x7f030145, 0x7f030146, 0x7f030147, 0x7f030148, 0x7f030149, 0x7f030172, 0x7f030185,
      0x7f030186, 0x7f0301a6, 0x7f03022a, 0x7f030232, 0x7f030238, 0x7f030239, 0x7f03023d,
      0x7f030250, 0x7f030267, 0x7f0302e4, 0x7f030367, 0x7f03039c, 0x7f0303a7, 0x7f0303a8,
      0x7f030431, 0x7f030435, 0x7f0304bd, 0x7f0304cb };
  /**
   * One value, so only index 0 is valid; index 1 throws ArrayIndexOutOfBoundsException.
   */
  public static int[] styleableArrayLowerT = { 0x010100b3 };
  public static int[] styleableArrayLowerV = { 0x0101013f };
  /**
   * Length 0: any index, even 0, throws ArrayIndexOutOfBoundsException, and a for-each loop over
   * it runs zero times.
   */
  public static int[] styleableArrayLowerX = { 
    
  };
  /**
   * Six values, indexes 0 to 5; five of them, all but 0x7f0300ef, also appear in
   * styleableArrayLowerA.
   */
  public static int[] styleableArrayLowerY = { 0x7f03004d, 0x7f030055, 0x7f0300ef, 0x7f03022a,
      0x7f030435, 0x7f0304cb };
  public static int[] styleableArrayE = { 0x7f0301c1, 0x7f030257 };
  /**
   * Eight values, indexes 0 to 7.
   */
  public static int[] styleableArrayF = { 0x010100f2, 0x7f030099, 0x7f03009c, 0x7f0302d9,
      0x7f0302da, 0x7f030363, 0x7f0303f8, 0x7f030400 };
  /**
   * Also length 0, with the same behaviour as styleableArrayLowerX.
   */
  public static int[] styleableArrayO = { 
    
  };
  /**
   * Four values, indexes 0 to 3, as in styleableArrayT below.
   */
  public static int[] styleableArrayP = { 0x01010119, 0x7f030412, 0x7f0304ba, 0x7f0304bb };
  public static int[] styleableArrayT = { 0x01010142, 0x7f0304b4, 0x7f0304b5, 0x7f0304b6 };
  /**
   * Seven values; its first, 0x01010034, also opens styleableArrayLowerG0 and
   * styleableArrayLowerF2.
   */
  public static int[] styleableArrayY = { 0x01010034, 0x0101016d, 0x0101016e, 0x0101016f,
      0x01010170, 0x01010392, 0x01010393 };
  /**
   * 22 values, indexes 0 to 21; its last four match the last four of styleableArrayLowerN2 in the
   * same order.
   */
  public static int[] styleableArrayLowerG0 = { 0x01010034, 0x7f030046, 0x7f030047, 0x7f030048,
      0x7f030049, 0x7f03004a, 0x7f030192, 0x7f030193, 0x7f030194, 0x7f030195, 0x7f030197,
      0x7f030198, 0x7f030199, 0x7f03019a, 0x7f0301aa, 0x7f0301e5, 0x7f030209, 0x7f030212,
      0x7f030283, 0x7f0302d2, 0x7f03045f, 0x7f030496 };
  /**
   * The longest array, 127 ascending values with indexes 0 to 126 (0x7e); since no field in this
   * class exceeds 0x7e, every field value is an in-range index here, which holds for no other
   * array.
   */
  public static int[] styleableArrayLowerY0 = { 0x01010057, 0x010100ae, 0x7f030002, 0x7f030003,
      0x7f030004, 0x7f030005, 0x7f030006, 0x7f030007, 0x7f030008, 0x7f030009, 0x7f03000a,
      0x7f03000b, 0x7f03000c, 0x7f03000d, 0x7f03000e, 0x7f030010, 0x7f030011, 0x7f030012,
      0x7f030013, 0x7f030014, 0x7f030015, 0x7f030016, 0x7f030017, 0x7f030018, 0x7f030019,
      0x7f03001a, 0x7f03001b, 0x7f03001c, 0x7f03001d, 0x7f03001e, 0x7f03001f, 0x7f030020,
      0x7f030021, 0x7f030022, 0x7f030027, 0x7f03002f, 0x7f030030, 0x7f030031, 0x7f030032,
      0x7f030044, 0x7f03007e, 0x7f030091, 0x7f030092, 0x7f030093, 0x7f030094, 0x7f030095,
      0x7f03009e, 0x7f03009f, 0x7f0300ba, 0x7f0300c5, 0x7f0300fc, 0x7f0300fd, 0x7f0300fe,
      0x7f030100, 0x7f030101, 0x7f030102, 0x7f030103, 0x7f03011c, 0x7f03011e, 0x7f030134,
      0x7f030153, 0x7f030182, 0x7f030183, 0x7f030184, 0x7f030188, 0x7f03018d, 0x7f03019f,
      0x7f0301a0, 0x7f0301a3, 0x7f0301a4, 0x7f0301a5, 0x7f030238, 0x7f03024a, 0x7f0302d5,
      0x7f0302d6, 0x7f0302d7, 0x7f0302d8, 0x7f0302db, 0x7f0302dc, 0x7f0302dd, 0x7f0302de,
      0x7f0302df, 0x7f0302e0, 0x7f0302e1, 0x7f0302e2, 0x7f0302e3, 0x7f030383, 0x7f030384,
      0x7f030385, 0x7f03039b, 0x7f03039d, 0x7f0303af, 0x7f0303b1, 0x7f0303b2, 0x7f0303b3,
      0x7f0303dc, 0x7f0303dd, 0x7f0303de, 0x7f0303df, 0x7f03040a, 0x7f03040b, 0x7f03043c,
      0x7f030476, 0x7f030478, 0x7f030479, 0x7f03047a, 0x7f03047c, 0x7f03047d, 0x7f03047e,
      0x7f03047f, 0x7f03048a, 0x7f03048b, 0x7f0304ce, 0x7f0304cf, 0x7f0304d1, 0x7f0304d2,
      0x7f0304f9, 0x7f030507, 0x7f030508, 0x7f030509, 0x7f03050a, 0x7f03050b, 0x7f03050c,
      0x7f03050d, 0x7f03050e, 0x7f03050f, 0x7f030510 };
  /**
   * A single value; only index 0 is valid.
   */
  public static int[] styleableArrayN0 = { 0x7f030033 };
  /**
   * Four values each here and in styleableArrayU0, indexes 0 to 3.
   */
  public static int[] styleableArrayP0 = { 0x01010108, 0x7f0300b7, 0x7f0300b8, 0x7f0300b9 };
  public static int[] styleableArrayU0 = { 0x01010107, 0x7f030096, 0x7f0300a0, 0x7f0300a1 };
  /**
   * Eight values, indexes 0 to 7.
   */
  public static int[] styleableArrayZ0 = { 0x7f03003f, 0x7f030040, 0x7f03006a, 0x7f0300fb,
      0x7f030196, 0x7f030218, 0x7f030409, 0x7f0304a1 };
  /**
   * Nine values, indexes 0 to 8.
   */
  public static int[] styleableArrayLowerA1 = { 0x010100af, 0x010100c4, 0x01010126, 0x01010127,
      0x01010128, 0x7f030186, 0x7f03018b, 0x7f030325, 0x7f0303f3 };
  /**
   * Four values; the first, 0x010100b3, is also the only value of styleableArrayLowerT.
   */
  public static int[] styleableArrayLowerK1 = { 0x010100b3, 0x010100f4, 0x010100f5, 0x01010181 };
  /**
   * Two values, so only indexes 0 and 1 are valid.
   */
  public static int[] styleableArrayLowerL1 = { 0x010102ac, 0x010102ad };
  /**
   * Six values; all but the last, 0x010101e0, also appear in styleableArrayLowerV1.
   */
  public static int[] styleableArrayLowerO1 = { 0x0101000e, 0x010100d0, 0x01010194, 0x010101de,
      0x010101df, 0x010101e0 };
  /**
   * 23 values, indexes 0 to 22 (0x16).
   */
  public static int[] styleableArrayLowerV1 = { 0x01010002, 0x0101000e, 0x010100d0, 0x01010106,
      0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4,
      0x010101e5, 0x0101026f, 0x7f03000f, 0x7f030023, 0x7f030025, 0x7f030035, 0x7f030143,
      0x7f030243, 0x7f030244, 0x7f03036e, 0x7f0303f1, 0x7f0304d4 };
  /**
   * Nine values, indexes 0 to 8.
   */
  public static int[] styleableArrayT1 = { 0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e,
      0x0101012f, 0x01010130, 0x01010131, 0x7f0303a1, 0x7f03042b };
  /**
   * Three values, indexes 0 to 2.
   */
  public static int[] styleableArrayY1 = { 0x01010176, 0x010102c9, 0x7f030377 };
  /**
   * One value here; styleableArrayLowerC2 below holds two.
   */
  public static int[] styleableArrayLowerB2 = { 0x7f03041d };
  public static int[] styleableArrayLowerC2 = { 0x7f03037a, 0x7f030381 };
  /**
   * 29 values, the same length as styleableArrayLowerA but with other contents, so an index in
   * range for one is in range for the other.
   */
  public static int[] styleableArrayLowerF2 = { 0x01010034, 0x010100da, 0x0101011f, 0x0101014f,
      0x01010150, 0x01010220, 0x01010264, 0x7f030038, 0x7f030039, 0x7f030045, 0x7f03004c,
      0x7f030057, 0x7f0300e8, 0x7f030139, 0x7f03017c, 0x7f03021a, 0x7f030229, 0x7f030231,
      0x7f030245, 0x7f030285, 0x7f0303ac, 0x7f0303ad, 0x7f0303d9, 0x7f0303da, 0x7f0303db,
      0x7f030430, 0x7f030439, 0x7f0304f3, 0x7f0304ff };
  /**
   * Five values, indexes 0 to 4.
   */
  public static int[] styleableArrayLowerG2 = { 0x010100b2, 0x01010176, 0x0101017b, 0x01010262,
      0x7f03039c };
  /**
   * 14 values, indexes 0 to 13 (0xd).
   */
  public static int[] styleableArrayLowerM2 = { 0x01010124, 0x01010125, 0x01010142, 0x7f0303f7,
      0x7f03040c, 0x7f03043a, 0x7f03043b, 0x7f03043d, 0x7f0304ac, 0x7f0304ad, 0x7f0304ae,
      0x7f0304d9, 0x7f0304e5, 0x7f0304e6 };
  /**
   * 16 values, indexes 0 to 15 (0xf).
   */
  public static int[] styleableArrayLowerN2 = { 0x01010095, 0x01010096, 0x01010097, 0x01010098,
      0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac,
      0x01010585, 0x7f030209, 0x7f030212, 0x7f03045f, 0x7f030496 };
  /**
   * 30 values, indexes 0 to 29 (0x1d); it shares the six consecutive values 0x7f030144 to
   * 0x7f030149 with styleableArrayLowerA.
   */
  public static int[] styleableArrayLowerY2 = { 0x010100af, 0x01010140, 0x7f030097, 0x7f0300f0,
      0x7f0300f1, 0x7f030144, 0x7f030145, 0x7f030146, 0x7f030147, 0x7f030148, 0x7f030149,
      0x7f0302e4, 0x7f0302e6, 0x7f03031d, 0x7f030326, 0x7f030364, 0x7f030365, 0x7f03039c,
      0x7f030431, 0x7f030433, 0x7f030434, 0x7f0304bd, 0x7f0304c1, 0x7f0304c2, 0x7f0304c3,
      0x7f0304c4, 0x7f0304c5, 0x7f0304c6, 0x7f0304c8, 0x7f0304c9 };
  /**
   * Five values, indexes 0 to 4.
   */
  public static int[] styleableArrayLowerC3 = { 0x01010000, 0x010100da, 0x7f03037c, 0x7f03037f,
      0x7f0304a0 };
  /**
   * Three values, indexes 0 to 2, as in styleableArrayLowerJ3 below.
   */
  public static int[] styleableArrayLowerF3 = { 0x010100d4, 0x7f030057, 0x7f030058 };
  /**
   * Three values; the first, 0x010100d0, also appears in styleableArrayLowerO1 and
   * styleableArrayLowerV1.
   */
  public static int[] styleableArrayLowerJ3 = { 0x010100d0, 0x010100f2, 0x010100f3 };
}
