/*
 * Bridges the Google connection and the login host. Once connected, the person is fetched off the
 * main thread, and on the main thread the host gets their name, avatar URL and profile URL.
 */
package com.wellaren.auth;

import android.os.AsyncTask;

import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

/**
 * Loads the connected Google person in the background, then reports the sign-in to the host when
 * the user asked for it.
 */
final class GooglePlusLoadTask extends AsyncTask<String, Void, Person> {
    final AuthLoginFragment fragment;

    GooglePlusLoadTask(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Person doInBackground(String... params) {
        // A blocking call, hence doInBackground; the form's client must already be connected.
        return Plus.PeopleApi.getCurrentPerson(fragment.googleApiClient);
    }

    @Override
    protected final void onPostExecute(Person person) {
        // No person means nothing is reported. The signedIn check keeps a connection the user did
        // not start, such as one restored silently, from signing anyone in.
        if (person != null && fragment.signedIn) {
            fragment.loginFragmentListener.onGooglePlusLoginSuccess(person.getDisplayName(),
                    person.getImage().getUrl(), person.getUrl());
        }
    }
}
