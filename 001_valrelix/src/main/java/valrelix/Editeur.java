/*
 * Opens a graph editor window with a scrollable Graphe canvas and a menu for opening more editor
 * or animation windows. It shares the static Anime.nbr_fenetre window count with those animation
 * windows. The count rises as each window is built and falls as each window closes. The
 * application exits when the count reaches zero, either on closing the last window or at once on
 * Quitter.
 */
package valrelix;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class Editeur extends Frame implements ActionListener, WindowListener {
    private MenuItem
            nouveau,
            fermer, 
            quitter,
            propos,
            anime;

    public Editeur(int i) {
        super("Editeur de graphe");
        setBounds(50, 50, 800, 600);
        setLayout(new BorderLayout());
        
        // permet de compter le nombre de fenetres ouvertes
        Anime.nbr_fenetre++;
        // A non-zero i overrides the increment with i+1; for example, i=2 sets the count to 3.
        if (i != 0)
            Anime.nbr_fenetre = i+1;
                    
        ScrollPane pane = new ScrollPane();
        pane.setSize(640,400);
        add(pane, BorderLayout.CENTER);        
        Graphe graphe = new Graphe(this);
        pane.add(graphe);

        MenuBar leMenu = new MenuBar();
        setMenuBar(leMenu);
        Menu fichier = new Menu("Fichier");
        leMenu.add(fichier);
        Menu aide = new Menu("Aide");
        leMenu.add(aide);

        fichier.add(nouveau = new MenuItem("Nouveau editeur", new MenuShortcut(KeyEvent.VK_E)));
        fichier.add(fermer = new MenuItem("Fermer editeur", new MenuShortcut(KeyEvent.VK_F)));
        fichier.add(anime = new MenuItem("Nouveau anime", new MenuShortcut(KeyEvent.VK_A)));
        fichier.addSeparator();
        fichier.add(quitter = new MenuItem ("Quitter", new MenuShortcut(KeyEvent.VK_Q)));
        aide.add(propos = new MenuItem("A propos"));
        
        nouveau.addActionListener(this);
        fermer.addActionListener(this);
        quitter.addActionListener(this);
        propos.addActionListener(this);
        anime.addActionListener(this);
        
        addWindowListener(this);
        pack();
        show();
    }

    /**
     * Decrements before comparing, so closing the last counted window ends the process instead of
     * only disposing the frame.
     */
    public void windowClosing(WindowEvent evt) {
        if (--Anime.nbr_fenetre == 0)
          System.exit(0);
        else
          dispose();
    }
    
    public void windowClosed(WindowEvent evt) {}

    public void windowDeiconified(WindowEvent evt) {}

    public void windowIconified(WindowEvent evt) {}

    public void windowActivated(WindowEvent evt) {}

    public void windowDeactivated(WindowEvent evt) {}

    public void windowOpened(WindowEvent evt) {}

    public void actionPerformed(ActionEvent evt) {
       Object obj = evt.getSource();
       if (obj == nouveau) 
            new Editeur(0);
       else if (obj == anime) 
            new Anime(Anime.nbr_fenetre);
       else if (obj == quitter)
            System.exit(0);
       else if (obj == propos)
            new APropos(this,"Editeur de graphe\n \n\nUtilisation:\n1 clique gauche = 1 sommet\n1 clique droit = menu popup\n" 
                                 +"1 drag gauche entre 2 sommets = 1 arete\nmettre 0 pour annuler l'arc\n\n");
       else if (obj == fermer)
            windowClosing(null);
    }

    public static void main(String[] args) {
        new Editeur(0);
    }
}
