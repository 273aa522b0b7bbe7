/*
 * Supplies int constants a through t, each computed once at class initialization by calling
 * NPFog.d on a literal and fixed afterwards. They are not compile-time constants, so callers fetch
 * them at run time and cannot place them in switch case labels.
 */
package app.resource.ids;

import np.NPFog;

public abstract class ResourceIdsJ {
    /**
     * If NPFog.d throws here, class initialization fails and later accesses throw
     * NoClassDefFoundError.
     */
    public static final int a = NPFog.d(2069576311);
    public static final int b = NPFog.d(2069575830);
    public static final int c = NPFog.d(2069575895);
    public static final int d = NPFog.d(2069575893);
    public static final int e = NPFog.d(2069575723);
    public static final int f = NPFog.d(2069575720);
    public static final int g = NPFog.d(2069575721);
    public static final int h = NPFog.d(2069575724);
    public static final int i = NPFog.d(2069575725);
    public static final int j = NPFog.d(2069577663);
    public static final int k = NPFog.d(2069577706);
    public static final int l = NPFog.d(2069577698);
    public static final int m = NPFog.d(2069577724);
    public static final int n = NPFog.d(2069577674);
    public static final int o = NPFog.d(2069577675);
    public static final int p = NPFog.d(2069577678);
    public static final int q = NPFog.d(2069577666);
    public static final int r = NPFog.d(2069577667);
    public static final int s = NPFog.d(2069577486);
    public static final int t = NPFog.d(2069577478);
}
