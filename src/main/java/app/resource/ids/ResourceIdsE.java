/*
 * Ten int constants a through j, each assigned once during class initialization from NPFog.d given
 * a literal; callers read them at run time rather than as inlined constants.
 */
package app.resource.ids;

import np.NPFog;

public abstract class ResourceIdsE {
    public static final int a = NPFog.d(2068265744);
    public static final int b = NPFog.d(2068265637);
    public static final int c = NPFog.d(2068265659);
    public static final int d = NPFog.d(2068265667);
    public static final int e = NPFog.d(2068265664);
    public static final int f = NPFog.d(2068265665);
    public static final int g = NPFog.d(2068265694);
    public static final int h = NPFog.d(2068265695);
    public static final int i = NPFog.d(2068265693);
    public static final int j = NPFog.d(2068265508);
}
