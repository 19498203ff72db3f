/*
 * Builds an AWT window where the user picks a graph algorithm, chooses vertices from a right-click
 * menu and steps through the steps that algorithm recorded. Animate is the drawing surface and
 * also the listener for every button, checkbox, text field and scrollbar it creates. All of them
 * share one DynamicGraphData, stockage, which holds the graph, the algorithm name, the origin and
 * arrival names, the recorded steps and the current step index. The avancement scrollbar mirrors
 * that index, and zoom narrows the range avancement covers. The usual order is to choose an
 * algorithm, then pick an origin (plus an arrival for Flot, A* and A); origine() or arrivee() then
 * calls algo() to record steps, and an AlgoRun plays or steps through them.
 */
package valrelix;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.PrintJob;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.Vector;

/**
 * One instance is built per frame; the constructor lays out the frame's East, North and South
 * panels and wires each control back to this object.
 */
class Animate extends Component implements ActionListener, ItemListener, AdjustmentListener {
   /**
    * example() swaps this object for a new one, but only after reset() has discarded any AlgoRun
    * that was built on the old one.
    */
   private DynamicGraphData stockage = new DynamicGraphData();
   private PopupMenu popup;
   private Frame frame;
   /**
    * Set on each right-click; origine() and arrivee() use it again to find the vertex the menu was
    * opened on.
    */
   private Point dernierClick;
   private TextArea algo;
   private TextArea commentaire;
   private CheckboxGroup cbg;
   /**
    * Rebuilt on each paint and null until the first paint; an AlgoRun receives whatever image this
    * field holds when it is created.
    */
   private Image offscreen;
   private Scrollbar avancement;
   private Scrollbar zoom;
   private Scrollbar vitesseS;
   /**
    * Null while nothing is playing or stepping; created on demand by run, next or back, and
    * cleared by pause, reset and any algorithm change.
    */
   private AlgoRun algorun = null;
   private Button resetB, pauseB, runB, nextB, backB, exampleB, inB, outB;
   private Checkbox biparti, coloration, flots, DijkstraC, AaC, AC, LargeurC, LexicoC;
   private TextField avancementMin, avancementMax;
   /**
    * Starts at 1, the same value vitesseS starts with, so the two agree before the user ever moves
    * the bar.
    */
   private int vitesse=1;

