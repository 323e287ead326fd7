package uiAction.focus;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Enter-focus chain of a combo box: Enter (in the box or its editor) first lets the box commit the
 * choice, then runs the optional action and moves the focus to the next component.
 */
public class CBox {

    JComboBox box;

    public CBox(JComboBox box) {
        this.box = box;
    }

    public void moveTo(JComponent next) {
        moveTo(next, () -> { });
    }

    public void moveTo(JComponent next, Runnable onEnter) {
        KeyListener kl = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Plain Enter only; Shift or Ctrl with Enter is ignored.
                if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getModifiersEx() == 0) {
                    // Deferred so the combo box handles the same Enter first and commits the
                    // choice before onEnter reads it.
                    SwingUtilities.invokeLater(() -> {
                        onEnter.run();
                        next.requestFocusInWindow();
                    });
                }
            }
        };
        box.addKeyListener(kl);
        // An editable box (e.g. after AutoCompleteDecorator) has the focus in its editor.
        addToEditor(kl);
        // A replacement editor gets the listener too.
        box.addPropertyChangeListener("editor", e -> addToEditor(kl));
    }

    private void addToEditor(KeyListener kl) {
        if (box.getEditor() == null) {
            return;
        }
        Component c = box.getEditor().getEditorComponent();
        // Removing first keeps the listener from being added twice to the same editor.
        c.removeKeyListener(kl);
        c.addKeyListener(kl);
    }
}
