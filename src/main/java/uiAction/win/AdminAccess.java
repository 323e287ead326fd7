package uiAction.win;

import javax.swing.JComponent;

import conf.Application;

/**
 * Access check: a component given to requires() stays usable only when the user is ADMIN.
 */
public class AdminAccess {

    public void requires(JComponent comp) {
        // Case-sensitive exact match. This only disables and never re-enables.
        if (!"ADMIN".equals(Application.ACCESS)) {
            comp.setEnabled(false);
        }
    }
}
