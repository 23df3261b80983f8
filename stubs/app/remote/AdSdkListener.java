/* Stand-in (stubs/) for the remote-config SDK, which is not served: it reads its values from a local settings file (java.util.Properties) named by the system property "penguin.remote.config" or the pref "REMOTE_CONFIG_FILE"; without one it reports failure. */
package app.remote;

public interface AdSdkListener {
    void onComplete();

    void onFailure(boolean isUpdateFromServer);

    void onSuccess(boolean isUpdateFromServer);
}
