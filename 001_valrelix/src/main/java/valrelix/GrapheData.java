/*
 * Graph model. Vertices are kept in a Vector for order and in a Hashtable keyed by name for
 * lookup, and each vertex lists its outgoing arcs as successors named after their targets. The
 * mutators update both containers together, and renaming also rewrites every successor entry that
 * uses the old name. afficher chooses which labels to show from an algorithm name, draws every arc
 * before every vertex, and sends each arc through afficherArc to afficherFleche, which places the
 * arrowhead according to the arc's weight.
 */
package valrelix;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
* Declaration du Graphe.
* Graphe constitué de Sommet
* Sommet constitué d'un nom, un point, une couleur et une liste de Successeur
* Un successeur constitué d'un nom et de 2 entier (poid et flot)
*
*/

public class GrapheData implements Serializable 
	{
	/**
	 * Each vertex added through addSommet is stored both here and in htSommets under its name. A
	 * second vertex with the same name stays in the vector but replaces the first in the table.
	 */
	protected	Vector sommet = new Vector() ;			//ensemble des sommets
	protected	Hashtable htSommets = new Hashtable() ;	//hashtable des sommets
	/**
	 * Set on each afficher call and read by afficherFleche to choose the arc label.
	 */
	private		byte poids_flot ;						//ce qui est affiche sur les arcs
	private		static final byte RIEN = 0 ;			//aucun texte sur les arcs
	private		static final byte POIDS = 1 ;			//poids seul
	private		static final byte POIDS_FLOT = 2 ;		//flot et poids
	private		byte poids_sommet ;						//1 si le poids des sommets est affiche
	private		boolean heuristique ;					//affichage de l'heuristique des sommets

	GrapheData () {}
	
	/**
	* Le constructeur recupere un GrapheData pour construire un nouveau
	* GrapheData identique
	*
	*/
	GrapheData (GrapheData gd)
		{
		this() ;
		for (int i =0 ; i < gd.nbrSommet() ; i++)
			addSommet(gd.sommetAt(i).clonePoints());
		}
	
	public int nbrSommet()			{ return sommet.size();							}		//donne le nombre de sommets
	public Sommet sommetAt(int i)	{ return (Sommet) sommet.elementAt(i);			}		//donne le sommet a l'indice i 
	public	void addSommet(Sommet	s)	
		{															
		sommet.add(s) ;
		htSommets.put (s.getNom(), s) ;
		}		
	public void removeSommet(Sommet s)
		{
		htSommets.remove (s.getNom()) ;
		sommet.removeElement(s);
		}
		
	public void removeSommetAt (int i)
		{
		Sommet aSommet = (Sommet) sommet.remove(i) ;
		htSommets.remove (aSommet.getNom()) ;
		}
	
	/**
	 * Replaces the vertex at index i and moves the table entry from the old name to the new
	 * vertex's name.
	 */
	public void setSommetAt (Sommet s, int i)
		{
		htSommets.remove (((Sommet) sommet.elementAt(i)).getNom()) ;
		htSommets.put (s.getNom(), s) ;
		sommet.setElementAt(s, i) ;
		}
		
	public	int indexOf(Sommet	s) 
		{
		return sommet.indexOf(s) ; 
		}
	
	/**
	 * Returns -1 when no vertex has that name. The table lookup then yields null, and the vector
	 * never holds null because addSommet would fail on it first.
	 */
	public	int indexOf(String	st)
		{
		Sommet aSommet = (Sommet) htSommets.get (st) ;
		return	sommet.indexOf(aSommet) ;
		}

	public	Sommet getSommet(String	st)
		{ return (Sommet) htSommets.get (st) ; }

	/**
	 * Removes the arcs that point to s from every vertex. The successors of s itself are left as
	 * they are.
	 */
	public void removeArete (Sommet s)
		{
		Sommet som ;
		for (int i=0; i<sommet.size(); i++)
			{
			som = (Sommet) sommet.elementAt(i) ;
			if (som.getSuccesseur(s.getNom())!= null)
				{
				som.removeSuccesseur (s.getNom()) ;
				}
			}
		}

	public Vector getAllSommets ()
		{ return sommet ; }
	
	public void removeAllSommets()
		{
		sommet.clear() ;
		htSommets.clear() ;
		}

//*******************************************

	/** donne le sommet correspondant au point donné */
	public Sommet getSommet (Point	p)
		{
		Rectangle	r = new Rectangle() ;
		Sommet		s ;
		for (int i=0; i< sommet.size(); i++)
			{
			s = (Sommet) sommet.elementAt(i) ;
			r.setBounds (s.getLocation().x-13, s.getLocation().y-13, 50, 50) ;
			if (r.contains(p))
				return s ;
			}
		return null ;
		}		
		
	/**
	 * The old key is removed before the name changes and the new key is added after, so the table
	 * stays in step. References in other vertices are renamed in between.
	 */
	public void renameSommet (Sommet s, String st)
		{
		Sommet som ;
		
		htSommets.remove (s.getNom()) ;
		
		for (int i=0; i<sommet.size(); i++)
			{
			som = (Sommet) sommet.elementAt(i) ;
			if (som.getSuccesseur(s.getNom())!= null)
				{
				som.renameSuccesseur (s.getNom(), st) ;
				}
			}
	
		s.setNom(st);
		htSommets.put (s.getNom(), s) ;
		}

	/**
	 * The new arc's weight is its length as a percentage of 800 pixels, with flow 0. From (0,0) to
	 * (300,400) the length is 500, which gives (500*100)/800 = 62.
	 */
	public void addSuccesseur (Sommet d, Sommet a)
		{
		/* Calcul la longeur pour poids. fait l'approximatin 800*600 ecr
		* En pourcentaige 
		*/
		int i = (int) Math.sqrt ((a.getX() - d.getX())*(a.getX() - d.getX()) + (a.getY() - d.getY())*(a.getY() - d.getY())) ;
		i=(i*100) / 800 ;
		d.addSuccesseur (a.getNom(), i, 0);
		}
		
	/**
	 * A weight of 0 deletes the arc. Any other value creates the arc if it is missing, or updates
	 * it.
	 */
	public void changePoidSuccesseur (Sommet d, Sommet a, int i)
		{
		if (i==0)
			d.removeSuccesseur(a.getNom()) ;
		else 
			{
			Successeur successeur = d.getSuccesseur(a.getNom()) ;
			if (successeur == null)
				d.addSuccesseur (a.getNom(), i) ;
			else
				successeur.setPoid (i) ;
			}	
		}
			
	/**
	 * A missing arc is created with weight Sommet.DIST_MAX and the given flow.
	 */
	public void changeFlotSuccesseur (Sommet d, Sommet a, int i)
		{
		Successeur successeur = d.getSuccesseur(a.getNom()) ;
		if (successeur == null)
			d.addSuccesseur (a.getNom(), Sommet.DIST_MAX, i) ;
		else
			successeur.setFlot (i) ;
		}

//*******************************************
//Affiche le contenu du GrapheData			
	public void afficher (Graphics g, String str)
		{
		// "editeur" and "Flot" show flow/weight on arcs, the four listed modes show no label, and
		// any other mode shows the weight only. Vertex weights appear only in "Coloration".
		if ( str.equals("editeur") || str.equals("Flot") )
			this.poids_flot = POIDS_FLOT ;
		else if (str.equals("Largeur") || str.equals("Lexico") || str.equals("Coloration") || str.equals("Biparti"))
			this.poids_flot = RIEN ; 
		else
			this.poids_flot = POIDS ;
			
		if (str.equals("Coloration"))
			this.poids_sommet = 1 ;
		else
			this.poids_sommet = 0 ;
			
		this.heuristique =  str.equals("A*") || str.equals("A") || str.equals("editeur") ;
		
		g.setFont(new Font ("Helvetica", Font.PLAIN, 11)) ;
		// Arcs are drawn first so the vertex discs painted afterwards cover their ends.
		for (int i=0; i<nbrSommet(); i++) afficherArc(sommetAt(i), g, str) ; //1ere FOR: Affichage des arcs . On les affiche avant les points
		for (int i=0; i<nbrSommet(); i++) afficherSommet(sommetAt(i), g, str) ;
		}
	
	public void afficherArc (Sommet s, Graphics g, String str)
		{
		int j ;
		Sommet	dest ;
		Point p, p1, p2 ;
		Successeur	suc1, suc2 ;
		for (j=0; j<s.nbrSuccesseur(); j++)
			{
			dest = getSommet(s.getSuccesseurAt(j).getNom()) ;
			if (dest != null)
				{
				p = dest.getLocation() ;
				// Arc ends start at the disc centres, 12 pixels inside the 25-pixel vertex square.
				p1 = new Point (s.getLocation().x + 12, s.getLocation().y + 12) ;
				p2 = new Point (p.x+12, p.y+12) ;
				
				Complex c = new Complex() ;
				c.setFromRectangulaire (p1,p2) ;
				suc1 = s.getSuccesseurAt(j) ;
				suc2 = dest.getSuccesseur(s.getNom()) ;
				
				// When the reverse arc also exists, this arc's start moves 12.5 pixels at 30° from
				// its direction and its length shrinks by 22, so the two arcs of the pair are
				// drawn apart.
				if (suc2 != null) //il y a 2 liens (un par succeur)
					{
					double alpha=c.alpha, longueur=c.longueur ;
					c.setFromPolaire (alpha + Math.PI/6, 12.5D) ;
					p1.translate ((int) c.X, (int) c.Y) ;
					c.setFromPolaire (alpha, longueur - 22) ;
					p2.setLocation (p1.x + (int) c.X, p1.y + (int) c.Y) ;
					g.setColor (s.getSuccesseurAt(j).getCouleur()) ;

					if (str.equals("Biparti") || str.equals("Coloration"))
						{
						p1 = new Point (s.getLocation().x + 12, s.getLocation().y + 12) ;
						p2 = new Point (p.x+12, p.y+12) ;
						g.drawLine (p1.x, p1.y, p2.x, p2.y) ;
						}
					else
						g.drawLine (p1.x, p1.y, p2.x, p2.y) ;
					// The arrow is measured from a point 17 pixels further along the arc.
					c.setFromPolaire (alpha, 17.0D) ;
					p1.translate ( (int) c.X, (int) c.Y) ;	
					
					if (str.equals("Biparti") == false && str.equals("Coloration") == false)
						afficherFleche (p1, p2, suc1.getPoid(), suc1.getFlot(), g) ;
					}
				else	//seulement un seul lien
					{
					// A lone arc is trimmed by 12.5 pixels at each end so it runs from rim to rim.
					// The arrow then starts 25 pixels further along.
					c.setFromPolaire (c.alpha, 12.5D) ;
					p1.setLocation ((int) (p1.x + c.X), (int) (p1.y + c.Y)) ;
					p2.setLocation ((int) (p2.x - c.X), (int) (p2.y - c.Y)) ;
					g.setColor (s.getSuccesseurAt(j).getCouleur()) ;
					g.drawLine (p1.x, p1.y, p2.x, p2.y) ;					
					p1.translate ((int) c.X * 2, (int)c.Y * 2) ;
					if (str.equals("Biparti") == false && str.equals("Coloration") == false)
						afficherFleche (p1, p2, suc1.getPoid(), suc1.getFlot(), g) ;
					}
				}
			}
		}		

	/**
	 * Paints a light gray box behind the text so labels stay readable over lines, then restores
	 * the caller's colour.
	 */
	public void	afficherTexte (String	texte, int x, int y, Graphics g)
		{
		FontMetrics fontMetrix = g.getFontMetrics(g.getFont()) ;
		Color couleur = g.getColor() ;
		
		g.setColor(Color.lightGray) ;
		
		g.fillRect (x, y-(1+fontMetrix.getHeight()/2), fontMetrix.stringWidth(texte), 3+fontMetrix.getHeight()/2) ;
		g.setColor(couleur) ;
		
		g.drawString (texte, x, y) ;
		}
			
	/**
	 * The arrowhead tip sits p percent of the way from d to a. With d=(0,0), a=(100,0) and p=30,
	 * the tip is at (30,0). When no label is shown, p is forced to 50, the midpoint.
	 */
	public void afficherFleche (Point d, Point a, int p, int f, Graphics g)
		{
		int [] x = new int [3] ;
		int [] y = new int [3] ;
		
		if (poids_flot==RIEN)
			p=50 ;
		
		x[0] = d.x+(a.x-d.x)*p/100 ;
		y[0] = d.y+(a.y-d.y)*p/100 ;
		
		Complex c=new Complex() ;
		c.setFromRectangulaire (a, d) ;
		double alpha=c.alpha, longueur=c.longueur ;
		// The two barbs are 15 pixels long, at alpha ±π/8, using the angle Complex gives for the
		// pair (a, d).
		c.setFromPolaire (alpha + Math.PI/8, 15) ;
		x[1] = (int)(x[0] + c.X) ;
		y[1] = (int)(y[0] + c.Y) ;
		c.setFromPolaire (alpha - Math.PI/8, 15) ;
		x[2] = (int)(x[0] + c.X) ;
		y[2] = (int)(y[0] + c.Y) ;
		 
		g.fillPolygon(x, y, 3) ;
		if (poids_flot==POIDS)
			{
			// The label is placed 15 pixels from the tip, at alpha minus 60°.
			int absi = (int) (x[0] + Math.cos(alpha - Math.PI/3) * 15);
			int ordo = (int) (y[0] + Math.sin(alpha - Math.PI/3) * 15);
			
			afficherTexte(String.valueOf(p), absi, ordo, g) ;
			}
		else if (poids_flot==POIDS_FLOT)
			{
			int absi = (int) (x[0] + Math.cos(alpha - Math.PI/3) * 15);
			int ordo = (int) (y[0] + Math.sin(alpha - Math.PI/3) * 15);
			
			// Shows flow before weight, for example "3/40".
			afficherTexte(f+"/"+p, absi, ordo, g) ;
			}
		}
	
	/**
	 * Picks a label colour that stands out on a vertex. A channel at least as large as the other
	 * two together gives a fixed contrasting colour, so pure red (255,0,0) gives cyan. Otherwise
	 * the sum decides: gray (128,128,128) sums to 384, below 528, so it gives white.
	 */
	public Color negatif (Color couleur)
		{
		int r = couleur.getRed() ;
		int v = couleur.getGreen() ;
		int b = couleur.getBlue() ;
		
		if (r >= v+b )
			return Color.cyan ;
		else if (v >= r+b)
			return Color.magenta ;
		else if (b >= r+v)
			return Color.yellow ;
		else if (r + v + b < 528)
			return Color.white ;
		else if (r + v + b > 382)
			return Color.black ;
		else
			return new Color (~couleur.getRGB() | 0xff000000) ;
		}
			
	/**
	 * Draws a 25-pixel disc with the name in a contrasting colour, then the heuristic in brackets
	 * when enabled. Below that it shows the lexicographic label in "Lexico" mode, or the vertex
	 * weight in "Coloration" mode.
	 */
	public void afficherSommet(Sommet	s, Graphics	g, String str) 
		{
		g.setColor(s.getCouleur()) ;
		g.fillOval(s.getLocation().x, s.getLocation().y, 25, 25) ;
		g.setColor(Color.black) ;
		g.drawOval(s.getLocation().x, s.getLocation().y, 25, 25) ;
		g.setFont(new Font ("Helvetica", Font.BOLD, 12)) ;
		g.setColor(negatif (s.getCouleur())) ;
		g.drawString(s.getNom(), s.getLocation().x + 7, s.getLocation().y + 10) ;
		g.setFont(new Font ("Helvetica", Font.PLAIN, 8)) ;
		
		if (heuristique)
			{
			g.setColor (Color.black) ;
			g.drawString ("[ "+s.getHeuristique()+" ]", s.getLocation().x + 2, s.getLocation().y + 19) ;
			}
		
		g.setColor(Color.blue) ;
		if (str.equals("Lexico"))
			{
			g.drawString (s.getDistLexico(), s.getLocation().x + 4, s.getLocation().y + 17) ;
			}
		else if (poids_sommet==1 && s.getPoid() < Sommet.DIST_MAX)
			{
			g.setFont(new Font ("Helvetica", Font.PLAIN, 10)) ;
			// Vertex weights are drawn only below Sommet.DIST_MAX. Weights above 99 start 6 pixels
			// left of the disc, weights of 10–99 start 3 pixels left, and single digits start at
			// its edge.
			if (s.getPoid()>99)
				afficherTexte(Integer.toString(s.getPoid()),s.getLocation().x + 4 - 10, s.getLocation().y - 2, g) ;
			else if (s.getPoid()>9)
				afficherTexte(Integer.toString(s.getPoid()),s.getLocation().x + 7 - 10, s.getLocation().y - 2, g) ;
			else
				afficherTexte(Integer.toString(s.getPoid()),s.getLocation().x + 10 - 10, s.getLocation().y - 2, g) ;
			}	
		}
	
	/** enleve le sommet donné en parametres et touttes ses aretes*/
	public void enlever(Point	p)
		{
		// Removes the vertex under the point from both containers, then removes every arc that
		// points to it.
		Sommet s = getSommet(p) ;
		removeSommet(s) ;
		removeArete(s) ;
		}		
	
	}
