/*
 * Provides the shared window for a date-bounded bulk recalculation: two pickers set from the
 * constructor's millisecond arguments, a START button and a message label. Subclasses supply
 * loadMasters and reconcile. They can read the range as whole days through getStartDate and
 * getEndDate, and report progress through setMessage.
 */
package px.peasx.v20.pos.reconcile;

import globals.DateSetter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXDatePicker;

import px.peasx.v20.pos.entr.utils.POSObserver;

import uistyle.dtPiker.DatePicker;

/**
 * Window of a bulk recalculation (Rec_Sales, Rec_Purchase): the date range, a progress message and
 * START, which runs loadMasters() then reconcile() of the subclass on a new thread.
 */
public abstract class Reconcile extends JInternalFrame implements POSObserver {

    public Reconcile(long f, long t) {
        super("RECALCULATE VOUCHERS", true, true, true, true);
        dateFrom.setDateInMillis(f);
        dateTo.setDateInMillis(t);

        JPanel range = new JPanel(new FlowLayout(FlowLayout.LEFT));
        range.add(new JLabel("FROM"));
        range.add(dateFrom);
        range.add(new JLabel("TO"));
        range.add(dateTo);
        range.add(BtnStart);
        getContentPane().add(range, BorderLayout.NORTH);
        getContentPane().add(L_Message, BorderLayout.CENTER);
        setSize(600, 130);

        BtnStart.addActionListener(e -> {
            // The button is disabled before the worker starts, and nothing in this class enables
            // it again, so one press starts the run.
            BtnStart.setEnabled(false);
            // Both steps run one after the other on the same new thread, so reconcile starts only
            // after loadMasters returns, and neither blocks the event thread.
            new Thread(() -> {
                loadMasters();
                reconcile();
            }).start();
        });
    }

    public abstract void loadMasters();

    public abstract void reconcile();

    public long getStartDate() {
        // DateSetter turns the picked from date into the first millisecond of that day, and
        // getEndDate turns the to date into the last millisecond of its day, so both end days are
        // covered in full.
        return ds.getFirstMillisOfDay(dateFrom);
    }

    public long getEndDate() {
        return ds.getLastMillisOfDay(dateTo);
    }

    public void setMessage(String msg) {
        // The leading space matches the padding of the label's initial text.
        L_Message.setText(" " + msg);
    }

    DateSetter ds = new DateSetter();
    JXDatePicker dateFrom = new DatePicker();
    JXDatePicker dateTo = new DatePicker();
    JButton BtnStart = new JButton("START");
    JLabel L_Message = new JLabel(" Pick the range and press START.");
}
