/*
 * Publishes a table of int constants under single-letter names, each filled in when the class is
 * first initialized by passing an integer literal to NPFog.d. No method here reads or changes them
 * afterwards, so callers only ever read the fields. Because every initializer is a method call
 * rather than a constant expression, the values are not inlined into calling classes and cannot
 * serve as switch case labels.
 */
package app.resource.ids;

import np.NPFog;

/**
 * Declared abstract so it is never instantiated directly; every member is static, so nothing
 * depends on an instance.
 */
public abstract class ResourceIdsB {
    /**
     * Initializers run in textual order on first access to any field; if NPFog.d throws,
     * initialization fails with ExceptionInInitializerError and later accesses raise
     * NoClassDefFoundError.
     */
    public static final int A = NPFog.d(2068527324);
    public static final int B = NPFog.d(2068527314);
    public static final int C = NPFog.d(2068527312);
    public static final int D = NPFog.d(2068527313);
    public static final int E = NPFog.d(2068527318);
    public static final int F = NPFog.d(2068527146);
    public static final int G = NPFog.d(2068527147);
    public static final int H = NPFog.d(2068527144);
    public static final int I = NPFog.d(2068527150);
    public static final int J = NPFog.d(2068527149);
    public static final int K = NPFog.d(2068527138);
    public static final int L = NPFog.d(2068527114);
    public static final int M = NPFog.d(2068527118);
    public static final int N = NPFog.d(2068527194);
    public static final int O = NPFog.d(2068529045);
    public static final int P = NPFog.d(2068529137);
    public static final int Q = NPFog.d(2068529142);
    public static final int R = NPFog.d(2068529140);
    public static final int S = NPFog.d(2068529141);
    public static final int T = NPFog.d(2068529098);
    public static final int U = NPFog.d(2068529099);
    public static final int V = NPFog.d(2068529001);
    public static final int W = NPFog.d(2068528971);
    public static final int X = NPFog.d(2068528966);
    public static final int Y = NPFog.d(2068528817);
    /**
     * Java names are case sensitive, so lowercase a through z are separate fields from the
     * uppercase A through Y above.
     */
    public static final int a = NPFog.d(2068528106);
    public static final int b = NPFog.d(2068528098);
    public static final int c = NPFog.d(2068527917);
    public static final int d = NPFog.d(2068527892);
    public static final int e = NPFog.d(2068527990);
    public static final int f = NPFog.d(2068527788);
    public static final int g = NPFog.d(2068527789);
    public static final int h = NPFog.d(2068527779);
    public static final int i = NPFog.d(2068527795);
    public static final int j = NPFog.d(2068527752);
    public static final int k = NPFog.d(2068527747);
    public static final int l = NPFog.d(2068527770);
    public static final int m = NPFog.d(2068527720);
    public static final int n = NPFog.d(2068527726);
    public static final int o = NPFog.d(2068527727);
    public static final int p = NPFog.d(2068527724);
    public static final int q = NPFog.d(2068527550);
    public static final int r = NPFog.d(2068527402);
    public static final int s = NPFog.d(2068527403);
    public static final int t = NPFog.d(2068527280);
    public static final int u = NPFog.d(2068527281);
    public static final int v = NPFog.d(2068527234);
    public static final int w = NPFog.d(2068527258);
    public static final int x = NPFog.d(2068527252);
    public static final int y = NPFog.d(2068527320);
    public static final int z = NPFog.d(2068527327);
}
