/*
 * Holds int constants named A to Z, a to z and a0 to e0, every one computed during class
 * initialization by calling NPFog.d on a literal. Readers only ever see the final results; no code
 * here writes or recomputes them. The initializers are ordinary method calls, so the fields are
 * not compile-time constants: other classes read them at run time, and they cannot be case labels
 * in a switch.
 */
package app.resource.ids;

import np.NPFog;

/**
 * Abstract with only static members, so no instance is created and no state is tied to one.
 */
public abstract class ResourceIdsD {
    /**
     * First use of any field triggers initialization of all of them; an exception from NPFog.d
     * there surfaces as ExceptionInInitializerError and leaves the class unusable afterwards.
     */
    public static final int A = NPFog.d(2068330811);
    public static final int B = NPFog.d(2068330808);
    public static final int C = NPFog.d(2068330809);
    public static final int D = NPFog.d(2068330814);
    public static final int E = NPFog.d(2068330815);
    public static final int F = NPFog.d(2068330812);
    public static final int G = NPFog.d(2068330813);
    public static final int H = NPFog.d(2068330802);
    public static final int I = NPFog.d(2068330806);
    public static final int J = NPFog.d(2068330807);
    public static final int K = NPFog.d(2068330720);
    public static final int L = NPFog.d(2068330721);
    public static final int M = NPFog.d(2068330727);
    public static final int N = NPFog.d(2068330747);
    public static final int O = NPFog.d(2068330744);
    public static final int P = NPFog.d(2068330745);
    public static final int Q = NPFog.d(2068330741);
    public static final int R = NPFog.d(2068330698);
    public static final int S = NPFog.d(2068330699);
    public static final int T = NPFog.d(2068330696);
    public static final int U = NPFog.d(2068330697);
    public static final int V = NPFog.d(2068330707);
    public static final int W = NPFog.d(2068330705);
    public static final int X = NPFog.d(2068330535);
    public static final int Y = NPFog.d(2068330546);
    public static final int Z = NPFog.d(2068330512);
    public static final int a = NPFog.d(2068331486);
    /**
     * The a0 to e0 fields are declared interleaved with a to e, and static initializers run
     * strictly in source order, so a is evaluated before a0 and a0 before b.
     */
    public static final int a0 = NPFog.d(2068330605);
    public static final int b = NPFog.d(2068331305);
    public static final int b0 = NPFog.d(2068330622);
    public static final int c = NPFog.d(2068331309);
    public static final int c0 = NPFog.d(2068330623);
    public static final int d = NPFog.d(2068331298);
    public static final int d0 = NPFog.d(2068330620);
    public static final int e = NPFog.d(2068331303);
    public static final int e0 = NPFog.d(2068330621);
    public static final int f = NPFog.d(2068331321);
    public static final int g = NPFog.d(2068331318);
    public static final int h = NPFog.d(2068331319);
    public static final int i = NPFog.d(2068331273);
    public static final int j = NPFog.d(2068331182);
    public static final int k = NPFog.d(2068331183);
    public static final int l = NPFog.d(2068331170);
    public static final int m = NPFog.d(2068331171);
    public static final int n = NPFog.d(2068331168);
    public static final int o = NPFog.d(2068331247);
    public static final int p = NPFog.d(2068331245);
    public static final int q = NPFog.d(2068331235);
    public static final int r = NPFog.d(2068331232);
    public static final int s = NPFog.d(2068331023);
    public static final int t = NPFog.d(2068330940);
    public static final int u = NPFog.d(2068330965);
    public static final int v = NPFog.d(2068330794);
    public static final int w = NPFog.d(2068330795);
    public static final int x = NPFog.d(2068330797);
    public static final int y = NPFog.d(2068330789);
    public static final int z = NPFog.d(2068330810);
}
