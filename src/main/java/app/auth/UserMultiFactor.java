package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.MultiFactor;

/**
 * The second-factor view of a FirebaseUserImpl, as getMultiFactor() hands it out.
 */
final class UserMultiFactor extends MultiFactor
{

    UserMultiFactor(FirebaseUserImpl user)
    {
        // A null user throws NullPointerException here rather than on first use.
        this.user = Preconditions.checkNotNull(user);
    }

    private final FirebaseUserImpl user;

}
