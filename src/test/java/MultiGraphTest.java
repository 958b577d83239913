/*
 * JUnit tests that drive MultiGraph as a host would and check what it draws and formats. Start
 * fills a map-backed stub and runs init(), Paint then draws into a fixed-size image, and each test
 * reads back pixels or calls the applet's helpers through the shared applet field, which holds the
 * most recent applet.
 */
import static org.junit.Assert.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

// Does the host's part: parameters through an AppletStub, init(), then paint into an image. The
// origin is (18, h), the X step (w - 36) / (points - 1), and y in pixels value * h / YMax up from
// the origin.
public class MultiGraphTest {

    /**
     * Answers getParameter from its map, so a name not put there yields null.
     */
    static class Stub implements AppletStub {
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

        public String getParameter(String name) {
            return aParam.get(name);
        }

        public AppletContext getAppletContext() {
            return null;
        }

        public void appletResize(int width, int height) {
        }
    }

    MultiGraph applet;

    /**
     * Takes name, value pairs in turn; an odd count throws ArrayIndexOutOfBoundsException at the
     * last name.
     */
    void Start(String... aNameValue) {
        Stub stub = new Stub();
        for (int i = 0; i < aNameValue.length; i += 2) {
            stub.aParam.put(aNameValue[i], aNameValue[i + 1]);
        }
        applet = new MultiGraph();
        // The stub is attached before init() so that init() can read the parameters through it.
        applet.setStub(stub);
        applet.init();
    }

    // Paints as the host does, clearing with the background first; sized for w=136 h=100, with room
    // below for the X labels.
    BufferedImage Paint(String... aNameValue) {
        Start(aNameValue);
        // With h=100 the X axis sits on row 100, so the 20 rows below it hold the labels.
        BufferedImage image = new BufferedImage(136, 120, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(applet.getBackground());
        g.fillRect(0, 0, 136, 120);
        applet.paint(g);
        return image;
    }

    static void assertColor(Color expected, BufferedImage image, int x, int y) {
        // Both sides come from getRGB with alpha 255 for an opaque RGB image, so equal colours
        // compare equal.
        assertEquals("pixel " + x + "," + y, expected.getRGB(), image.getRGB(x, y));
    }

    @Test
    public void lineGraphsTakeTheirColoursPointSizeAndScale() {
        // Points at x 18, 68, 118 and, with YMaxGraph 200, y 100-20, 100-40, 100-40.
        BufferedImage image = Paint("w", "136", "h", "100", "G0", "40,80,80", "YMaxGraph", "200", "SPOINT", "10");
        // The X step is (136 - 36) / 2 = 50 and y is 100 - 80 * 100 / 200 = 60, so (93, 60) is
        // midway along the flat segment from the second point to the third.
        assertColor(Color.white, image, 93, 60);
        assertColor(Color.red, image, 68, 60);
        assertColor(Color.red, image, 68, 56);

        image = Paint("w", "136", "h", "100", "G0", "40,80,80", "YMaxGraph", "200", "ColorsGraph", "00FF00,0000FF");
        assertColor(Color.green, image, 93, 60);
        assertColor(Color.blue, image, 68, 60);
        // With the default point size, the point no longer reaches 4 pixels above its centre.
        assertColor(Color.black, image, 68, 56);
    }

    @Test
    public void barsUseTheirOwnRangeColourAndWidth() {
        // The second bar stands left of x=68, 10 wide, 100 * 100 / 200 = 50 high.
        BufferedImage image = Paint("w", "136", "h", "100", "B0", "0,100,0", "ColorsBar", "00FF00",
                "SBAR", "10", "YMaxGraph", "100", "YMaxBar", "200");
        // The bar spans x 58 to 67 and rises from row 100 to row 50, so (63, 40) lies above it and
        // (55, 60) lies left of it.
        assertColor(Color.green, image, 63, 60);
        assertColor(Color.black, image, 63, 40);
        assertColor(Color.black, image, 55, 60);
    }

    @Test
    public void axesTakeTheirColoursAndLabels() {
        BufferedImage image = Paint("w", "136", "h", "100", "G0", "50,50,50,50", "BackGroundColor", "0000FF",
                "GridColor", "00FF00", "XText", "Jan,Feb", "XStart", "5");
        assertColor(Color.green, image, 18, 55);
        assertColor(Color.green, image, 45, 100);
        assertColor(Color.blue, image, 30, 55);
        // The XText entries come first, and the labels after them count on from XStart by index,
        // so index 2 gives 5 + 2 = 7.
        assertEquals("Jan", applet.aXText[0]);
        assertEquals("Feb", applet.aXText[1]);
        assertEquals("7", applet.aXText[2]);
        assertEquals("8", applet.aXText[3]);
    }

    @Test
    public void labelStylesAndColourWrapping() {
        Start("G0", "1,2", "ColorsGraph", "FF0000,00FF00,0000FF");
        assertEquals("", applet.FormatY(1234, -1));
        assertEquals("1234", applet.FormatY(1234, 0));
        // The second argument is a power-of-ten divisor giving the decimals after a comma, and -1
        // yields an empty label.
        assertEquals("123,4", applet.FormatY(1234, 10));
        assertEquals("12,05", applet.FormatY(1205, 100));
        assertEquals("-0,05", applet.FormatY(-5, 100));
        Color aColor[] = applet.BuildColor("ColorsGraph");
        // With three colours, index 4 wraps to 4 mod 3 = 1.
        assertEquals(Color.green, applet.GetColor(aColor, 4));
    }
}
