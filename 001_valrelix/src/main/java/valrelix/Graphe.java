/*
 * Interactive graph editor component. A click on empty space creates a vertex with a numbered
 * name, and a press on one vertex released on another adds an arc. A right click opens a popup
 * with file, print and vertex-editing commands. Every edit goes to the initial graph held by a
 * DynamicGraphData, and paint draws that graph through an offscreen image. dernierClick is the
 * shared state: a press, click or popup sets it, and a release, a drag and the popup commands read
 * it to find the vertex they act on.
 */
package valrelix;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;

class Graphe extends Component implements ActionListener, WindowListener
	{
	/**
	 * Pixels subtracted from a click position before a vertex is placed, so a click at (100,100)
	 * gives the new vertex the location (86,86).
	 */
	private static int decalageSouris = 14 ;
	private Point dernierClick = new Point () ;
	private	Point pointTemp = new Point() ;
	/**
	 * Source of default vertex names. It grows after each created vertex, returns to 0 on clear
	 * and is set to the vertex count after opening a file.
	 */
	private int compteur_lettre = 0 ;
	private DynamicGraphData stockage = new DynamicGraphData () ;
	private PopupMenu popup ;
	private Frame frame ;
	private Image offscreen ;
	private PetiteBoite boite ;
	
	public Graphe(Frame frame)
		{
		this.frame = frame ;
		stockage.setAlgo("editeur") ;							//Indiquer l'algo 
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);		//permettre d'accepter des evenements de la souris
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);		//permettre d'accepter des evenement de mouvement de la souris
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		popup = new PopupMenu();						//creation du popup
		add(popup);										//ajout du popupmenu

		}
	
	/**
	 * Weight and flow items carry the successor's name as their action command, so they are
	 * recognised by their label prefix rather than by command.
	 */
	public void actionPerformed(ActionEvent event)
		{
		if (event.getSource() instanceof MenuItem)
			{
			MenuItem m =(MenuItem) event.getSource();
			String command=event.getActionCommand();
			if (command.equals("clear"))
				{
				// Resetting the counter makes default names start again at "0".
				stockage.getInitGraph().removeAllSommets();
				stockage.setAlgo("editeur");
				compteur_lettre = 0 ;
				}
			else if (command.equals("imprimer"))
				{
				imprimer (frame);
				}
			else if (command.equals("sauver"))
				{
				stockage.sauver (frame);
				stockage.setAlgo("editeur");
				}
			else if (command.equals("ouvrir"))
				{
				stockage.ouvrir (frame);
				stockage.setAlgo("editeur");
				// Numbering resumes at the loaded vertex count, so after opening 5 vertices the
				// next default name is "5", or the next one free.
				compteur_lettre = stockage.getInitGraph().nbrSommet() ;
				}
			else if (command.equals("enlever"))
				{
				// Acts on the vertex under the point where the popup was opened, and also drops
				// every arc that leads to it.
				stockage.getInitGraph().enlever (dernierClick) ;
				}
			else if (command.equals("nommer"))
				{
				nommer() ;
				}
				
			else if (command.equals("heuristique"))
				{
				heuristique();
				}
			else if (m.getLabel().startsWith("Flot"))
				{
				changerFlot(command) ;
				}
			else if (m.getLabel().startsWith("Poid"))
				{
				changerPoid(command) ;
				}
				
			// Repaints after any menu command, including ones that only open a dialog.
			repaint() ;
			}
		}
	
	
	/**
	 * Draws the whole graph into a new image the size of the component, then copies it in one
	 * step. Because the image is rebuilt on each call, its size follows any resizing.
	 */
	public void paint (Graphics g)
		{
		offscreen = createImage (getSize().width, getSize().height) ;
		Graphics og = offscreen.getGraphics() ;
		og.setColor(Color.lightGray) ;
		og.fillRect (0 ,0 , getSize().width, getSize().height) ;
		og.setClip (0, 0, getSize().width, getSize().height) ;
		
		stockage.afficher(og, false, true);
		g.drawImage (offscreen, 0,0, null) ;
		og.dispose () ;
		}
	
	/**
	 * The dialogs register this listener, so closing one repaints and shows the change it made.
	 */
	public	void	windowClosed(WindowEvent	evt)		{	repaint() ;		}
	public	void	windowClosing(WindowEvent	evt)		{	}
	public	void	windowDeiconified(WindowEvent	evt)	{	}
	public	void	windowIconified(WindowEvent	evt)		{	}
	public	void	windowActivated(WindowEvent	evt)		{	}
	public	void	windowDeactivated(WindowEvent	evt)	{	}
	public 	void 	windowOpened(WindowEvent evt)		{ 	}
	
	/**
	* Methode effectuant l'action demander lors d'un mouvement de la souris
	* Traitement des evenements : Pop up et Sommet
	*
	* Peu importe le bouton de la souris appuyé, seul mousePressed et mouseReleased
	* peuvent cauêr un evenemen popup
	*/
	public void processMouseEvent(MouseEvent e)
		{
		// Both lookups happen before dernierClick is updated in this call. On a release, origine
		// is therefore the vertex where the press started.
		Sommet	s = stockage.getInitGraph().getSommet (new Point(e.getX(), e.getY())) ;
		Sommet	origine = stockage.getInitGraph().getSommet (dernierClick) ;
		
		/** si un des bouton de la souris est enfoncé */
		if ( e.isMetaDown() || e.isPopupTrigger())		
			{
			dernierClick = new Point (e.getX(), e.getY()) ;
			if (s != null) sommetOptionPopup(true, s) ;
			else sommetOptionPopup(false, s) ;
			popup.show(this,e.getX(),e.getY());
			}
		else if (e.getID() == MouseEvent.MOUSE_CLICKED)
			{
				dernierClick = new Point (e.getX()-decalageSouris, e.getY()-decalageSouris) ;
				// A vertex is created only when no existing vertex's hit area contains the shifted
				// point. Clicking on or near a vertex adds nothing.
				if (stockage.getInitGraph().getSommet(dernierClick) == null)
					{
					// A name already taken, after an opened file or a rename, is skipped.
					while (stockage.getInitGraph().getSommet(getLettre()) != null) compteur_lettre++ ;
					stockage.getInitGraph().addSommet (new Sommet (dernierClick, getLettre()) );
					compteur_lettre++ ;
					repaint() ;
					}
			}
		else if (e.getID() == MouseEvent.MOUSE_RELEASED)
			{
			// An arc is added only between two different vertices, and only if the origin has no
			// successor with that name yet, so repeated drags do not duplicate it.
			if (s != null && origine != null)
				if (s != origine && origine.getSuccesseur(s.getNom()) == null)
					{
					stockage.getInitGraph().addSuccesseur (origine, s) ;
					}
			// Repaints even when no arc was added, which clears the rubber-band line left by
			// dragging.
			repaint() ;
			}
		else if (e.getID() == MouseEvent.MOUSE_PRESSED)
			{
			// Records the start of a possible arc drag; the release handler reads it through
			// origine.
			dernierClick = new Point (e.getX(), e.getY()) ;
			}
		else
			super.processMouseEvent(e);
		}
	
	public void processMouseMotionEvent(MouseEvent e)
		{
		if (e.getID() == MouseEvent.MOUSE_DRAGGED)
			{
			// The rubber band is shown only for drags that started on a vertex. The graph is
			// repainted straight onto the screen, then a line is drawn from the press point to the
			// pointer.
			if (stockage.getInitGraph().getSommet (dernierClick)!= null)
				{
				Graphics g = getGraphics() ;
				pointTemp = new Point (e.getX(), e.getY()) ;
				this.paint (g) ;
				g.drawLine (dernierClick.x, dernierClick.y, e.getX(), e.getY()) ;
				g.dispose () ;
				}
			}
		else
			{
			super.processMouseMotionEvent(e);
			}
		}
	
	private String getLettre ()
		{
		return Integer.toString (compteur_lettre);
		}
	
	/**
	 * Rebuilds the popup on every call. The four file items always come first. For a vertex, a
	 * separator follows, then three vertex commands, then one weight item and one flow item per
	 * successor. For example, two successors give arrays of 7, with indices 3–4 for weight and 5–6
	 * for flow.
	 */
	private	void	sommetOptionPopup(boolean b, Sommet s)
		{
		String[]	labels = {"Clear", "Imprimer", "Sauver", "Ouvrir"};
		String[]	commandes = {"clear","imprimer", "sauver", "ouvrir"};
		this.popup.removeAll();
		for (int i=0;i< labels.length;i++)
			{
			MenuItem mi=new	MenuItem(labels[i]);
			mi.setActionCommand(commandes[i]);
			mi.addActionListener(this);
			popup.add(mi);
			}
		
		if (b)		//click sur un sommmet
			{
			popup.addSeparator() ;
			labels = new String [2*s.nbrSuccesseur()+3] ;
			commandes = new String [2*s.nbrSuccesseur()+3] ;
			labels[0] = "Enlever" ;
			commandes[0] = "enlever" ;
			labels[1] = "Nommer" ;
			commandes[1] = "nommer" ;
			labels[2] = "Heuristique" ;
			commandes[2] = "heuristique" ;
			int i =3 ;
			for (; i<s.nbrSuccesseur()+3; i++)
				{
				labels[i] = new String ("Poid -> ".concat(s.getSuccesseurAt(i-3).getNom())) ;
				commandes[i] = new String (s.getSuccesseurAt(i-3).getNom()) ;
				}
			// i carries on from nbrSuccesseur()+3, left there by the previous loop, while j
			// restarts at 0 to walk the successors again.
			for (int	j=0; i<2*s.nbrSuccesseur()+3; i++, j++)
				{
				labels[i] = new String ("Flot -> ".concat(s.getSuccesseurAt(j).getNom())) ;
				commandes[i] = new String (s.getSuccesseurAt(j).getNom()) ;
				}
			for (int k=0;k<labels.length;k++)
				{
				MenuItem mi=new MenuItem(labels[k]);
				mi.setActionCommand(commandes[k]);
				mi.addActionListener(this);
				this.popup.add(mi);
				}
			}
		}
	

	private void nommer ()
		{
		// Each dialog receives the graph and the last click point, so it can find the vertex it
		// edits. boite keeps only the most recent dialog.
		boite = new PetiteBoite (frame, stockage.getInitGraph(), dernierClick, "Nommer un sommet", "Nom") ;
		boite.addWindowListener (this);
		}

	/**
	 * s is the successor's name, taken from the menu item's command.
	 */
	private void changerPoid (String s)
		{
		boite = new PetiteBoite (frame, stockage.getInitGraph(), dernierClick, "Changer le poid", s) ;
		boite.addWindowListener (this);
		}

	private void changerFlot (String s)
		{
		boite = new PetiteBoite (frame, stockage.getInitGraph(), dernierClick, "Changer le Flot", s) ;
		boite.addWindowListener (this);
		}

	private void heuristique ()
		{
		boite = new PetiteBoite (frame, stockage.getInitGraph(), dernierClick, "Changer l'heuristique", "Heuristique") ;
		boite.addWindowListener (this);
		}
		
	private void imprimer(Frame	fr)
		{
		Toolkit toolkit = getToolkit();
		PrintJob	job = toolkit.getPrintJob (fr, "Graphe", new Properties()) ;
		// A null job, for example when printing is cancelled, ends without printing.
		if (job==null)
			return ;
		Graphics pageg = job.getGraphics();
		Dimension taille = getSize() ;
		Dimension taillePage = job.getPageDimension ();
		// Centres the component on the page: with a page 600 wide and a component 400 wide,
		// drawing shifts right by 100.
		pageg.translate ((taillePage.width-taille.width)/2, (taillePage.height-taille.height)/2);
		pageg.drawRect(0,0, taille.width, taille.height) ;  //Cadre Autour du graphe
		pageg.setClip(0,0, taille.width, taille.height) ;   // Dessin que sur lzone indiquée
		this.print(pageg) ;
		pageg.dispose() ;
		job.end();
		}
	}
