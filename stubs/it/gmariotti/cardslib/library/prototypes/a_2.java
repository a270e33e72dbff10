// Stand-in for the card library's card with a list (not served). view() builds the card: b() sets
// it up, and o() fills it with the header a() and one row per item of c(), each inflated from the
// layout d() and bound by a(item, row). A tapped row reaches its item.
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.a.e_2;

import java.util.List;

public abstract class a_2 {
    protected final Context v;
    private LinearLayout cardView;

    public a_2(Context context) {
        this.v = context;
    }

    public abstract View a(g item, View row);

    protected abstract e_2 a();

    protected abstract void b();

    protected abstract List<g> c();

    public abstract int d();

    /** Builds the card's view anew. */
    public final View view() {
        cardView = new LinearLayout(v);
        cardView.setOrientation(LinearLayout.VERTICAL);
        b();
        return cardView;
    }

    /** Fills the card with its header and rows. */
    protected final void o() {
        cardView.addView(a().a(cardView));
        LayoutInflater inflater = LayoutInflater.from(v);
        for (final g item : c()) {
            View row = a(item, inflater.inflate(d(), cardView, false));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.onClick(view);
                }
            });
            cardView.addView(row);
        }
    }
}
