// Stand-in for the push registration that Google Play services does on a device (neither it nor Google's push servers can be had here): through firebase-iid-interop it hands FirebaseMessaging.getToken() a token for this app installation, kept in the app's files. Delivers no messages.
package stubs.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Named in the manifest's ComponentDiscoveryService meta-data, like the registrars of the Firebase libraries. */
public class PushTokenRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(c -> new InstallationToken(c.get(Context.class)))
                .build());
    }

    /** One token per installation: made on first use, kept until deleted. */
    static final class InstallationToken implements FirebaseInstanceIdInternal {
        private final SharedPreferences store;

        InstallationToken(Context context) {
            store = context.getSharedPreferences("stub_push_registration", Context.MODE_PRIVATE);
        }

        @Override
        public synchronized String getToken() {
            String token = store.getString("token", null);
            if (token == null) {
                token = "stand-in:" + UUID.randomUUID();
                store.edit().putString("token", token).commit();
            }
            return token;
        }

        @Override
        public String getId() {
            return getToken().substring("stand-in:".length());
        }

        @Override
        public Task<String> getTokenTask() {
            return Tasks.forResult(getToken());
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            store.edit().remove("token").commit();
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
            // the token changes only when deleted; nothing to tell
        }
    }
}
