/*
 * Header view of the account card, built by inflating the header layout.
 */
package com.wellaren.forum.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.homework.oman.R;

import it.gmariotti.cardslib.library.a.e_2;

/** The account card's header: its title A, and the user's avatar when there is one. */
final class AccountHeader extends e_2 {
    final AccountCardList list;
    /**
     * When null, the header shows the grey account icon instead.
     */
    String avatarUrl;

    AccountHeader(AccountCardList list, Context context) {
        super(context);
        this.list = list;
    }

    @Override
    public final View a(ViewGroup parent) {
        // attachToRoot is false, so the caller attaches the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.forum_account_header, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(A);
        SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.icon);
        // For example, a Google avatar URL loads through Fresco, while a signed-out account shows
        // the bundled icon.
        if (avatarUrl != null) {
            avatar.setImageURI(Uri.parse(avatarUrl));
        } else {
            avatar.setImageResource(R.drawable.ic_account_circle_grey600_48dp);
        }
        return view;
    }
}
