/*
 * Exposes a public FirebaseAuth subclass whose only addition is a constructor that takes a
 * FirebaseApp.
 */
package app.auth;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

public final class InternalFirebaseAuth extends FirebaseAuth
{

    public InternalFirebaseAuth(FirebaseApp firebaseapp)
    {
        super(firebaseapp);
    }
}
