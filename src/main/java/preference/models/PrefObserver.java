package preference.models;

import io.reactivex.rxjava3.subjects.PublishSubject;
import java.util.ArrayList;

/**
 * Publishes the preference list whenever the preferences change; screens subscribe to reread them.
 */
public class PrefObserver {

    private static final PrefObserver INSTANCE = new PrefObserver();

    /**
     * A PublishSubject delivers only what is published after a screen subscribes. A screen opened
     * later must read the preferences itself.
     */
    private final PublishSubject<ArrayList<Preference>> pub = PublishSubject.create();

    private PrefObserver() {
    }

    public static PrefObserver get() {
        return INSTANCE;
    }

    public PublishSubject<ArrayList<Preference>> getPub() {
        return pub;
    }
}
