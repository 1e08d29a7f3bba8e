/*
 * Mutable holder that carries an intent, a list of authenticator descriptions and a map of app
 * registrations lists keyed by integer through an authentication flow. toString delegates to a
 * describe utility.
 */
package app.fido;

import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AppRegistration;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.util.ToStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AuthContext {

    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent _intent) {
        intent = _intent;
    }

    private List<AuthenticatorInfo> authenticators = new ArrayList<AuthenticatorInfo>();

    public void setAuthenticators(List<AuthenticatorInfo> _authenticators) {
        // Replaces the list reference outright. The getter returns the live list, so callers share
        // it and can mutate it.
        authenticators = _authenticators;
    }

    public List<AuthenticatorInfo> getAuthenticators() {
        return authenticators;
    }

    /**
     * A concurrent map, so several threads can add and read entries. Only a getter exists, so
     * callers mutate the returned map directly. ConcurrentHashMap rejects null keys and values.
     */
    private Map<Integer, List<AppRegistration>> registrations = new ConcurrentHashMap<Integer, List<AppRegistration>>();

    public Map<Integer, List<AppRegistration>> getRegistrations() {
        return registrations;
    }

    public String toString() {
        return ToStringUtil.describe(this);
    }
}
