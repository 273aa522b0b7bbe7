/*
 * Builds a new context-bound object on every call to k(): a PrefsRegistry when kind is 0,
 * otherwise a ContextBoundComponent. Both receive the Context returned by contextSource.a().
 */
package app.prefs;

import android.content.Context;

import com.google.android.gms.internal.ads.KD;
import com.google.android.gms.internal.ads.lf;

import components.ContextBoundComponent;

public final class RegistryFactory implements KD {
    public final int kind;
    public final lf contextSource;

    public RegistryFactory(lf contextSource, int kind) {
        this.kind = kind;
        this.contextSource = contextSource;
    }

    @Override
    public final Object k() {
        switch (this.kind) {
            case 0: {
                Context context = this.contextSource.a();
                return new PrefsRegistry(context);
            }
            default: {
                Context context = this.contextSource.a();
                return new ContextBoundComponent(context);
            }
        }
    }
}
