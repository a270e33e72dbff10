/*
 * Builds the account card shown by AccountFragment: a header plus one row for each action the
 * current account state allows. The header and the row list are both read from fragment.account
 * each time they are built, so sign-in state and forum features decide what appears. Every row is
 * an AccountCardItem carrying a label, an icon and an action string such as "SIGNIN" or "PROFILE".
 * The row binder copies those fields onto the row layout, whose light or dark variant follows the
 * app theme.
 */
package com.wellaren.forum.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.data.forum.UserAccount;
import com.homework.oman.R;

import it.gmariotti.cardslib.library.prototypes.g;

import java.util.ArrayList;
import java.util.List;

public final class AccountCardList extends it.gmariotti.cardslib.library.prototypes.a_2 {

	final AccountFragment fragment;
	private List<g> cards;

	public AccountCardList(AccountFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final View a(g card, View view) {	
		TextView title = (TextView)view.findViewById(R.id.row_label);
		TextView subtitle =  (TextView)view.findViewById(R.id.row_value);
		ImageView icon = (ImageView)view.findViewById(R.id.icon);
		// The cast holds for the rows built in c(), since every one of them is an AccountCardItem.
		AccountCardItem item = (AccountCardItem) card;
		title.setText(item.label);
		subtitle.setText(item.value);
		icon.setImageResource(item.iconResId);
		// Every icon gets the same fixed tint at alpha 200 of 255, whatever the theme.
		icon.setColorFilter(Color.argb(200, 60, 178, 239));
		return view;
	}

	@Override
	protected final it.gmariotti.cardslib.library.a.e_2 a() {
		AccountHeader header = new AccountHeader(this, v);
		// The user name and avatar are used only when signed in with a non-empty name. A
		// signed-out account, or a signed-in one with an empty name, falls back to the localized
		// account title with no avatar.
		if (fragment.account.isSignedIn() && !TextUtils.isEmpty(fragment.account.user.userName)) {
			header.A = fragment.account.user.userName;
			header.avatarUrl = fragment.account.user.avatarUrl;
		} else
			header.A = fragment.getString(R.string.account);
		return header;
	}

	@Override
	protected final void b() {
		o();		
	}

	@Override
	protected final List<g> c() {
		// A new list is made on every call, so rebuilding after sign-in or sign-out gives the rows
		// for the new state.
		cards = new ArrayList<g>();
				
		if (!fragment.account.isSignedIn()) {							
			AccountCardItem signin = new AccountCardItem(this, this);
			signin.label = fragment.getString(R.string.sign_in);
			signin.action = "SIGNIN";
			signin.iconResId = R.drawable.ic_person_grey600_18dp;
			cards.add(signin);
		}
		
		if (!fragment.account.isSignedIn()) {
			// sign up is offered only when the forum config enables it
			UserAccount account = fragment.account;
			// The config and its flag must both be present and the flag exactly "1"; any other
			// value, null included, hides the sign-up row.
			if (account.config != null && account.config.SignUpEnabled != null
					&& account.config.SignUpEnabled.equals("1")) {
				AccountCardItem signup = new AccountCardItem(this, this);
				signup.label = fragment.getString(R.string.sign_up);
				signup.action = "SIGNUP";
				signup.iconResId = R.drawable.ic_person_grey600_18dp;
				cards.add(signup);
			}
		}
				
		// Rows keep a fixed order. Signed out gives sign in, then sign up if enabled. Signed in
		// gives messages and conversations when each feature is enabled, then profile and sign out
		// last. For example, a signed-in account with messages on and conversations off shows
		// three rows.
		if (fragment.account.isSignedIn() && fragment.account.isMessageEnabled()) {									
			AccountCardItem messages = new AccountCardItem(this, this);
			messages.label = fragment.getString(R.string.messages);
			messages.action = "MESSAGE";
			messages.iconResId = R.drawable.ic_message_grey600_18dp;
			cards.add(messages);
		}
		
		if (fragment.account.isSignedIn() && fragment.account.isConversationEnabled()) {									
			AccountCardItem conversations = new AccountCardItem(this, this);
			conversations.label = fragment.getString(R.string.conversations);
			conversations.action = "CONVERSATION";
			conversations.iconResId = R.drawable.ic_message_grey600_18dp;
			cards.add(conversations);
		}
		
		if (fragment.account.isSignedIn()) {									
			AccountCardItem profile = new AccountCardItem(this, this);
			profile.label = fragment.getString(R.string.profile);
			profile.action = "PROFILE";
			profile.iconResId = R.drawable.ic_account_circle_grey600_48dp;
			cards.add(profile);
		}
		
		if (fragment.account.isSignedIn()) {									
			AccountCardItem signout = new AccountCardItem(this, this);
			signout.label = fragment.getString(R.string.sign_out);
			signout.action = "SIGNOUT";
			signout.iconResId = R.drawable.ic_person_grey600_18dp;
			cards.add(signout);
		}
		
		return cards;
	}

	@Override
	public final int d() {
		// The theme's primary background value must be exactly "DARK" to pick the dark row layout;
		// any other value uses the light one.
		return fragment.app.theme.colors.PrimaryBgColor.equals("DARK") ? R.layout.forum_account_cardwithlist_item_dark : R.layout.forum_account_cardwithlist_item_light;
	}

}
