/*
 * Main window: it shows an Animate component inside a ScrollPane under a "Fichier" menu and an
 * "Aide" menu. The frame is its own listener for its six menu items and its window events. A
 * static counter shared by all instances tracks open windows, so closing the last one ends the
 * process.
 */
package valrelix;

import java.awt.FlowLayout;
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

// Animate Graph algo

/** Fenetre principale */
public class Anime extends Frame implements ActionListener, WindowListener {
    /**
     * Count of open windows, shared by every instance; the constructor raises it, windowClosing
     * lowers it, and the process exits when it reaches zero.
     */
    protected static int nbr_fenetre = 0;
    private MenuItem nouveau;
    private MenuItem fermer;
    private MenuItem quitter;
    private MenuItem propos;
    private MenuItem editeur;
    private MenuItem dialogAlgo;

    /**
     * A nonzero argument overrides the count: with fenetre 3 the counter becomes 4 whatever it
     * held, while 0 just adds one.
     */
    public Anime(int fenetre) {
        super("Animation de graphe");
        setLayout(new FlowLayout());

        nbr_fenetre++;
        if (fenetre != 0) {
            nbr_fenetre = fenetre + 1;
        }
        ScrollPane pane = new ScrollPane();

        // The Animate component gets this frame as its argument and sits in a ScrollPane, so
        // content larger than the window can be scrolled.
        Animate animate = new Animate(this);
        pane.add(animate);
        add(pane);

        MenuBar leMenu = new MenuBar();
        setMenuBar(leMenu);
        Menu fichier = new Menu("Fichier");
        leMenu.add(fichier);
        Menu aide = new Menu("Aide");
        leMenu.add(aide);
        fichier.add(nouveau = new MenuItem("Nouveau Anime", new MenuShortcut(KeyEvent.VK_A)));
        fichier.add(fermer = new MenuItem("Fermer Anime", new MenuShortcut(KeyEvent.VK_F)));
        fichier.add(editeur = new MenuItem("Nouveau Editeur", new MenuShortcut(KeyEvent.VK_E)));
        fichier.addSeparator();
        fichier.add(quitter = new MenuItem("Quitter", new MenuShortcut(KeyEvent.VK_Q)));
        aide.add(propos = new MenuItem("A propos"));
        aide.add(dialogAlgo = new MenuItem("DialogAlgo"));

        nouveau.addActionListener(this);
        fermer.addActionListener(this);
        quitter.addActionListener(this);
        propos.addActionListener(this);
        editeur.addActionListener(this);
        dialogAlgo.addActionListener(this);
        addWindowListener(this);

        pack();
        // setBounds after pack replaces the packed size with a fixed 750 by 550 window placed at
        // 50,50.
        setBounds(50, 50, 750, 550);
        show();
    }

    @Override
    public void windowClosing(WindowEvent evt) {
        // Predecrement: with one window open the count drops to 0 and the whole process exits;
        // otherwise only this frame is disposed.
        if (--nbr_fenetre == 0) {
            System.exit(0);
        } else {
            dispose();
        }
    }

    @Override
    public void windowClosed(WindowEvent evt) {
    }

    @Override
    public void windowDeiconified(WindowEvent evt) {
    }

    @Override
    public void windowIconified(WindowEvent evt) {
    }

    @Override
    public void windowActivated(WindowEvent evt) {
    }

    @Override
    public void windowDeactivated(WindowEvent evt) {
    }

    @Override
    public void windowOpened(WindowEvent evt) {
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Object obj = evt.getSource();
        if (obj == nouveau) {
            new Anime(0);
        } else if (obj == dialogAlgo) {
            new DialogAlgo("Algorithme Dijsktra");
        } else if (obj == editeur) {
            new Editeur(nbr_fenetre);
        } else if (obj == quitter) {
            System.exit(0);
        } else if (obj == propos) {
            new APropos(this, "Animation de graphe\n\nSujet repris en Juin 2001 et complété avec les "
                    + "algorithmes de Coloration et de Flot par les étudiants d'IUP GMI 2 Montpellier:\n  Camille\n"
                    + "  Jean Dupont : jdupont@etudiant.example\n  Paul Martin : pmartin@etudiant.example\n  Luc");
        } else if (obj == fermer) {
            // Closing from the menu follows the same counting path as the window's close button;
            // windowClosing never reads its event, so null is accepted.
            windowClosing(null);
        }
    }

    public static void main(String[] args) {
        new Anime(0);
    }
}
