/*
 * Connects a result tap to the set of chosen feeds that Explore keeps.
 */
package com.wellaren.explore;

import android.view.View;
import android.widget.AdapterView;

import com.wellaren.data.Module;

/** A tap flips the row's check, and adds its feed to the app's sources or removes it. */
final class ExploreItemClickListener implements AdapterView.OnItemClickListener {
    final ExploreFragment fragment;

    ExploreItemClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExploreItem item = fragment.adapter.getItem(position);
        // Flipped first, so the branch below sees the new state.
        item.selected = !item.selected;
        if (item.selected) {
            // Keyed by feed URL, so choosing the same feed twice keeps one entry. The new module
            // has no id.
            fragment.modules.put(item.url, new Module(null, item.title, item.url));
        } else {
            fragment.modules.remove(item.url);
        }
        // Redraws the rows so the check mark follows the flipped flag.
        fragment.adapter.notifyDataSetChanged();
    }
}
