/*
 * Stand-in for GoogleAccountCredential (google-api-client-android, Google sign-in), which cannot
 * be had. It keeps the chosen account and scope; no token service can be reached, so requests go
 * out without an access token.
 */
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Context;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.util.Collection;

public class GoogleAccountCredential implements HttpRequestInitializer {

    private final Context context;
    private final String scope;
    private String accountName;

    public GoogleAccountCredential(Context context, String scope) {
        this.context = context;
        this.scope = scope;
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        StringBuilder scope = new StringBuilder("oauth2:");
        for (String s : scopes) {
            scope.append(' ').append(s);
        }
        return new GoogleAccountCredential(context, scope.toString());
    }

    public GoogleAccountCredential setSelectedAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public String getSelectedAccountName() {
        return accountName;
    }

    @Override
    public void initialize(HttpRequest request) {
    }
}
