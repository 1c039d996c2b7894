/*
 * Holds int values as public static fields of an abstract class, read by name from other code. The
 * fields are not final, so they are not compile-time constants: they cannot be case labels in a
 * switch, and an assignment anywhere changes the value every later reader sees.
 */
package resources2;

public abstract class AttrIds {
  /**
   * attrIdA to attrIdJ ascend from 2130903626 to 2130904271, and every lower-case field, from
   * attrIdLowerA (2130903044) to attrIdLowerZ (2130903461), is smaller than attrIdA, so
   * declaration order does not follow value order.
   */
  public static int attrIdA = 2130903626;
  public static int attrIdB = 2130903771;
  public static int attrIdC = 2130903772;
  public static int attrIdD = 2130903940;
  public static int attrIdE = 2130903983;
  public static int attrIdF = 2130903985;
  public static int attrIdG = 2130904029;
  public static int attrIdH = 2130904075;
  public static int attrIdI = 2130904270;
  public static int attrIdJ = 2130904271;
  public static int attrIdLowerA = 2130903044;
  public static int attrIdLowerB = 2130903045;
  public static int attrIdLowerC = 2130903047;
  public static int attrIdLowerD = 2130903051;
  public static int attrIdLowerE = 2130903052;
  public static int attrIdLowerF = 2130903066;
  public static int attrIdLowerG = 2130903070;
  public static int attrIdLowerH = 2130903073;
  public static int attrIdLowerI = 2130903074;
  public static int attrIdLowerJ = 2130903088;
  public static int attrIdLowerK = 2130903089;
  public static int attrIdLowerL = 2130903090;
  public static int attrIdLowerM = 2130903108;
  public static int attrIdLowerN = 2130903198;
  public static int attrIdLowerO = 2130903226;
  public static int attrIdLowerP = 2130903237;
  public static int attrIdLowerQ = 2130903292;
  public static int attrIdLowerR = 2130903294;
  public static int attrIdLowerS = 2130903296;
  public static int attrIdLowerT = 2130903297;
  public static int attrIdLowerU = 2130903298;
  public static int attrIdLowerV = 2130903324;
  public static int attrIdLowerW = 2130903348;
  public static int attrIdLowerX = 2130903428;
  public static int attrIdLowerY = 2130903455;
  public static int attrIdLowerZ = 2130903461;
}