   public Animate(Frame frame){
      this.frame=frame;
      this.frame.setLayout(new BorderLayout());      
      popup = new PopupMenu();
        
      /* Panneau de droite, commandes et légende */
      Panel P=new Panel();
      // Thirteen rows hold the six buttons, the six legend rows and the speed panel, in the order
      // they are added below.
      P.setLayout(new GridLayout(13,1));
      this.frame.add(P,"East");
         
      resetB = new Button("Reset");
      resetB.setEnabled(true);
      resetB.setActionCommand("reset");
      resetB.addActionListener(this);
      P.add(resetB);
		pauseB = new Button("Pause");
		pauseB.setEnabled(false);
		pauseB.setActionCommand("pause");
		pauseB.addActionListener(this);
		P.add(pauseB);
		runB = new Button("Run");
		runB.setEnabled(false);
		runB.setActionCommand("run");
		runB.addActionListener(this);
		P.add(runB);
		nextB = new Button("Next");
		nextB.setEnabled(false);
		nextB.setActionCommand("next");
		nextB.addActionListener(this);
		P.add(nextB); 
		backB = new Button("Back");
		backB.setEnabled(false);
		backB.setActionCommand("back");
		backB.addActionListener(this);
		P.add(backB);
	 	exampleB = new Button("Example");
	 	exampleB.setEnabled(true);
	 	exampleB.setActionCommand("example");
	 	exampleB.addActionListener(this);
	 	P.add(exampleB);
		
        /* Package de carrés *********************************/
		Color Couleur[] = { 	Color.green,
                          	Color.blue,
								new Color(238,208,161),
			 						Color.red,
			 						Color.magenta,
			 						Color.white
		};
		// Each message is paired with the colour at the same index, and the loop runs over
		// Message.length, so both arrays must stay the same length.
		String Message[] = {	"sommet traite",
                          	"sommet choisi",
			 						"sommet ouvert",
			 						"sommet non explore",
			 						"sommet & arc modifie",
			 						"plus court chemin"
		};
		Panel p[]=new Panel[Message.length];
		Panel pan;
		for(int i=0;i<Message.length;i++) {
			p[i]=new Panel();
			p[i].setLayout(new BorderLayout());
			pan=new Panel();
			p[i].add(pan,"West");
			pan.add(new Rect(Couleur[i]));
			p[i].add(new Label(Message[i]),"Center");
			P.add(p[i]);
		}
		/******** SCROLLBAR **************************************************/
		Panel PV=new Panel();
		// Value 1, visible amount 2, range 0 to 20; an AWT scrollbar's value cannot exceed maximum
		// minus visible amount, so the speed runs from 0 to 18.
		vitesseS=new Scrollbar(Scrollbar.HORIZONTAL,1,2,0,20);
		vitesseS.addAdjustmentListener(this); 
		PV.add(vitesseS);	
		PV.add(new Label("Vitesse"));
		P.add(PV); 
		
		/******** CHECKBOX *****************************/
		P=new Panel();
		P.setLayout(new FlowLayout());
		this.frame.add(P,"North");
		
		// The group makes the eight boxes exclusive; each box's label is used as the algorithm
		// name, so it must match the strings tested in algo(), sommetOptionPopup() and the ouvrir
		// branch.
		cbg=new CheckboxGroup();
		biparti=new Checkbox("Biparti",cbg,false);      
		biparti.addItemListener(this);    
		P.add(biparti);			
      
		coloration=new Checkbox("Coloration",cbg,false);
		coloration.addItemListener(this);
		P.add(coloration);
	 
		flots=new Checkbox("Flot",cbg,false);
		flots.addItemListener(this);    
		P.add(flots);
        
		DijkstraC=new Checkbox("Dijkstra",cbg,false);
		DijkstraC.addItemListener(this);
		P.add(DijkstraC); 
 
		AaC=new Checkbox("A*",cbg,false);
		AaC.addItemListener(this);    
		P.add(AaC);
		
		AC=new Checkbox("A",cbg,false);
		AC.addItemListener(this);    
		P.add(AC);
	 
		LargeurC=new Checkbox("Largeur",cbg,false);
		LargeurC.addItemListener(this);
		P.add(LargeurC);
		
		LexicoC=new Checkbox("Lexico",cbg,false);
		LexicoC.addItemListener(this);    
		P.add(LexicoC);    
      
		/* Panneau d'affichage textuel des algorithmes ************************/
		P=new Panel();
		P.setBackground(Color.white.darker());      		
		P.setLayout(new BorderLayout());      	
		this.frame.add(P,"South");
        
		// Both areas are read-only and are only ever appended to in this class, so the log keeps
		// growing across resets.
		algo=new TextArea("",5,31,TextArea.SCROLLBARS_BOTH);
		algo.setEditable(false);
		commentaire=new TextArea("",5,31,TextArea.SCROLLBARS_BOTH);
		commentaire.setEditable(false);			
        
		Panel N=new Panel();
		N.setLayout(new GridLayout(1,2));
		N.add(algo);
		N.add(commentaire);		
			
		P.add(N,"Center");
			
		Panel S=new Panel();
		S.setBackground(Color.lightGray);	
      	
		/*********** Slider Avancement TEXTFIELD + BOUTTONS ********************/
		S.setLayout(new BorderLayout());                              	
		P.add(S,"North");
			
		/*************************************************************************/
		N=new Panel();
		N.setLayout(new GridLayout(2,1));
		S.add(N,"West");
        		  
		/* Entier car. max 3 ************************************************/		
		avancementMin =new TextField("",3);
		avancementMin.addActionListener(this);
		N.add(avancementMin);
		inB = new Button("-");
		inB.setActionCommand("in");
		inB.addActionListener(this);
		N.add(inB);
		S.add(N,"East");
		
		avancementMax =new TextField("",3);
		avancementMax.setEditable(false);
		N.add(avancementMax);
		outB = new Button("+");
		outB.setActionCommand("out");
		outB.addActionListener(this);
		N.add(outB);      		
             
		// Both bars start with an empty range; algo() or the ouvrir branch sizes them once steps
		// exist.
		avancement= new Scrollbar(Scrollbar.HORIZONTAL,0,0,0,0);  
		avancement.addAdjustmentListener(this);      		            
		zoom= new Scrollbar(Scrollbar.HORIZONTAL,0,0,0,0);  
		zoom.addAdjustmentListener(this);   
			
		Panel Z=new Panel();
		Z.setLayout(new GridLayout(4,1));
			
		Z.add(new Panel());	
			
		Z.add(avancement);
			
		Panel ZB=new Panel();
		ZB.setLayout(new BorderLayout());	
		Z.add(ZB);
			
		Panel ZP=new Panel();
		ZP.setLayout(new FlowLayout());	
		ZP.add(new Label("Algorithme"));							
		ZP.add(new Label("Commentaire"));								
			
		ZB.add(zoom,"Center");
			
		S.add(Z,"Center");
			
		// Mouse and motion events are enabled directly, so the process methods below receive them
		// even though no listener is registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);		
	   // This replaces the popup created at the top of the constructor, and it is attached to this
	   // component so popup.show(this, ...) can place it.
	   popup = new PopupMenu();
	   add(popup);
	
		frame.setSize(640,400);			
	}

