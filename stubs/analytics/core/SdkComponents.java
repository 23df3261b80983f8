/* Stand-in (stubs/): a renamed internal of the analytics SDK that AppUtils.kt names; only the members it calls. */
package analytics.core;

import com.flurry.sdk.al;
import com.flurry.sdk.p;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class SdkComponents {
    private static final SdkComponents INSTANCE = new SdkComponents();

    public static SdkComponents getInstance() {
        return INSTANCE;
    }

    public final AppStateComponent appStateComponent = new AppStateComponent();
    public final NetworkComponent networkComponent = new NetworkComponent();
    public final OrientationComponent orientationComponent = new OrientationComponent();
    public final EventComponent eventComponent = new EventComponent();
    public final SessionComponent sessionComponent = new SessionComponent();

    public static final class AppState {
        public p state = p.a;
    }

    public static final class AppStateComponent {
        public AppState current;
    }

    public enum NetworkStatus { NONE, WIFI, CELL }

    public static final class NetworkComponent {
        /**
         * Always NONE in this stub, whatever the device's connection, where the SDK's own network
         * component reports the device's current network type.
         */
        public NetworkStatus status() {
            return NetworkStatus.NONE;
        }
    }

    public static final class OrientationComponent {
        public int orientation;
    }

    public static final class EventStore {
        public final Map<al, String> events = new HashMap<>();
    }

    public static final class EventComponent {
        public final EventStore eventStore = new EventStore();
    }

    public static final class SessionComponent {
        public final AtomicLong sessionId = new AtomicLong();
    }
}
