/*
 * Fills the rows of the explore list from ExploreItem entries. Each row shows an icon loaded from
 * the item's image URL, a formatted title and a checkbox image that reflects the item's selected
 * flag. The title colour follows the owning fragment's configured background, read through
 * fragment.appContext on each bind.
 */
package com.wellaren.explore;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.helper.TextHelper;
import com.wellaren.util.ErrorLogger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.homework.oman.R;

public final class ExploreAdapter extends ArrayAdapter<ExploreItem> {
    private Context context;

    final ExploreFragment fragment;

    public ExploreAdapter(ExploreFragment fragment, Context context) {
        // Resource id 0 is passed because getView inflates its own row layout, so the adapter's
        // built-in layout is never used.
        super(context, 0);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ExploreRowHolder holder;
        ExploreItem item = this.getItem(position);

        // Recycled rows keep their view references in a holder stored as the tag, so findViewById
        // only runs when a row is first inflated.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.explore_podcast_row, null);
            holder = new ExploreRowHolder();
            holder.title = (TextView) v.findViewById(R.id.title);
            holder.icon = (SimpleDraweeView) v.findViewById(R.id.icon);
            holder.checkbox = (ImageView) v.findViewById(R.id.checkbox);
            v.setTag(holder);
        } else {
            holder = (ExploreRowHolder) v.getTag();
        }

        // A null URL, or any exception while parsing or setting it, falls back to the default feed
        // drawable; an exception is also logged.
        if (holder.icon != null) {
            if (item.imageUrl != null) {
                try {
                    holder.icon.setImageURI(Uri.parse(item.imageUrl));
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    holder.icon.setImageResource(R.drawable.ic_app_menu_feed);
                }
            } else {
                holder.icon.setImageResource(R.drawable.ic_app_menu_feed);
            }
        }

        holder.title.setText(TextHelper.formatText(context, item.title));

        // A background value of "DARK" selects the dark-theme text colour; any other value selects
        // the light one.
        if (fragment.appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
            holder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_dark));
        } else {
            holder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_light));
        }

        // Selected rows get the checked box with a semi-transparent blue tint, and the rest get
        // the empty box with a grey tint, both at alpha 200 of 255.
        if (item.selected) {
            holder.checkbox.setImageResource(R.drawable.ic_check_box_grey600_24dp);
            holder.checkbox.setColorFilter(Color.argb(200, 60, 178, 239));
        } else {
            holder.checkbox.setImageResource(R.drawable.ic_check_box_outline_blank_grey600_24dp);
            holder.checkbox.setColorFilter(Color.argb(200, 200, 200, 200));
        }

        return v;
    }
}
