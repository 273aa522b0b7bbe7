/*
 * Holds int constants a through w, each set once when the class initializes by passing a literal
 * to NPFog.d, and never changed afterwards. Being method results rather than constant expressions,
 * they are read at run time by other classes and cannot be used as switch case labels.
 */
package app.resource.ids;

import np.NPFog;

public abstract class ResourceIdsH {
    /**
     * Initializers run top to bottom on first access; a throw from any of them fails
     * initialization of the whole class.
     */
    public static final int a = NPFog.d(2067938199);
    public static final int b = NPFog.d(2067938196);
    public static final int c = NPFog.d(2067938197);
    public static final int d = NPFog.d(2067938282);
    public static final int e = NPFog.d(2067938283);
    public static final int f = NPFog.d(2067938280);
    public static final int g = NPFog.d(2067938281);
    public static final int h = NPFog.d(2067938286);
    public static final int i = NPFog.d(2067938301);
    public static final int j = NPFog.d(2067938290);
    public static final int k = NPFog.d(2067938291);
    public static final int l = NPFog.d(2067938289);
    public static final int m = NPFog.d(2067938294);
    public static final int n = NPFog.d(2067938295);
    public static final int o = NPFog.d(2067938258);
    public static final int p = NPFog.d(2067938259);
    public static final int q = NPFog.d(2067938256);
    public static final int r = NPFog.d(2067938262);
    public static final int s = NPFog.d(2067938260);
    public static final int t = NPFog.d(2067938091);
    public static final int u = NPFog.d(2067938088);
    public static final int v = NPFog.d(2067938093);
    public static final int w = NPFog.d(2067938082);
}
