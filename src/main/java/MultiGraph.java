/*
 * An applet that draws a combined line and bar chart from its applet parameters. init reads the
 * colours, the size, the Y ranges and up to three bar series (B0–B2) and ten line series (G0–G9),
 * each a comma-separated list of integers. It also derives the X step and scale factors, then
 * wraps each present series in a Painting whose points are rescaled in place to pixel heights.
 * paint then draws the axes grid and each painting in turn. stepX and nXMax must be set before
 * GetAllPoint runs, and the scale factors before any Graph or Bar is built.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

public class MultiGraph extends Applet {

    /**
     * Base for one drawn series: holds its points (x in pixels from the origin, y as a height
     * above the X axis) and a colour.
     */
    class Painting {
        Point aP[];            // list of points
        Color color;

        /**
         * Keeps the given array and scales every y up to the first null in place, so the caller's
         * Point objects are changed too.
         */
        void Adjust(Point aP[], double scaleFactor) {
            this.aP = aP;
            for (int i = 0; i < aP.length && aP[i] != null; i++) {
                aP[i].y = (int) (aP[i].y * scaleFactor);
            }
            return;
        }

        void Draw(Graphics g) {
        }
    };

    class Graph extends Painting {
        Color color2;

        /**
         * Screen y grows downward, so each height is negated and added to origin.y. The loops stop
         * at the first null, which the extra slot in the points array guarantees (see
         * GetAllPoint).
         */
        void Draw(Graphics g) {
            g.setColor(color);
            int x = aP[0].x;
            int y = aP[0].y;
            for (int i = 1; aP[i] != null; i++) {
                g.drawLine(x + origin.x, -y + origin.y, aP[i].x + origin.x, -aP[i].y + origin.y);
                x = aP[i].x;
                y = aP[i].y;
            }

            // Second pass puts a filled circle of diameter sOval centred on each point, over the
            // connecting lines.
            x = y = 0;
            g.setColor(color2);
            for (int i = 0; aP[i] != null; i++) {
                x = aP[i].x;
                y = aP[i].y;
                g.fillOval(aP[i].x + origin.x - sOval / 2, -aP[i].y + origin.y - sOval / 2, sOval, sOval);
            }
        }

        Graph(Point aP[], Color color1, Color color2) {
            this.color = color1;
            this.color2 = color2;
            Adjust(aP, graphScaleFactor);
            return;
        }
    }

    class Bar extends Painting {
        /**
         * delta is how far left of its X tick this bar is shifted; aY keeps the unscaled values
         * for the text labels.
         */
        int delta, size;
        int aY[];

        void Draw(Graphics g) {
            g.setColor(color);
            for (int i = 1; aP[i] != null; i++) {
                int x = aP[i].x + origin.x - delta;
                int y = -aP[i].y + origin.y;
                int xText = aP[i].x + origin.x;
                // The top is origin.y minus the scaled height and the height is that same value,
                // so the bar rests on the X axis.
                g.fill3DRect(x, y, size, aP[i].y, true);
                g.drawString(FormatY(aY[i], yBarStyle), xText, y);
            }
        }

        Bar(Point aP[], Color color, int rang, int s) {
            size = s;
            // Raw values are copied before Adjust scales the points, so labels show data units
            // rather than pixels.
            aY = new int[aP.length];
            for (int i = 0; i < aY.length && aP[i] != null; i++) {
                aY[i] = aP[i].y;
            }

            this.color = color;
            // Each bar series sits one bar width further left: with size 4, series 0 spans x-4..x
            // and series 1 spans x-8..x-4.
            delta = size * (rang + 1);
            Adjust(aP, barScaleFactor);
            return;
        }
    }

    Painting aPainting[];
    String label;

    Point origin, pMax;
    Color gridColor;
    int nXMax;
    int stepX;
    int xStart;
    String aXText[];
    double graphScaleFactor;
    double barScaleFactor;

    int sOval;
    int dxBarText;
    int yBarStyle;
    int yGraphStyle;

    /**
     * Draws arrowheads at the top of the Y axis and the right end of the X axis, then the axes,
     * the X ticks with labels, and the Y ticks.
     */
    void DrawGrid(Graphics g) {
        int i, nstep;
        int deltaBorder = 8;
        int deltaBorder2 = 20;
        int sTri = 5;

        // On dessine les triangles + lignes
        // origin.x,origin.y - pMax.x, origin.y -> origin.x, border

        g.setColor(gridColor);

        int aXY[] = {origin.x, origin.x + sTri, origin.x - sTri};
        int aYY[] = {deltaBorder, deltaBorder + sTri, deltaBorder + sTri};
        int aXX[] = {pMax.x + deltaBorder2, pMax.x + deltaBorder2 - sTri, pMax.x + deltaBorder2 - sTri};
        int aYX[] = {origin.y, origin.y - sTri, origin.y + sTri};

        g.fillPolygon(aXY, aYY, 3);
        g.fillPolygon(aXX, aYX, 3);

        // On dessine les axes
        g.drawLine(origin.x, origin.y, origin.x, deltaBorder);
        g.drawLine(origin.x, origin.y, pMax.x + deltaBorder2, origin.y);

        // On dessine les marques sur les X
        for (i = 0; i < nXMax; i++) {
            int x = origin.x + i * stepX;
            g.drawLine(x, origin.y - 3, x, origin.y);
            g.drawString("" + aXText[i], x, origin.y + 12);
        }

        // On dessine les marques sur les Y
        nstep = origin.y / 10;
        for (i = origin.y - nstep; i > 0; i -= nstep) {
            g.drawLine(origin.x - 3, i, origin.x + 3, i);
            g.drawString(FormatY((int) ((origin.y - i) / graphScaleFactor), yGraphStyle), 0, i + 3);

        }
        return;
    }


    /**
     * Splits a comma list into nXMax+1 slots. Extra entries are dropped, and the slots left over
     * stay null for GetXText to fill.
     */
    String[] GetXTextFromParam(String p) {
        String aT[] = new String[nXMax + 1];
        if (p == null) {
            return aT;
        }
        int iT = 0;
        int iEnd = 0;
        int iStart = 0;
        while (iEnd < p.length()) {
            iEnd = p.indexOf(',', iStart);
            if (iEnd == -1) {
                iEnd = p.length();
            }
            String xx = p.substring(iStart, iEnd);
            iStart = iEnd + 1;
            aT[iT++] = xx;
            if (iT >= aT.length) {
                break;
            }
        }
        return aT;
    }

    int ParamInt(String p, int def) {
        p = getParameter(p);
        if (p == null) {
            return def;
        }
        // A value that is not an integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(p);
    }


    public void paint(Graphics g) {
        Font font = new Font("dialog", Font.PLAIN, 10);
        g.setFont(font);

        DrawGrid(g);
        for (int i = 0; i < aPainting.length; i++) {
            if (aPainting[i] != null) {
                aPainting[i].Draw(g);
            }
        }
    }

    Color ParamColor(String p, Color def) {
        p = getParameter(p);
        if (p == null) {
            return def;
        }
        return stringToColor(p);
    }

    /**
     * Missing labels become their index plus xStart, e.g. XStart=1 with no XText gives "1","2",….
     */
    String[] GetXText(String param) {
        String aT[] = GetXTextFromParam(param);
        for (int i = 0; i < aT.length; i++) {
            if (aT[i] == null) {
                aT[i] = "" + (i + xStart);
            }
        }
        return aT;
    }

    /**
     * Sizes the array by counting fields with SizeParam, then parses each field as an RRGGBB
     * colour.
     */
    Color[] BuildColor(String paramN) {
        String param = getParameter(paramN);
        if (param == null) {
            return DefaultColor();
        }
        Color aColor[] = new Color[SizeParam(paramN)];
        int iEnd = 0;
        int iStart = 0;
        int iT = 0;
        while (iEnd < param.length()) {
            iEnd = param.indexOf(',', iStart);
            if (iEnd == -1) {
                iEnd = param.length();
            }
            String xx = param.substring(iStart, iEnd);
            aColor[iT++] = stringToColor(xx);
            iStart = iEnd + 1;
        }
        return aColor;
    }

    Color GetColor(Color aColor[], int i) {
        // Wraps the index, so any series number gets a colour: with four colours, graph 2 asks for
        // indices 4 and 5 and gets 0 and 1.
        return aColor[i % aColor.length];
    }

    String FormatY(int y, int style) {
        if (style == -1) {
            return "";
        } else if (style == 0) {
            return "" + y;
        } else {
            // Style acts as a divisor for a fixed decimal point: y=1234, style 10 gives "123,4";
            // -1 hides labels. The decimals keep their leading zeros: y=1205, style 100 gives "12,05";
            // the sign is written once, in front: y=-5, style 10 gives "-0,5".
            String decimal = "" + Math.abs(y % style);
            while (decimal.length() < ("" + style).length() - 1) {
                decimal = "0" + decimal;
            }
            return (y < 0 ? "-" : "") + Math.abs(y / style) + "," + decimal;
        }
    }

    public void init() {
        Point aP[];
        int i, s;
        int nGraphMax = 10;
        int nBarMax = 3;
        int iPainting = -1;  // indice dans le tableau des dessins

        Color aColorG[] = BuildColor("ColorsGraph");
        Color aColorB[] = BuildColor("ColorsBar");


        setBackground(ParamColor("BackGroundColor", Color.black));
        gridColor = ParamColor("GridColor", Color.orange);

        // calculate scalefactors
        int w = ParamInt("w", 100);
        // The origin sits 18 pixels from the left to leave room for Y labels, and at the bottom of
        // the height h.
        origin = new Point(18, ParamInt("h", 100));
        pMax = new Point(w - origin.x, origin.y);

        int YMax = ParamInt("YMaxGraph", 100);
        yBarStyle = ParamInt("YBarStyle", 0);
        yGraphStyle = ParamInt("YGraphStyle", 10);
        // Pixels per data unit: h=100 with YMaxGraph=50 gives 2.0. Bars use YMaxBar, defaulting to
        // the graph's maximum.
        graphScaleFactor = (double) origin.y / YMax;
        barScaleFactor = (double) origin.y / ParamInt("YMaxBar", YMax);

        sOval = ParamInt("SPOINT", 6);
        xStart = ParamInt("XStart", 0);
        // Bars are stored first, so graph lines and points are painted over them.
        aPainting = new Painting[nGraphMax + nBarMax];

        // Get the max X range, determines the stepX
        nXMax = ParamInt("XMax", 0);

        // nXMax becomes the largest field count among XMax and all series, so every series fits
        // its points array with one null left over.
        for (i = 0; i < nBarMax; i++) {
            s = SizeParam("B" + i);
            if (s > nXMax) {
                nXMax = s;
            }
        }
        for (i = 0; i < nGraphMax; i++) {
            s = SizeParam("G" + i);
            if (s > nXMax) {
                nXMax = s;
            }
        }
        // Integer pixels between X ticks: w=100 gives an axis of 82-18=64, and with nXMax 5 the
        // step is 16. The last point then lands on pMax.x.
        stepX = (pMax.x - origin.x) / (nXMax - 1);

        int sBar = ParamInt("SBAR", 4);

        // initialise les bar graphs
        for (i = 0; i < nBarMax; i++) {
            aP = GetAllPoint(getParameter("B" + i));
            if (aP != null) {
                aPainting[++iPainting] = new Bar(aP, GetColor(aColorB, i), i, sBar);
            }
        }

        // initialise les graphs
        for (i = 0; i < nGraphMax; i++) {

            aP = GetAllPoint(getParameter("G" + i));
            if (aP != null) {
                // Each graph takes two consecutive colours: the even one for its lines and the odd
                // one for its points.
                aPainting[++iPainting] = new Graph(aP, GetColor(aColorG, i * 2), GetColor(aColorG, i * 2 + 1));
            }
        }

        dxBarText = (iPainting - 1) * sBar;
        aXText = GetXText(getParameter("XText")); // labels
        return;
    }


    // Obtient les Donnees

    Point[] GetAllPoint(String param) {
        if (param == null) {
            return null;
        }
        Point aP[] = new Point[nXMax + 1];

        int iPt = 0;
        int iEnd = 0;
        int iStart = 0;
        while (iEnd < param.length()) {
            iEnd = param.indexOf(',', iStart);
            if (iEnd == -1) {
                iEnd = param.length();
            }
            String xx = param.substring(iStart, iEnd);
            Point p = new Point(iPt * stepX, Integer.parseInt(xx));
            iStart = iEnd + 1;
            aP[iPt++] = p;
        }
        return aP;
    }


    /**
     * Counts comma-separated fields with the same scan as GetAllPoint: "1,2,3" gives 3, an absent
     * parameter or "" gives 0.
     */
    int SizeParam(String param) {
        param = getParameter(param);
        if (param == null) {
            return 0;
        }
        int i = 0;
        int iEnd = 0;
        int iStart = 0;
        while (iEnd < param.length()) {
            iEnd = param.indexOf(',', iStart);
            if (iEnd == -1) {
                iEnd = param.length();
            }
            iStart = iEnd + 1;
            i++;
        }
        return i;
    }

    Color[] DefaultColor() {
        Color aC[] = new Color[2];
        aC[0] = Color.white;
        aC[1] = Color.red;
        return aC;
    }


    /**
     * Reads the first six characters as hex pairs RRGGBB: "FF8000" gives (255,128,0). Fewer than
     * six characters throws StringIndexOutOfBoundsException.
     */
    private Color stringToColor(String param) {

        int red = Integer.decode("0x" + param.substring(0, 2)).intValue();
        int green = Integer.decode("0x" + param.substring(2, 4)).intValue();
        int blue = Integer.decode("0x" + param.substring(4, 6)).intValue();
        return new Color(red, green, blue);
    }


};
