/*
 * Swing component that lays out one GismuEntry as a small card. The card shows headings for the
 * gismu and its three rafsi with their values beneath, the keyword in red, the place structure
 * and, optionally, a row of buttons for cross-referenced gismu. setEntry clears and rebuilds all
 * children on every call, so one instance can be reused for each new entry; with a null entry only
 * the border remains. Cross-reference buttons are wired to the ActionListener the caller passes
 * in, not to this component.
 */
package org.jalnorex.jflash;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class GismuComponent
        extends JComponent
        implements ActionListener {

    /**
     * Entry shown now; doCrossRefs reads its xref, so it must be set first.
     */
    private GismuEntry ge;

    /* the actual gismu entry */
    JLabel gismuLabel, rafsi1Label, rafsi2Label, rafsi3Label, keywordLabel, placesLabel;
    JLabel xrefLabel;

    /* the headings */
    JLabel topLabelg, topLabelr1, topLabelr2, topLabelr3;

    JPanel buttonContainer;

    public void setEntry(GismuEntry newge, GismuModel gm, ActionListener al) {
        ge = newge;

        // Removing all children first stops labels from earlier entries piling up, since each call
        // adds new ones.
        removeAll();

        Border lb = BorderFactory.createLineBorder(Color.black, 1);
        setBorder(lb);
        repaint(getBounds());

        if (ge != null) {
            setLayout(null);

            add(gismuLabel = new JLabel(ge.gismu));
            add(rafsi1Label = new JLabel(ge.rafsi1));
            add(rafsi2Label = new JLabel(ge.rafsi2));
            add(rafsi3Label = new JLabel(ge.rafsi3));
            add(placesLabel = new JLabel(ge.places));
            add(keywordLabel = new JLabel(ge.keyword));

            add(topLabelg = new JLabel("gismu"));
            add(topLabelr1 = new JLabel("rafsi1"));
            add(topLabelr2 = new JLabel("rafsi2"));
            add(topLabelr3 = new JLabel("rafsi3"));

            // plus is the running x offset, so each heading starts 10 px after the previous one
            // ends: if the gismu heading is 40 px wide, rafsi1 starts at x 60.
            int plus = 0;
            topLabelg.setBounds(10 + plus, 5,
                    topLabelg.getPreferredSize().width,
                    25);

            plus += 10 + topLabelg.getPreferredSize().width;

            topLabelr1.setBounds(10 + plus, 5,
                    topLabelr1.getPreferredSize().width,
                    25);

            plus += 10 + topLabelr1.getPreferredSize().width;
            topLabelr2.setBounds(10 + plus, 5,
                    topLabelr2.getPreferredSize().width,
                    25);

            plus += 10 + topLabelr2.getPreferredSize().width;
            topLabelr3.setBounds(10 + plus, 5,
                    topLabelr3.getPreferredSize().width,
                    25);

            plus += 10 + topLabelr3.getPreferredSize().width;

            // Values sit 10 px under their 25 px headings, at y 40, sharing each heading's x.
            gismuLabel.setBounds(topLabelg.getBounds().x,
                    topLabelg.getSize().height + topLabelg.getBounds().y + 10,
                    gismuLabel.getPreferredSize().width,
                    25);

            rafsi1Label.setBounds(topLabelr1.getBounds().x,
                    topLabelr1.getSize().height + topLabelr1.getBounds().y + 10,
                    topLabelr1.getBounds().x,
                    25);

            rafsi2Label.setBounds(topLabelr2.getBounds().x,
                    topLabelr2.getSize().height + topLabelr2.getBounds().y + 10,
                    topLabelr2.getBounds().x,
                    25);

            rafsi3Label.setBounds(topLabelr3.getBounds().x,
                    topLabelr3.getSize().height + topLabelr3.getBounds().y + 10,
                    topLabelr3.getBounds().x,
                    25);

            // The keyword follows the rafsi3 column with a 30 px gap, on the value row.
            keywordLabel.setBounds(topLabelr3.getBounds().x + topLabelr3.getBounds().width + 30,
                    topLabelr3.getSize().height + topLabelr3.getBounds().y + 10,
                    keywordLabel.getPreferredSize().width,
                    25);
            keywordLabel.setForeground(Color.red);

            // Places span a fixed 650 px row at y 85, 20 px below the value row.
            placesLabel.setBounds(10,
                    gismuLabel.getBounds().y + gismuLabel.getBounds().height + 20,
                    650,
                    25);

            /* do fancy cross reference buttons if a gm was given */
            if (gm != null) {
                // Without a model nothing can be looked up, so the card gets no button row.
                doCrossRefs(gm, al);
            }
        }
    }

    /**
     * Relies on setEntry having placed placesLabel and set ge, since the panel is positioned 15 px
     * below it. xref is split on spaces and each token is looked up in the model. Tokens not found
     * get no button, and the 600 by 55 panel arranges its buttons with JPanel's default flow
     * layout.
     */
    public void doCrossRefs(GismuModel gm, ActionListener al) {
        /* add a panel to hold all the buttons */
        add(buttonContainer = new JPanel());
        buttonContainer.setBounds(10, placesLabel.getBounds().y + placesLabel.getBounds().height + 15, 600, 55);

        Border lb = BorderFactory.createLineBorder(Color.black, 1);
        buttonContainer.setBorder(lb);

        java.util.StringTokenizer st = new java.util.StringTokenizer(ge.xref, " ");

        while (st.hasMoreTokens()) {
            GismuEntry e;
            if ((e = gm.find(st.nextToken())) != null) {
                JButton jlb;
                buttonContainer.add(jlb = new JButton(e.gismu));
                jlb.addActionListener(al);
            }
        }
    }

    public void actionPerformed(ActionEvent ae) {
    }

    /**
     * Builds an empty card; setEntry fills it later.
     */
    public GismuComponent() {
        this(null, null, null);
    }

    public GismuComponent(GismuEntry newge, GismuModel gm, ActionListener al) {
        setEntry(newge, gm, al);
    }
}
