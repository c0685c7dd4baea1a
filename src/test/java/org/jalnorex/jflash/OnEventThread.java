package org.jalnorex.jflash;

import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Runs each test, with its @Before and @After, on Swing's event thread, so that a test's clicks and
 * typing never race the painting of the windows it opens.
 */
public class OnEventThread implements TestRule {

    public Statement apply(Statement test, Description description) {
        return new Statement() {
            public void evaluate() throws Throwable {
                Throwable[] thrown = new Throwable[1];
                SwingUtilities.invokeAndWait(() -> {
                    try {
                        test.evaluate();
                    } catch (Throwable t) {
                        thrown[0] = t;
                    }
                });
                if (thrown[0] != null)
                    throw thrown[0];
            }
        };
    }
}
