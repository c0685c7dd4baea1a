/*
 * Drives the JavaGismu applet as a user would, hosting it with AppletHost on a folder and checking
 * what it loads, lists and details. host captures the status lines the applet prints while
 * starting, and keeps each applet so close can dispose its window after the test. Tests set the
 * search field, check boxes and list selection, then read the outcome straight back through rows,
 * detail and button. Each assertion therefore expects the applet to have reacted within the call
 * that changed it, all on Swing's event thread by way of the OnEventThread rule.
 */
package org.jalnorex.javagismu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.jalnorex.jflash.GismuEntry;
import org.jalnorex.jflash.OnEventThread;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import applethost.AppletHost;

/**
 * JavaGismu hosted by the stand-in in stubs/, on the shipped gismu list.
 */
public class JavaGismuTest {

    /**
     * A relative path, so it resolves against the working directory; its parent serves as a
     * document base holding a plain gismu file of 24 entries.
     */
    static final File SHIPPED = new File("org/jalnorex/jflash/gismu");

    @Rule
    public OnEventThread onEventThread = new OnEventThread();

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    /**
     * Every applet hosted in the current test, three in the loading test, so that close can
     * dispose each window.
     */
    List<JavaGismu> hosted = new ArrayList<>();
    String[] status;

    @After
    public void close() {
        for (JavaGismu applet : hosted)
            SwingUtilities.getWindowAncestor(applet).dispose();
    }

