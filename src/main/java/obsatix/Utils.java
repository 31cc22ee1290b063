/*
 * Holds app-wide static state: a shared Constant list and two ad-unit strings.
 */
package obsatix;

import java.util.ArrayList;

public class Utils {
    public static ArrayList<Constant> list = new ArrayList<>();
    public static String Banner = "@string/admob_banner";
    public static String Interstitial = "@string/admob_interstitial";
}
