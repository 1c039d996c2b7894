/*
 * Public, non-final static int fields of an abstract class, read by name; values ascend from
 * colorIdA to colorIdI.
 */
package resources2;

public abstract class ColorIds {
  public static int colorIdA = 2131099670;
  public static int colorIdB = 2131099671;
  public static int colorIdC = 2131099707;
  public static int colorIdD = 2131099708;
  public static int colorIdE = 2131099709;
  public static int colorIdF = 2131100452;
  public static int colorIdG = 2131100453;
  public static int colorIdH = 2131100455;
  public static int colorIdI = 2131100456;
}
