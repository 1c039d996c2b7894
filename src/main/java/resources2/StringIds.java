/*
 * Public, non-final static int fields of an abstract class; stringIdB to stringIdK are ten
 * consecutive values, 2131820554 to 2131820563, while stringIdA sits seven below stringIdB.
 */
package resources2;

public abstract class StringIds {
  public static int stringIdA = 2131820547;
  public static int stringIdB = 2131820554;
  public static int stringIdC = 2131820555;
  public static int stringIdD = 2131820556;
  public static int stringIdE = 2131820557;
  public static int stringIdF = 2131820558;
  public static int stringIdG = 2131820559;
  public static int stringIdH = 2131820560;
  public static int stringIdI = 2131820561;
  public static int stringIdJ = 2131820562;
  public static int stringIdK = 2131820563;
}