	/**
	 * Dispatches on the action command: menu items, buttons and the avancementMin field all arrive
	 * here, and any command not matched by a branch is ignored.
	 */
	public void actionPerformed(ActionEvent e){
		String com= e.getActionCommand();
		if (com.equals("imprimer")) {
			imprimer(frame);
		} else if (com.equals("in")) {
			// Zoom in. The zoom window starts at the current step and its width is halved, and
			// avancement is limited to that window. For example, with width 10 at step 4, the
			// width becomes 5, the range becomes 4 to 9, and the fields show 5 and 9.
			zoom.setValue(avancement.getValue());
			zoom.setVisibleAmount(zoom.getVisibleAmount()/2);
			avancement.setMaximum(zoom.getValue()+zoom.getVisibleAmount());
			avancement.setMinimum(zoom.getValue());
			avancementMin.setText(String.valueOf(avancement.getValue()+1));
			avancementMax.setText(String.valueOf(avancement.getMaximum()));		
		} else if (com.equals("out")) {
			// Zoom out, the reverse of zoom in: the window starts at the current step and its
			// width doubles, so width 5 at step 6 becomes width 10 with a range of 6 to 16.
			zoom.setValue(avancement.getValue());
			zoom.setVisibleAmount(zoom.getVisibleAmount()*2);
			avancement.setMaximum(zoom.getValue()+zoom.getVisibleAmount());
			avancement.setMinimum(zoom.getValue());
			avancementMin.setText(String.valueOf(avancement.getValue()+1));
			avancementMax.setText(String.valueOf(avancement.getMaximum()));
		} else if (com.equals("sauver")) {
			stockage.sauver(frame);
		} else if (com.equals("ouvrir")) {
			// The reset runs first, so no old origin, steps or playing run carry over into the
			// file that is about to be loaded.
			reset();
			stockage.ouvrir(frame);
			if (!stockage.getAlgo().equals("") && !stockage.getAlgo().equals("editeur")) {
				if (stockage.getAlgo().equals("Flot")) {flots.setState(true); cbg.setSelectedCheckbox(flots);}					
				else if (stockage.getAlgo().equals("Dijkstra")) {DijkstraC.setState(true); cbg.setSelectedCheckbox(DijkstraC);}
				else if (stockage.getAlgo().equals("A*")) {AaC.setState(true); cbg.setSelectedCheckbox(AaC);}
				else if (stockage.getAlgo().equals("A")) {AC.setState(true); cbg.setSelectedCheckbox(AC);}
				else if (stockage.getAlgo().equals("Largeur")) {LargeurC.setState(true); cbg.setSelectedCheckbox(LargeurC);}
				else if (stockage.getAlgo().equals("Lexico")) {LexicoC.setEnabled(true); cbg.setSelectedCheckbox(LexicoC);}
				else if (stockage.getAlgo().equals("Coloration")) {coloration.setEnabled(true); cbg.setSelectedCheckbox(coloration);}
				else if (stockage.getAlgo().equals("Biparti")) {coloration.setEnabled(true); cbg.setSelectedCheckbox(biparti);}
				// The maximum is nbrSteps()+1, so the last value the bar can reach is nbrSteps();
				// the end test value+1 == maximum in adjustmentValueChanged depends on this.
				avancement.setMaximum(stockage.nbrSteps()+1); 
				avancement.setValue(stockage.getCurrentStepIndex());
				avancementMin.setText(String.valueOf(stockage.getCurrentStepIndex()+1));
				avancementMax.setText(String.valueOf(stockage.nbrSteps()+1));								
				// Zoom's visible part is set to the whole step range, so the view starts fully
				// zoomed out.
				zoom.setMaximum(stockage.nbrSteps()+1); 
				zoom.setVisibleAmount(stockage.nbrSteps()+1);
				runB.setEnabled(true);
				nextB.setEnabled(true);
				backB.setEnabled(true);
			}				
			repaint();
		} else if (com.equals("reset")){
			reset();
		} else if (com.equals("pause")){
			// Stopping the run and dropping it means the next run, next or back starts from a new
			// AlgoRun at the current index.
			if (algorun!=null) algorun.stopper();
			algorun=null;
			nextB.setEnabled(true);
			backB.setEnabled(true);
			runB.setEnabled(true);
		} else if (com.equals("run")){
			// AlgoRun receives the shared controls and text areas it updates while it plays, a
			// Graphics obtained now and the current speed; later speed changes reach it through
			// setVitesse.
			algorun=new AlgoRun(stockage,getGraphics(),avancement,backB,pauseB,runB,avancementMin,vitesse, offscreen, frame.getSize().width, frame.getSize().height,commentaire,algo);
			algorun.start();
			nextB.setEnabled(false);
			backB.setEnabled(false);
			pauseB.setEnabled(true);
		} else if (com.equals("next")){
			// next and back reuse a paused-free AlgoRun if one exists, otherwise they create one
			// without starting it.
			if (algorun==null)  algorun=new AlgoRun(stockage,getGraphics(),avancement,backB,pauseB,runB,avancementMin,vitesse, offscreen, frame.getSize().width, frame.getSize().height,commentaire,algo);
			algorun.next();
			// maximum-1 is the last step index, so with 10 steps (maximum 11) reaching index 10
			// disables both Next and Run.
			if ((avancement.getMaximum()-1)>stockage.getCurrentStepIndex())
				nextB.setEnabled(true);
			else {nextB.setEnabled(false); runB.setEnabled(false);}			
			backB.setEnabled(true);			
		} else if (com.equals("back")){
			if (algorun==null) algorun=new AlgoRun(stockage,getGraphics(),avancement,backB,pauseB,runB,avancementMin,vitesse, offscreen, frame.getSize().width, frame.getSize().height,commentaire,algo);
			algorun.previous();
			// The minimum can be raised by zooming, so Back turns off at the start of the zoom
			// window, not only at step 0.
			if (avancement.getMinimum()<stockage.getCurrentStepIndex())
				backB.setEnabled(true);
			else {backB.setEnabled(false);}
			nextB.setEnabled(true);
			runB.setEnabled(true);
		} else if (com.equals("example")){
			example();
		} else if (com.equals("origine")){
			origine();
		} else if (com.equals("arrivee")){
			arrivee();
		} else if (com.matches("[0-9]{1,9}") && Integer.parseInt(com)>0 && Integer.parseInt(com)<=avancement.getMaximum()){
			stockage.setCurrentStepIndex(Integer.parseInt(com)-1);
			repaint();
			avancement.setValue(Integer.parseInt(com)-1);
			// Entering the maximum means the last step and 1 means the first; each case enables
			// only the buttons that can still move.
			if (Integer.parseInt(com)==avancement.getMaximum()) {
	   		nextB.setEnabled(false); 
	   		runB.setEnabled(false); 
	   		backB.setEnabled(true);
	  		} else if (Integer.parseInt(com)==(1)) {
	  			backB.setEnabled(false);
	   		nextB.setEnabled(true); 
	   		runB.setEnabled(true); 
	  		} else {
	  			nextB.setEnabled(true); 
	   		runB.setEnabled(true); 
	   		backB.setEnabled(true);  
	   	}
		}
	}

