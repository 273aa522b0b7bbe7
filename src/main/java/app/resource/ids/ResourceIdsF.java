/*
 * Exposes int constants A to R and a to z, each evaluated once, in declaration order, when the
 * class is initialized by calling NPFog.d with a literal. Nothing in the class mutates them, so
 * every reader sees the same values for as long as the class stays loaded. Since the initializers
 * are not constant expressions, the fields are not folded into other classes and cannot be switch
 * labels.
 */
package app.resource.ids;

import np.NPFog;

/**
 * Marked abstract to block direct instantiation; it declares no methods.
 */
public abstract class ResourceIdsF {
    /**
     * Any failure in NPFog.d during these initializers aborts class initialization with
     * ExceptionInInitializerError, after which every access throws NoClassDefFoundError.
     */
    public static final int A = NPFog.d(2068134424);
    public static final int B = NPFog.d(2068134430);
    public static final int C = NPFog.d(2068134431);
    public static final int D = NPFog.d(2068134419);
    public static final int E = NPFog.d(2068134417);
    public static final int F = NPFog.d(2068134421);
    public static final int G = NPFog.d(2068134386);
    public static final int H = NPFog.d(2068134345);
    public static final int I = NPFog.d(2068134350);
    public static final int J = NPFog.d(2068134155);
    public static final int K = NPFog.d(2068134152);
    public static final int L = NPFog.d(2068134158);
    public static final int M = NPFog.d(2068134159);
    public static final int N = NPFog.d(2068134156);
    public static final int O = NPFog.d(2068134157);
    public static final int P = NPFog.d(2068134146);
    public static final int Q = NPFog.d(2068134147);
    public static final int R = NPFog.d(2068134244);
    /**
     * Lowercase a begins a distinct run of fields; names differing only in case are separate
     * members in Java.
     */
    public static final int a = NPFog.d(2068134660);
    public static final int b = NPFog.d(2068134675);
    public static final int c = NPFog.d(2068134673);
    public static final int d = NPFog.d(2068134767);
    public static final int e = NPFog.d(2068134773);
    public static final int f = NPFog.d(2068134730);
    public static final int g = NPFog.d(2068134532);
    public static final int h = NPFog.d(2068134629);
    public static final int i = NPFog.d(2068134432);
    public static final int j = NPFog.d(2068134433);
    public static final int k = NPFog.d(2068134438);
    public static final int l = NPFog.d(2068134437);
    public static final int m = NPFog.d(2068134459);
    public static final int n = NPFog.d(2068134456);
    public static final int o = NPFog.d(2068134462);
    public static final int p = NPFog.d(2068134449);
    public static final int q = NPFog.d(2068134409);
    public static final int r = NPFog.d(2068134415);
    public static final int s = NPFog.d(2068134412);
    public static final int t = NPFog.d(2068134413);
    public static final int u = NPFog.d(2068134402);
    public static final int v = NPFog.d(2068134401);
    public static final int w = NPFog.d(2068134406);
    public static final int x = NPFog.d(2068134407);
    public static final int y = NPFog.d(2068134404);
    public static final int z = NPFog.d(2068134405);
}
