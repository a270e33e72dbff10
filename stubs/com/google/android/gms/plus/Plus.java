// Stand-in for Google Play services' Plus API (not served). The signed-in person is the client's
// account in the device's AccountManager: its name, and the "imageUrl" and "url" user data that the
// account holds. Loading visible people answers an empty result, as a device has no circles.
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final Object API = "Plus.API";
    public static final Object SCOPE_PLUS_PROFILE = "profile";
    public static final Object SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
    public static final People PeopleApi = new People();

    public static final class People {
        public PendingResult loadVisible(GoogleApiClient client, String pageToken) {
            // The result offers no person buffer or next page token, unlike Plus's
            // LoadPeopleResult.
            return new PendingResult(new Result() {
            });
        }

        /** The connected person, or null when the client is not connected. */
        public Person getCurrentPerson(GoogleApiClient client) {
            if (!client.isConnected()) {
                return null;
            }
            AccountManager manager = AccountManager.get(client.getContext());
            Account account = manager.getAccountsByType(GoogleApiClient.ACCOUNT_TYPE)[0];
            return new Person(account.name, manager.getUserData(account, "imageUrl"),
                    manager.getUserData(account, "url"));
        }
    }
}
