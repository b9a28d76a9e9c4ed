/*
 * Draws a mass-spring-dashpot picture on a transparent plane field: a grey mount box with a rod up
 * to the ceiling, a zigzag spring hanging from sprTop, a red mass at the spring's lower end, and,
 * when b is nonzero, a grey dashpot rod and plate below the mass. Each paint recomputes every
 * shape from pos, sprTop and the field's current axis bounds, so callers set those values and then
 * repaint.
 */
package com.telreno.tools.mathtools.ForcedMassSpring;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild3 extends PlaneField
{
    /**
     * Gates all drawing; while false, paintComponent paints only the parent field.
     */
    private boolean draw = false;
    private int pos, sprTop;
    /**
     * Only zero versus nonzero matters to drawing; zero hides the dashpot below the mass.
     */
    private double b = 0.2;
    private int sdst;
	private String NumberFormat;
	
	public PlaneFieldChild3() 
	{
		// Non-opaque so the background shows around the few filled shapes.
		setOpaque(false);
		NumberFormat = "0"; //(default)
	}
	
	/**
	 * Sets the number format pattern.
	 * @param format a pattern such as "0", "0.0" or "0.00"
	 */
	public void setNumberFormat(String format)
	{
		NumberFormat = format;
	}
	/** get the current number format pattern */
	public String getNumberFormat()
	{
		return NumberFormat;
	}
	
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        drawGraph(g);
    }

    private void drawGraph(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g;
        if (draw)
        {
            int ceiling = yd2i(getYMaximum())+10;  // ceiling
            int floor = yd2i(getYMinimum())-10;
            // The mass is centred 20 px right of the x-minimum pixel and spans 10 px either side.
            int massLft= xd2i(getXMinimum())+20-10,
            	massRgt = xd2i(getXMinimum())+20+10,
            	massHgt=10,
            	halfmHgt=massHgt/2;

            // dashpot
            int dlft = xd2i(getXMinimum())+20-5,
            	drgt = xd2i(getXMinimum())+20+5;

            // spring zigzag edges
            int splft = massLft+4,
            	sprgt = massRgt-4;

            int segs = 8;  // number of spring segments
            
            // spring length depends on the current position
            int sdst = 113+pos-sprTop-halfmHgt;
            
            // Example: pos 40, sprTop 50 and half mass height 5 give a spring length of
            // 113+40-50-5 = 98, so seg = 12.25, seg14 ≈ 3.06 and seg34 ≈ 9.19.
            double seg = (double)sdst/(double)segs,
            	seg14 = seg/4d,
            	seg34 = 3d*seg/4d;

            int sbas = sprTop+sdst,  // spring bot
            mbas = sbas+massHgt,  // mass bot
            dbas = mbas+176+5;    // dashpot bot
            
            // The rod runs down from just below the mass, at most 181 px and never past 10 px
            // above the floor; the plate sits at dbas or just above that limit, whichever is
            // higher.
            if (b != 0.0)
            {
                g2d.setColor(Colors.lightGray);
                g2d.fillRect(dlft+4, mbas + 1, 3,
                	Math.min(261-80, yd2i(getYMinimum())-10-mbas));
                g2d.fillRect(dlft, Math.min(dbas, yd2i(getYMinimum())-10-2), 11, 3);
            }

            if (System.getProperty("mrj.version") != null)
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

	        // stroke for spring
            g2d.setStroke(new BasicStroke(2));
            g2d.setColor(Colors.lightGray);

            double pnt1, pnt2, pnt3, pnt4;
            // Each segment goes from the centre out to the left edge at a quarter, across to the
            // right edge at three quarters, and back to the centre; points stay doubles so
            // truncation does not add up over segments.
            for (int i=0; i<segs; i++)
            {
            	pnt1 = sprTop+(i*seg)-1;
            	pnt2 = pnt1+seg14;
            	pnt3 = pnt1+seg34;
            	pnt4 = pnt1+seg;
            	g2d.drawLine(xd2i(getXMinimum())+20, (int)pnt1, splft, (int)pnt2);
            	g2d.drawLine(splft, (int)pnt2, sprgt, (int)pnt3);
            	g2d.drawLine(sprgt, (int)pnt3, xd2i(getXMinimum())+20, (int)pnt4);
            }
            
            // stroke for mass and mounting boxes
            g2d.setStroke(new BasicStroke(1));
            g2d.setColor(Colors.graphRed);
            // Placed at sbas, the spring's end, so the mass follows pos.
            g2d.fillRect(massLft, sbas, 21, 11);
            g2d.setColor(Colors.graphGrey);
            g2d.fillRect(massLft, sprTop - 8, 21, 8);
            // Height is sprTop-7-ceiling; if sprTop sits within 7 px of the ceiling this is zero
            // or negative and no rod appears.
            g2d.fillRect(dlft+4, ceiling, 3, -ceiling+sprTop-7);
        }
    }

    public boolean isDraw()
    {
        return draw;
    }

    public void setDraw(boolean draw)
    {
        this.draw = draw;
    }

    public int getPos()
    {
        return pos;
    }

    public void setPos(int pos)
    {
        this.pos = pos;
    }

    public int getSprTop()
    {
        return sprTop;
    }

    public void setSprTop(int sprTop)
    {
        this.sprTop = sprTop;
    }

    public double getB()
    {
        return b;
    }

    public void setB(double b)
    {
        this.b = b;
    }

    public int getSdst()
    {
        return sdst;
    }

    public void setSdst(int sdst)
    {
        this.sdst = sdst;
    }
}
