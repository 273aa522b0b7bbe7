/*
 * Keeps the navigation icon and its description in step with the drawer, as the appcompat
 * ActionBarDrawerToggle does on the given toolbar. Opening the drawer also hides the keyboard.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renvenor.renvenor.MainActivity;

// 抽屉开关监听
public final class DrawerToggleListener extends ActionBarDrawerToggle {
    public final MainActivity activity;
    public final DrawerLayout drawerLayout;

    public DrawerToggleListener(MainActivity activity, MainActivity host, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(host, drawerLayout, toolbar, 2131952048, 2131952047);
        this.activity = activity;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.toggleKeyboard(false);
    }
}
