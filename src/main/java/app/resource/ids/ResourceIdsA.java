/*
 * Four int constants, each computed once at class initialization by NPFog.d from a literal.
 */
package app.resource.ids;

import np.NPFog;

public abstract class ResourceIdsA {
    public static final int a = NPFog.d(2068659124);
    public static final int b = NPFog.d(2068659125);
    public static final int c = NPFog.d(2068659082);
    public static final int d = NPFog.d(2068659083);
}
