/*
 * Three int constants, each computed at class initialization by NPFog.d.
 */
package app.resource.ids;

import np.NPFog;

public abstract class ResourceIdsG {
    public static final int a = NPFog.d(2068069288);
    public static final int b = NPFog.d(2068069261);
    public static final int c = NPFog.d(2068069355);
}
