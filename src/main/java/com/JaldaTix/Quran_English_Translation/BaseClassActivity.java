package com.JaldaTix.Quran_English_Translation;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;

/**
 * Base of the surah and ayah screens. Its content is a DrawerLayout whose only child is the drawer
 * panel holding the app menu; subclasses insert their own screen at index 0, under that panel.
 */
public class BaseClassActivity extends FragmentActivity {
    protected DrawerLayout mDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_drawer);
        mDrawer = findViewById(R.id.drawer_layout);
    }
}
