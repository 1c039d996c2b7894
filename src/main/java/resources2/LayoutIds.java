/*
 * Public, non-final static int fields of an abstract class, read by name from other code.
 */
package resources2;

public abstract class LayoutIds {
  public static int layoutIdA = 2131427328;
  public static int layoutIdB = 2131427330;
  public static int layoutIdC = 2131427331;
  public static int layoutIdD = 2131427333;
  public static int layoutIdE = 2131427339;
  public static int layoutIdF = 2131427340;
  public static int layoutIdG = 2131427341;
  public static int layoutIdH = 2131427342;
  public static int layoutIdI = 2131427343;
  public static int layoutIdJ = 2131427344;
  public static int layoutIdK = 2131427345;
  public static int layoutIdL = 2131427346;
  public static int layoutIdM = 2131427347;
  public static int layoutIdN = 2131427349;
  public static int layoutIdO = 2131427350;
  public static int layoutIdP = 2131427351;
  public static int layoutIdQ = 2131427355;
  /**
   * layoutIdA to layoutIdQ climb by small steps from 2131427328 to 2131427355, while layoutIdR
   * jumps to 2131427472, 117 above layoutIdQ.
   */
  public static int layoutIdR = 2131427472;
}
