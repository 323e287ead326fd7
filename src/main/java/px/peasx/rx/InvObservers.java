package px.peasx.rx;

/**
 * Callbacks from the pricing-scheme screens to the list that opened them.
 */
public class InvObservers {

    /**
     * Passes the scheme that was created or edited so the list can refresh.
     */
    public interface OnInvSchemeUpdate {

        void onSchemeUpdate(long schemeId);
    }

    /**
     * Passes the scheme whose item price changed.
     */
    public interface OnSchemeItemUpdate {

        void onSchemeItemUpdate(long schemeId);
    }
}