	/**
	 * Any change of algorithm stops playback and wipes the recorded steps back to the first one,
	 * but the origin and arrival are kept; a new origin must then be picked to run algo().
	 */
	public void itemStateChanged(ItemEvent e) {
		String s=cbg.getSelectedCheckbox().getLabel();
		stockage.setAlgo(s);
		pauseB.setEnabled(false);
		runB.setEnabled(false);
		nextB.setEnabled(false);
		backB.setEnabled(false);
		if (algorun!=null) algorun.stopper();
		algorun=null;
		avancementMax.setText("");
		avancementMin.setText("");
		avancement.setMaximum(0);
		zoom.setMaximum(0);
		stockage.Init(stockage.getInitGraph(),0,0);
		stockage.gotoFirstStep();
		repaint();
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Value 0 is the starting state with no step, so value v appends the text of the step at
		// index v-1; moving to 3 appends step 2's comment and algorithm line.
		if (e.getAdjustable()==this.avancement) {
			stockage.setCurrentStepIndex(e.getValue());
			avancementMin.setText(String.valueOf(avancement.getValue()+1));
			repaint();
			if (e.getValue()>0) {
				commentaire.append(stockage.getStepAt(e.getValue()-1).getCommentaire());
				algo.append(stockage.getStepAt(e.getValue()-1).getAlgo());
			}
			if (avancement.getMinimum()==avancement.getValue())
				backB.setEnabled(false);
			else backB.setEnabled(true);
			if (avancement.getMaximum()==avancement.getValue()+1) { 
				runB.setEnabled(false); 
				nextB.setEnabled(false); 
			} else {
				runB.setEnabled(true); 
				nextB.setEnabled(true);
			}
		} else if (e.getAdjustable()==this.vitesseS)
		{
			// The new speed applies at once to a run that is playing, and to any AlgoRun created
			// later.
			vitesse=vitesseS.getValue();
			if (algorun!=null) algorun.setVitesse(vitesse);
		} else if (e.getAdjustable()==this.zoom)
		{
			// avancement's window becomes the zoom bar's visible part, as the zoom buttons set it,
			// so it shifts by the distance the bar moved and keeps its width.
			avancement.setMaximum(e.getValue()+zoom.getVisibleAmount());
			avancement.setMinimum(e.getValue());
			// The current step jumps to the start of the new window, and the field shows it
			// 1-based.
			avancement.setValue(avancement.getMinimum());
			stockage.setCurrentStepIndex(avancement.getValue());
			avancementMin.setText(String.valueOf(avancement.getMinimum()+1));
			avancementMax.setText(String.valueOf(avancement.getMaximum()));
			repaint();
		}	
	}

