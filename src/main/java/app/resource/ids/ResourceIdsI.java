/*
 * Declares int constants a through w whose values come from NPFog.d, called once per field with a
 * literal while the class initializes. Nothing reassigns them, so all code sees one fixed set of
 * values. Other classes load them at run time instead of inlining them, because a method call is
 * not a compile-time constant.
 */
package app.resource.ids;

import np.NPFog;

/**
 * Abstract with only static fields, so it is never instantiated.
 */
public abstract class ResourceIdsI {
    public static final int a = NPFog.d(2069642235);
    public static final int b = NPFog.d(2069642177);
    public static final int c = NPFog.d(2069642182);
    public static final int d = NPFog.d(2069642183);
    public static final int e = NPFog.d(2069642181);
    public static final int f = NPFog.d(2069642080);
    public static final int g = NPFog.d(2069642056);
    public static final int h = NPFog.d(2069641949);
    public static final int i = NPFog.d(2069641938);
    public static final int j = NPFog.d(2069641939);
    public static final int k = NPFog.d(2069641936);
    public static final int l = NPFog.d(2069641773);
    public static final int m = NPFog.d(2069641762);
    public static final int n = NPFog.d(2069641767);
    public static final int o = NPFog.d(2069641764);
    public static final int p = NPFog.d(2069641788);
    public static final int q = NPFog.d(2069641783);
    public static final int r = NPFog.d(2069641780);
    public static final int s = NPFog.d(2069641781);
    public static final int t = NPFog.d(2069641738);
    public static final int u = NPFog.d(2069641739);
    public static final int v = NPFog.d(2069641827);
    public static final int w = NPFog.d(2069641814);
}
