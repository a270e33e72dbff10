/*
 * Click handler of the Explore search button; it runs the fragment's search.
 */
package com.wellaren.explore;

import android.view.View;

final class ExploreSearchClickListener implements View.OnClickListener {
    final ExploreFragment fragment;

    ExploreSearchClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The same entry point the keyboard's search action uses.
        ExploreFragment.startSearch(fragment);
    }
}