    /** Hosts JavaGismu with folder as its document base, keeping the status lines it showed. */
    JavaGismu host(File folder) throws Exception {
        // AppletHost's showStatus prints each text to System.out, so swapping the stream captures
        // the lines shown while hosting; the finally puts the real stream back even when hosting
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            hosted.add(AppletHost.host(folder));
        } finally {
            System.setOut(out);
        }
        status = printed.toString().split("\n");
        return hosted.get(hosted.size() - 1);
    }

    /**
     * The gismu of each row in list order; every row element must be a GismuEntry or the cast
     * fails.
     */
    static List<String> rows(JavaGismu applet) {
        List<String> rows = new ArrayList<>();
        ListModel model = applet.resultList.getModel();
        for (int i = 0; i < model.getSize(); i++)
            rows.add(((GismuEntry) model.getElementAt(i)).gismu);
        return rows;
    }

    /** The texts of the labels or buttons in the detail box, in order. */
    static List<String> detail(Container container, Class<?> kind) {
        // Walks the tree depth first, a component before its children, trimming label texts but
        // not button texts. Each component is cast to Container, which every Swing component is,
        // so a leaf just adds nothing.
        List<String> texts = new ArrayList<>();
        for (Component part : container.getComponents()) {
            if (kind.isInstance(part))
                texts.add(part instanceof JLabel ? ((JLabel) part).getText().trim() : ((JButton) part).getText());
            texts.addAll(detail((Container) part, kind));
        }
        return texts;
    }

    static JButton button(JavaGismu applet, String text) {
        // Looks only in the last child of gismuComponent and casts each of its children to
        // JButton; the first with equal text wins, and null means none matched.
        for (Component part : ((Container) applet.gismuComponent.getComponent(applet.gismuComponent.getComponentCount() - 1)).getComponents())
            if (((JButton) part).getText().equals(text))
                return (JButton) part;
        return null;
    }

    @Test
    public void loadsTheCompressedListElseThePlainOne() throws Exception {
        File compressed = folders.newFolder("compressed");
        // try-with-resources closes the stream so the gzip trailer is written before the applet
        // reads the file.
        try (OutputStream gz = new GZIPOutputStream(new FileOutputStream(new File(compressed, "gismu.gz")))) {
            Files.copy(SHIPPED.toPath(), gz);
        }
        assertEquals(24, host(compressed).gm.getSize());
        assertArrayEquals(new String[] {"Looking for compressed gismu list ...",
                "Loaded and parsed compressed gismu list ...", "Ready for searching"}, status);

        File plain = folders.newFolder("plain");
        Files.copy(SHIPPED.toPath(), new File(plain, "gismu").toPath());
        assertEquals(24, host(plain).gm.getSize());
        // With no gismu.gz the applet falls back to the plain gismu file and reports that in its
        // status.
        assertArrayEquals(new String[] {"Looking for compressed gismu list ...", "Failed to load compressed gismu list",
                "Loading gismu list ...", "Loaded and parsed gismu list ...", "Ready for searching"}, status);

        // With neither file the applet builds no model and no search field, and its last status
        // line reports the failure.
        JavaGismu none = host(folders.newFolder("none"));
        assertNull(none.gm);
        assertNull(none.searchField);
        assertEquals("Failed to load gismu list", status[status.length - 1]);
    }

    @Test
    public void searchListsHitsAsTheBoxesSayAndDetailsTheFirst() throws Exception {
        JavaGismu applet = host(SHIPPED.getParentFile());
        // All four boxes start checked, so a hit in the gismu or any rafsi counts; the detail is
        // of the first hit, qelmo, whose one cross-reference button is hupta.
        applet.searchField.setText("em");
        assertEquals(List.of("qelmo", "hexne", "wemci", "wespo"), rows(applet));
        assertEquals(List.of("hupta"), detail(applet.gismuComponent, JButton.class));

        applet.rafsi1Check.setSelected(false);
        applet.rafsi2Check.setSelected(false);
        applet.rafsi3Check.setSelected(false);
        // Setting the text again runs the search with only the gismu box checked, leaving wemci as
        // the one gismu holding em.
        applet.searchField.setText("em");
        assertEquals(List.of("wemci"), rows(applet));
        // Depth-first order puts the six value labels first and the four captions after them;
        // wemci's second and third rafsi are empty.
        List<String> labels = detail(applet.gismuComponent, JLabel.class);
        assertEquals(List.of("gismu", "rafsi1", "rafsi2", "rafsi3"), labels.subList(6, 10));
        assertEquals(List.of("wemci", "wec", "", "", "x1 is cold by standard x2", "cold"), labels.subList(0, 6));
        assertEquals(Color.red, applet.gismuComponent.getComponent(5).getForeground());
        assertEquals(List.of("wirfa", "hexne"), detail(applet.gismuComponent, JButton.class));
    }

    @Test
    public void crossReferenceButtonSearchesForItsGismu() throws Exception {
        JavaGismu applet = host(SHIPPED.getParentFile());
        applet.searchField.setText("wemci");
        button(applet, "hexne").doClick();

        assertEquals("hexne", applet.searchField.getText());
        assertEquals(List.of("hexne"), rows(applet));
        assertEquals("hexne", detail(applet.gismuComponent, JLabel.class).get(0));
    }

    @Test
    public void selectingARowSearchesForItsGismuWithGismuMatchingOn() throws Exception {
        JavaGismu applet = host(SHIPPED.getParentFile());
        applet.gismuCheck.setSelected(false);
        applet.searchField.setText("em");
        // With the gismu box off, wemci drops out, since em lies only in its gismu.
        assertEquals(List.of("qelmo", "hexne", "wespo"), rows(applet));

        // Selecting the third row, wespo, searches for its gismu although the gismu box stays
        // unchecked, as the assertions below show.
        applet.resultList.setSelectedIndex(2);
        assertEquals("wespo", applet.searchField.getText());
        assertEquals(List.of("wespo"), rows(applet));
        assertEquals("wespo", detail(applet.gismuComponent, JLabel.class).get(0));
        assertFalse(applet.gismuCheck.isSelected());
        assertTrue(applet.rafsi1Check.isSelected());

        applet.searchField.setText("em");
        applet.resultList.setSelectedIndex(0);
        assertEquals("qelmo", applet.searchField.getText());
    }
}