  	/**
  	 * Draws the whole graph into a new offscreen image the size of the component and copies it out
  	 * in one step, so the screen never shows a half-drawn frame.
  	 */
  	public void paint (Graphics g) {  
  		// set up the offscreen image
  		offscreen = createImage (getSize().width,getSize().height);
  		Graphics og =offscreen.getGraphics();
  		og.setColor(Color.lightGray);
  		og.fillRect(0,0,getSize().width,getSize().height);
  		og.setClip(0,0,getSize().width,getSize().height);
		 	stockage.afficher(og);
		 	// affichage du buffer
		 	g.drawImage(offscreen, 0, 0, null);
		 	og.dispose();					
  	}
  	 
  	/**
  	 * A right-click (meta down) or the platform's popup trigger opens the menu; a vertex is looked
  	 * up at the click point so the menu can offer vertex entries.
  	 */
  	public void processMouseEvent(MouseEvent e) {
	   if (e.isMetaDown()||e.isPopupTrigger()) {
				dernierClick=new Point(e.getX(),e.getY());
			Sommet s=stockage.getInitGraph().getSommet(new Point(e.getX(),e.getY()));
			if (s!=null) sommetOptionPopup(true,s);
			else sommetOptionPopup(false,s);
			popup.show(this,e.getX(),e.getY());
	   }
	   else super.processMouseEvent(e);
	}
     
