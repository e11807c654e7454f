/*
 * Immutable record of a started TOTP enrollment. It holds the shared secret and the algorithm,
 * code length and period used to make codes. It also keeps the enrollment's deadline and session,
 * and the FirebaseAuth instance the enrollment belongs to.
 */
package app.auth;

import com.google.firebase.auth.FirebaseAuth;

/**
 * A started TOTP second-factor enrollment: the shared secret and how codes are made.
 */
public final class TotpEnrollment {
    public final String secret;
    public final String algorithm;
    public final int codeLength;
    public final int period;
    public final long deadline;
    public final String session;
    public final FirebaseAuth auth;

    public TotpEnrollment(String secret, String algorithm, int codeLength, int period, long deadline, String session, FirebaseAuth auth) {
        this.secret = secret;
        this.algorithm = algorithm;
        this.codeLength = codeLength;
        this.period = period;
        this.deadline = deadline;
        this.session = session;
        this.auth = auth;
    }
}
