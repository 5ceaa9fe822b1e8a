/*
 * Holds an id token, a refresh token and loaded and expired flags; after construction the flags
 * are false and the tokens null, and hasTokens is true only when both tokens are non-null.
 */
package app.auth;

import com.google.firebase.auth.u_2;

public final class TokenManager extends u_2
{

    public final String getIdToken()
    {
        return idToken;
    }

    public final String getRefreshToken()
    {
        return refreshToken;
    }

    public final boolean isExpired()
    {
        return expired;
    }

    public final boolean hasTokens()
    {
        return idToken != null && refreshToken != null;
    }

    public final boolean isLoaded()
    {
        return loaded;
    }

    private String idToken;
    private String refreshToken;
    private boolean loaded;
    private boolean expired;

    public TokenManager()
    {
        loaded = false;
        expired = false;
    }
}
