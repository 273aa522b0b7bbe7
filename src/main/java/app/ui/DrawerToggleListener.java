/*
 * Keeps the navigation icon and its description in step with the drawer. The constructor builds a
 * toggle on the given toolbar, or on the activity's f() delegate when there is none, and makes the
 * arrow drawable from the toggle's k() result. The float callback tracks the slide. b marks the
 * fully open end, sets the close description and hides the keyboard. c marks the closed end and
 * sets the open description.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renvenor.renvenor.MainActivity;

// 抽屉开关监听
public final class DrawerToggleListener implements c0.d_2 {
    public final MainActivity activity;
    public boolean open;
    public final h.b_2 drawerToggle;
    public final DrawerLayout drawerLayout;
    public final int openDescRes;
    public final int closeDescRes;
    public final j.g_2 arrowDrawable;

    public DrawerToggleListener(MainActivity outerClass, MainActivity mainActivity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.activity = outerClass;
        this.open = false;
        // With a toolbar, its navigation clicks are routed to this listener through M2.f_2.
        // Without one, the toggle comes from the activity's delegate.
        if (toolbar != null) {
            drawerToggle = new t3.e_2(toolbar);
            toolbar.setNavigationOnClickListener(new M2.f_2(3, this));
        } else {
            h.D_2 t = (h.D_2) mainActivity.f();
            t.getClass();
            drawerToggle = new h.u_2(0, t);
        }
        this.drawerLayout = drawerLayout;
        this.openDescRes = 2131952048;
        this.closeDescRes = 2131952047;
        this.arrowDrawable = new j.g_2(drawerToggle.k());
        this.drawerToggle.u();
    }

    @Override
    public final void a(float f) {
        // Clamps the offset into 0..1 before it reaches the arrow. For example, 1.3 becomes 1.0
        // and -0.2 becomes 0.0.
        setArrowProgress(Math.min(1.0F, Math.max(0.0F, f)));
    }

    @Override
    public final void b(View drawerView) {
        setArrowProgress(1.0F);
        int i = closeDescRes;
        h.b_2 drawerToggle = this.drawerToggle;
        drawerToggle.v(i);
        activity.showKeyboard(false);
    }

    @Override
    public final void c(View drawerView) {
        setArrowProgress(0.0F);
        int i = openDescRes;
        h.b_2 drawerToggle = this.drawerToggle;
        drawerToggle.v(i);
    }

    // 只是用于drawer中menu左上角的动画，不重要
    public final void setArrowProgress(float arrowOffset) {
        j.g_2 arrowDrawable = this.arrowDrawable;
        if (arrowOffset == 1.0F) {
            if (!arrowDrawable.i) {
                arrowDrawable.i = true;
                arrowDrawable.invalidateSelf();
            }
        } else if (arrowOffset == 0.0F) {
            if (arrowDrawable.i) {
                arrowDrawable.i = false;
                arrowDrawable.invalidateSelf();
            }
        }
        if (arrowDrawable.j != arrowOffset) {
            arrowDrawable.j = arrowOffset;
            arrowDrawable.invalidateSelf();
        }
    }
}
