/*
 * Component factory that hands the container to a static registrar method on every create call and
 * returns whatever it builds.
 */
package app.firebase;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class InstallationsRegistrarAdapter implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer provider) {
        return FirebaseInstallationsRegistrar.a(provider);
    }
}
