package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.e0_2;

/**
 * The second-factor view of a FirebaseUserImpl, as k0() hands it out.
 */
final class UserInfoWrapper extends e0_2
{

    UserInfoWrapper(FirebaseUserImpl firebaseuserimpl)
    {
        user = (FirebaseUserImpl)Preconditions.checkNotNull(firebaseuserimpl);
    }

    private final FirebaseUserImpl user;

}
