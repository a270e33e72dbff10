/*
 * Binds forum messages to rows of the layout given at construction, reusing recycled rows.
 */
package com.wellaren.forum.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.helper.TextHelper;
import com.homework.oman.R;

import java.util.List;

/** Rows of a message box, subject and sender, in the row layout of the theme. */
final class MessageAdapter extends ArrayAdapter<ForumMessage> {
    final MessageListFragment owner;
    /**
     * Kept because getView inflates this same layout for new rows.
     */
    private final int layout;

    MessageAdapter(MessageListFragment owner, Context context, List<ForumMessage> messages, int layout) {
        super(context, layout, messages);
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so only its texts are set again.
        View v = convertView;
        if (v == null) {
            // attachToRoot is false; the list attaches the row itself.
            v = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ForumMessage message = getItem(position);
        ((TextView) v.findViewById(R.id.subject)).setText(TextHelper.formatText(getContext(), message.subject));
        ((TextView) v.findViewById(R.id.user_name)).setText(message.userName);
        return v;
    }
}