	public void processMouseMotionEvent(MouseEvent e) {
		// Drag events are swallowed; every other motion event goes on to the default handling.
		if (e.getID()!=MouseEvent.MOUSE_DRAGGED) super.processMouseMotionEvent(e);
	}	    	 
     
	/**
	 * The menu always starts with Imprimer, Sauver and Ouvrir; when b is true it adds Origine,
	 * plus Arrivee for Flot, A* and A, after a separator, and adds nothing more for any other
	 * algorithm name.
	 */
	private void sommetOptionPopup(boolean b, Sommet s) {
		String[] m1={"Imprimer","Sauver","Ouvrir"};
		String[] c1={"imprimer","sauver","ouvrir"};
		MenuItem mi;
		popup.removeAll();
		for ( int i=0;i<m1.length;i++ ) {
			mi=new MenuItem(m1[i]);
			mi.setActionCommand(c1[i]);
			mi.addActionListener(this);
			popup.add(mi);
		}
		if (b) {  
			if (stockage.getAlgo().equals("Flot") || stockage.getAlgo().equals("A*")|| stockage.getAlgo().equals("A")) {
				String [] m2={"Origine","Arrivee"};
				String [] c2={"origine","arrivee"};
				m1=m2;
				c1=c2;
			} else if (stockage.getAlgo().equals("Dijkstra") || stockage.getAlgo().equals("Largeur")
				|| stockage.getAlgo().equals("Coloration") || stockage.getAlgo().equals("Lexico") 
				|| stockage.getAlgo().equals("Biparti")) {
				String [] m2={"Origine"};
				String [] c2={"origine"};
				m1=m2;
				c1=c2;
			} else return;
			popup.addSeparator();
			for ( int i=0;i<m1.length;i++ ) {
				mi=new MenuItem(m1[i]);
				mi.setActionCommand(c1[i]);
				mi.addActionListener(this);
				popup.add(mi);
			}
		}				
	}
     
