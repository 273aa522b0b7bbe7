/*
 * Applies a stored tint list and tint mode to a compound button's drawable or to a checkable text
 * view's check mark, and loads the button drawable and tint from XML attributes. It also has a
 * second use: attaching a global layout listener for an activity. The Activity constructor fills
 * modeOrActivity and tintOrListener for attachLayoutListener, while the TextView constructor
 * clears them for the tint methods, so these two Object fields change meaning with the constructor
 * used. hasTintList doubles as the "already attached" flag for attachLayoutListener.
 */
package app.prefs;

import ads.AdsServices;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import buttons.ButtonTint;

import com.google.android.gms.internal.ads.Fd;
import com.google.android.gms.internal.ads.O9;
import com.google.android.gms.internal.ads.Te;
import com.google.android.gms.internal.measurement.d2_2;

import compat.DrawableHelper;
import compat.StyledAttributes;

import java.lang.ref.WeakReference;

import styles.Styleables;
import tint.DrawableTint;
import views.ViewAttributes;
import widget.TintModes;
import widget.TintableCheckedTextView;

public final class CompoundButtonTintHelper {
    public boolean stateFlag;
    // tint list, or the global layout listener
    public Object tintOrListener;
    // tint mode, or the activity whose layout is observed
    public Object modeOrActivity;
    public final View view;

    /**
     * Used with attachLayoutListener: te becomes the tracked view and te2 the layout listener.
     */
    public CompoundButtonTintHelper(final Activity activity, final Te te, final Te te2) {
        this.modeOrActivity = activity;
        this.view = te;
        this.tintOrListener = te2;
    }

