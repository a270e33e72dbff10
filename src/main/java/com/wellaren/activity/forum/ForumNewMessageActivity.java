/*
 * Fills the reply form's recipient and subject from the Intent extras ARG_USER_NAME and
 * ARG_SUBJECT.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.wellaren.helper.TextHelper;
import com.homework.oman.R;

/** The compose screen of a reply: shows the recipient and subject it is given. */
public final class ForumNewMessageActivity extends AppCompatActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below. A missing extra gives null,
        // so that field shows nothing.
        setContentView(R.layout.forum_new_message);
        ((TextView) findViewById(R.id.recipient)).setText(getIntent().getStringExtra("ARG_USER_NAME"));
        ((TextView) findViewById(R.id.subject)).setText(
                TextHelper.formatText(this, getIntent().getStringExtra("ARG_SUBJECT")));
    }
}
