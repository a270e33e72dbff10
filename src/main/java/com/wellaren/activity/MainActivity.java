/*
 * Hosts the app's screens in one content frame. On first creation it puts the selected module's
 * account screen there; later screens, such as Explore from the menu, replace it through show and
 * go on the back stack. Back therefore walks those screens in reverse order and ends on the
 * account screen.
 */
package com.wellaren.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.wellaren.context.ApplicationContext;
import com.wellaren.explore.ExploreFragment;
import com.wellaren.forum.ui.AccountFragment;
import com.homework.oman.R;

/**
 * The launcher: shows the selected module's account screen; its menu opens Explore. Fullscreen
 * content of a message shows in main_custom_frame.
 */
public final class MainActivity extends AppCompatActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // The bundle is null only on first creation. After a rotation the fragment manager
        // restores the shown fragment itself, and replacing it again here would lose that restored
        // state.
        if (savedInstanceState == null) {
            ApplicationContext app = (ApplicationContext) getApplicationContext();
            // Not added to the back stack, so back from the account screen leaves the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame,
                    AccountFragment.newInstance(app.moduleManager.getSelectedModule().id)).commit();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_option_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any other item goes to the superclass, which also handles the Up button.
        if (item.getItemId() == R.id.menu_explore) {
            show(new ExploreFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows the fragment in main_content_frame; back returns to the one before. */
    public final void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment)
                .addToBackStack(null).commit();
    }
}
