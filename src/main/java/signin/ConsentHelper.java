/*
 * Groups several unrelated single-method callbacks in one class. accept sends a request to the
 * app-set binder service and hands the reply to a callback that wraps the result holder.
 * checkSupport folds two checks into one support level, and provideSummary picks the text for a
 * list preference. readFirstLine parses the first line of a stream. The subtitle factory methods
 * accept no format, and a failed form load is only logged.
 */
package signin;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import appset.AppSetClient;
import appset.AppSetServiceProxy;
import callback.CallbackStub;
import common.ValueSource;
import consent.LoadError;
import forms.FormLoadListener;
import media.TrackFormat;
import parcel.ParcelWriter;
import parsing.StreamParser;
import selection.SupportResult;
import stream.ContentStream;
import subtitle.SubtitleParser;
import subtitle.SubtitleParserFactory;
import summary.PreferenceSummaryProvider;
import tasks.ResultHolder;
import util.ParseUtil;
import values.DefaultValueProvider;
import versions.ContentChecker;
import versions.ContentSupportLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ConsentHelper implements ClientCall, SubtitleParserFactory, ContentSupportLoader, DefaultValueProvider, PreferenceSummaryProvider, FormLoadListener, StreamParser {
    public static ConsentHelper instance;

    /**
     * Expects obj to be an AppSetClient and obj2 a ResultHolder; other types fail the cast. The
     * parcel holds the interface token, then a 1 marking that a request object follows, then an
     * empty object (its header is opened and closed with nothing inside), then the callback
     * binder. Transaction 1 runs synchronously, and readException rethrows any error the remote
     * side reported. Both parcels are recycled in finally, even on failure.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        ApiClient apiClientImpl = (AppSetClient) obj;
        ResultHolder resultHolder = (ResultHolder) obj2;
        AppSetServiceProxy service = (AppSetServiceProxy) apiClientImpl.getService();
        CallbackStub callbackStub = new CallbackStub(resultHolder);
        try {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            data.writeInt(1);
            int beginObjectHeader = ParcelWriter.beginObject(data, 20293);
            ParcelWriter.endObject(data, beginObjectHeader);
            data.writeStrongBinder(callbackStub);
            Parcel reply = Parcel.obtain();
            try {
                service.remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, so a RemoteException leaves accept
            // without being declared or wrapped.
            throw sneakyThrow(th);
        }
    }

    @Override
    public void onFormLoadFailed(LoadError loadError) {
        Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=" + String.valueOf(loadError.cause));
    }

    /**
     * TextUtils.isEmpty is true for both null and zero-length text from getEntry(), and then a fixed
     * string resource looked up through getContext() is returned.
     */
    @Override
    public CharSequence provideSummary(Preference preference) {
        ListPreference listPreference = (ListPreference) preference;
        if (TextUtils.isEmpty(listPreference.getEntry())) {
            return listPreference.getContext().getString(2131952056);
        }
        return listPreference.getEntry();
    }

    @Override
    public boolean canHandle(TrackFormat format) {
        return false;
    }

    /**
     * A non-zero primary result sets level -1 and skips the second check. Example: primary 0 and
     * secondary 2 give level 1, while primary 4 gives level -1 and leaves secondary unset. When
     * both are 0, level keeps whatever value SupportResult starts with.
     */
    @Override
    public SupportResult checkSupport(Context context, String str, ContentChecker contentChecker) {
        SupportResult supportResult = new SupportResult();
        supportResult.primary = contentChecker.check(context, str);
        if (supportResult.primary != 0) {
            supportResult.level = -1;
        } else {
            supportResult.secondary = contentChecker.checkAlternate(context, str, true);
            if (supportResult.secondary != 0) {
                supportResult.level = 1;
            }
        }
        return supportResult;
    }

    @Override
    public SubtitleParser createUnsupportedParser(TrackFormat format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public int getSupportLevel(TrackFormat format) {
        return 1;
    }

    /**
     * Reads only the first line. readLine returns null for an empty stream, and that null is
     * passed straight to ParseUtil.parse; the uri is not used.
     */
    @Override
    public Object readFirstLine(Uri uri, ContentStream contentStream) throws IOException {
        return ParseUtil.parse(new BufferedReader(new InputStreamReader(contentStream)).readLine());
    }

    @Override
    public Object getDefaultValue(ValueSource valueSource) {
        return null;
    }

    /**
     * The cast to T is erased at runtime, so the throwable is thrown as is. The RuntimeException
     * return type lets callers write throw sneakyThrow(th).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
