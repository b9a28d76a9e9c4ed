/*
 * Draws a hanging spring, a mass block, a damper rod and a pair of force arrows, all in pixel
 * coordinates derived from the inherited plot bounds. The spring axis sits 25 pixels right of the
 * x-minimum pixel, and the spring hangs from a row 10 pixels off the y-maximum pixel. Its lower
 * end follows wpy, so setWpy moves the mass and damper, setFy scales the arrows, and both show on
 * the next paint. paintComponent lets PlaneField paint first and then draws this picture on top.
 */
package com.telreno.tools.mathtools.AmplitudeAndPhase;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild3 extends PlaneField {
    /**
     * fy and wpy are the only inputs that change the picture: fy sets arrow length, wpy shifts the
     * spring end, the mass and the damper.
     */
    private double fy = 0;
    private int wpy = 0;

    private String NumberFormat;

    public PlaneFieldChild3() {
        setOpaque(false);
        NumberFormat = "0";
    }

    public void setNumberFormat(String NumberFormat) {
        this.NumberFormat = NumberFormat;
    }

    public String getNumberFormat() {
        return NumberFormat;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        drawGraph(g);
    }

    private void drawGraph(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // параметры отображения пружины, массы и демпфера (в пикселях)
        int ceiling = yd2i(getYMaximum()) + 10; // расстояние от потолка
        int floor = yd2i(getYMinimum()) - 10; // расстояние от пола
        // габариты массы
        int masslft = xd2i(getXMinimum()) + 25 - 16;
        int massrgt = xd2i(getXMinimum()) + 25 + 16;
        int masshgt = 10;
        int halfmhgt = masshgt / 2;
        // габариты граней массы, нормальной к вертикали
        int lftfrclft = masslft + 2;
        int lftfrcrgt = lftfrclft + 2;
        int rgtfrclft = massrgt - 4;
        // габариты демпфера
        int dlft = xd2i(getXMinimum()) + 25 - 5;
        int drgt = xd2i(getXMinimum()) + 25 + 5;
        int dmplft = dlft + 4;
        int dmprgt = drgt - 4;
        // размеры пружины (в пикселях)
        int splft = masslft + 12;
        int sprgt = massrgt - 12;
        int segs = 8; // количество звеньев
        // sdst is measured from ceiling, so ceiling cancels out below: sbas equals wpy + 35 and
        // wmy equals wpy + 40 whatever the plot bounds are. Example: ceiling 10, wpy 100 gives
        // sdst 130, seg (130 − 5) / 8 = 15.625, masstop 135, massbas 145, wmy 140.
        int sdst = 40 + wpy - ceiling; // базовое расстояние между точками крепления
        double seg = (double) (sdst - halfmhgt) / (double) segs; // длина одного звена
        double seg14 = seg / 4; // четверть звена
        double seg34 = 3 * seg / 4; // три четверти звена
        int sbas = ceiling + sdst - halfmhgt;
        int masstop = (int)sbas;
        int massbas = masstop + masshgt;
        int dampbas = massbas + 160;
        int wmy = (int) Math.round((masstop + massbas) / 2.0);
        // отрисовка пружины
        if (System.getProperty("mrj.version") != null) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        g2d.setStroke(new BasicStroke(2f));
        g2d.setColor(Colors.lightGray);
        double pnt1, pnt2, pnt3, pnt4; // координаты по y
        // Each link goes from the axis to the left peak at a quarter, the right peak at three
        // quarters, and back to the axis; the last link ends at ceiling + 8·seg − 1 = sbas − 1,
        // which is masstop − 1.
        for (int i = 0; i < segs; i++) {
            pnt1 = ceiling + i * seg - 1;
            pnt2 = pnt1 + seg14;
            pnt3 = pnt1 + seg34;
            pnt4 = pnt1 + seg;
            g2d.drawLine(xd2i(getXMinimum()) + 25, (int) pnt1, splft, (int) pnt2);
            g2d.drawLine(splft, (int) pnt2, sprgt, (int) pnt3);
            g2d.drawLine(sprgt, (int) pnt3, xd2i(getXMinimum()) + 25, (int) pnt4);
        }
        // отрисовка массы
        g2d.setStroke(new BasicStroke(1f));
        g2d.setColor(Colors.graphRed);
        // The 32-pixel crossbar runs 6 pixels above massbas; the 13 by 11 block fills rows masstop
        // − 1 through massbas − 1, so its top touches the spring's last point.
        g2d.drawLine(masslft, massbas - 11 + 5, massrgt, massbas - 11 + 5);
        g2d.fillRect(masslft + 10, massbas - 11, 13, 11);
        // отрисовка демпфера
        g2d.setColor(Colors.lightGray);
        // The rod hangs 160 pixels from massbas down to dampbas, where an 11-pixel crossbar is
        // drawn; both move with wpy.
        g2d.fillRect(dlft, dampbas - 2, 11, 3);
        g2d.fillRect(dmplft, massbas, 3, 160);
        // отрисовка внешней силы F(y)
        if (System.getProperty("mrj.version") != null) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        g2d.setStroke(new BasicStroke(2f));
        g2d.setColor(Colors.graphLightBlue);
        // Arrow length is 30 pixels per unit of fy, measured from wmy: fy = 0.5 gives ahgt 15 and
        // an upward arrow with its head at wmy − 15; fy = −0.5 gives a downward arrow with its
        // head at wmy + 15. For |fy| under 0.05, ahgt rounds to at most 1 in size and no arrow is
        // drawn.
        int ahgt = (int) Math.round(30 * (double)fy); // высота стрелки
        if (ahgt > 1) {
            int top = wmy - ahgt;
            // Two identical arrows are drawn, near the left and right ends of the mass; each shaft
            // is one pixel shorter than ahgt and the two head strokes meet at top − 1.
            g2d.fillRect(lftfrclft, top, 3, ahgt - 1);
            g2d.drawLine(lftfrclft - 1, top + 2, lftfrclft + 1, top - 1);
            g2d.drawLine(lftfrclft + 2 + 1, top + 2, lftfrclft + 1, top - 1);
            g2d.fillRect(rgtfrclft, top, 3, ahgt - 1);
            g2d.drawLine(rgtfrclft - 1, top + 2, rgtfrclft + 1, top - 1);
            g2d.drawLine(rgtfrclft + 2 + 1, top + 2, rgtfrclft + 1, top - 1);
        }
        else if (ahgt < -1) {
            int bas = wmy - ahgt;
            g2d.fillRect(lftfrclft, wmy, 3, -ahgt - 1);
            g2d.drawLine(lftfrclft - 1, bas - 2, lftfrclft + 1, bas + 1);
            g2d.drawLine(lftfrclft + 2 + 1, bas - 2, lftfrclft + 1, bas + 1);
            g2d.fillRect(rgtfrclft, wmy, 3, -ahgt - 1);
            g2d.drawLine(rgtfrclft - 1, bas - 2, rgtfrclft + 1, bas + 1);
            g2d.drawLine(rgtfrclft + 2 + 1, bas - 2, rgtfrclft + 1, bas + 1);
        }
        // The stroke is reset to 1 so later painting with this Graphics does not keep the 2-pixel
        // width.
        g2d.setStroke(new BasicStroke(1f));
    }

    public double getFy() {
        return fy;
    }

    public void setFy(double fy) {
        this.fy = fy;
    }

    public int getWpy() {
        return wpy;
    }

    public void setWpy(int wpy) {
        this.wpy = wpy;
    }

}
