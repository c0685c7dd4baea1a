/*
 * Applet that loads a gismu word list from beside its page and offers a search-as-you-type lookup
 * over it. init reads the list into a GismuModel, trying the gzip-compressed copy first and the
 * plain one second. It then lays out a search field, four check boxes, a result list and a
 * GismuComponent detail view by absolute bounds. Each edit of the search field calls
 * updateResultList, which asks the model for partial matches under the check box filters, refills
 * the list and shows the first hit in the detail view. Picking a list row or pressing a
 * cross-reference button in the detail view feeds that gismu back into the search field.
 */
package org.jalnorex.javagismu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jalnorex.jflash.GismuComponent;
import org.jalnorex.jflash.GismuEntry;
import org.jalnorex.jflash.GismuModel;
import org.jalnorex.jflash.GismuParser;

public class JavaGismu
        extends JApplet
        implements
        ActionListener,
        DocumentListener,
        ListSelectionListener {

    /**
     * Null only when both loads fail, in which case init returns before any listener is
     * registered, so the search methods never run without it.
     */
    GismuModel gm;
    GismuComponent gismuComponent;

    JLabel searchLabel;
    JTextField searchField;
    JTextArea resultArea;
    JList resultList;

    /**
     * Filters passed to findPartial in this order: gismu, then rafsi 1 to 3. No listener is
     * attached to them, so a toggle takes effect only at the next search.
     */
    JCheckBox gismuCheck;
    JCheckBox rafsi1Check;
    JCheckBox rafsi2Check;
    JCheckBox rafsi3Check;

    public void init() {
        try {
            getAppletContext().showStatus("Looking for compressed gismu list ...");
            URL gurl = new URL(getDocumentBase(), "gismu.gz");
            // The stream chain is read inside out: the URL bytes are gunzipped, decoded with the
            // platform default charset and buffered for the parser. Any exception here, including
            // a missing file, falls through to the plain-text attempt.
            gm = GismuParser.parseStream(new BufferedReader(new InputStreamReader(new GZIPInputStream(gurl.openStream()))));
            getAppletContext().showStatus("Loaded and parsed compressed gismu list ...");
        } catch (Exception ez) {
            try {
                getAppletContext().showStatus("Failed to load compressed gismu list");
                getAppletContext().showStatus("Loading gismu list ...");
                URL gurl = new URL(getDocumentBase(), "gismu");
                gm = GismuParser.parseStream(new BufferedReader(new InputStreamReader(gurl.openStream())));
                getAppletContext().showStatus("Loaded and parsed gismu list ...");
            } catch (Exception e) {
                getAppletContext().showStatus("Failed to load gismu list");
                // If both loads fail, the trace printed is from the plain attempt. init then
                // returns with gm null and no components created.
                e.printStackTrace();
                return;
            }
        }

        try {
            /* create gui componenents */
            searchLabel = new JLabel("Search: ");
            searchField = new JTextField("");
            resultArea = new JTextArea("Results", 25, 80);
            resultList = new JList(new DefaultListModel());

            Border lb = BorderFactory.createLineBorder(Color.black, 1);
            resultList.setBorder(lb);

            resultList.setBackground(getBackground());
            resultList.addListSelectionListener(this);

            gismuCheck = new JCheckBox("gismu", true);
            rafsi1Check = new JCheckBox("rafsi 1", true);
            rafsi2Check = new JCheckBox("rafsi 2", true);
            rafsi3Check = new JCheckBox("rafsi 3", true);

            gismuComponent = new GismuComponent();

            // With a null layout nothing is positioned automatically; every component added below
            // must get setBounds or it stays zero-sized and invisible.
            getContentPane().setLayout(null);

            getContentPane().add(gismuCheck);
            getContentPane().add(rafsi1Check);
            getContentPane().add(rafsi2Check);
            getContentPane().add(rafsi3Check);

            getContentPane().add(searchField);

            JScrollPane rsp = new JScrollPane(resultList);
            getContentPane().add(rsp);

            getContentPane().add(gismuComponent);

            /* hack the layout manager */
            getContentPane().setLayout(null);

            searchField.setBounds(20, 20, 200, 40);

            // Check boxes start 15 px right of the search field and 10 px above its top: with the
            // field at (20, 20, 200, 40), gismuCheck lands at x 235, y 10.
            gismuCheck.setBounds(
                    searchField.getBounds().x + searchField.getBounds().width + 15,
                    searchField.getBounds().y - 10,
                    gismuCheck.getPreferredSize().width,
                    gismuCheck.getPreferredSize().height);

            // The three rafsi boxes share one column 10 px right of gismuCheck and stack downward,
            // each y adding the heights of the boxes above it, so these calls must keep their
            // order.
            rafsi1Check.setBounds(
                    gismuCheck.getBounds().x + gismuCheck.getBounds().width + 10,
                    searchField.getBounds().y - 10,
                    rafsi1Check.getPreferredSize().width,
                    rafsi1Check.getPreferredSize().height);

            rafsi2Check.setBounds(
                    gismuCheck.getBounds().x + gismuCheck.getBounds().width + 10,
                    searchField.getBounds().y - 10 + rafsi1Check.getBounds().height,
                    rafsi2Check.getPreferredSize().width,
                    rafsi2Check.getPreferredSize().height);

            rafsi3Check.setBounds(
                    gismuCheck.getBounds().x + gismuCheck.getBounds().width + 10,
                    searchField.getBounds().y - 10 + rafsi1Check.getBounds().height + rafsi2Check.getBounds().height,
                    rafsi3Check.getPreferredSize().width,
                    rafsi3Check.getPreferredSize().height);

            // The scroll pane runs from y 80 to 280 and the detail view starts at y 300, both 650
            // by 200, leaving a 20 px gap between them.
            rsp.setBounds(20, 80, 650, 200);

            gismuComponent.setBounds(20, 300, 650, 200);

            // The listener is registered last, so no search runs while components are still being
            // built.
            searchField.getDocument().addDocumentListener(this);

            getAppletContext().showStatus("Ready for searching");
        } catch (Exception e) {
            e.printStackTrace();
        }

    } /* public init() */

    public void start() {
        return;
    }

    public void stop() {
        return;
    }

    /* ActionListener */
    public void actionPerformed(ActionEvent ae) {
        // In this code the sources are the cross-reference buttons built by
        // GismuComponent.doCrossRefs, whose label is a gismu, because updateResultList passes this
        // applet to setEntry as their listener.
        if (ae.getSource() instanceof JButton) {
            JButton jb = (JButton) ae.getSource();
            searchField.setText(jb.getText());

            updateResultList();
        }
    }

    /**
     * Rebuilds the result list from scratch for the current text. A null array from the model
     * leaves the list empty, and the detail view is updated only when at least one row exists, so
     * it keeps showing the previous entry when nothing matches.
     */
    void updateResultList() {
        String searchstring = searchField.getText();

        GismuEntry r[] = gm.findPartial(searchstring,
                gismuCheck.isSelected(),
                rafsi1Check.isSelected(),
                rafsi2Check.isSelected(),
                rafsi3Check.isSelected());

        DefaultListModel dlm = (DefaultListModel) resultList.getModel();
        dlm.clear();

        if (r != null) {
            for (int i = 0; i < r.length; i++) {
                dlm.addElement(r[i]);
            }
        }

        if (dlm.size() > 0) {
            // Shows the first hit and passes this applet as the listener for its cross-reference
            // buttons, which leads back to actionPerformed.
            gismuComponent.setEntry((GismuEntry) dlm.elementAt(0), gm, this);
        }
    }

    /* DocumentListener */
    public void changedUpdate(DocumentEvent e) {
        // All three document callbacks just re-run the search, so typing, deleting and attribute
        // changes are treated alike.
        updateResultList();
    }

    public void insertUpdate(DocumentEvent e) {
        updateResultList();
    }

    public void removeUpdate(DocumentEvent e) {
        updateResultList();
    }

    /* ListSelectionListener */
    public void valueChanged(ListSelectionEvent lse) {

        try {
            DefaultListModel dlm = (DefaultListModel) resultList.getModel();
            // Only the selected row is searched for. Any exception, for example no row selected
            // while the list is refilled, is swallowed below.
            GismuEntry ge = (GismuEntry) dlm.elementAt(resultList.getSelectedIndex());

            // Setting the text fires the document listener, which searches with the user's
            // filters. The call below then re-runs the search with gismu matching switched on, and
            // afterwards the user's check box choice is restored.
            searchField.setText(ge.gismu);

            /* XXX a hackish way to set the resultlist to only a single element */
            boolean oldgismuCheckB = gismuCheck.isSelected();
            gismuCheck.setSelected(true);

            updateResultList();
            gismuCheck.setSelected(oldgismuCheckB);

        } catch (Exception e) {
            ;
        }
    }

}
