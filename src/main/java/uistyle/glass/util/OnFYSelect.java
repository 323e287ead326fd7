package uistyle.glass.util;

/**
 * Callback given the fiscal year ("2026-27") picked in a FYSelectr.
 */
public interface OnFYSelect {

    /**
     * This is called once with the chosen label, just before the selector window closes.
     */
    void setFY(String year);
}