    /**
     * Does nothing unless the button has a drawable and a tint list or tint mode is flagged. The
     * drawable is wrapped and mutated so that tinting does not alter other users of the same
     * drawable. Its state is then copied from the button, so the tint matches the current checked
     * or pressed state.
     */
    public void applyButtonTint() {
        final CompoundButton button = (CompoundButton)this.view;
        final Drawable buttonDrawable = DrawableHelper.getButtonDrawable(button);
        if (buttonDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                final Drawable mutate = DrawableHelper.wrap(buttonDrawable).mutate();
                if (this.hasTintList) {
                    DrawableTint.setTintList(mutate, (ColorStateList)this.tintOrListener);
                }
                if (this.hasTintMode) {
                    DrawableTint.setTintMode(mutate, (PorterDuff.Mode)this.modeOrActivity);
                }
                if (mutate.isStateful()) {
                    mutate.setState(button.getDrawableState());
                }
                button.setButtonDrawable(mutate);
            }
        }
    }

    public boolean hasTintList;

    public boolean hasTintMode;


    /**
     * Starts with no tint. Each flag must be set together with its matching field before
     * applyButtonTint or applyCheckMarkTint has any effect.
     */
    public CompoundButtonTintHelper(TextView tv) {
        this.tintOrListener = null;
        this.modeOrActivity = null;
        this.hasTintList = false;
        this.hasTintMode = false;
        this.view = tv;
    }

    /**
     * Follows the same steps as applyButtonTint, but for the check mark. The view given to the
     * constructor must be a TintableCheckedTextView, or the cast throws ClassCastException.
     */
    public void applyCheckMarkTint() {
        final TintableCheckedTextView checkedView = (TintableCheckedTextView) this.view;
        final Drawable checkMarkDrawable = checkedView.getCheckMarkDrawable();
        if (checkMarkDrawable != null && (this.hasTintList || this.hasTintMode)) {
            final Drawable mutate = DrawableHelper.wrap(checkMarkDrawable).mutate();
            if (this.hasTintList) {
                DrawableTint.setTintList(mutate, (ColorStateList)this.tintOrListener);
            }
            if (this.hasTintMode) {
                DrawableTint.setTintMode(mutate, (PorterDuff.Mode)this.modeOrActivity);
            }
            if (mutate.isStateful()) {
                mutate.setState(checkedView.getDrawableState());
            }
            checkedView.setCheckMarkDrawable(mutate);
        }
    }

    /**
     * Reads the compoundButton styleable, with n as the default style attribute. The finally block
     * recycles the attributes on every path, including the early return after the tint mode.
     */
    public void loadFromAttributes(AttributeSet set, int n) {
        CompoundButton compoundButton = (CompoundButton)this.view;
        Context context = compoundButton.getContext();
        int[] styleable = Styleables.compoundButton;
        StyledAttributes attributes = StyledAttributes.obtain(context, set, styleable, n);
        TypedArray typedArray = (TypedArray)attributes.typedArray;
        ViewAttributes.saveAttributeData(compoundButton, compoundButton.getContext(), styleable, set, (TypedArray)attributes.typedArray, n);

        try {
            // the drawable at index 0 is only used when index 1 is missing or cannot be loaded
            boolean buttonLoaded;
            loadButton: {
                if (typedArray.hasValue(1)) {
                    // n is reused to hold the resource id; an id of 0 means no drawable was given.
                    n = typedArray.getResourceId(1, 0);
                    if (n != 0) {
                        try {
                            // If the resource is not found, the exception is swallowed and
                            // buttonLoaded stays false, so the drawable at index 0 is tried next.
                            compoundButton.setButtonDrawable(d2_2.p(compoundButton.getContext(), n));
                            buttonLoaded = true;
                            break loadButton;
                        } catch (Resources.NotFoundException ignored) {
                        }
                    }
                }

                buttonLoaded = false;
            }

            if (!buttonLoaded && typedArray.hasValue(0) && (n = typedArray.getResourceId(0, 0)) != 0) {
                compoundButton.setButtonDrawable(d2_2.p(compoundButton.getContext(), n));
            }

            if (typedArray.hasValue(2)) {
                ButtonTint.setTintList(compoundButton, attributes.getColorStateList(2));
            }

            if (typedArray.hasValue(3)) {
                // A missing value reads as -1, and TintModes.parse turns the int into a
                // PorterDuff.Mode, with null as the fallback.
                ButtonTint.setTintMode(compoundButton, TintModes.parse(typedArray.getInt(3, -1), (PorterDuff.Mode)null));
                return;
            }
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Runs its body only once, because hasTintList is checked at the start and set true at the
     * end. The listener is added to the activity's decor view observer only when the activity,
     * window and decor view are all non-null. An Fd is then built from the view and the listener.
     */
    public void attachLayoutListener() {
        Te te = (Te)this.tintOrListener;
        if (this.hasTintList == false) {
            Activity activity = (Activity)this.modeOrActivity;
            ViewTreeObserver observer = null;
            if (activity != null) {
                Window window = activity.getWindow();
                ViewTreeObserver decorObserver;
                if (window == null) {
                    decorObserver = null;
                } else {
                    View decorView = window.getDecorView();
                    if (decorView == null) {
                        decorObserver = null;
                    } else {
                        decorObserver = decorView.getViewTreeObserver();
                    }
                }

                if (decorObserver != null) {
                    decorObserver.addOnGlobalLayoutListener(te);
                }
            }

            Te target = (Te)this.view;
            O9 layoutObservers = AdsServices.instance.layoutObservers;
            Fd tracker = new Fd(target, te);
            // The view is read back through the WeakReference in tracker.b and may already be
            // gone; in that case C1 is not called.
            View trackedView = (View)((WeakReference)tracker.b).get();
            if (trackedView != null) {
                ViewTreeObserver viewTreeObserver = trackedView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    // Adding listeners to a ViewTreeObserver that is no longer alive throws
                    // IllegalStateException, so only a live one is passed on.
                    if (viewTreeObserver.isAlive()) {
                        observer = viewTreeObserver;
                    }
                }
            }
            if (observer != null) {
                tracker.C1(observer);
            }
            this.hasTintList = true;
        }
    }
}
