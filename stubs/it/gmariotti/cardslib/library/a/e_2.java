// Stand-in for the card library's card header (not served): shows its title, field A.
package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class e_2 {
    protected final Context context;
    public String A;

    public e_2(Context context) {
        this.context = context;
    }

    /** The header's view, added on top of the card. */
    public View a(ViewGroup parent) {
        TextView title = new TextView(context);
        title.setText(A);
        return title;
    }
}
