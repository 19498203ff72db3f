/*
 * Places and draws one graph vertex: positionne moves it by its velocity unless fixed, keeps it
 * inside the area and damps the velocity; paint draws its label in a box colored from the vertex's
 * color index.
 */
package tellerel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/** Sommet du graphique, point mobile s'il n'est pas ancré */
class Node
{
	private static String[] couleurs =
	{ "0xFFFFFF", "0x00FF00", "0xFFFF00", "0xFF7F00", "0x00FFFF", "0xBF00FF", "0x0000FF", "0xFF00FF", "0xFF007F", "0x777777", };
	private static final int marge = 10;
	double x,y, dx, dy;
	boolean fixed;
	SommetInterface sommet;
	public final Color getCouleur()
	{
		// The index wraps around the table: color 12 with 10 entries uses entry 2.
		return Color.decode(couleurs[sommet.getCouleur()%couleurs.length]);
	}
	public final Color getBorderCouleur()
	{
		return sommet.isElu()?Color.red:Color.black;
	}
	public void positionne(Dimension d)
	{
		if(!fixed)
		{
			// Each call moves the node at most 5 pixels per axis: dx = 12 moves x by 5.
			x += Math.max(-5,Math.min(5,dx));
			y += Math.max(-5,Math.min(5,dy));
		}
		if(x<marge)
			x = marge;
		else if(x>d.width-marge)
			x = d.width-marge;
		if(y<marge)
			y = marge;
		else if(y>d.height-marge)
			y = d.height-marge;
		// Halving makes the motion fade out unless dx and dy are raised again.
		dx /= 2;
		dy /= 2;
		return;
	}
	public void paint(Graphics g,FontMetrics fm)
	{
		int ix = (int) x;
		int iy = (int) y;
		String chChaine = sommet.getLabel();
		int hb = fm.stringWidth(chChaine)+marge;
		int hh = fm.getHeight() + 4;
		g.setColor(getCouleur());
		g.fillRect(ix-hb/2,iy-hh/2,hb,hh);
		g.setColor(Color.black);
		
		g.drawString(chChaine,ix-(hb-marge)/2,iy-(hh-4)/2+fm.getAscent());
		if(sommet.isElu())
		{
			// For an elected vertex, a black inner border is drawn, plus two red rectangles just
			// outside the box.
			g.drawRect(ix-hb/2,iy-hh/2,hb-1,hh-1);
			
			g.setColor(Color.red);
			g.drawRect(ix-2-hb/2,iy-2-hh/2,hb+3,hh+3);
			g.drawRect(ix-1-hb/2,iy-1-hh/2,hb+1,hh+1);
		}
		else if(sommet.isCouleurOfficielle())
		{
			g.drawRect(ix-hb/2,iy-hh/2,hb-1,hh-1);
			g.drawRect(ix-1-hb/2,iy-1-hh/2,hb+1,hh+1);
		}
	}
}
