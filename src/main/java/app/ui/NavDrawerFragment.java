package app.ui;

import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;


public class NavDrawerFragment extends BottomSheetDialogFragment implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    public View contentView;
    public ImageView closeImageView;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate layout
        contentView = inflater.inflate(R.layout.fragment_bottom_navigation_drawer, container, false);

        // Frameless dialog style with the bottom sheet theme
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);

        NavigationView navigationView = contentView.findViewById(R.id.navigation_view);
        // A null tint list keeps the menu icons in their own colours instead of tinting them.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        navigationView.getMenu();
        // Pass the ids in the menu
        AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(R.id.nav_home,
                R.id.nav_fav, R.id.nav_ran, R.id.nav_tools,R.id.nav_about
        );

        AppBarConfiguration mAppBarConfiguration = builder.build();
        // The lookup uses R.id.nav_host_fragment, so the layout must contain a view with that id.
        NavController navController = Navigation.findNavController(getActivity(),
                R.id.nav_host_fragment);
        // The result of getContext() must be a MainActivity. Anything else throws
        // ClassCastException.
        MainActivity navactivity = (MainActivity) getContext();
        NavigationUI.setupActionBarWithNavController(navactivity, navController, mAppBarConfiguration);
        // This replaces the listener set on this view earlier in the method, because
        // NavigationView keeps a single item-selected listener. The navigation view is held
        // weakly by the listener registered on navController.
        NavigationUI.setupWithNavController(navigationView, navController);

        closeImageView = contentView.findViewById(R.id.close_imageview);
        closeImageView.setOnClickListener(this);
        return contentView;
    }

    public NavDrawerFragment(Context context) {}

    // The fragment manager recreates the open sheet through this one after a restart.
    public NavDrawerFragment() {}


    @Override
    public void onClick(View v) {
        // Only the close icon is handled. Clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.close_imageview:
                // Close this bottom sheet
                dismiss();
                break;
        }
    }
}
