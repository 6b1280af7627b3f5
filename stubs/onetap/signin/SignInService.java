/*
 * Stand-in for the one-click phone-number sign-in service (a sign-in service is not rebuilt). It
 * issues one token per started scene, accepts a confirmation only for that token, and forgets it
 * when the scene is stopped.
 */
package onetap.signin;

import android.app.Activity;

import java.util.UUID;

public class SignInService {
    public interface TokenListener {
        void onToken(String token, String error);
    }

    private String issuedToken;

    public void requestToken(Activity activity, String schemeCode, String templateId, TokenListener listener) {
        if (activity == null || activity.isFinishing()) {
            listener.onToken(null, "no activity");
            return;
        }
        issuedToken = UUID.randomUUID().toString();
        listener.onToken(issuedToken, null);
    }

    public boolean verify(String token) {
        boolean ok = token != null && token.equals(issuedToken);
        if (ok) {
            issuedToken = null;
        }
        return ok;
    }

    public void stop() {
        issuedToken = null;
    }
}
