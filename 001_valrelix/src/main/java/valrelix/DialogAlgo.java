/*
 * Shows an AWT window that paints the pseudocode of the generic shortest-path traversal, which
 * explores a directed graph through OUVERTS and FERMES sets, with Parent and d updated as each
 * vertex is explored. The window has a Quitter button and a Valider button at the bottom. Both
 * buttons record a choice in ok and hide the window. Closing it from the title bar disposes it
 * instead.
 */
package valrelix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class DialogAlgo extends Frame implements ActionListener, WindowListener {
    private Button btValider, btQuitter;
    private boolean ok;

    /**
     * Builds the fixed 400x700 window and shows it at once, so the caller gets a visible frame
     * straight from the constructor. Valider starts disabled and ok starts false, so nothing
     * counts as validated until Valider is pressed.
     */
    DialogAlgo(String titre) {
        super(titre);
        setSize(400, 700);
        setResizable(false);
        addWindowListener(this);
        setLayout(new BorderLayout());

        Panel panelButtonSouth = new Panel(new GridLayout(1, 2));
        btValider = new Button("Valider");
        btValider.setFont(new Font("Helvetica", Font.PLAIN, 20));
        btValider.setEnabled(false);
        btValider.addActionListener(this);

        btQuitter = new Button("Quitter");
        btQuitter.setFont(new Font("Helvetica", Font.PLAIN, 20));
        btQuitter.addActionListener(this);

        // Adding Quitter first puts it in the left cell of the one-row, two-column grid and
        // Valider in the right cell.
        panelButtonSouth.add(btQuitter);
        panelButtonSouth.add(btValider);
        add(panelButtonSouth, BorderLayout.SOUTH);

        setBackground(Color.white);
        ok = false;
        show();
    }

    /**
     * Closing from the title bar disposes the frame rather than only hiding it as the buttons do,
     * and it leaves ok as it was.
     */
    public void windowClosing(WindowEvent evt) {
        dispose();
    }

    public void windowClosed(WindowEvent evt) {
    }

    public void windowDeiconified(WindowEvent evt) {
    }

    public void windowIconified(WindowEvent evt) {
    }

    public void windowActivated(WindowEvent evt) {
    }

    public void windowDeactivated(WindowEvent evt) {
    }

    public void windowOpened(WindowEvent evt) {
    }

    /**
     * Compares against the stored button references because both buttons share this listener;
     * hiding rather than disposing keeps the frame and ok available afterwards.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == btValider) {
            ok = true;
            setVisible(false);
        } else if (source == btQuitter) {
            ok = false;
            setVisible(false);
        }

    }

    /**
     * Each repaint redraws every line at fixed coordinates, 20 pixels apart, in an 8-point font.
     * The header is drawn in the default colour, the initialisation and main loop in red, and the
     * Explorer procedure in blue, indented at x=40 for the loop body.
     */
    public void paint(Graphics g) {
        String titre1 = "L'algorithme:";

        String titre2 = "Algorithme de Parcours Generique.";
        String donnee = "Donnees: un graphe oriente G = (X, U), une fonction de cout w : U -> T.";
        String resultat = "Resultats: une arborescence des plus courts chemins issus de x";
        String init1 = "OUVERTS <- {x}";
        String init2 = "FERMES <- NIL";
        String init3 = "Parent(x) <- NIL";
        String init4 = "Pour tout y est different que x, alors Parent(y) <- y";
        String init5 = "d(x) <- (l'element minmal de T";
        String init6 = "tant que OUVERTS est different que NIL faire";
        String init7 = " | z <- Choix(OUVERTS)";
        String init8 = " | Ajout(z, FERMES)";
        String init9 = " | Exmprer(z)";
        String init10 = " | Virer(z, OUVERTS)";
        String init11 = " |";
        String etap11 = "Explorer(z)";
        String etap12 = "Pour Tous les voisins y de z faire";
        String etap13 = " | si y appartient FERMES alors";
        String etap14 = " |   -Ne rien faire";
        String etap21 = " | si y appartient OUVERTS alors";
        String etap22 = " |  | si d(z) + w(z, y) < d(y) alors";
        String etap23 = " |  |  | Parent(y) <- z";
        String etap24 = " |  |  | d(y) <- d(z) + w(z, y )";
        String etap31 = " |  sinon";
        String etap32 = " |  | Ajout(y, OUVERTS)";
        String etap33 = " |  | Parent(y) <- z";
        String etap34 = " |  | d(y) <- d(z) + w(z, y)";
        String etap35 = " |";

        g.setFont(new Font("Helvetica", Font.BOLD, 8));
        g.drawString(titre1, 20, 50);

        g.drawString(titre2, 20, 70);
        g.drawString(donnee, 20, 90);
        g.drawString(resultat, 20, 110);

        g.setColor(Color.red);
        g.drawString(init1, 20, 150);
        g.drawString(init2, 20, 170);
        g.drawString(init3, 20, 190);
        g.drawString(init4, 20, 210);
        g.drawString(init5, 20, 230);
        g.drawString(init6, 20, 250);
        g.drawString(init7, 40, 270);
        g.drawString(init8, 40, 290);
        g.drawString(init9, 40, 310);
        g.drawString(init10, 40, 330);
        g.drawString(init11, 40, 350);

        g.setColor(Color.blue);
        g.drawString(etap11, 20, 390);
        g.drawString(etap12, 20, 410);
        g.drawString(etap13, 20, 430);
        g.drawString(etap14, 20, 450);
        g.drawString(etap21, 20, 470);
        g.drawString(etap22, 20, 490);
        g.drawString(etap23, 20, 510);
        g.drawString(etap24, 20, 530);
        g.drawString(etap31, 20, 550);
        g.drawString(etap32, 20, 570);
        g.drawString(etap33, 20, 590);
        g.drawString(etap34, 20, 610);
        g.drawString(etap35, 20, 630);
    }
}
