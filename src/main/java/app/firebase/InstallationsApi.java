package app.firebase;

import androidx.annotation.NonNull;

import com.google.firebase.installations.InstallationTokenResult;

import app.tasks.Task;

/** API for accessing Firebase Installations ("FIS"). */
public interface InstallationsApi {

  /** Returns the installation id. */
  @NonNull
  Task<String> getInstallationId();

  /** Returns an auth token for the installation. */
  @NonNull
  Task<InstallationTokenResult> getAuthToken(boolean forceRefresh);

}
