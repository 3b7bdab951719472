package app.ui;

import a.b.k.m;
import a.r.w.e;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.navigation.NavController;

import com.tallevan.learnrussian.R;
import com.tallevan.learnrussian.activities.MainActivity;
import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

public class NavDrawerFragment extends b.d.b.b.p.d implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    public View contentView;
    public ImageView closeImageView;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return true;
    }

    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate layout
        contentView = inflater.inflate(R.layout.fragment_bottom_navigation_drawer, container, false);

        // Frameless dialog style with the bottom sheet theme
        c0 = 2;
        d0 = android.R.style.Theme_Panel;
        d0 = R.style.BottomSheetDialogTheme;

        NavigationView navigationView = contentView.findViewById(R.id.navigation_view);
        // A null tint list keeps the menu icons in their own colours instead of tinting them.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        navigationView.getMenu();
        // Pass the ids in the menu
        a.r.w.c.b_2 builder = new a.r.w.c.b_2(R.id.nav_home,
                R.id.nav_fav, R.id.nav_ran, R.id.nav_tools,R.id.nav_about
        );

        a.r.w.c mAppBarConfiguration = new a.r.w.c(builder.a, null, null, null);
        // The lookup uses R.id.nav_host_fragment, so the layout must contain a view with that id.
        NavController navController = m.i.M(k(),
                R.id.nav_host_fragment);
        // The result of n() must be a MainActivity. Anything else throws ClassCastException.
        MainActivity navactivity = (MainActivity) n();
        navController.a(new a.r.w.b_2(navactivity, mAppBarConfiguration));
        // This replaces the listener set on this view earlier in the method, because
        // NavigationView keeps a single item-selected listener.
        navigationView.setNavigationItemSelectedListener(new a.r.w.d(navController,navigationView));

        // Held weakly so the listener registered on navController does not keep the navigation
        // view alive after it is gone.
        WeakReference<NavigationView> weakReference =
                new WeakReference<>(navigationView);
        navController.a(new e(weakReference,navController));

        closeImageView = contentView.findViewById(R.id.close_imageview);
        closeImageView.setOnClickListener(this);
        return contentView;
    }

    public NavDrawerFragment(Context context) {}


    @Override
    public void onClick(View v) {
        // Only the close icon is handled. Clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.close_imageview:
                // Close this bottom sheet
                D0();
                break;
        }
    }
}
