/*
 * Stand-in for the applet host (a browser, or the JDK's appletviewer, which JDK 17 lacks). It
 * creates JavaGismu, hands it a stub whose document base is the folder named on the command line
 * and a context whose showStatus prints the status text, puts it in a frame and calls init() and
 * start(). Nothing more.
 */
package applethost;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;

import org.jalnorex.javagismu.JavaGismu;

public class AppletHost {

    public static void main(String[] args) throws MalformedURLException {
        host(new File(args[0]));
    }

    /**
     * Shows a started JavaGismu whose document base is folder, and returns it.
     */
    public static JavaGismu host(File folder) throws MalformedURLException {
        URL documentBase = folder.getAbsoluteFile().toURI().toURL();
        JavaGismu applet = new JavaGismu();
        // One object is both stub and context. Of their methods JavaGismu calls getAppletContext,
        // getDocumentBase and showStatus; the others do nothing and answer null.
        applet.setStub((AppletStub) Proxy.newProxyInstance(AppletHost.class.getClassLoader(),
                new Class<?>[] {AppletStub.class, AppletContext.class}, (host, method, arguments) -> {
                    switch (method.getName()) {
                    case "getAppletContext":
                        return host;
                    case "getDocumentBase":
                        return documentBase;
                    case "showStatus":
                        System.out.println(arguments[0]);
                    }
                    return null;
                }));
        JFrame frame = new JFrame("JavaGismu");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(applet);
        frame.setSize(720, 580);
        applet.init();
        applet.start();
        frame.setVisible(true);
        return applet;
    }
}
