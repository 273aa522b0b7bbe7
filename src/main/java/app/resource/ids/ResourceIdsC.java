/*
 * Ten int constants, a through j, each set once as the class initializes by handing a literal to
 * NPFog.d; as method results they are never inlined into callers.
 */
package app.resource.ids;

import np.NPFog;

public abstract class ResourceIdsC {
    public static final int a = NPFog.d(2068397007);
    public static final int b = NPFog.d(2068396995);
    public static final int c = NPFog.d(2068396992);
    public static final int d = NPFog.d(2068396993);
    public static final int e = NPFog.d(2068396998);
    public static final int f = NPFog.d(2068396404);
    public static final int g = NPFog.d(2068396210);
    public static final int h = NPFog.d(2068396185);
    public static final int i = NPFog.d(2068396190);
    public static final int j = NPFog.d(2068396189);
}