	/**
	 * Clears the recorded steps, then runs the selected algorithm only if an origin is set and,
	 * for Flot, A* and A, an arrival too; each algorithm records its steps into stockage.
	 */
	public void algo() {
		stockage.setSteps(new Vector<>());
		if (cbg.getSelectedCheckbox()!=null) {
			commentaire.append("Algo : ".concat(stockage.getAlgo().concat("\n")));
			if (stockage.getOrigine()=="") 
				commentaire.append("Pas d'origine selectionnée\n");
			else if (stockage.getArrivee().equals("") && (stockage.getAlgo().equals("Flot") || stockage.getAlgo().equals("A*")|| stockage.getAlgo().equals("A")))
				commentaire.append("Pas d'arrivee selectionnée\n");
			else {
				if (stockage.getAlgo().equals("Biparti")) {
					commentaire.append("Algo de couplage");	
					Biparti B=new Biparti(stockage);
					B.Initialiser();
					B.Explorer();
				} else if (stockage.getAlgo().equals("Coloration")) {
					Coloration coloration = new Coloration(stockage);
					coloration.Initialiser();
					coloration.Explorer();	
				} else if (stockage.getAlgo().equals("Flot")) {
					FordFulkerson F=new FordFulkerson(stockage);
					F.Initialiser();
					F.Explorer();
				} else if (stockage.getAlgo().equals("Dijkstra")) {
					Dijkstra D=new Dijkstra(stockage);
					D.Initialiser();
					D.Explorer();
					D.Afficher();
				} else if (stockage.getAlgo().equals("A*")) {
					A a=new A(stockage);
					a.Initialiser();
					a.Explorer();
					a.Afficher();
				} else if (stockage.getAlgo().equals("A")) {
					A_vol avol=new A_vol(stockage);
					avol.Initialiser();
					avol.Explorer();
					avol.Afficher();
				} else if (stockage.getAlgo().equals("Largeur")) {
					Largeur largeur = new Largeur(stockage);
					largeur.Initialiser();
					largeur.Explorer();
					largeur.Afficher();
				} else if (stockage.getAlgo().equals("Lexico")) {
					Lexico lexico = new Lexico(stockage);
					lexico.Initialiser();
					lexico.Explorer();
					lexico.Afficher();
				}
				// With 10 recorded steps the fields read 1 and 11 and the bar runs from 0 to 10,
				// with zoom showing the whole range.
				avancementMax.setText(String.valueOf(stockage.nbrSteps()+1));
				avancementMin.setText("1");
				avancement.setMaximum(stockage.nbrSteps()+1);
				avancement.setValue(0);
				zoom.setMaximum(stockage.nbrSteps()+1); 
				zoom.setVisibleAmount(stockage.nbrSteps()+1);
				runB.setEnabled(true);
				nextB.setEnabled(true);
				repaint();
			}
		}
	}
	
	/**
	 * Loads the demo graph from a fixed relative path; on success the selection in the group moves
	 * to a new checkbox that is never added to a panel, so no visible box stays checked.
	 */
	public void example() {
		reset();
		FileXML f=new FileXML();
	 	DynamicGraphData d=f.ReadFromFile("exemples/zz_demo.grf");
	 	if (d!=null) {		 		
			stockage = new DynamicGraphData(d);
			repaint();
			if (cbg.getSelectedCheckbox()!=null)
				cbg.setSelectedCheckbox(new Checkbox(cbg.getSelectedCheckbox().getLabel(),cbg,false));
	 	} else {
			// On failure only the reader's last error is printed, and the reset graph stays in
			// place.
			System.out.println(f.getLastError());
	 	}
	}
	
	/**
	 * If an origin already exists, its 30-by-30 square is repainted with the origin cleared so its
	 * mark disappears; only that square is redrawn.
	 */
	public void origine() {
		Graphics g=getGraphics();			
		if (stockage.getOrigine().length()>0) {
			g.clipRect(stockage.getInitGraph().getSommet(stockage.getOrigine()).getX(),
					stockage.getInitGraph().getSommet(stockage.getOrigine()).getY(),
					30,
					30);		
			stockage.setOrigine("");
			paint(g);		
			g.dispose();
			// A fresh Graphics is needed because clipRect only shrinks the clip, so the next
			// square would otherwise be intersected with the old one.
			g=getGraphics();		
		}
		stockage.Init(stockage.getInitGraph(),0,0);
		stockage.gotoFirstStep();
		// The menu offers Origine only when the click hit a vertex, so dernierClick is expected to
		// lie on one here.
		stockage.setOrigine(stockage.getInitGraph().getSommet(dernierClick).getNom());
		commentaire.append("Sommet Origine : ");
		commentaire.append(stockage.getOrigine()+"\n");
		g.clipRect(stockage.getInitGraph().getSommet(stockage.getOrigine()).getX(),
					stockage.getInitGraph().getSommet(stockage.getOrigine()).getY(),
						30,
						30);
		paint(g);	
		g.dispose();
		// The algorithm is run again at once so the new origin yields a fresh set of steps.
		if (cbg.getSelectedCheckbox().getState()) algo();
	}
	
