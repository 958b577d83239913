// Stand-in for the browser's applet host, not a real browser or appletviewer. Each name=value
// argument is one <param> of the <applet> tag; width and height size the applet as the tag's
// attributes do. It creates MultiGraph, calls init() and start() and shows it in a Frame until
// the window is closed.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppletViewer implements AppletStub {

    Map<String, String> aParam = new HashMap<String, String>();

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return null;
    }

    public URL getCodeBase() {
        return null;
    }

    // Null for a name not given, so the applet's own defaults apply.
    public String getParameter(String name) {
        return aParam.get(name);
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }

    public static void main(String args[]) {
        AppletViewer viewer = new AppletViewer();
        for (int i = 0; i < args.length; i++) {
            int iEq = args[i].indexOf('=');
            viewer.aParam.put(args[i].substring(0, iEq), args[i].substring(iEq + 1));
        }

        Applet applet = new MultiGraph();
        applet.setStub(viewer);
        applet.setPreferredSize(new Dimension(Integer.parseInt(viewer.aParam.getOrDefault("width", "300")),
                Integer.parseInt(viewer.aParam.getOrDefault("height", "200"))));

        Frame frame = new Frame("MultiGraph");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.add(applet);
        applet.init();
        applet.start();
        frame.pack();
        frame.setVisible(true);
    }
}
