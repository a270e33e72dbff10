// Stand-in for the card library's list item (not served): one row of a card; a tap on its row
// reaches onClick.
package it.gmariotti.cardslib.library.prototypes;

import android.view.View;

public class g {
    protected final a_2 card;

    public g(a_2 card) {
        this.card = card;
    }

    public void onClick(View row) {
    }
}
