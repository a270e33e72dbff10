/*
 * Holds a result row's title, icon and check views.
 */
package com.wellaren.explore;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/** The child views of a result row, kept in its tag. */
final class ExploreRowHolder {
    TextView title;
    SimpleDraweeView icon;
    ImageView checkbox;
}