	/**
	 * Works like origine(): clears the old arrival square, resets the steps, sets the vertex under
	 * the last click as the arrival, repaints that square and reruns the algorithm.
	 */
	public void arrivee() {
		Graphics g=getGraphics();		
		if (stockage.getArrivee().length()>0) {
			g.clipRect(stockage.getInitGraph().getSommet(stockage.getArrivee()).getX(),
						stockage.getInitGraph().getSommet(stockage.getArrivee()).getY(),
						30,
						30);
			stockage.setArrivee("");
			paint(g);
			g.dispose();
			g=getGraphics();
		}
		stockage.Init(stockage.getInitGraph(),0,0);
		stockage.gotoFirstStep();
		stockage.setArrivee(stockage.getInitGraph().getSommet(dernierClick).getNom());
		commentaire.append("Sommet Arrivee : ");
		commentaire.append(stockage.getArrivee().concat("\n"));
		g.clipRect(stockage.getInitGraph().getSommet(stockage.getArrivee()).getX(),
						stockage.getInitGraph().getSommet(stockage.getArrivee()).getY(),
						30,
						30);
		paint(g);	
		g.dispose();
		if (cbg.getSelectedCheckbox().getState()) algo();
	}    
		
	/**
	 * Stops playback, disables the step buttons, empties both bars and clears the origin, arrival,
	 * algorithm name and steps while keeping the graph itself.
	 */
	public void reset() {
		DijkstraC.setState(false);
		AaC.setState(false);
		AC.setState(false);
		LargeurC.setState(false);
		LexicoC.setState(false);
		pauseB.setEnabled(false);
		runB.setEnabled(false);
		nextB.setEnabled(false);
		backB.setEnabled(false);
		// A run still playing is stopped, so it no longer moves the steps being reset.
		if (algorun!=null) algorun.stopper();
		algorun=null;
		avancementMax.setText("");
		avancementMin.setText("");
		avancement.setMaximum(0);
		zoom.setMaximum(0);
		stockage.setOrigine("");
		stockage.setArrivee("");
		stockage.setAlgo("");
		stockage.Init(stockage.getInitGraph(),0,0);
		stockage.gotoFirstStep();		
		if (cbg.getSelectedCheckbox()!=null)
			cbg.setSelectedCheckbox(new Checkbox(cbg.getSelectedCheckbox().getLabel(),cbg,false));
		repaint();
		commentaire.append("\n--- RESET ---\n");			
	}
	
	/**
	 * Centres the component on the page: with a 600-by-800 page and a 640-by-400 component, the
	 * offset is (-20, 200); a border is drawn, the clip is set and the component prints itself.
	 */
	private void imprimer(Frame fr) {
		Toolkit toolkit = getToolkit();
		PrintJob job = toolkit.getPrintJob(fr, "Graphe", new Properties());
		if (job != null) {
			Graphics page = job.getGraphics();
			Dimension taille = getSize();
			Dimension taillePage = job.getPageDimension();
			page.translate((taillePage.width - taille.width)  / 2,
							   (taillePage.height - taille.height) / 2);
	   	page.drawRect(0, 0, taille.width, taille.height);
	   	page.setClip(0, 0, taille.width, taille.height);
			print(page); 
			page.dispose();	
			job.end();
		}
	}
}
