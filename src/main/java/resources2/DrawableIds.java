/*
 * Holds int values as public, non-final static fields of an abstract class; since they are not
 * compile-time constants they cannot be switch case labels, and reassigning one changes it for
 * every reader.
 */
package resources2;

public abstract class DrawableIds {
  /**
   * The drawableIdUpper fields, declared first, hold the largest values here (2131231295 to
   * 2131231315), all above drawableIdZ = 2131231274, so their place at the top of the class does
   * not match value order.
   */
  public static int drawableIdUpperA = 2131231295;
  public static int drawableIdUpperB = 2131231296;
  public static int drawableIdUpperC = 2131231310;
  public static int drawableIdUpperD = 2131231311;
  public static int drawableIdUpperE = 2131231312;
  public static int drawableIdUpperF = 2131231315;
  public static int drawableIdA = 2131230775;
  public static int drawableIdB = 2131230776;
  public static int drawableIdC = 2131230777;
  public static int drawableIdD = 2131230780;
  public static int drawableIdE = 2131230781;
  public static int drawableIdF = 2131230783;
  public static int drawableIdG = 2131230788;
  public static int drawableIdH = 2131230790;
  public static int drawableIdI = 2131230791;
  public static int drawableIdJ = 2131230809;
  public static int drawableIdK = 2131230851;
  public static int drawableIdL = 2131230892;
  public static int drawableIdM = 2131230893;
  public static int drawableIdN = 2131230905;
  public static int drawableIdO = 2131230906;
  public static int drawableIdP = 2131230913;
  public static int drawableIdQ = 2131230994;
  public static int drawableIdR = 2131231075;
  public static int drawableIdS = 2131231164;
  public static int drawableIdT = 2131231204;
  public static int drawableIdU = 2131231205;
  public static int drawableIdV = 2131231206;
  public static int drawableIdW = 2131231227;
  public static int drawableIdX = 2131231241;
  public static int drawableIdY = 2131231244;
  public static int drawableIdZ = 2131231274;
}
