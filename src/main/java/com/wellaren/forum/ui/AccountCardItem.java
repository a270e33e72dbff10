/*
 * One row of the account card: a label, a value, an icon and an action string. The fragment runs
 * that action when the row is tapped.
 */
package com.wellaren.forum.ui;

import android.view.View;

import it.gmariotti.cardslib.library.prototypes.a_2;
import it.gmariotti.cardslib.library.prototypes.g;

/** A row of the account card. A tap performs its action. */
final class AccountCardItem extends g {
    final AccountCardList list;
    String label;
    String value;
    String action;
    int iconResId;

    AccountCardItem(AccountCardList list, a_2 card) {
        super(card);
        this.list = list;
    }

    @Override
    public final void onClick(View row) {
        // The action must match one of AccountFragment.onAction's cases to do anything.
        list.fragment.onAction(action);
    }
}
